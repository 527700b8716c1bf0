/*
 * Tracks pending changes as bits in mDirtyFlags and rewrites only the affected views when
 * executeBindings runs. setItem and the SubEffect's change callbacks set bits under a lock on
 * this, and requestRebind schedules a pass. executeBindings takes the bits, reads displayName,
 * visible and premium from the item, and writes them to the text view's text and visibility and to
 * the badge's visibility. With a null item the text becomes null, the text view INVISIBLE and the
 * badge GONE.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SubEffectItemBindingImpl extends SubEffectItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public SubEffectItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three slots: 0 is the FrameLayout root, 1 the TextView and 2 the badge ImageView.
        // With no id table, every slot comes from the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SubEffectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the item, matching
        // updateRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        this.childRowBadge.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 stands for all bindings; it lies inside every mask tested in executeBindings
                // (0x9, 0xb, 0xd), so every view is rewritten.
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
        // 59: item
        if (59 == variableId) {
            setItem((com.evvivik.evvivik.data.SubEffect) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evvivik.evvivik.data.SubEffect Item) {
        // Registering under slot 0 moves the change listener from the previous item to this one,
        // so the new item's property changes reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // 0x1 falls in all three masks, so a new item refreshes the text and both
            // visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.evvivik.evvivik.data.SubEffect) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets the same bit as a new item, 107 (visible) sets 0x2 and 72 (premium) sets 0x4;
     * any other id reports no change. For example, 0x4 matches 0xd but not 0x9 or 0xb, so a
     * premium change rewrites only the badge visibility.
     */
    private boolean onChangeItem(com.evvivik.evvivik.data.SubEffect Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // item.visible
        else if (fieldId == 107) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // item.premium
        else if (fieldId == 72) {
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
            // Copying and clearing the flags under the lock means a change that arrives mid-pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemVisible = 0;
        java.lang.String itemDisplayName = null;
        int itemPremiumVisibility = 0;
        com.evvivik.evvivik.data.SubEffect Item = mItem;
        boolean itemVisibleItemPremium = false;
        boolean itemPremium = false;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0x9L) != 0) {
                    if (Item != null) {
                        // read item.displayName
                        itemDisplayName = Item.getDisplayName();
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    if (Item != null) {
                        // read item.visible
                        itemVisibleItemPremium = Item.isVisible();
                    }
                if((dirtyFlags & 0xbL) != 0) {
                    if(itemVisibleItemPremium) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read item.visible ? View.VISIBLE : View.INVISIBLE
                    itemVisible = ((itemVisibleItemPremium) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Item != null) {
                        // read item.premium
                        itemPremium = Item.isPremium();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(itemPremium) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read item.premium ? View.VISIBLE : View.GONE
                    itemPremiumVisibility = ((itemPremium) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.childRowBadge.setVisibility(itemPremiumVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDisplayName);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView1.setVisibility(itemVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.visible
        flag 2 (0x4L): item.premium
        flag 3 (0x8L): null
        flag 4 (0x10L): item.premium ? View.VISIBLE : View.GONE
        flag 5 (0x20L): item.premium ? View.VISIBLE : View.GONE
        flag 6 (0x40L): item.visible ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): item.visible ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
