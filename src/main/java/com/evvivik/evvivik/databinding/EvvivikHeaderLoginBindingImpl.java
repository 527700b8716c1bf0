/*
 * Implements the login header binding by recording what changed in a bit mask of dirty flags and
 * applying only the matching view updates in executeBindings. setSubscriptionState and setHandler
 * store a value, set a bit and request a rebind, and changes inside an observed SubscriptionState
 * arrive through onFieldChange and set finer bits. Each pass can reread canUpgrade and canRestore.
 * A full rebind also reads the stored account type and attaches the three click listeners. Clicks
 * return through _internalCallbackOnClick, which reads the current handler at click time.
 */
package com.evvivik.evvivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.preferences.PreferenceHandler;

/**
 * Binds layout_evvivik_header_login. mboundView2 and btnRestore are enabled by subscriptionState,
 * all three buttons are hidden by the stored account type, and clicks go to the handler.
 */
public class EvvivikHeaderLoginBindingImpl extends EvvivikHeaderLoginBinding implements com.evvivik.evvivik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the membership text is found by id; it fills slot 4 of the five-slot bindings
        // array, after the root in slot 0 and the three buttons in slots 1 to 3 that the
        // constructor reads.
        sViewsWithIds.put(R.id.tv_membership_info, 4);
    }
    // views
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback13;

    public EvvivikHeaderLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EvvivikHeaderLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.evvivik.evvivik.views.TypefaceTextView) bindings[4]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.btnRestore.setTag(null);
        this.headerRoot.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        // Links root to this binding so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // listeners
        mCallback14 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 2);
        mCallback15 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 3);
        mCallback13 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 1);
        // Starts with a full rebind so the first executeBindings reads the account type and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone makes every block in executeBindings run,
                // because each mask tested there (0x1d, 0x15, 0x19, 0x10) includes 0x10.
                mDirtyFlags = 0x10L;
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
        // 95 and 47 are the only variable ids this binding accepts; any other id returns false, so
        // the caller can tell the variable does not belong to this layout.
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
        // Observes the new state in local slot 0, so its later property changes reach
        // onFieldChange with localFieldId 0.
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
        // Nothing in executeBindings tests bit 0x2; the listeners read mHandler when clicked, so a
        // new handler takes effect at the next click even before the rebind runs.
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
        // Field id 0 sets the same 0x1 bit as replacing the state, so both canUpgrade and
        // canRestore are reread; 9 sets only the canUpgrade bit 0x4 and 8 only the canRestore bit
        // 0x8. Any other id returns false and schedules nothing.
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
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the mask in one locked step, so a change arriving while the views
            // are updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int accountTypeVisibility = 0;
        com.evvivik.evvivik.billing.SubscriptionState subscriptionState = mSubscriptionState;
        boolean subscriptionStateCanUpgrade = false;
        com.evvivik.evvivik.ui.settings.SettingsContract.Presenter handler = mHandler;
        boolean subscriptionStateCanRestore = false;

        // 0x1d covers the state (0x1), canUpgrade (0x4), canRestore (0x8) and full rebind (0x10).
        // Example: a canRestore change alone gives dirtyFlags 0x8. That passes 0x1d and 0x19 but
        // fails 0x15, so only canRestore is read and only btnRestore.setEnabled runs below.
        if ((dirtyFlags & 0x1dL) != 0) {


            if (((dirtyFlags & 0x15L) != 0)) {
                    // A null state leaves both values false, which disables mboundView2 and
                    // btnRestore.
                    if (subscriptionState != null) {
                        // read subscriptionState.canUpgrade
                        subscriptionStateCanUpgrade = subscriptionState.isCanUpgrade();
                    }
            }

            if (((dirtyFlags & 0x19L) != 0)) {
                    if (subscriptionState != null) {
                        // read subscriptionState.canRestore
                        subscriptionStateCanRestore = subscriptionState.isCanRestore();
                    }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The stored account type is read only on a full rebind (0x10), so a change to it
            // shows after invalidateAll, not after either setter.
            boolean accountType = PreferenceHandler.getAccountType();
            if((dirtyFlags & 0x10L) != 0) {
                if(accountType) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            // buttons are hidden for this account type
            accountTypeVisibility = accountType ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        if ((dirtyFlags & 0x19L) != 0) {
            this.btnRestore.setEnabled(subscriptionStateCanRestore);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners and visibility are applied only on a full rebind, since nothing the
            // setters or field changes mark affects them.
            this.btnRestore.setOnClickListener(mCallback15);
            this.btnRestore.setVisibility(accountTypeVisibility);
            this.mboundView1.setOnClickListener(mCallback13);
            this.mboundView1.setVisibility(accountTypeVisibility);
            this.mboundView2.setOnClickListener(mCallback14);
            this.mboundView2.setVisibility(accountTypeVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.mboundView2.setEnabled(subscriptionStateCanUpgrade);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Copying mHandler to a local means a setHandler call from another thread between the
            // null check and the call cannot cause a NullPointerException; with no handler the
            // click is dropped.
            case 2: {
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
            case 3: {
                // localize variables for thread safety
                // handler
                com.evvivik.evvivik.ui.settings.SettingsContract.Presenter handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onRestoreSubscriptionClick();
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




                    handler.onLoginClick();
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
        0x8L: subscriptionState.canRestore
        0x10L: full rebind
        0x20L: account type false
        0x40L: account type true
    */
}
