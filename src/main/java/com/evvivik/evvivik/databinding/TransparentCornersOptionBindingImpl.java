/*
 * Shows an icon glyph and colour on the transparent-corners option that reflect the
 * ColorPickerViewModel's roundedCornersPressed state. setVm and observed property changes set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock.
 * When a relevant bit is set, it rereads the state and sets text and colour together. The
 * presenter passed to setHandler is only stored.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.EditImageContract;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;

public class TransparentCornersOptionBindingImpl extends TransparentCornersOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so mapBindings finds both views by their tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Maps exactly two views: slot 0 is the root LinearLayout, held only in this class, and slot 1
     * is the AwesomeTextView passed to the base class.
     */
    public TransparentCornersOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TransparentCornersOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for the view model.
        super(bindingComponent, root, 1
            , (com.evvivik.evvivik.views.AwesomeTextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tags now that both views are held in fields; setRootTag then links the
        // root to this binding.
        this.rootLayout.setTag(null);
        this.transparentCornersOption.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits: 0x1 model replaced or wholly changed, 0x4 the one tracked property, 0x8 everything.
     * Assigning 0x8 replaces the all-ones start value, and 0x8 lies inside the 0xd mask, so the
     * next pass binds the icon.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (47 == variableId) {
            setHandler((EditImageContract.Presenter) variable);
        }
        else if (108 == variableId) {
            setVm((ColorPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the presenter. It sets no dirty bit and requests no rebind, so this call changes
     * no view.
     */
    public void setHandler(@Nullable EditImageContract.Presenter Handler) {
        this.mHandler = Handler;
    }
    public void setVm(@Nullable ColorPickerViewModel Vm) {
        // Registers the model in local slot 0 before storing it, so its property changes reach
        // onFieldChange.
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
                return onChangeVm((ColorPickerViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 (whole object) counts as a model change, and 82 sets 0x4. Both lie in the 0xd
     * mask, so either rebinds the icon. Other property ids return false and schedule nothing.
     */
    private boolean onChangeVm(ColorPickerViewModel vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 82) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmRoundedCornersPressedIconText = null;
        int vmRoundedCornersPressedIconColor = 0;
        com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel vm = mVm;
        boolean vmRoundedCornersPressed = false;

        if ((dirtyFlags & 0xdL) != 0) {


            // A null model leaves the pressed flag false, which gives the unpressed icon.
            if (vm != null) {
                // read vm.roundedCornersPressed
                vmRoundedCornersPressed = vm.isRoundedCornersPressed();
            }
            // Bits 0x10 to 0x80 go to the local copy only, recording which resource branch
            // applies.
            if ((dirtyFlags & 0xdL) != 0) {
                if(vmRoundedCornersPressed) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0xa0L;
                }
            }


                // read vm.roundedCornersPressed ? @string/icon_check_circle : @string/icon_circle
                vmRoundedCornersPressedIconText = ((vmRoundedCornersPressed) ? (transparentCornersOption.getResources().getString(R.string.icon_check_circle)) : (transparentCornersOption.getResources().getString(R.string.icon_circle)));
                // read vm.roundedCornersPressed ? @color/accent_blue : @color/accent_grey
                vmRoundedCornersPressedIconColor = ((vmRoundedCornersPressed) ? (getColorFromResource(transparentCornersOption, R.color.accent_blue)) : (getColorFromResource(transparentCornersOption, R.color.accent_grey)));
        }
        // Example: pressed true gives R.string.icon_check_circle in accent_blue; false gives
        // icon_circle in accent_grey. Text and colour always come from the same pass.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transparentCornersOption, vmRoundedCornersPressedIconText);
            this.transparentCornersOption.setTextColor(vmRoundedCornersPressedIconColor);
        }
    }
}
