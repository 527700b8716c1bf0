/*
 * Fills the ColorPickerBinding fields and keeps two views in step with a ColorPickerViewModel. The
 * constructor maps the layout's views into a 13-slot array, hands them to the parent, then calls
 * invalidateAll so the first executeBindings pass runs. setVm and change notifications from the
 * observed model only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the object lock, then copies pinVisibility and pipetteVisibility
 * onto cpViewHue and pipetteImg.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;

public class ColorPickerBindingImpl extends ColorPickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 2 are absent here
        // because those views are located by the tags that the constructor later clears: slot 0 is
        // the root section, 1 the pipette image and 2 the hue image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivColorContainer, 3);
        sViewsWithIds.put(R.id.iv_color, 4);
        sViewsWithIds.put(R.id.ll_color_prev, 5);
        sViewsWithIds.put(R.id.iv_color_prev, 6);
        sViewsWithIds.put(R.id.cp_view_container, 7);
        sViewsWithIds.put(R.id.cp_view_sat_bri, 8);
        sViewsWithIds.put(R.id.cp_cursor, 9);
        sViewsWithIds.put(R.id.cp_circle, 10);
        sViewsWithIds.put(R.id.hec_code_section, 11);
        sViewsWithIds.put(R.id.hex_code, 12);
    }

    public ColorPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, one slot for each index 0 through 12 used by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ColorPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only the view model is observed, in slot 0,
        // registered by setVm.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.evvivik.evvivik.views.recycler.SquareSatBriView) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags through which mapBindings found these three views, so they no longer
        // carry binding markers.
        this.colorPickerSection.setTag(null);
        this.cpViewHue.setTag(null);
        this.pipetteImg.setTag(null);
        setRootTag(root);
        // Must come after the fields are assigned. It sets bit 0x2 and schedules the first
        // executeBindings, which applies the model values, or the defaults if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone already falls inside the 0x3 mask that
                // executeBindings tests, so every bound view is refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the setters use, so a bit set on another thread is seen.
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
        // 108 is the id that setVm also reports for vm; any other id is refused with false.
        if (108 == variableId) {
            setVm((com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel Vm) {
        // Moves the observation in slot 0 from the previous model to this one, so later changes of
        // the new model reach onFieldChange with localFieldId 0; a null model only drops the old
        // one.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the change for id 108 on this binding, then schedules a rebind instead of touching
        // the views at once.
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel Vm, int fieldId) {
        // Only field id 0, a change of the whole object, marks vm dirty. A notification carrying
        // any other property id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change made while this method
            // runs sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model both stay 0, which is View.VISIBLE; for example, after setVm(null)
        // both cpViewHue and pipetteImg are shown.
        int vmPipetteVisibility = 0;
        int vmPinVisibility = 0;
        com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel vm = mVm;

        if ((dirtyFlags & 0x3L) != 0) {
                if (vm != null) {
                    // read vm.pipetteVisibility
                    vmPipetteVisibility = vm.getPipetteVisibility();
                    // read vm.pinVisibility
                    vmPinVisibility = vm.getPinVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Written on every pass where bit 0x1 or 0x2 was set, whether or not the values differ
            // from what the views already show.
            this.cpViewHue.setVisibility(vmPinVisibility);
            this.pipetteImg.setVisibility(vmPipetteVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
