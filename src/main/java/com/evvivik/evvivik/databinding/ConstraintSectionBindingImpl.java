/*
 * Keeps the fragment_old_constraints views in step with three variables and routes the two button
 * clicks to the presenter. Setters and observed property changes only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits, reads only the model
 * properties whose bits are set, and writes the list items, two section visibilities and the click
 * listeners. During the pass it ORs derived bits into its local copy to record intermediate
 * booleans, and these decide whether a later property has to be read at all. Clicks arrive through
 * two OnClickListener objects whose source ids choose cancel or ok on the handler.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;

import java.util.List;

public class ConstraintSectionBindingImpl extends ConstraintSectionBinding implements com.evvivik.evvivik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the three plain views are found by id, at slots 6 to 8. Slots 0 to 5 are views
        // located by their tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vCenter, 6);
        sViewsWithIds.put(R.id.vAbove, 7);
        sViewsWithIds.put(R.id.vBelow, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public ConstraintSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, 0 through 8, one for each view index used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ConstraintSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 watches vm and slot 1 watches expandableListVM, while the
        // handler gets no slot.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.evvivik.evvivik.views.recycler.ListRecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            );
        this.btnCancel.setTag(null);
        this.btnOk.setTag(null);
        this.constraints.setTag(null);
        this.layout.setTag(null);
        // The LinearLayout in slot 1 and the RelativeLayout in slot 4 have no public field; they
        // are kept here because executeBindings sets their visibility.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 2);
        // Source id 1 goes to btnCancel and id 2, created above, to btnOk.
        // _internalCallbackOnClick receives the id back and uses it to pick the presenter method.
        mCallback1 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 1);
        // Comes last so both listeners exist before the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit and lies inside every mask executeBindings tests
                // (0x89, 0xb9, 0xc2 and 0x80), so the first pass sets the list, both visibilities
                // and both listeners. The other stored bits are 0x1 for vm, 0x2 for
                // expandableListVM, 0x4 for handler, 0x8, 0x10 and 0x20 for vm properties 24, 37
                // and 6, and 0x40 for expandableListVM property 20.
                mDirtyFlags = 0x80L;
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
        // Ids 108, 47 and 38 select vm, handler and expandableListVM; any other id returns false.
        if (108 == variableId) {
            setVm((com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel) variable);
        }
        else if (47 == variableId) {
            setHandler((com.evvivik.evvivik.ui.edit.EditImageContract.Presenter) variable);
        }
        else if (38 == variableId) {
            setExpandableListVM((com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel Vm) {
        // Swaps the observed model in slot 0, so property changes of the new vm reach onChangeVm.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    public void setHandler(@Nullable com.evvivik.evvivik.ui.edit.EditImageContract.Presenter Handler) {
        // No updateRegistration here, because the presenter is not observed. No mask in
        // executeBindings includes its bit 0x4, so setting it updates no view; clicks read
        // mHandler directly.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    public void setExpandableListVM(@Nullable com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel ExpandableListVM) {
        // Observes the new list model in slot 1; a null argument only stops observing the old one.
        updateRegistration(1, ExpandableListVM);
        this.mExpandableListVM = ExpandableListVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel) object, fieldId);
            case 1 :
                return onChangeExpandableListVM((com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel Vm, int fieldId) {
        // Field id 0 means the whole model changed and sets 0x1, which reaches every vm mask. Ids
        // 24, 37 and 6 each set a narrower bit, and any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpandableListVM(com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel ExpandableListVM, int fieldId) {
        // A whole-model change (0x2) and property 20 (0x40) both fall inside 0xc2, so either one
        // resets the constraints items.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears in one locked step; the bits ORed into dirtyFlags below affect
            // only this local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmCurvePresetPressed = false;
        com.evvivik.evvivik.ui.edit.EditImageContract.Presenter handler = mHandler;
        boolean vmExpandArrowPressed = false;
        List expandableListVMConstraints = null;
        com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel expandableListVM = mExpandableListVM;
        com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel vm = mVm;
        boolean vmExpandArrowPressedOrCurvePresetPressed = false;
        boolean vmBlankMode = false;
        // These defaults hold whenever a property is not read. With vm null, every boolean read
        // below stays false, so both mboundView1 and mboundView4 end up GONE.
        boolean sectionVisible = true;
        int sectionVisibility = android.view.View.GONE;
        int vmCurvePresetViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xb9L) != 0) {
            // 0x89 covers vm, its property 24 and the full refresh; only these require
            // curvePresetPressed for mboundView1.
            if ((dirtyFlags & 0x89L) != 0) {
                if (vm != null) {
                    // read vm.curvePresetPressed
                    vmCurvePresetPressed = vm.isCurvePresetPressed();
                }
                if((dirtyFlags & 0x89L) != 0) {
                    if(vmCurvePresetPressed) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read vmCurvePresetPressed ? View.VISIBLE : View.GONE
                vmCurvePresetViewVISIBLEViewGONE = ((vmCurvePresetPressed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // Read whenever any 0xb9 bit is set; the outcome is recorded as 0x2000 when true
                // or 0x1000 when false.
                if (vm != null) {
                    // read vm.expandArrowPressed
                    vmExpandArrowPressed = vm.isExpandArrowPressed();
                }
            if((dirtyFlags & 0xb9L) != 0) {
                if(vmExpandArrowPressed) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Reads the list only when a 0xc2 bit is set; with a null expandableListVM, the items stay
        // null.
        if ((dirtyFlags & 0xc2L) != 0) {
                if (expandableListVM != null) {
                    // read expandableListVM.constraints
                    expandableListVMConstraints = expandableListVM.getConstraints();
                }
        }
        // vm.curvePresetPressed is only needed when the expand arrow is not pressed
        if((dirtyFlags & 0x1000L) != 0) {

                // Covers the case where only 0x10 or 0x20 was dirty and the 0x89 block skipped
                // this read. For example, with flags 0x10 and the arrow not pressed,
                // curvePresetPressed is read here; with the arrow pressed, the value is not needed
                // and stays false.
                if (vm != null) {
                    // read vm.curvePresetPressed
                    vmCurvePresetPressed = vm.isCurvePresetPressed();
                }
            if((dirtyFlags & 0x89L) != 0) {
                if(vmCurvePresetPressed) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // True if the arrow is pressed, otherwise the curve preset value; false is recorded as
        // 0x4000, which makes blankMode worth reading.
        if ((dirtyFlags & 0xb9L) != 0) {
                // read vm.expandArrowPressed ? true : vm.curvePresetPressed
                vmExpandArrowPressedOrCurvePresetPressed = ((vmExpandArrowPressed) ? (true) : (vmCurvePresetPressed));
            if((dirtyFlags & 0xb9L) != 0) {
                if(vmExpandArrowPressedOrCurvePresetPressed) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // blankMode is read only when neither the arrow nor the preset is pressed, because
        // otherwise the section is visible regardless.
        if((dirtyFlags & 0x4000L) != 0) {

                if (vm != null) {
                    // read vm.blankMode
                    vmBlankMode = vm.isBlankMode();
                }
        }

        // Example: arrow false, preset false and blankMode true give VISIBLE, while all three
        // false give GONE.
        if ((dirtyFlags & 0xb9L) != 0) {
                // read (vm.expandArrowPressed || vm.curvePresetPressed) ? true : vm.blankMode
                sectionVisible = ((vmExpandArrowPressedOrCurvePresetPressed) ? (true) : (vmBlankMode));
            if((dirtyFlags & 0xb9L) != 0) {
                if(sectionVisible) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                sectionVisibility = ((sectionVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        else {
                sectionVisibility = android.view.View.VISIBLE;
        }
        // Listeners are attached only on a full refresh; they stay valid afterwards because they
        // look up the handler at click time.
        if ((dirtyFlags & 0x80L) != 0) {

            this.btnCancel.setOnClickListener(mCallback1);
            this.btnOk.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Passes the list as it is, null included, whenever expandableListVM or its property
            // 20 changed.
            this.constraints.setItems(expandableListVMConstraints);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // mboundView1 shows only while curvePresetPressed is true.
            this.mboundView1.setVisibility(vmCurvePresetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xb9L) != 0) {

            // mboundView4 shows when the arrow, the curve preset or blank mode is on.
            this.mboundView4.setVisibility(sectionVisibility);
        }
    }
    /**
     * Runs when either button is tapped. The handler is read at that moment, so a null handler
     * makes the tap do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.evvivik.evvivik.ui.edit.EditImageContract.Presenter handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // Source id 1 is the cancel button and calls onCurvePresetCancel; id 2 is the ok button
        // and calls onCurvePresetOk.
        switch(sourceId) {
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onCurvePresetCancel();
                }
                break;
            }
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onCurvePresetOk();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
