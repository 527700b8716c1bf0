/*
 * Binds the resize-photo section to a ResizePhotoViewModel and routes two row clicks to a
 * ResizeUILogic handler. Property changes reported by the observed view model set bits in
 * mDirtyFlags through onChangeVm. executeBindings snapshots those bits, reads the matching
 * properties, derives visibilities for the DPI row and the unit selector, and writes checkbox
 * states, visibilities and the error text. Click listeners are attached on a full refresh and call
 * _internalCallbackOnClick with a source id that selects the handler method. The handler itself is
 * not observed; it is read at click time.
 */
package com.evvivik.evvivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;

public class ResizePhotoBindingImpl extends ResizePhotoBinding implements com.evvivik.evvivik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 8 to 12 hold views found by id that carry no bound expression. Slots 0 to 7 come
        // from the bound views.
        sViewsWithIds.put(R.id.dpi_edit_text, 8);
        sViewsWithIds.put(R.id.width_edit_text, 9);
        sViewsWithIds.put(R.id.height_edit_text, 10);
        sViewsWithIds.put(R.id.tv_use_percentages, 11);
        sViewsWithIds.put(R.id.tv_keep_proportions, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    // mDirtyFlags
    private long mDirtyFlags = -1L;

    public ResizePhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ResizePhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 0 is the section root, 2 scUnits, 3 the error text, 5 and 7 the two
        // checkboxes, and the id-only slots fill the edit texts and labels.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (com.evvivik.evvivik.views.SegmentedControl) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[9]
            );
        this.cbKeepProportions.setTag(null);
        this.cbUsePercentages.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.resizePhotoSection.setTag(null);
        this.scUnits.setTag(null);
        this.tvResizeError.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 1);
        // The callbacks are built before invalidateAll, so the first pass can attach them.
        mCallback20 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask below, and it alone triggers attaching the click
                // listeners.
                mDirtyFlags = 0x40L;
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
        // 102 selects the UI handler and 108 the view model. Other ids return false.
        if (102 == variableId) {
            setUiHandler((com.evvivik.evvivik.ui.edit.resize.ResizeUILogic) variable);
        }
        else if (108 == variableId) {
            setVm((com.evvivik.evvivik.ui.edit.model.ResizePhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The handler is not registered for observation. Its bit 0x2 is absent from every mask in
     * executeBindings, so no view changes, and clicks see the new value because they read
     * mUiHandler when fired.
     */
    public void setUiHandler(@Nullable com.evvivik.evvivik.ui.edit.resize.ResizeUILogic UiHandler) {
        this.mUiHandler = UiHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    public void setVm(@Nullable com.evvivik.evvivik.ui.edit.model.ResizePhotoViewModel Vm) {
        // Swaps the observed model in slot 0. Bit 0x1 is in every mask, so every bound view
        // refreshes.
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
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.evvivik.evvivik.ui.edit.model.ResizePhotoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.evvivik.evvivik.ui.edit.model.ResizePhotoViewModel Vm, int fieldId) {
        // Field id 0 is handled like a new model and sets bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 28) {
            // Bit 0x4 is only in mask 0x4d, so only the DPI row visibility is recomputed.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 104) {
            // Bit 0x8 is in masks 0x49 and 0x4d: the percentages checkbox, the unit selector and
            // the DPI row.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 35) {
            // Bit 0x10 is only in mask 0x51, which refreshes the error text.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 60) {
            // Bit 0x20 is only in mask 0x61, which refreshes the keep-proportions checkbox.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvivik.evvivik.ui.edit.resize.ResizeUILogic uiHandler = mUiHandler;
        java.lang.String vmError = null;
        boolean vmDpiVisible = false;
        boolean vmUsePercentagesPressed = false;
        int vmUsePercentagesPressedViewGONEViewVISIBLE = 0;
        boolean vmDpiVisibleViewVISIBLEViewGONE = false;
        boolean vmDpiVisibleVmUsePercentagesPressedBooleanFalse = false;
        com.evvivik.evvivik.ui.edit.model.ResizePhotoViewModel vm = mVm;
        // With a null vm these defaults leave both checkboxes unchecked, scUnits VISIBLE, the DPI
        // row GONE and the error text null.
        int vmDpiVisibleViewVISIBLEMboundView10ViewGONE = 0;
        boolean vmKeepProportionsPressed = false;

        // 0x7d covers every bit except 0x2, so a handler-only change skips all property reads.
        if ((dirtyFlags & 0x7dL) != 0) {


            if (((dirtyFlags & 0x49L) != 0)) {
                    if (vm != null) {
                        // read vm.usePercentagesPressed
                        vmUsePercentagesPressed = vm.isUsePercentagesPressed();
                    }
                // Branch bits 0x80 to 0x1000 live only in this local copy and are never stored
                // back. The later 0x100 test decides whether usePercentagesPressed is needed for
                // the DPI row.
                if((dirtyFlags & 0x49L) != 0) {
                    if(vmUsePercentagesPressed) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read vm.usePercentagesPressed ? View.GONE : View.VISIBLE
                vmUsePercentagesPressedViewGONEViewVISIBLE = ((vmUsePercentagesPressed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if (((dirtyFlags & 0x51L) != 0)) {
                    if (vm != null) {
                        // read vm.error
                        vmError = vm.getError();
                    }
            }
            if (((dirtyFlags & 0x61L) != 0)) {
                    if (vm != null) {
                        // read vm.keepProportionsPressed
                        vmKeepProportionsPressed = vm.isKeepProportionsPressed();
                    }
            }
            if (((dirtyFlags & 0x4dL) != 0)) {
                    if (vm != null) {
                        // read vm.dpiVisible
                        vmDpiVisible = vm.getDpiVisible();
                    }
                if((dirtyFlags & 0x4dL) != 0) {
                    if(vmDpiVisible) {
                            // Bit 0x100 records that dpiVisible is true.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

                // Re-read here because when only bit 0x4 is dirty, the 0x49 block was skipped and
                // the local still holds its false default.
                if (vm != null) {
                    // read vm.usePercentagesPressed
                    vmUsePercentagesPressed = vm.isUsePercentagesPressed();
                }
            if((dirtyFlags & 0x49L) != 0) {
                if(vmUsePercentagesPressed) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


            // read !vm.usePercentagesPressed
            vmDpiVisibleViewVISIBLEViewGONE = !vmUsePercentagesPressed;
        }
        // Example: with dpiVisible true and usePercentagesPressed false, 0x100 is set, !false
        // gives true, and the row is VISIBLE. If usePercentagesPressed is true it is GONE, and if
        // dpiVisible is false it is GONE without consulting the other flag.
        if ((dirtyFlags & 0x4dL) != 0) {

                // read vm.dpiVisible ? !vm.usePercentagesPressed : false
                vmDpiVisibleVmUsePercentagesPressedBooleanFalse = ((vmDpiVisible) ? (vmDpiVisibleViewVISIBLEViewGONE) : (false));
            if((dirtyFlags & 0x4dL) != 0) {
                if(vmDpiVisibleVmUsePercentagesPressedBooleanFalse) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read (vm.dpiVisible ? !vm.usePercentagesPressed : false) ? View.VISIBLE : View.GONE
                vmDpiVisibleViewVISIBLEMboundView10ViewGONE = ((vmDpiVisibleVmUsePercentagesPressedBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            // The checkbox mirrors the model on each relevant change. Taps reach the model only
            // through the row click callbacks.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbKeepProportions, vmKeepProportionsPressed);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbUsePercentages, vmUsePercentagesPressed);
            this.scUnits.setVisibility(vmUsePercentagesPressedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x4dL) != 0) {

            this.mboundView1.setVisibility(vmDpiVisibleViewVISIBLEMboundView10ViewGONE);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Attached only on a full refresh, since the callbacks hold no model state and look up
            // mUiHandler when clicked.
            this.mboundView4.setOnClickListener(mCallback19);
            this.mboundView6.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // Shows the model's error string; it becomes null when vm is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvResizeError, vmError);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 for mCallback19,
        // 2 for mCallback20.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // uiHandler
                com.evvivik.evvivik.ui.edit.resize.ResizeUILogic uiHandler = mUiHandler;
                // uiHandler != null
                boolean uiHandlerJavaLangObjectNull = false;



                uiHandlerJavaLangObjectNull = (uiHandler) != (null);
                // A null handler makes the click do nothing.
                if (uiHandlerJavaLangObjectNull) {


                    uiHandler.onUsePercentagesClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // uiHandler != null
                boolean uiHandlerJavaLangObjectNull = false;
                // uiHandler
                com.evvivik.evvivik.ui.edit.resize.ResizeUILogic uiHandler = mUiHandler;



                uiHandlerJavaLangObjectNull = (uiHandler) != (null);
                if (uiHandlerJavaLangObjectNull) {


                    // Same null rule as case 1; this row toggles keep-proportions through the
                    // handler.
                    uiHandler.onKeepProportionsClick();
                }
                break;
            }
        }
    }
}
