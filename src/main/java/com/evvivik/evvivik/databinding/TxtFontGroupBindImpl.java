/*
 * Keeps a single TextView in step with a FontGroupViewModel by showing the model's name. Assigning
 * the model through setGroup or setVariable, or a property change reported by the observed model,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the lock and writes the text.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evvivik.evvivik.ui.edit.model.FontGroupViewModel;

public class TxtFontGroupBindImpl extends TxtFontGroupBind  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final TextView mboundView0;

    public TxtFontGroupBindImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 of the mapped array is the root TextView, and 1 is the number of views to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TxtFontGroupBindImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the group model registered in
        // setGroup.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full refresh and lies inside the 0x7 mask, so the next pass
                // rereads the name even when the model is unchanged.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due; there are no included child bindings to
            // ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46: the "group" variable
        if (46 == variableId) {
            setGroup((FontGroupViewModel) variable);
        }
        else {
            // Unknown ids return false, so the caller learns that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(@Nullable FontGroupViewModel Group) {
        // Moves the slot 0 listener from the previous model to this one, so its property changes
        // reach onFieldChange.
        updateRegistration(0, Group);
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroup((FontGroupViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 marks the whole model as possibly different and 0x2 marks only name; other property
     * ids return false and cause no rebind.
     */
    private boolean onChangeGroup(FontGroupViewModel Group, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 67: the "name" property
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
            // Copying and clearing under the lock means a change that arrives while views update
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupName = null;
        com.evvivik.evvivik.ui.edit.model.FontGroupViewModel group = mGroup;

        if ((dirtyFlags & 0x7L) != 0) {



                // With no model, groupName stays null and the text is emptied.
                if (group != null) {
                    // read group.name
                    groupName = group.name;
                }
        }
        // Example: a name change alone leaves 0x2, and 0x2 & 0x7 is nonzero, so the text is
        // rewritten.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView0, groupName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
