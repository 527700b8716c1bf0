/*
 * Implements the logout header binding with a dirty-flag mask: setSubscriptionState and setHandler
 * store a value, set a bit and request a rebind, and executeBindings applies only the view updates
 * those bits require. Changes inside an observed SubscriptionState come through onFieldChange,
 * which reacts to field ids 0 and 9. Click listeners for the four buttons are attached on a full
 * rebind. They route through _internalCallbackOnClick, which looks up the handler only when a
 * button is pressed.
 */
package com.evvivik.evvivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvivik.evvivik.R;

/**
 * Binds layout_evvivik_header_logout. mboundView1 is enabled by subscriptionState.canUpgrade, and
 * mboundView1 to mboundView4 call upgrade, change email, change password and logout on the
 * handler.
 */
public class EvvivikHeaderLogoutBindingImpl extends EvvivikHeaderLogoutBinding implements com.evvivik.evvivik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The five views found by id fill slots 5 to 9 of the ten-slot bindings array; slot 0 is
        // the root and slots 1 to 4 are the buttons the constructor reads.
        sViewsWithIds.put(R.id.tv_membership_info, 5);
        sViewsWithIds.put(R.id.email_container, 6);
        sViewsWithIds.put(R.id.tv_email_address, 7);
        sViewsWithIds.put(R.id.password_container, 8);
        sViewsWithIds.put(R.id.btn_restore, 9);
    }
    // views
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback24;

    public EvvivikHeaderLogoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private EvvivikHeaderLogoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (com.evvivik.evvivik.views.TypefaceTextView) bindings[7]
            , (com.evvivik.evvivik.views.TypefaceTextView) bindings[5]
            );
        // Only the root and the four buttons have their lookup tags cleared.
        this.headerRoot.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding later.
        setRootTag(root);
        // listeners
        mCallback27 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 4);
        mCallback25 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 2);
        mCallback26 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 3);
        mCallback24 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 1);
        // Ends construction with a full rebind so the first pass attaches the click listeners and
        // sets mboundView1's enabled state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings (0xd and 0x8), so setting it
                // alone runs every block.
                mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only ids 95 and 47; returning false for any other id lets a caller know the
        // variable is not used by this layout.
        if (95 == variableId) {
            setSubscriptionState((com.evvivik.evvivik.billing.SubscriptionState) variable);
        }
        else if (47 == variableId) {
            setHandler((com.evvivik.evvivik.ui.settings.SettingsContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubscriptionState(@Nullable com.evvivik.evvivik.billing.SubscriptionState SubscriptionState) {
        // Observes the new state in local slot 0, the only slot this binding declares, so its
        // property changes reach onFieldChange.
        updateRegistration(0, SubscriptionState);
        this.mSubscriptionState = SubscriptionState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.evvivik.evvivik.ui.settings.SettingsContract.Presenter Handler) {
        // Bit 0x2 is never tested in executeBindings: the click handlers read mHandler at click
        // time, so no view needs updating when the handler changes.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSubscriptionState((com.evvivik.evvivik.billing.SubscriptionState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubscriptionState(com.evvivik.evvivik.billing.SubscriptionState SubscriptionState, int fieldId) {
        // Only field ids 0 and 9 count. 0 sets the same bit as replacing the state, and 9 sets the
        // canUpgrade bit; both refresh mboundView1. Other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask in one locked step keeps bits set during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvivik.evvivik.billing.SubscriptionState subscriptionState = mSubscriptionState;
        boolean subscriptionStateCanUpgrade = false;
        com.evvivik.evvivik.ui.settings.SettingsContract.Presenter handler = mHandler;

        // 0xd is 0x1 | 0x4 | 0x8, so canUpgrade is reread when the state is replaced, when its
        // canUpgrade field changes, or on a full rebind. For example, dirtyFlags 0x2 from
        // setHandler alone skips both blocks and changes no view.
        if ((dirtyFlags & 0xdL) != 0) {
                    // With a null state, canUpgrade stays false and mboundView1 is disabled.
                    if (subscriptionState != null) {
                        // read subscriptionState.canUpgrade
                        subscriptionStateCanUpgrade = subscriptionState.isCanUpgrade();
                    }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView1.setEnabled(subscriptionStateCanUpgrade);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listeners are fixed objects built in the constructor, so attaching them on a
            // full rebind is enough.
            this.mboundView1.setOnClickListener(mCallback24);
            this.mboundView2.setOnClickListener(mCallback25);
            this.mboundView3.setOnClickListener(mCallback26);
            this.mboundView4.setOnClickListener(mCallback27);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // handler
                com.evvivik.evvivik.ui.settings.SettingsContract.Presenter handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // mHandler was copied to a local first, so a concurrent setHandler(null) cannot
                // make the checked value null before the call; with no handler the click does
                // nothing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onLogoutClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                com.evvivik.evvivik.ui.settings.SettingsContract.Presenter handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onChangeEmail();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                com.evvivik.evvivik.ui.settings.SettingsContract.Presenter handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onChangePassword();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // handler
                com.evvivik.evvivik.ui.settings.SettingsContract.Presenter handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onUpgradeClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: subscriptionState
        0x2L: handler
        0x4L: subscriptionState.canUpgrade
        0x8L: full rebind
    */
}
