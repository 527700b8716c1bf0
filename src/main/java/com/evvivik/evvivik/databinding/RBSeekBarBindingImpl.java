/*
 * Keeps a row made of a root LinearLayout, two TextViews and a SeekBar in step with an
 * RBSeekBarViewModel. setVm, or a property change reported by the observed view model, sets bits
 * in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under
 * the lock, reads only the view-model properties whose bits are set, and writes them to the views.
 * The three nested holder classes adapt the view model and its listener to the SeekBar adapter
 * callbacks. They are cached in fields, so each rebind retargets the same instances instead of
 * allocating new ones.
 */
package com.evvivik.evvivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RBSeekBarBindingImpl extends RBSeekBarBinding {

    /**
     * No included layouts, so mapBindings has no sub-bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No view is looked up by resource id alone, so all four slots of the bindings array are
     * filled from the layout's bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private OnProgressChangedImpl mVmOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged;
    /**
     * Cached holders, created on first use in executeBindings and reused by every later pass that
     * rewires the SeekBar listener.
     */
    @Nullable
    private OnStartTrackingTouchImpl mVmListenerOnBarTouchStartedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch;
    @Nullable
    private OnStopTrackingTouchImpl mVmListenerOnBarTouchStopedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch;

    // mDirtyFlags
    private long mDirtyFlags = -1L;

    public RBSeekBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array. The private constructor reads slot 0 as the root
        // LinearLayout, 1 as name, 2 as value and 3 as slider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RBSeekBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 means one observable slot. Slot 0 holds the view model, matching
        // updateRegistration(0, ...) in setVm and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tags that were used to locate these views while the bindings array was
        // built.
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.slider.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 flag value with just bit 0x20. Every mask tested in
        // executeBindings contains 0x20, so the first pass reads and applies every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. Assigning rather than OR-ing it is enough because
                // it already selects every view update.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bits set by setVm or onChangeVm that no pass has
            // consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 108 is the id under which this layout exposes its vm variable. Any other id returns
        // false, so the caller learns the variable does not belong here.
        if (108 == variableId) {
            setVm((com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel Vm) {
        // Moves observation in slot 0 from the old model to the new one, so later property changes
        // of the new model arrive in onFieldChange. Bit 0x1 is in every mask, so all views and
        // listeners are refreshed.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other local id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel Vm, int fieldId) {
        // Field id 0 is handled like a new view model. It sets bit 0x1, which re-reads every
        // property.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 67) {
            // Bit 0x2 appears only in mask 0x23. A change of this field re-reads vm.name and
            // resets only the name text.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 105) {
            // Bit 0x4 appears only in mask 0x25, so only the value text is refreshed.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 62) {
            // Bit 0x8 appears only in mask 0x29, so only the SeekBar maximum is reapplied.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 73) {
            // Bit 0x10 appears only in mask 0x31, so only the SeekBar progress is reapplied.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unknown field ids return false, which tells the caller that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside one lock means a bit set by another thread during
        // this pass stays in mDirtyFlags for the next rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when vm is null: null texts, max and progress
        // 0, and no listeners.
        java.lang.String vmValue = null;
        java.lang.String vmName = null;
        int vmProgress = 0;
        int vmMaxValue = 0;
        androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch vmListenerOnBarTouchStartedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = null;
        com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel vm = mVm;
        com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel.Listener vmListener = null;
        OnProgressChangedImpl vmOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = null;
        androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch vmListenerOnBarTouchStopedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: after onChangeVm(vm, 105), dirtyFlags is 0x4. 0x4 & 0x25 is nonzero, so
            // value is read and set. 0x4 & 0x21, 0x23, 0x29 and 0x31 are all zero, so name, max,
            // progress and listeners are untouched.
            if (((dirtyFlags & 0x25L) != 0)) {
                    if (vm != null) {
                        // read vm.value
                        vmValue = vm.getValue();
                    }
            }
            // Listeners are read only on model replacement or full refresh (0x21), never on a
            // single-property bit.
            if (((dirtyFlags & 0x21L) != 0)) {

                if (vm != null) {
                    // read vm.listener
                    vmListener = vm.listener;

                    // read vm::onProgressChanged
                    vmOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = (((mVmOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged == null) ? (mVmOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = new OnProgressChangedImpl()) : mVmOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged).setValue(vm));
                }


                // With a null listener, both touch callbacks stay null and the adapter receives
                // null for them, while progress changes still reach vm.
                if (vmListener != null) {
                    // read vm.listener::onBarTouchStoped
                    vmListenerOnBarTouchStopedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = (((mVmListenerOnBarTouchStopedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch == null) ? (mVmListenerOnBarTouchStopedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = new OnStopTrackingTouchImpl()) : mVmListenerOnBarTouchStopedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch).setValue(vmListener));

                    // read vm.listener::onBarTouchStarted
                    vmListenerOnBarTouchStartedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = (((mVmListenerOnBarTouchStartedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch == null) ? (mVmListenerOnBarTouchStartedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = new OnStartTrackingTouchImpl()) : mVmListenerOnBarTouchStartedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch).setValue(vmListener));
                }
            }
            if (((dirtyFlags & 0x29L) != 0)) {
                    if (vm != null) {
                        // read vm.maxValue
                        vmMaxValue = vm.maxValue;
                    }
            }
            if (((dirtyFlags & 0x23L) != 0)) {
                    if (vm != null) {
                        // read vm.name
                        vmName = vm.name;
                    }
            }
            if (((dirtyFlags & 0x31L) != 0)) {
                    if (vm != null) {
                        // read vm.progress
                        vmProgress = vm.progress;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, vmName);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Max is set before progress, so a new progress above the old maximum is not clamped
            // by the SeekBar when both are dirty.
            this.slider.setMax(vmMaxValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.slider, vmProgress);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // A null InverseBindingListener means no two-way progress binding. User drags reach
            // the model only through the onProgressChanged holder.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.slider, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)vmListenerOnBarTouchStartedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)vmListenerOnBarTouchStopedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch, (androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)vmOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, vmValue);
        }
    }
    /**
     * Forwards SeekBar progress changes to the view model. setValue returns null for a null
     * target, so executeBindings never installs a holder pointing at nothing.
     */
    public static class OnProgressChangedImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel value;
        public OnProgressChangedImpl setValue(com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            // value is non-null whenever this holder is installed, because setValue only returns
            // this for a non-null target.
            this.value.onProgressChanged(arg0, arg1, arg2); 
        }
    }
    /**
     * Forwards touch start to the view model's listener, under the same null-returning setValue
     * rule as the other holders.
     */
    public static class OnStartTrackingTouchImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        private com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel.Listener value;
        public OnStartTrackingTouchImpl setValue(com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel.Listener value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            this.value.onBarTouchStarted(arg0); 
        }
    }
    /**
     * Forwards touch end to the view model's listener via onBarTouchStoped.
     */
    public static class OnStopTrackingTouchImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        private com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel.Listener value;
        public OnStopTrackingTouchImpl setValue(com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel.Listener value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            this.value.onBarTouchStoped(arg0); 
        }
    }
}
