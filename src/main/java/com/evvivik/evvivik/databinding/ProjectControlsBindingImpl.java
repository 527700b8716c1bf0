/*
 * Keeps the project controls in step with two observable models. The edit-image model drives the
 * size-and-zoom text and the undo and redo icons. The expandable-list model, together with the
 * edit-image model, decides whether the add button, the effect controls row and the erase-mode row
 * are shown. Setters and property callbacks only OR bits into mDirtyFlags; executeBindings takes
 * those bits, reads just the model values the dirty views need, and writes only those views. Bits
 * 0x1 to 0x1000 stand for a model or one of its properties, 0x2000 for invalidateAll, and higher
 * bits are set only in executeBindings' local copy.
 */
package com.evvivik.evvivik.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.EditImageViewModel;
import com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel;

public class ProjectControlsBindingImpl extends ProjectControlsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two erase icons carry ids rather than binding tags, so this table makes mapBindings
        // place them at slots 7 and 8 of the nine-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.erase_undo_icon, 7);
        sViewsWithIds.put(R.id.erase_redo_icon, 8);
    }

    // views
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView5;

    public ProjectControlsBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // mapBindings fills nine slots across all the root views: slots 0 to 6 come from tags and
        // slots 7 and 8 come from the id table above.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 9, sIncludes, sViewsWithIds));
    }
    private ProjectControlsBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root. The local field count of 2 matches the two
        // registration slots: 0 for the edit-image model and 1 for the list model. The views are
        // passed from slots 8, 7, 0, 4, 6 and 3.
        super(bindingComponent, roots[0], 2
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (FloatingActionButton) bindings[0]
            , (ImageView) bindings[4]
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            );
        // Only tagged views have their tags cleared; the erase icons were found by id and keep
        // theirs.
        this.fabAdd.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.redoIcon.setTag(null);
        this.tvPhotoSize.setTag(null);
        this.undoIcon.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer leaves all ones, and this call replaces them with 0x2000.
                // That bit lies in every view mask, so the next pass rewrites every bound view.
                mDirtyFlags = 0x2000L;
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
        if (108 == variableId) {
            setVm((com.evvivik.evvivik.ui.edit.model.EditImageViewModel) variable);
        }
        else if (38 == variableId) {
            setExpandableListVM((com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.evvivik.evvivik.ui.edit.model.EditImageViewModel Vm) {
        // Slot 0 now observes this model, so its later property changes reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 lies in every mask that reads the edit-image model (0x20e1, 0x2011, 0x2009,
            // 0x2307 and 0x2f07), so a new model refreshes every view that depends on it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    @Override
    public void setExpandableListVM(@Nullable ExpandableListViewModel ExpandableListVM) {
        updateRegistration(1, ExpandableListVM);
        this.mExpandableListVM = ExpandableListVM;
        synchronized(this) {
            // Bit 0x2 lies in masks 0x3002, 0x2307 and 0x2f07, which cover the erase row, the add
            // button and the effect row.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The dispatch goes by registration slot. Returning true makes the base class schedule a
        // rebind, and false leaves the views as they are.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.evvivik.evvivik.ui.edit.model.EditImageViewModel) object, fieldId);
            case 1 :
                return onChangeExpandableListVM((com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.evvivik.evvivik.ui.edit.model.EditImageViewModel Vm, int fieldId) {
        // Field id 0 is the library's id for a change to every property, so it marks the
        // whole-model bit. Each other listed id marks one bit, and unlisted ids return false. For
        // example, id 103 sets 0x8, which only mask 0x2009 contains, so only the undo icon is
        // redrawn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpandableListVM(com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel ExpandableListVM, int fieldId) {
        // This follows the same scheme for slot 1. Ids 96 and 94 (0x100 and 0x200) fall in masks
        // 0x2307 and 0x2f07. Ids 31 and 32 (0x400 and 0x800) fall only in 0x2f07, and id 93
        // (0x1000) falls only in 0x3002.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a callback that fires during
            // binding sets its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvivik.evvivik.ui.edit.model.EditImageViewModel vm = mVm;
        com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel expandableListVM = mExpandableListVM;
        java.lang.String photoSizeText = null;
        Drawable redoDrawable = null;
        Drawable undoDrawable = null;

        // Mask 0x20f9 is the union of the three masks that read only the edit-image model.
        if ((dirtyFlags & 0x20f9L) != 0) {

            // This runs on a model change, on invalidate, or on bits 0x20, 0x40 or 0x80. With a
            // null model all three numbers stay 0, giving "0 x 0 | 0%". A width of 1080, a height
            // of 720 and a zoom of 150 give "1080 x 720 | 150%".
            if ((dirtyFlags & 0x20e1L) != 0) {
                    int vmImageWidth = 0;
                    int vmZoomValue = 0;
                    int vmImageHeight = 0;

                    if (vm != null) {
                        vmImageWidth = vm.getImageWidth();
                        vmZoomValue = vm.getZoomValue();
                        vmImageHeight = vm.getImageHeight();
                    }

                    // "width x height | zoom%"
                    photoSizeText = java.lang.String.valueOf(vmImageWidth) + " x ";
                    photoSizeText = photoSizeText + java.lang.String.valueOf(vmImageHeight);
                    photoSizeText = photoSizeText + " | ";
                    photoSizeText = photoSizeText + java.lang.String.valueOf(vmZoomValue);
                    photoSizeText = photoSizeText + "%";
            }
            if ((dirtyFlags & 0x2011L) != 0) {
                    boolean vmIsRedoAvailable = false;

                    if (vm != null) {
                        vmIsRedoAvailable = vm.isRedoAvailable();
                    }

                if((dirtyFlags & 0x2011L) != 0) {
                    if(vmIsRedoAvailable) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // The drawable is loaded through the icon's own context, so it resolves
                    // against that view's theme.
                    redoDrawable = AppCompatResources.getDrawable(redoIcon.getContext(), vmIsRedoAvailable ? R.drawable.redo_active : R.drawable.redo);
            }
            if ((dirtyFlags & 0x2009L) != 0) {
                    boolean vmIsUndoAvailable = false;

                    if (vm != null) {
                        vmIsUndoAvailable = vm.isUndoAvailable();
                    }

                if((dirtyFlags & 0x2009L) != 0) {
                    if(vmIsUndoAvailable) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    undoDrawable = AppCompatResources.getDrawable(undoIcon.getContext(), vmIsUndoAvailable ? R.drawable.undo_active : R.drawable.undo);
            }
        }

        int eraseModeVisibility = 0;
        boolean textPressed = false;
        boolean effectApplied = false;
        // Mask 0x3f07 is the union of the erase, text and effect masks.
        if ((dirtyFlags & 0x3f07L) != 0) {

                if ((dirtyFlags & 0x3002L) != 0) {
                        boolean stickerInEraseMode = false;

                        if (expandableListVM != null) {
                            stickerInEraseMode = expandableListVM.isStickerInEraseMode();
                        }

                    if((dirtyFlags & 0x3002L) != 0) {
                        if(stickerInEraseMode) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    }

                            // The erase row is VISIBLE only while the list model reports erase
                            // mode; a null model counts as false, which gives GONE.
                            eraseModeVisibility = ((stickerInEraseMode) ? (View.VISIBLE) : (View.GONE));
                }
                // textPressed and effectApplied are declared outside this block because later
                // steps reuse the values read here.
                if ((dirtyFlags & 0x2307L) != 0) {

                        if (expandableListVM != null) {
                            textPressed = expandableListVM.isTextPressed();
                        }

                    if((dirtyFlags & 0x2307L) != 0) {
                        if(textPressed) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x2f07L) != 0) {

                        if (expandableListVM != null) {
                            effectApplied = expandableListVM.isEffectApplied();
                        }

                    if((dirtyFlags & 0x2f07L) != 0) {
                        if(effectApplied) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                }
        }

        // effect applied and no subfilter pressed
        boolean effectActive = false;
        // Bit 0x8000000 was set above only when an effect is applied, so the subfilter state is
        // read only in that case.
        if ((dirtyFlags & 0x8000000L) != 0) {
                boolean effectSubfilterPressed = false;

                if (expandableListVM != null) {
                    effectSubfilterPressed = expandableListVM.isEffectSubfilterPressed();
                }

                effectActive = !effectSubfilterPressed;
        }
        if ((dirtyFlags & 0x2f07L) != 0) {
                // This yields effectActive = effectApplied && !subfilterPressed. Where mask 0x2f07
                // is clean, the value is forced false, but then none of the views that use it are
                // written.
                if (!effectApplied) {
                    effectActive = false;
                }
                if (effectActive) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
        }
        else {
                effectActive = false;
        }

        boolean areMenusHidden = false;
        boolean menusShown = false;
        // Bit 0x80000000 marks effectActive, so the menus-hidden flag is read only when the effect
        // result depends on it.
        if ((dirtyFlags & 0x80000000L) != 0) {

                if (vm != null) {
                    areMenusHidden = vm.isAreMenusHidden();
                }

                menusShown = !areMenusHidden;
        }

        boolean effectActiveAndMenusShown = false;
        if ((dirtyFlags & 0x2f07L) != 0) {
                // For example, an active effect with menus not hidden gives true; an inactive
                // effect gives false without menusShown ever being read.
                effectActiveAndMenusShown = effectActive ? menusShown : false;
                if (effectActiveAndMenusShown) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
        }

        boolean effectControlsNoText = false;
        if ((dirtyFlags & 0x800000L) != 0) {

                if (expandableListVM != null) {
                    textPressed = expandableListVM.isTextPressed();
                }

            if((dirtyFlags & 0x2307L) != 0) {
                if(textPressed) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
                // This yields effectControlsNoText = effectActiveAndMenusShown && !textPressed;
                // the text state is read again only when bit 0x800000 says the first part holds.
                effectControlsNoText = !textPressed;
        }
        if ((dirtyFlags & 0x2f07L) != 0) {
                if (!effectActiveAndMenusShown) {
                    effectControlsNoText = false;
                }
                if (effectControlsNoText) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
        }
        else {
                effectControlsNoText = false;
        }

        boolean stickerOrTextPressed = false;
        boolean notStickerPressed = false;
        // The sticker state is needed only when text is not pressed (bit 0x1000000) or when the
        // effect controls could show (bit 0x800000000). Outside those cases it is never read.
        if ((dirtyFlags & 0x801000000L) != 0) {

                if (expandableListVM != null) {
                    stickerOrTextPressed = expandableListVM.isStickerPressed();
                }

            if((dirtyFlags & 0x800000000L) != 0) {
                notStickerPressed = !stickerOrTextPressed;
            }
        }
        if ((dirtyFlags & 0x2307L) != 0) {
                if (textPressed) {
                    // This yields stickerOrTextPressed = textPressed || stickerPressed. When text
                    // is pressed the sticker read was skipped, because the result is already true.
                    stickerOrTextPressed = true;
                }
                if (stickerOrTextPressed) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
        }
        else {
                stickerOrTextPressed = false;
        }

        int effectControlsVisibility = 0;
        if ((dirtyFlags & 0x2f07L) != 0) {
                if (!effectControlsNoText) {
                    notStickerPressed = false;
                }
                if (notStickerPressed) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
                // The effect row is VISIBLE only if an effect is applied, no subfilter is pressed,
                // menus are not hidden, and neither text nor a sticker is pressed. For example,
                // the same state with a sticker pressed gives GONE.
                effectControlsVisibility = ((notStickerPressed) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x80000L) != 0) {
                // menusShown was computed earlier only when an effect was active. The add button
                // needs it whenever a sticker or text is pressed, so it is read again here.
                menusShown = !(vm != null ? vm.isAreMenusHidden() : areMenusHidden);
        }

        int fabAddVisibility = 0;
        if ((dirtyFlags & 0x2307L) != 0) {
                if (!stickerOrTextPressed) {
                    menusShown = false;
                }
                if (menusShown) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
                // For example, text pressed with menus not hidden gives VISIBLE; text pressed with
                // menus hidden, or nothing pressed, gives GONE.
                fabAddVisibility = ((menusShown) ? (View.VISIBLE) : (View.GONE));
        }

        // Each write repeats the mask used to compute its value, so a view is touched only when
        // one of its inputs or invalidateAll changed.
        if ((dirtyFlags & 0x2307L) != 0) {
            this.fabAdd.setVisibility(fabAddVisibility);
        }
        if ((dirtyFlags & 0x2f07L) != 0) {
            this.mboundView2.setVisibility(effectControlsVisibility);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            this.mboundView5.setVisibility(eraseModeVisibility);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.redoIcon, redoDrawable);
        }
        if ((dirtyFlags & 0x20e1L) != 0) {
            TextViewBindingAdapter.setText(this.tvPhotoSize, photoSizeText);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.undoIcon, undoDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
