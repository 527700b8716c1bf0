/*
 * Concrete binding for the account screen: it maps the layout's views into fields, fills the
 * Facebook, Instagram and Google Drive rows from PreferenceHandler and DriveHelper login state,
 * and forwards button clicks to the handler presenter. A dirty-flag word guarded by
 * synchronized(this) is the shared state: setHandler and invalidateAll set bits and request a
 * rebind, and executeBindings later takes and clears them and updates views. Bit 0x1 marks a
 * handler change and bit 0x2 a full rebind; only 0x2 touches views, since clicks read mHandler
 * when they happen.
 */
package com.evvivik.evvivik.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.generated.callback.OnClickListener;
import com.evvivik.evvivik.imports.google.DriveHelper;
import com.evvivik.evvivik.preferences.PreferenceHandler;
import com.evvivik.evvivik.ui.login.views.EvvivikHeaderLoginView;
import com.evvivik.evvivik.ui.login.views.EvvivikHeaderLogoutView;
import com.evvivik.evvivik.ui.settings.SettingsContract;

@SuppressWarnings("SpellCheckingInspection")
public class AccountInfoBindingImpl extends AccountInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids go into slots 7 to 12 of the 13-slot bindings array; slots 0 to 6 hold
        // the root and the views found by binding tags, whose tags the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_container, 7);
        sViewsWithIds.put(R.id.evvivik_header_login, 8);
        sViewsWithIds.put(R.id.evvivik_header_logout, 9);
        sViewsWithIds.put(R.id.icon_facebook, 10);
        sViewsWithIds.put(R.id.icon_instagram, 11);
        sViewsWithIds.put(R.id.google_drive_icon, 12);
    }
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final Button mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final Button mboundView5;
    @NonNull
    private final TextView mboundView6;
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback22;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with exactly 0x2.
     */
    private long mDirtyFlags = -1;

    public AccountInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Slot-to-view mapping: 0 root ScrollView, 1 Facebook button, 2 Facebook account name, 3
     * Instagram button, 4 Instagram name, 5 Drive button, 6 Drive email. The three callbacks carry
     * ids 1 to 3, which _internalCallbackOnClick uses to choose the handler method.
     */
    private AccountInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (ImageView) bindings[12]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (EvvivikHeaderLoginView) bindings[8]
            , (EvvivikHeaderLogoutView) bindings[9]
            , (LinearLayout) bindings[7]
            );
        this.facebookButton.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        mCallback23 = new OnClickListener(this, 3);
        mCallback21 = new OnClickListener(this, 1);
        mCallback22 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any pending 0x1 bit; 0x2 alone rebinds every
                // view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for id 47; any other id is reported as not set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 47 is the generated id of the "handler" variable
        if (47 == variableId) {
            setHandler((SettingsContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable SettingsContract.Presenter handler) {
        // Stores the handler, marks bit 0x1, notifies listeners of property 47 and requests a
        // rebind; bit 0x1 changes no views, so the new handler takes effect at the next click.
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    /**
     * No observable fields are bound (local field count 0), so no field change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under the lock means a concurrent setHandler either lands
        // in this pass or sets a bit for the next one, never lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long rebindAll = dirtyFlags & 0x2L;
        String facebookAccountName;
        String instagramAccountName;
        String instagramButtonText;
        int instagramNameVisibility;
        String facebookButtonText;
        int facebookNameVisibility;

        // Login state is read once here; e.g. with isLoggedOnInstagram true the Instagram button
        // shows R.string.logout and its name is VISIBLE, otherwise R.string.loginCallbacks and
        // GONE. Facebook follows the same rule.
        if (rebindAll != 0) {
            facebookAccountName = PreferenceHandler.getFacebookLogin();
            instagramAccountName = PreferenceHandler.getInstagramLogin();
            boolean isLoggedOnInstagram = PreferenceHandler.isLoggedOnInstagram();
            boolean isLoggedOnFacebook = PreferenceHandler.isLoggedOnFacebook();
            if (rebindAll != 0) {
                dirtyFlags |= isLoggedOnInstagram ? 0xa0L : 0x50L;
            }
            if ((dirtyFlags & 0x2L) != 0) {
                dirtyFlags |= isLoggedOnFacebook ? 0xa00L : 0x500L;
            }
            if ((dirtyFlags & 0x2L) != 0) {
                dirtyFlags |= DriveHelper.isLoggedIn() ? 0x2008L : 0x1004L;
            }
            Resources resources = mboundView3.getResources();
            instagramButtonText = isLoggedOnInstagram ? resources.getString(R.string.logout) : resources.getString(R.string.loginCallbacks);
            instagramNameVisibility = isLoggedOnInstagram ? View.VISIBLE : View.GONE;
            facebookNameVisibility = isLoggedOnFacebook ? View.VISIBLE : View.GONE;
            facebookButtonText = isLoggedOnFacebook ? facebookButton.getResources().getString(R.string.logout)
                    : facebookButton.getResources().getString(R.string.loginCallbacks);
        }
        else {
            // These defaults never reach the views, because the updates below also require bit
            // 0x2.
            facebookAccountName = null;
            facebookNameVisibility = 0;
            instagramNameVisibility = 0;
            instagramButtonText = null;
            instagramAccountName = null;
            facebookButtonText = null;
        }
        // Reattaches listeners and rewrites every text and visibility on each full rebind; the
        // Drive row queries DriveHelper directly here instead of using values computed above.
        if ((dirtyFlags & 0x2L) != 0) {
            this.facebookButton.setOnClickListener(mCallback21);
            TextViewBindingAdapter.setText(this.facebookButton, facebookButtonText);
            TextViewBindingAdapter.setText(this.mboundView2, facebookAccountName);
            this.mboundView2.setVisibility(facebookNameVisibility);
            this.mboundView3.setOnClickListener(mCallback22);
            TextViewBindingAdapter.setText(this.mboundView3, instagramButtonText);
            TextViewBindingAdapter.setText(this.mboundView4, instagramAccountName);
            this.mboundView4.setVisibility(instagramNameVisibility);
            this.mboundView5.setOnClickListener(mCallback23);
            TextViewBindingAdapter.setText(this.mboundView5,
                    DriveHelper.isLoggedIn() ? mboundView5.getResources().getString(R.string.logout)
                    : mboundView5.getResources().getString(R.string.loginCallbacks));
            TextViewBindingAdapter.setText(this.mboundView6, DriveHelper.getCurrentEmail());
            this.mboundView6.setVisibility(DriveHelper.isLoggedIn() ? View.VISIBLE : View.GONE);
        }
    }

    // 1: Facebook button, 2: Instagram button, 3: Google Drive button
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads mHandler at click time, so a click with no handler set does nothing; sourceId is
        // the id each OnClickListener received in the constructor.
        SettingsContract.Presenter handler = mHandler;
        switch (sourceId) {
            case 1:
                if (handler != null) {
                    handler.onFacebookClick();
                }
                break;
            case 2:
                if (handler != null) {
                    handler.onInstagramClick();
                }
                break;
            case 3:
                if (handler != null) {
                    handler.onGoogleClick();
                }
                break;
        }
    }
}
