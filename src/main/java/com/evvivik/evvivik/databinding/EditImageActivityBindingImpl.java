/*
 * Implements the activity_edit binding by tracking which inputs changed in a bit set and
 * refreshing only the views that depend on them. Setters and observed-field callbacks OR bits into
 * mDirtyFlags under the object lock. executeBindings later takes and clears those bits, reads the
 * view models, and applies visibility and list items. The edit-image view model drives the bottom
 * menu and sub-effect views, the expandable-list view model drives the filter list, its background
 * and the category items, and bit 0x100 forces all of these.
 */
package com.evvivik.evvivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;

public class EditImageActivityBindingImpl extends EditImageActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids map to slots 8 to 16 of the 17-element bindings array. mapBindings fills slots
        // 0 to 7 for the other views, and the constructor reads slots 6 and 7 as included layouts.
        sViewsWithIds.put(R.id.effectsView, 8);
        sViewsWithIds.put(R.id.screen, 9);
        sViewsWithIds.put(R.id.vCenter, 10);
        sViewsWithIds.put(R.id.curveOverlay, 11);
        sViewsWithIds.put(R.id.tutorialView, 12);
        sViewsWithIds.put(R.id.project_controls, 13);
        sViewsWithIds.put(R.id.bottom_container, 14);
        sViewsWithIds.put(R.id.info_prompts_view, 15);
        sViewsWithIds.put(R.id.blocking_view, 16);
    }
    // views
    @Nullable
    private final com.evvivik.evvivik.databinding.ToolbarMainBinding mboundView0;
    @Nullable
    private final com.evvivik.evvivik.databinding.ProgressViewBinding mboundView01;

    public EditImageActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private EditImageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 gives registration slots 0, 1 and 2, which onFieldChange dispatches
        // to the three view-model handlers.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[16]
            , (com.evvivik.evvivik.views.BottomToolbarController) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (com.evvivik.evvivik.ui.selectable_list_view.SelectableListView) bindings[3]
            , (com.evvivik.evvivik.views.effects.curves.CurvesOverlay) bindings[11]
            , (com.briravio.evvivik.graphics.view.EffectsView) bindings[8]
            , (com.evvivik.evvivik.views.expandable.AnimatedExpandableListView) bindings[2]
            , (com.evvivik.evvivik.views.info_prompts.InfoPromptsView) bindings[15]
            , (android.view.View) bindings[1]
            , (com.evvivik.evvivik.ui.edit.views.ProjectControlsView) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (com.evvivik.evvivik.views.TutorialView) bindings[12]
            , (android.view.View) bindings[10]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.bottomContainer2.setTag(null);
        this.categoryEffects.setTag(null);
        this.filtersList.setTag(null);
        this.listBackground.setTag(null);
        Object childBinding;
        // Included layouts get their own view-binding objects only when mapBindings found them; a
        // null slot leaves the field null.
        childBinding = bindings[6];
        this.mboundView0 = childBinding != null ? com.evvivik.evvivik.databinding.ToolbarMainBinding.bind((android.view.View) childBinding) : null;
        childBinding = bindings[7];
        this.mboundView01 = childBinding != null ? com.evvivik.evvivik.databinding.ProgressViewBinding.bind((android.view.View) childBinding) : null;
        this.selectedSubEffectName.setTag(null);
        this.wholeScreen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is part of every mask tested in executeBindings, so a full invalidate
                // refreshes all bound views on the next pass.
                mDirtyFlags = 0x100L;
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
        // Dispatches numeric variable ids to the typed setters; any id other than 108, 47, 16 or
        // 38 leaves the binding untouched and returns false.
        if (108 == variableId) {
            setVm((com.evvivik.evvivik.ui.edit.model.EditImageViewModel) variable);
        }
        else if (47 == variableId) {
            setHandler((com.evvivik.evvivik.ui.edit.EditImageContract.Presenter) variable);
        }
        else if (16 == variableId) {
            setColorPickerVM((com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel) variable);
        }
        else if (38 == variableId) {
            setExpandableListVM((com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.evvivik.evvivik.ui.edit.model.EditImageViewModel Vm) {
        // Registers the new model in slot 0 so its property changes reach onChangeVm, then sets
        // bit 0x1, which is in both masks 0x121 and 0x111, so both vm-dependent groups are
        // recomputed.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.evvivik.evvivik.ui.edit.EditImageContract.Presenter Handler) {
        // Only stores the presenter: no bit is set, no rebind is requested, and executeBindings
        // never reads it.
        this.mHandler = Handler;
    }
    @Override
    public void setColorPickerVM(@Nullable com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel ColorPickerVM) {
        this.mColorPickerVM = ColorPickerVM;
    }
    @Override
    public void setExpandableListVM(@Nullable com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel ExpandableListVM) {
        // Slot 2 registration routes model changes to onChangeExpandableListVM. Bit 0x4 is in
        // masks 0x144 and 0x184, so filter-list visibility and the category items both refresh.
        updateRegistration(2, ExpandableListVM);
        this.mExpandableListVM = ExpandableListVM;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.evvivik.evvivik.ui.edit.model.EditImageViewModel) object, fieldId);
            case 1 :
                return onChangeColorPickerVM((com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel) object, fieldId);
            case 2 :
                return onChangeExpandableListVM((com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.evvivik.evvivik.ui.edit.model.EditImageViewModel Vm, int fieldId) {
        // Field id 0 sets the same bit 0x1 that replacing the model sets. Ids 90 and 4 each set a
        // narrower bit, so only the sub-effect views (0x10, in mask 0x111) or only the bottom menu
        // (0x20, in mask 0x121) are refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 90) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColorPickerVM(com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel ColorPickerVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpandableListVM(com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel ExpandableListVM, int fieldId) {
        // Id 0 matches replacing the model (0x4). Id 30 sets 0x40, which only mask 0x144 tests
        // (filter list and background visibility). Id 10 sets 0x80, which only mask 0x184 tests
        // (category items).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step, so changes that arrive during the rest
        // of this pass set fresh bits and are kept for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmAreMenusHidden = false;
        int vmShowSubeffectsViewVISIBLEViewINVISIBLE = 0;
        int vmShowSubeffectsViewVISIBLEViewGONE = 0;
        int vmAreMenusHiddenViewGONEViewVISIBLE = 0;
        int expandableListVMIsEditPressedViewVISIBLEViewGONE = 0;
        com.evvivik.evvivik.ui.edit.model.EditImageViewModel vm = mVm;
        com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel expandableListVM = mExpandableListVM;
        boolean expandableListVMIsEditPressed = false;
        java.util.List<com.evvivik.evvivik.data.SubEffect> expandableListVMCategoryEffects = null;
        boolean vmShowSubeffects = false;

        // Mask 0x131 is the union of 0x121 and 0x111, the two vm-dependent groups. For example, a
        // change to field 90 sets 0x10, which passes this outer test and the 0x111 test but not
        // the 0x121 test, so only sub-effect visibility is recomputed.
        if ((dirtyFlags & 0x131L) != 0) {


            if ((dirtyFlags & 0x121L) != 0) {

                    // A null vm leaves vmAreMenusHidden false, so the bottom container becomes
                    // VISIBLE.
                    if (vm != null) {
                        // read vm.areMenusHidden
                        vmAreMenusHidden = vm.isAreMenusHidden();
                    }
                if (((dirtyFlags & 0x121L) != 0)) {
                    if(vmAreMenusHidden) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read vm.areMenusHidden ? View.GONE : View.VISIBLE
                    vmAreMenusHiddenViewGONEViewVISIBLE = ((vmAreMenusHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    // With a null vm both sub-effect values come out hidden: INVISIBLE for the
                    // category list, which keeps its space, and GONE for the effect name, which
                    // does not.
                    if (vm != null) {
                        // read vm.showSubeffects
                        vmShowSubeffects = vm.isShowSubeffects();
                    }
                if (((dirtyFlags & 0x111L) != 0)) {
                    if(vmShowSubeffects) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read vm.showSubeffects ? View.VISIBLE : View.INVISIBLE
                    vmShowSubeffectsViewVISIBLEViewINVISIBLE = ((vmShowSubeffects) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read vm.showSubeffects ? View.VISIBLE : View.GONE
                    vmShowSubeffectsViewVISIBLEViewGONE = ((vmShowSubeffects) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Mask 0x1c4 joins 0x144 and 0x184, covering each expandable-list input plus the
        // full-invalidate bit.
        if ((dirtyFlags & 0x1c4L) != 0) {


            if (((dirtyFlags & 0x144L) != 0)) {

                    // A null model yields false, which hides both the filter list and its
                    // background.
                    if (expandableListVM != null) {
                        // read expandableListVM.isEditPressed
                        expandableListVMIsEditPressed = expandableListVM.isEditPressed();
                    }
                if (((dirtyFlags & 0x144L) != 0)) {
                    if(expandableListVMIsEditPressed) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read expandableListVM.isEditPressed ? View.VISIBLE : View.GONE
                    expandableListVMIsEditPressedViewVISIBLEViewGONE = ((expandableListVMIsEditPressed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x184L) != 0) {

                // A null model leaves the list null, and that null is still passed to setItems
                // below.
                if (expandableListVM != null) {
                    // read expandableListVM.categoryEffects
                    expandableListVMCategoryEffects = expandableListVM.getCategoryEffects();
                }
            }
        }
        // Views are written only after all values are computed, each guarded by the same mask used
        // to compute its value, so no view is set from a default that this pass did not
        // recalculate.
        if ((dirtyFlags & 0x121L) != 0) {

            this.bottomContainer2.setVisibility(vmAreMenusHiddenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            this.categoryEffects.setVisibility(vmShowSubeffectsViewVISIBLEViewINVISIBLE);
            this.selectedSubEffectName.setVisibility(vmShowSubeffectsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Shares the 0x184 guard with the read above; a change to field 10 alone therefore
            // updates the items without touching any visibility.
            this.categoryEffects.setItems(expandableListVMCategoryEffects);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            // The filter list and its background take one computed visibility, so they always show
            // and hide together.
            this.filtersList.setVisibility(expandableListVMIsEditPressedViewVISIBLEViewGONE);
            this.listBackground.setVisibility(expandableListVMIsEditPressedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
