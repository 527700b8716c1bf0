/*
 * Implements the help-about binding by collecting fifteen views into the superclass fields. The
 * ScrollView root fills slot 0 and fourteen children with ids fill slots 1 to 14. Pending work is
 * tracked in a word of dirty flags, read and written only while holding the lock on this. No
 * expressions are evaluated, so executeBindings only clears the flags. The handler is stored but
 * never read during binding.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.settings.SettingsContract;
import com.evvivik.evvivik.views.AwesomeTextView;
import com.evvivik.evvivik.views.TypefaceTextView;

public class HelpAboutBindingImpl extends HelpAboutBinding  {

    /**
     * Null because the layout is mapped with no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot index into the array that mapBindings returns, with slot 0 reserved
        // for the root. For example, R.id.btn_open_privacy maps to 14, and the private constructor
        // passes bindings[14] as btnOpenPrivacy.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_facebook, 1);
        sViewsWithIds.put(R.id.iv_twitter, 2);
        sViewsWithIds.put(R.id.iv_instagram, 3);
        sViewsWithIds.put(R.id.iv_flickr, 4);
        sViewsWithIds.put(R.id.btn_rate_us, 5);
        sViewsWithIds.put(R.id.btn_send_feedback, 6);
        sViewsWithIds.put(R.id.tv_about1, 7);
        sViewsWithIds.put(R.id.tv_about2, 8);
        sViewsWithIds.put(R.id.tv_about3, 9);
        sViewsWithIds.put(R.id.tv_about4, 10);
        sViewsWithIds.put(R.id.tv_about5, 11);
        sViewsWithIds.put(R.id.tv_credit, 12);
        sViewsWithIds.put(R.id.btn_open_program, 13);
        sViewsWithIds.put(R.id.btn_open_privacy, 14);
    }
    // views
    @NonNull
    private final ScrollView scrollView;

    public HelpAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 15, that is the root slot plus the fourteen entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private HelpAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 0 local fields matches onFieldChange, which never reports a change.
        // Arguments follow the superclass parameter order, not slot order, so the first one is
        // bindings[14] and the fifth is bindings[1].
        super(bindingComponent, root, 0
            , (Button) bindings[14]
            , (Button) bindings[13]
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (AwesomeTextView) bindings[1]
            , (AwesomeTextView) bindings[4]
            , (AwesomeTextView) bindings[3]
            , (AwesomeTextView) bindings[2]
            , (TypefaceTextView) bindings[7]
            , (TypefaceTextView) bindings[8]
            , (TypefaceTextView) bindings[9]
            , (TypefaceTextView) bindings[10]
            , (TypefaceTextView) bindings[11]
            , (TypefaceTextView) bindings[12]
            );
        this.scrollView = (ScrollView) bindings[0];
        // The root ScrollView's tag is cleared, and then setRootTag records this binding on root
        // so that it can be found from the view.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag value this class ever sets. Any nonzero value makes
                // hasPendingBindings return true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the writers in invalidateAll and executeBindings, so a flag set on
        // another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the handler variable's id. Any other id changes nothing and
        // returns false so that the caller knows the variable is unknown.
        boolean variableSet = true;
        // 47 is the generated id of the "handler" variable
        if (47 == variableId) {
            setHandler((SettingsContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable SettingsContract.Presenter handler) {
        // Only stores the reference. No dirty bit is set, no rebind is requested, and
        // executeBindings does not read the handler.
        this.mHandler = handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so clearing the flags is all it takes to end the pending
        // state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
