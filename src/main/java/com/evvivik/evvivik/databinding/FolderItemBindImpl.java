/*
 * Fills a folder row from an Album. setItem stores the album, sets flag 0x1 and requests a rebind.
 * executeBindings snapshots and clears the flags under the lock. When the item bit or the
 * full-rebind bit 0x2 is set, it loads the album image into the photo view, writes the count and
 * the name, and tags the name view with the album. Because the constructor calls invalidateAll,
 * the first pass runs even when no album has been set.
 */
package com.evvivik.evvivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;

public class FolderItemBindImpl extends FolderItemBind  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only ll_stack and srl_photo are found by id, in slots 4 and 5; the other four views are
        // located through their binding tags in slots 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_stack, 4);
        sViewsWithIds.put(R.id.srl_photo, 5);
    }

    public FolderItemBindImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FolderItemBindImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is container 0, photo 1, name 2 and count 3, which is why tvAlbumCount
        // takes slot 3 and tvAlbumName takes slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.evvivik.evvivik.views.SquareRelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.container.setTag(null);
        this.ivPhoto.setTag(null);
        this.tvAlbumCount.setTag(null);
        this.tvAlbumName.setTag(null);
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
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvivik.evvivik.data.Album item = mItem;
        java.lang.String javaLangStringItemNameCount = null;
        java.lang.String itemName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null album the name stays null and the count defaults to 0, so the count view
            // shows "0"; an album whose count is 12 shows "12".
            int itemCount = 0;
            if (item != null) {
                itemName = item.getName();
                itemCount = item.getCount();
            }
            javaLangStringItemNameCount = java.lang.String.valueOf(itemCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // loadAlbumImage also receives a null album when none has been set.
            com.evvivik.evvivik.util.bindable.ImageUtils.loadAlbumImage(this.ivPhoto, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlbumCount, javaLangStringItemNameCount);
            // The name view carries the Album as its tag, so code that holds only that view can
            // get the bound album back through getTag.
            this.tvAlbumName.setTag(item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlbumName, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
