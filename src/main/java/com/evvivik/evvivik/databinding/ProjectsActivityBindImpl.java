/*
 * Binds activity_projects, whose only bound view is the root FrameLayout passed to the base class
 * as root. There are no variables and no observed fields, so setVariable and onFieldChange decline
 * every call. executeBindings only clears the pending flag, which makes hasPendingBindings false
 * after the first pass.
 */
package com.evvivik.evvivik.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_projects. It has no variables, so a rebind only clears the dirty flag.
 * Slot 0 is the root FrameLayout (tag layout/activity_projects_0).
 */
public class ProjectsActivityBindImpl extends ProjectsActivityBind {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ProjectsActivityBindImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array, and slot 0 becomes the root field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ProjectsActivityBindImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, since nothing is observed.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            );
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it merely marks a pass as pending.
                mDirtyFlags = 0x1L;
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
        // Returns false for every id, because no variable belongs to this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
