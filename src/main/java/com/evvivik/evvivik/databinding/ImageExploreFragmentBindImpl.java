/*
 * Implements the image explore binding. setVm stores the view model, subscribes to it as
 * observable field 0 and marks it dirty. Property changes on the model come back through
 * onFieldChange, which turns a progress change into its own dirty bit. executeBindings later takes
 * those bits under the object lock, reads the model's progress flag and shows or hides the inner
 * RelativeLayout. The bits are 0x1 for a new or wholly changed model, 0x2 for progress and 0x4 for
 * invalidateAll.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.main.ImageExploreViewModel;

public class ImageExploreFragmentBindImpl extends ImageExploreFragmentBind  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Slots 2 through 7 are filled by id. Slots 0 and 1, the two RelativeLayouts, have no
        // entry here but are still read by the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.rv_image_explore, 3);
        sViewsWithIds.put(R.id.no_images_text, 4);
        sViewsWithIds.put(R.id.llPermissionDenied, 5);
        sViewsWithIds.put(R.id.tvPermissionDenied, 6);
        sViewsWithIds.put(R.id.bGrantPermission, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    public ImageExploreFragmentBindImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ImageExploreFragmentBindImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is used for the view model registered in setVm.
        super(bindingComponent, root, 1
            , (Button) bindings[7]
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        // Both layouts' tags are cleared after mapping, and setRootTag attaches this binding to
        // root.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask that executeBindings tests, so a full refresh
                // recomputes the progress visibility even before any model is set.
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
        // 108: binding id of "vm"
        if (108 == variableId) {
            setVm((ImageExploreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ImageExploreViewModel Vm) {
        // Registering under local id 0 makes this model the observed one, so its later property
        // changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that vm changed, then schedules executeBindings instead
        // of running it now.
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ImageExploreViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(ImageExploreViewModel Vm, int fieldId) {
        // fieldId 0 means any property may have changed, so it sets the model bit. Only progress,
        // id 73, gets its own bit. Any other property returns false, so no rebind is requested for
        // it.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // 73: binding id of "progress"
            case 73: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }



    /**
     * Executes pending binding requests in batches.
     * This method is called when there is data to be processed for binding in batches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean progressBoolean = false;
        int progressIntVisible4 = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and reset under the lock, so changes that arrive during this
            // pass set fresh bits for the next one.
            mDirtyFlags = 0;
        }
        ImageExploreViewModel vm = mVm;

        // Any of the three bits triggers recomputation. With a null model, progress stays false
        // and the layout ends up GONE.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.progress
                    progressBoolean = vm.isProgress();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(progressBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read vm.progress ? View.VISIBLE : View.GONE
                progressIntVisible4 = ((progressBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // If progress is true, the value is View.VISIBLE and the wrapper layout shows. If
            // false, the value is View.GONE, which also removes the layout from the layout pass.
            this.mboundView1.setVisibility(progressIntVisible4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
