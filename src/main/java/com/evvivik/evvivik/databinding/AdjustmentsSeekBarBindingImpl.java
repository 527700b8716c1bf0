/*
 * Keeps the visibility of the adjustment seek bar row in step with two observable view models,
 * cpVm and vm. Setters and property-change callbacks only OR bits into mDirtyFlags under the
 * object lock and then request a rebind. executeBindings later takes and clears those bits, calls
 * only the getters its branch needs, and sets the root LinearLayout to VISIBLE or GONE. The
 * adjustment text, percentage and seek bar views are exposed, but no value is bound to them here.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.ui.edit.model.ExtendedColorPickerViewModel;

public class AdjustmentsSeekBarBindingImpl extends AdjustmentsSeekBarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the three id-only views to slots 1 to 3 of the bindings array; slot 0 holds the root
     * layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adjustment_text, 1);
        sViewsWithIds.put(R.id.percentage, 2);
        sViewsWithIds.put(R.id.seekbar, 3);
    }

    public AdjustmentsSeekBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdjustmentsSeekBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observed registrations: slot 0 for cpVm and
        // slot 1 for vm, which onFieldChange switches on.
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            , (SeekBar) bindings[3]
            );
        // Clears the tag that mapBindings used to find the root; setRootTag then ties this binding
        // to the root view.
        this.seekBarLayout.setTag(null);
        setRootTag(root);
        // Marks everything stale so the first rebind sets visibility before any view model exists.
        // With both models null, every getter is skipped, showSeekBar ends false and the row is
        // GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is set only here; because it lies inside the 0xff mask, it alone forces the
                // whole visibility chain to be recomputed.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a lone 0x80 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Property ids 21 and 108 select cpVm and vm; any other id returns false so the caller
        // knows it was not handled.
        if (21 == variableId) {
            setCpVm((ColorPickerViewModel) variable);
        }
        else if (108 == variableId) {
            setVm((ExtendedColorPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCpVm(ColorPickerViewModel CpVm) {
        // Moves observation in slot 0 from the previous view model to the new one before storing
        // it. Later property changes then arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, CpVm);
        this.mCpVm = CpVm;
        synchronized(this) {
            // Bit 0x1 records that cpVm itself was replaced.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setVm(ExtendedColorPickerViewModel Vm) {
        // Same pattern as setCpVm, using slot 1 and bit 0x2.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true reports that a bit was set so a rebind follows; unknown slots or property
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCpVm((ColorPickerViewModel) object, fieldId);
            case 1 :
                return onChangeVm((ExtendedColorPickerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCpVm(ColorPickerViewModel CpVm, int fieldId) {
        // Property id 0 stands for a change to the whole object and reuses the setter's bit 0x1.
        // Ids 37, 25, 65 and 70 each get their own bit, from 0x4 to 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 70) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(ExtendedColorPickerViewModel Vm, int fieldId) {
        // A whole-object change reuses bit 0x2, and property id 3 sets 0x40.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set during this update stay for
        // the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorPickerViewModel cpVm = mCpVm;
        ExtendedColorPickerViewModel vm = mVm;

        boolean vmAdjustmentsPressed = false;
        boolean cpVmExpandArrowPressed = false;
        boolean vmAdjustmentsPressedExpandArrowPressed = false;
        boolean cpVmCurves = false;
        boolean cpVmMirrorEffect = false;
        boolean cpVmPerspective = false;
        boolean showSeekBar = true;
        int seekBarLayoutVISIBLEGONE = 0;

        // The seek bar is shown for curves, or when the expand arrow is pressed
        // together with adjustments, mirror effect or perspective.
        if ((dirtyFlags & 0xffL) != 0) {
                // A null vm counts as not pressed.
                if (vm != null) {
                    // read vm.adjustmentsPressed
                    vmAdjustmentsPressed = vm.isAdjustmentsPressed();
                }
                // Bits 0x100 and above live only in this local copy. They record which branch was
                // taken so later steps know which getters to call.
                if(vmAdjustmentsPressed) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
        }
        // expandArrowPressed is read here only on the adjustments path.
        if ((dirtyFlags & 0x200L) != 0) {
                if (cpVm != null) {
                    // read cpVm.expandArrowPressed
                    cpVmExpandArrowPressed = cpVm.isExpandArrowPressed();
                }
        }
        // The combined flag is true only when adjustments and the arrow are both pressed. In that
        // case curves is never read and is forced true below, which decides the result.
        if ((dirtyFlags & 0xffL) != 0) {
                if (vmAdjustmentsPressed) {
                    vmAdjustmentsPressedExpandArrowPressed = cpVmExpandArrowPressed;
                }
                if(vmAdjustmentsPressedExpandArrowPressed) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
        }
        if ((dirtyFlags & 0x10000L) != 0) {
                if (cpVm != null) {
                    // read cpVm.curves
                    cpVmCurves = cpVm.isCurves();
                }
        }
        if ((dirtyFlags & 0xffL) != 0) {
                if (vmAdjustmentsPressedExpandArrowPressed) {
                    cpVmCurves = true;
                }
                if(cpVmCurves) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
        }
        // Reached only while the result is still undecided (0x400). Mirror effect is checked
        // first; when it is true, perspective is not read and is treated as true.
        if ((dirtyFlags & 0x400L) != 0) {
                if (cpVm != null) {
                    // read cpVm.mirrorEffect
                    cpVmMirrorEffect = cpVm.isMirrorEffect();
                }
                if(cpVmMirrorEffect) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
        }
        if ((dirtyFlags & 0x40000L) != 0) {
                if (cpVm != null) {
                    // read cpVm.perspective
                    cpVmPerspective = cpVm.isPerspective();
                }
        }
        if ((dirtyFlags & 0x400L) != 0) {
                if (cpVmMirrorEffect) {
                    cpVmPerspective = true;
                }
                if(cpVmPerspective) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
        }
        // With mirror effect or perspective true, the arrow state is read fresh from cpVm and
        // decides the result.
        if ((dirtyFlags & 0x2000L) != 0) {
                if (cpVm != null) {
                    // read cpVm.expandArrowPressed
                    cpVmExpandArrowPressed = cpVm.isExpandArrowPressed();
                }
        }
        // Drops any arrow value left from the adjustments path unless the mirror/perspective
        // branch reached the arrow test. Example: adjustments false, curves false, mirror false,
        // perspective false, arrow true gives GONE.
        if ((dirtyFlags & 0x400L) == 0 || !cpVmPerspective) {
            cpVmExpandArrowPressed = false;
        }
        // showSeekBar defaults to true and is replaced only when curves, real or forced, is false.
        // Example: curves false, mirror true, arrow true keeps it true and the row is VISIBLE.
        if ((dirtyFlags & 0xffL) != 0) {
                if (!cpVmCurves) {
                    showSeekBar = cpVmExpandArrowPressed;
                }
                if(showSeekBar) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                seekBarLayoutVISIBLEGONE = (showSeekBar) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0xffL) != 0) {
            // Applied whenever any input bit was dirty, even if the computed value did not change.
            this.seekBarLayout.setVisibility(seekBarLayoutVISIBLEGONE);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows this to 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
