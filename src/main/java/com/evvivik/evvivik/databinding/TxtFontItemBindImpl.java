/*
 * Keeps a font row in step with a FontItemViewModel. The check box follows the model's checked
 * state, and an image view is shown only when the model is premium. setItem or setVariable assign
 * the model and register it as observed, and its property changes come back through onFieldChange
 * as bits in mDirtyFlags. executeBindings takes and clears those bits under the lock and writes
 * only the views that their masks select.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.FontItemViewModel;

public class TxtFontItemBindImpl extends TxtFontItemBind {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only tv_sample is found by id, and it goes to slot 3 of the mapped array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sample, 3);
    }
    // views
    @NonNull
    private final ImageView mboundView1;

    public TxtFontItemBindImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: the container at 0, the image at 1, the check box at 2 and
        // tv_sample at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TxtFontItemBindImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, holds the item model.
        super(bindingComponent, root, 1
            , (CheckBox) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[3]
            );
        this.cbProjects.setTag(null);
        this.container.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x5 and 0x7 masks, so a full refresh rewrites both the
                // check box and the image visibility.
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
        // 59: the "item" variable
        if (59 == variableId) {
            setItem((FontItemViewModel) variable);
        }
        else {
            // Unknown ids return false, so callers learn that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable FontItemViewModel Item) {
        // Registers this binding on the new model in slot 0, so its property changes reach
        // onChangeItem.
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
                return onChangeItem((FontItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * 0x1 marks the whole model as changed and 0x2 marks only checked; other ids return false and
     * trigger nothing.
     */
    private boolean onChangeItem(FontItemViewModel Item, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 72: the "checked" property
        else if (fieldId == 72) {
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
            // Reading and clearing together under the lock keeps any bits set during this pass for
            // the next one.
            mDirtyFlags = 0;
        }
        boolean itemPremium = false;
        int itemPremiumViewVISIBLEViewGONE = 0;
        boolean itemCheckedBoolean = false;
        com.evvivik.evvivik.ui.edit.model.FontItemViewModel item = mItem;

        if ((dirtyFlags & 0x7L) != 0) {


            // Mask 0x5 covers a new model or a full refresh, but not a change to checked alone.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (item != null) {
                        // read item.checked
                        itemCheckedBoolean = item.isChecked();
                    }
            }

                    // premium is read for any of the three bits; with no model it stays false and
                    // the image is hidden.
                    if (item != null) {
                        // read item.premium
                        itemPremium = item.premium;
                    }
                if((dirtyFlags & 0x7L) != 0) {
                    if(itemPremium) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read item.premium ? View.VISIBLE : View.GONE
                    itemPremiumViewVISIBLEViewGONE = ((itemPremium) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: if only checked changed, the flags are 0x2 and 0x2 & 0x5 is zero, so the check
        // box is not written, while 0x2 & 0x7 still reapplies the visibility.
        if ((dirtyFlags & 0x5L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.cbProjects, itemCheckedBoolean);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setVisibility(itemPremiumViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
