/*
 * Binds the home screen layout, which has no data variables. The constructor maps the inflated
 * view tree into a ten-slot array, hands the action bar, tab items, fragment container and
 * included toolbar to the superclass, and keeps the root layout and an included progress view
 * itself. Since nothing is observed or bound from data, binding state is a single dirty bit:
 * invalidateAll sets it and executeBindings clears it, and no view is updated.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.views.TabBarItem;

public class HomeActivityBindImpl extends HomeActivityBind {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Maps each view id to its slot in the bindings array. Slots 0 and 2 have no entry here,
        // but the constructor still reads them, and it checks slot 2 for null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.fragment_container, 3);
        sViewsWithIds.put(R.id.bar_action, 4);
        sViewsWithIds.put(R.id.edit_button, 5);
        sViewsWithIds.put(R.id.collage_button, 6);
        sViewsWithIds.put(R.id.layouts_button, 7);
        sViewsWithIds.put(R.id.blank_button, 8);
        sViewsWithIds.put(R.id.projects_button, 9);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final ProgressViewBinding mboundView01;

    public HomeActivityBindImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 through 9, which are the indices the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HomeActivityBindImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is tracked. Slot 1 holds the root of
        // an included layout, so it is wrapped with ToolbarMainBinding.bind, or passed as null
        // when absent.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (TabBarItem) bindings[8]
            , (TabBarItem) bindings[6]
            , (TabBarItem) bindings[5]
            , (FrameLayout) bindings[3]
            , (TabBarItem) bindings[7]
            , (TabBarItem) bindings[9]
            , bindings[1] != null ? ToolbarMainBinding.bind((View) bindings[1]) : null
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then attaches this binding to
        // root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        // The included progress layout is wrapped only when its slot was filled, otherwise the
        // field stays null.
        this.mboundView01 = bindings[2] != null ? ProgressViewBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned rather than ORed because 0x1 is the only bit. Any nonzero
                // value makes hasPendingBindings return true until executeBindings runs.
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
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
