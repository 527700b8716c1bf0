/*
 * Binds one CollageConstraints item to its name label. The text comes from item.name, and the
 * color is white when the item is selected and greyButton otherwise. The item is observed, so a
 * change to property 67 refreshes only the text and a change to property 85 refreshes only the
 * color.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.collage.core.CollageConstraints;

public class CollageConstraintItemBindingImpl extends CollageConstraintItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are mapped; the root TextView is the only view and fills slot 0.
        sViewsWithIds = null;
    }

    public CollageConstraintItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CollageConstraintItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[0]
            );
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks, so a full invalidation refreshes both text and color.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 59 is the item; anything else returns false.
        if (59 == variableId) {
            setItem((CollageConstraints) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(CollageConstraints Item) {
        // Moves observation in slot 0 from the old item to the new one.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((CollageConstraints) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(CollageConstraints Item, int fieldId) {
        // A whole-object change reuses 0x1; property 67 sets 0x2 and property 85 sets 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 85) {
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
            // Snapshot and reset under the lock, so later changes schedule a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemName = null;
        CollageConstraints item = mItem;
        boolean itemSelected = false;
        int tvNameTextColor = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb = 0x1|0x2|0x8: the name is reread on item replacement, property 67 or full
            // invalidation, but not on property 85.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (item != null) {
                        // read item.name
                        itemName = item.getName();
                    }
            }
            // 0xd = 0x1|0x4|0x8: selection drives the color. A null item reads as not selected,
            // giving greyButton.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (item != null) {
                        // read item.selected
                        itemSelected = item.isSelected();
                    }
                if((dirtyFlags & 0xdL) != 0) {

                        if(itemSelected) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                }


                    // read item.selected ? @color/white : @color/greyButton
                    tvNameTextColor = getColorFromResource(tvName, (itemSelected) ? (R.color.white) : (R.color.greyButton));
            }
        }
        // Example: when only property 85 changed (0x4), the text is left alone and only the color
        // is set.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.tvName, itemName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.tvName.setTextColor(tvNameTextColor);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
