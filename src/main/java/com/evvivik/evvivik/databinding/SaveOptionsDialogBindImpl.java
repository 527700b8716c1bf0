/*
 * Binds a SaveDialogViewModel to the save-options dialog, filling two file-size labels, the
 * project label's text colour and the visibility of two progress bars. Each bar shows in place of
 * its label while that size is loading. setVm observes the model as local field 0, and onChangeVm
 * turns each reported property id into one bit of mDirtyFlags. executeBindings then takes and
 * clears those bits, reads only the properties whose bits are set, and pushes them into the views.
 * The constructor ends with invalidateAll, so the first pass refreshes every view.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.SaveDialogViewModel;
import com.evvivik.evvivik.views.SegmentedControl;

public class SaveOptionsDialogBindImpl extends SaveOptionsDialogBind  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 5–13 of the bindings array. Slots 0–4 (root frame, two progress
     * bars, two size labels) are not listed here and are read by index in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout mboundView0;
    private final ProgressBar mboundView1;
    private final ProgressBar mboundView3;

    static {
        sViewsWithIds.put(R.id.radio_gallery, 5);
        sViewsWithIds.put(R.id.cb_gallery, 6);
        sViewsWithIds.put(R.id.radio_projects, 7);
        sViewsWithIds.put(R.id.cb_projects, 8);
        sViewsWithIds.put(R.id.sc_file_type, 9);
        sViewsWithIds.put(R.id.quality_percentage, 10);
        sViewsWithIds.put(R.id.seekbar, 11);
        sViewsWithIds.put(R.id.cancel, 12);
        sViewsWithIds.put(R.id.save, 13);
    }

    public SaveOptionsDialogBindImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, so valid indices are 0 to 13, matching the highest index read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SaveOptionsDialogBindImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects: only the view model, registered as local field
        // 0 in setVm.
        super(bindingComponent, root, 1
            , (TextView) bindings[12]
            , (CheckBox) bindings[6]
            , (CheckBox) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[13]
            , (SegmentedControl) bindings[9]
            , (SeekBar) bindings[11]
            );
        // Clears the tags on the slot 0–4 views, which are the ones this binding writes to.
        this.fileSizeImage.setTag(null);
        this.fileSizeProject.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 belongs to no property, but every view mask in executeBindings (0x43,
                // 0x45, 0x49, 0x51, 0x61) includes it. Setting it alone therefore refreshes all
                // views on the next pass.
                mDirtyFlags = 0x40L;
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
        // 108 is the variable id for vm. Any other id returns false, so the caller learns this
        // layout has no such variable.
        if (108 == variableId) {
            setVm((SaveDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SaveDialogViewModel Vm) {
        // Moves observation from the old model to the new one as local field 0. Later property
        // changes then arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 means the whole model changed. Every view mask contains it, so a new or null
            // model rewrites all views.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 108 changed, then schedules a rebind.
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((SaveDialogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(SaveDialogViewModel Vm, int fieldId) {
        // fieldId 0 reports that all properties changed, so it is treated like a new model (bit
        // 0x1).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // vm.galleryLoading
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // vm.gallerySize
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // vm.projectLoading
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // vm.projectSize
        else if (fieldId == 75) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // vm.projectSizeColor
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unknown property ids return false and set no bit, so they cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed under the same lock the setters use. A change that
            // arrives during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmGallerySize = null;
        int vmProjectSizeColor = 0;
        int vmProjectLoadingViewGONEViewVISIBLE = 0;
        int vmGalleryLoadingViewGONEViewVISIBLE = 0;
        int vmGalleryLoadingViewVISIBLEViewGONE = 0;
        boolean vmProjectLoading = false;
        java.lang.String vmProjectSize = null;
        SaveDialogViewModel vm = mVm;
        boolean vmGalleryLoading = false;
        int vmProjectLoadingViewVISIBLEViewGONE = 0;

        // 0x7f is the union of bits 0x1 to 0x40, so the reads below happen only when something is
        // dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x49L) != 0) {

                    // read vm.projectLoading
                    if (vm != null) {
                        // With a null model projectLoading stays false, which leaves the label
                        // visible and the bar gone.
                        vmProjectLoading = vm.projectLoading;
                    }
                if ((dirtyFlags & 0x49L) != 0) {
                    if(vmProjectLoading) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x200L;
                        }
                }


                // read vm.projectLoading ? View.GONE : View.VISIBLE
                vmProjectLoadingViewGONEViewVISIBLE = ((vmProjectLoading) ? (View.GONE) : (View.VISIBLE));
                // read vm.projectLoading ? View.VISIBLE : View.GONE
                vmProjectLoadingViewVISIBLEViewGONE = ((vmProjectLoading) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    // read vm.projectSizeColor
                    if (vm != null) {
                        // A null model leaves the colour 0, which as an ARGB int is fully
                        // transparent.
                        vmProjectSizeColor = vm.projectSizeColor;
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    // read vm.projectSize
                    vmProjectSize = ((vm != null) ? vm.projectSize : null);
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    // read vm.gallerySize
                    vmGallerySize = ((vm != null) ? vm.gallerySize : null);
            }
            if ((dirtyFlags & 0x43L) != 0) {

                    // read vm.galleryLoading
                    if (vm != null) {
                        // As with the project pair, a null model counts as not loading.
                        vmGalleryLoading = vm.galleryLoading;
                    }
                if((dirtyFlags & 0x43L) != 0) {
                    if(vmGalleryLoading) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x100L;
                        }
                        else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80L;
                        }
                }


                // read vm.galleryLoading ? View.VISIBLE : View.GONE
                vmGalleryLoadingViewVISIBLEViewGONE = ((vmGalleryLoading) ? (View.VISIBLE) : (View.GONE));
                // read vm.galleryLoading ? View.GONE : View.VISIBLE
                vmGalleryLoadingViewGONEViewVISIBLE = ((vmGalleryLoading) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // The gallery text is rewritten only for bit 0x4 (gallerySize), 0x1 (new model) or 0x40
        // (invalidateAll).
        if ((dirtyFlags & 0x45L) != 0) {

            TextViewBindingAdapter.setText(this.fileSizeImage, vmGallerySize);
        }
        // Label and bar get opposite visibilities computed from the same galleryLoading value.
        if ((dirtyFlags & 0x43L) != 0) {

            this.fileSizeImage.setVisibility(vmGalleryLoadingViewGONEViewVISIBLE);
            this.mboundView1.setVisibility(vmGalleryLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.fileSizeProject, vmProjectSize);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Takes a raw colour int, not a resource id.
            this.fileSizeProject.setTextColor(vmProjectSizeColor);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.fileSizeProject.setVisibility(vmProjectLoadingViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(vmProjectLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
