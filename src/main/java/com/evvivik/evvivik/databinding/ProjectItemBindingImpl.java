/*
 * Keeps one project grid cell in step with its view model. Setters and observed field changes set
 * bits in mDirtyFlags and ask for a rebind, and executeBindings later takes and clears those bits
 * under the lock and pushes the item's values into the views. The item is the only observed
 * variable (local field 0), so its property changes arrive through onFieldChange. Handler and
 * position only take effect when they are read at click time.
 */
package com.evvivik.evvivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.data.ProjectViewModel;
import com.evvivik.evvivik.views.recycler.ActionHandler;

/**
 * Binds a ProjectViewModel to project_item: thumbnail (slot 1), date (slot 2), hour (slot 3) and
 * check box (slot 4, shown while selecting, checked when selected). A click on the root calls
 * handler.onItemClick(item, position). Dirty bits: 0x1 item replaced or changed, 0x2 handler,
 * 0x4 position, 0x8 full rebind.
 */
public class ProjectItemBindingImpl extends ProjectItemBinding implements com.evvivik.evvivik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.CheckBox mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ProjectItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the five bound views into the array that the private constructor
        // reads by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProjectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used by updateRegistration(0, item) to watch the item.
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // Clears the tag that was used to find this view once it has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone passes every bit test in
                // executeBindings: 0x8 & 0x8 and 0x8 & 0x9 are both nonzero.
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
        // Unknown ids return false, so the caller can tell the variable does not belong to this
        // layout.
        if (47 == variableId) {
            setHandler((ActionHandler) variable);
        }
        else if (59 == variableId) {
            setItem((ProjectViewModel) variable);
        }
        else if (71 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable ActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No branch of executeBindings tests 0x2. The new handler matters only because the
            // click callback reads mHandler when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable ProjectViewModel Item) {
        // Moves observation from the old item to the new one before storing it, so changes on a
        // replaced item stop marking this cell dirty.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x4 is likewise not tested when binding; the position is read at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    /**
     * Any change of the item (0, or one of its fields date 27, hour 53, thumbnail 98, selected 85,
     * checkboxVisible 11) rebinds the whole cell.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks for a rebind; property changes with any other field id are ignored.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == 27 || fieldId == 53 || fieldId == 98
                || fieldId == 85 || fieldId == 11)) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Takes and clears the bits in one locked step. A change that lands during binding
            // therefore sets fresh bits and is bound on the next pass rather than lost.
            mDirtyFlags = 0;
        }
        ProjectViewModel item = mItem;

        // The listener is only set on a full rebind. It reads handler and position lazily, so it
        // never needs resetting.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // 0x9 means the item bit or a full rebind. Example: after a selected change only 0x1 is
        // set, and 0x1 & 0x9 = 1, so all four views are rebound.
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null item the image is left as it was, while both texts are cleared and the
            // check box is hidden and unchecked.
            if (item != null) {
                com.evvivik.evvivik.util.bindable.ImageUtils.loadMediaImage(this.mboundView1, item);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, item != null ? item.date : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, item != null ? item.hour : null);
            this.mboundView4.setVisibility(item != null && item.checkboxVisible ? View.VISIBLE : View.GONE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, item != null && item.selected);
        }
    }

    /**
     * Item and position are read at click time; a click with no handler does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        ActionHandler handler = mHandler;
        if (handler != null) {
            // safeUnbox turns a null position into 0.
            handler.onItemClick(mItem, safeUnbox(mPosition));
        }
    }

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): handler
        flag 2 (0x4L): position
        flag 3 (0x8L): null
    flag mapping end*/
}
