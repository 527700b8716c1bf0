/*
 * Concrete binding for the settings screen. The constructor reads five view slots and wraps the
 * included toolbar (slot 1) and progress view (slot 2) in their own bindings. setVm and setHandler
 * only store their values: they register no observer, set no dirty bit and request no rebind.
 * executeBindings only clears mDirtyFlags and writes nothing to any view.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.settings.SettingsContract;
import com.evvivik.evvivik.ui.settings.SettingsViewModel;

public class SettingsActivityBindingImpl extends SettingsActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1, 3 and 4. Slot 0 (the root) and slot 2 (the progress include) are not
     * listed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout mboundView0;
    private final ProgressViewBinding mboundView01;

    static {
        sViewsWithIds.put(R.id.toolbar_parent, 1);
        sViewsWithIds.put(R.id.tablayout, 3);
        sViewsWithIds.put(R.id.settings_view_pager, 4);
    }

    public SettingsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ViewPager) bindings[4]
            , (TabLayout) bindings[3]
            , bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The progress include gets the same null-or-bind treatment from slot 2.
        this.mboundView01 = bindings[2] != null ? ProgressViewBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings true until executeBindings zeroes
                // it.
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
        // 108 selects the vm variable and 47 the handler; other ids return false.
        if (108 == variableId) {
            setVm((SettingsViewModel) variable);
        }
        else if (47 == variableId) {
            setHandler((SettingsContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SettingsViewModel Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setHandler(@Nullable SettingsContract.Presenter Handler) {
        this.mHandler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((SettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(SettingsViewModel Vm, int fieldId) {
        // fieldId 0 marks bit 0x1; any other id is ignored and returns false.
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
        synchronized(this) {
            // Clearing under the lock ends the pending state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
