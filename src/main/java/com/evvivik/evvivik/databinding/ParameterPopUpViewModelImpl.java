/*
 * Binds a popup row to four values: a parameter name and a parameter value shown in two text
 * views, plus active and visible flags that together decide whether the root layout is shown. Each
 * setter stores its value, ORs one bit into mDirtyFlags, announces the property and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and writes only the
 * views whose bits are set. invalidateAll sets a separate bit, 0x10, that every view's mask
 * includes, so it forces all three views to update.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ParameterPopUpViewModelImpl extends ParameterPopUpViewModel  {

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
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ParameterPopUpViewModelImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings with a count of 3 collects the three tagged views into an array indexed by
        // tag: slot 0 is the root layout and slots 1 and 2 are the text views. There are no
        // included layouts and no views found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ParameterPopUpViewModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to locate the view, once the view
        // is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // setRootTag links the root view to this binding so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones, and this call replaces
        // that with bit 0x10 alone, so the first executeBindings writes all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because 0x10 lies in every view mask (0x1c, 0x11
                // and 0x12), so any older bits add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means a setter or invalidateAll has run since executeBindings last cleared
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id matches the id its setter passes to notifyPropertyChanged. An unknown id changes
        // nothing and returns false.
        boolean variableSet = true;
        if (68 == variableId) {
            setParameterName((String) variable);
        }
        else if (69 == variableId) {
            setParameterValue((String) variable);
        }
        else if (1 == variableId) {
            // This cast unboxes, so ids 1 and 58 need a non-null Boolean; null throws
            // NullPointerException and any other type throws ClassCastException.
            setActive((boolean) variable);
        }
        else if (58 == variableId) {
            setIsVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParameterName(@Nullable String ParameterName) {
        // The field is written before the bit is set, so the rebind, which reads the fields after
        // taking the flags, sees the new value. Bit 0x1 falls only in mask 0x11, so only the name
        // view is rewritten.
        this.mParameterName = ParameterName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setParameterValue(@Nullable String ParameterValue) {
        // Bit 0x2 falls only in mask 0x12, so only the value view is rewritten.
        this.mParameterValue = ParameterValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setActive(boolean Active) {
        // Bit 0x4 here and bit 0x8 from setIsVisible both fall in mask 0x1c, so changing either
        // flag recomputes the root visibility.
        this.mActive = Active;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsVisible(boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero local fields and registers no observables, so no field
        // change can arrive that needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the same lock the setters use means a setter that runs
            // during binding sets its bit again for the next pass, and the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String parameterName = mParameterName;
        java.lang.String parameterValue = mParameterValue;
        boolean active = mActive;
        boolean isVisible = mIsVisible;
        int visibleAndActiveViewVISIBLEViewGONE = 0;

        // Mask 0x1c covers the active bit 0x4, the visible bit 0x8 and the invalidate bit 0x10.
        if ((dirtyFlags & 0x1cL) != 0) {
                if (isVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

            // the popup is shown only while it is both visible and active
            boolean visibleAndActive = isVisible ? active : false;
                if (visibleAndActive) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            // For example, visible true with active false gives GONE, and visible false with
            // active true also gives GONE; only true and true gives VISIBLE.
            visibleAndActiveViewVISIBLEViewGONE = ((visibleAndActive) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView0.setVisibility(visibleAndActiveViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Mask 0x11 is the name bit or the invalidate bit.
            TextViewBindingAdapter.setText(this.mboundView1, parameterName);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Mask 0x12 is the value bit or the invalidate bit.
            TextViewBindingAdapter.setText(this.mboundView2, parameterValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
