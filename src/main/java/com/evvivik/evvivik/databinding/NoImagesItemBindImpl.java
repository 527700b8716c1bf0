/*
 * Concrete binding for the no-images item, whose root TextView is the only view it tracks. The
 * constructor maps the view tree, clears the root's tag, records the root, and marks the binding
 * dirty so a rebind is requested. Dirty state lives in mDirtyFlags and is guarded by synchronized
 * blocks: invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it to
 * zero.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.data.Album;

public class NoImagesItemBindImpl extends NoImagesItemBind  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.TextView mboundView0;

    public NoImagesItemBindImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view, index 0, which the private constructor reads as the root
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private NoImagesItemBindImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 59 is accepted and routed to setItem. Any other id leaves the binding
        // untouched and returns false.
        if (59 == variableId) {
            setItem((com.evvivik.evvivik.data.Album) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evvivik.evvivik.data.Album Item) {
        // Only stores the field. No dirty bit is set and no rebind is requested by this call.
        this.mItem = Item;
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
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x2,
     * because field initializers run after super returns and before the rest of the constructor
     * body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
