/*
 * Tracks pending changes as bits and rewrites the name view's text and visibility when
 * executeBindings runs. setVm and the view model's change callbacks set bits under a lock on this,
 * and requestRebind schedules a pass. executeBindings takes and clears the bits, then reads the
 * name field and getVisibility from the view model. Only the name view is written; settings and
 * cau are just held as references.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;

public class TextFontBindingImpl extends TextFontBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // settings and cau are found by id into slots 2 and 3, while the root and name fill slots
        // 0 and 1 through their binding tags. The 4 passed to mapBindings is the total slot count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settings, 2);
        sViewsWithIds.put(R.id.cau, 3);
    }
    @NonNull
    private final com.evvivik.evvivik.views.PopupLayout mboundView0;

    public TextFontBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TextFontBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.evvivik.evvivik.views.CancelApplyUpgrade) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (com.evvivik.evvivik.views.PopupLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for all bindings and falls in both masks 0x7 and 0x5, so the first
                // pass writes both the text and the visibility.
                mDirtyFlags = 0x4L;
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
        // 108: vm
        if (108 == variableId) {
            setVm((com.evvivik.evvivik.ui.edit.model.TexturePopUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.evvivik.evvivik.ui.edit.model.TexturePopUpViewModel Vm) {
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
                return onChangeVm((com.evvivik.evvivik.ui.edit.model.TexturePopUpViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x1, as a new view model does, and 67 (name) sets 0x2; any other id reports
     * no change. A name change (0x2) matches 0x7 but not 0x5, so only the text is rewritten.
     * Visibility has no bit of its own and is refreshed only by 0x1 or 0x4.
     */
    private boolean onChangeVm(com.evvivik.evvivik.ui.edit.model.TexturePopUpViewModel Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // vm.name
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        com.evvivik.evvivik.ui.edit.model.TexturePopUpViewModel Vm = mVm;
        java.lang.String vmName = null;
        int vmVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {


                // vm.name is read whenever any bit is set, but visibility only under 0x5. With a
                // null view model the text becomes null and the visibility 0, which is
                // View.VISIBLE.
                if (Vm != null) {
                    // read vm.name
                    vmName = Vm.name;
                }
            if ((dirtyFlags & 0x5L) != 0) {
                if (Vm != null) {
                    // read vm.visibility
                    vmVisibility = Vm.getVisibility();
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, vmName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.name.setVisibility(vmVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.name
        flag 2 (0x4L): null
    flag mapping end*/
}
