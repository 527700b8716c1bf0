/*
 * Binds one image_item cell to its photo, selection state and position number. Each setter stores
 * its value, ORs in its own dirty bit (0x1 item, 0x2 showPosition, 0x4 position, 0x8 selected) and
 * schedules a rebind, while invalidateAll sets 0x10 to refresh everything. executeBindings then
 * takes and clears the bits under the lock and updates only the views whose inputs changed: the
 * preview image through ImageUtils, the overlay's visibility and the AwesomeTextView's text. No
 * value is observed, so updates arrive only through the setters or invalidateAll.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.data.Photo;
import com.evvivik.evvivik.util.bindable.ImageUtils;
import com.evvivik.evvivik.views.AwesomeTextView;
import com.evvivik.evvivik.views.SquareRelativeLayout;

public class ImageItemBindImpl extends ImageItemBind  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // There is no id table, so all four slots are filled from the layout's binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final AwesomeTextView mboundView3;

    public ImageItemBindImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageItemBindImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root SquareRelativeLayout, slot 1 the preview and slot 2 the overlay. Slot
        // 3, the AwesomeTextView, is kept in a private field.
        super(bindingComponent, root, 0
            , (SquareRelativeLayout) bindings[0]
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[1]
            );
        this.container.setTag(null);
        this.foregroundSelected.setTag(null);
        this.mboundView3 = (AwesomeTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.photoPreview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask that executeBindings checks (0x16, 0x18 and 0x11), so a
                // full refresh rewrites the image, the overlay and the text.
                mDirtyFlags = 0x10L;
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
        // binding ids: 59 item, 89 showPosition, 71 position, 85 selected
        if (59 == variableId) {
            setItem((Photo) variable);
        }
        else if (89 == variableId) {
            setShowPosition((Boolean) variable);
        }
        else if (71 == variableId) {
            setPosition((Integer) variable);
        }
        else if (85 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            // An unknown id returns false, so the caller can tell this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the reference is stored and no listener is registered. Changes inside the photo need
     * another setItem call or invalidateAll before the preview reloads.
     */
    public void setItem(@Nullable Photo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    public void setShowPosition(@Nullable Boolean ShowPosition) {
        this.mShowPosition = ShowPosition;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    /**
     * Position shares the text mask 0x16 with showPosition, so changing either one recomputes the
     * label.
     */
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }




    /**
     * Executes pending binding requests in batches.
     * This method is called when there is data to be processed for binding in batches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        Photo item = mItem;
        Boolean showPosition = mShowPosition;
        Integer position = mPosition;
        int selectedViewVISIBLEViewGONE = 0;
        String showPositionBooleanSafeUnboxPositionStringValueOfShowPositionBooleanSafeUnboxCallPositionMboundView3AndroidStringIconCheckCircleJavaLangStringNull = null;
        String positionStringValueOfShowPositionBooleanSafeUnboxPosition = null;
        Boolean selected = mSelected;
        boolean showPositionBooleanSafeUnbox = false;
        boolean selectedBooleanSafeUnbox = false;

        // The bits are taken and cleared together, so setters called during this pass leave their
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x16 covers showPosition, position and a full refresh. A null showPosition leaves the
        // unboxed value false.
        if ((dirtyFlags & 0x16L) != 0) {
                if (showPosition != null) {
                    // read showPosition.booleanValue()
                    showPositionBooleanSafeUnbox = showPosition.booleanValue();
                }
            if((dirtyFlags & 0x16L) != 0) {
                if(showPositionBooleanSafeUnbox) {
                        // 0x100 gates the String.valueOf step below, so the number is formatted
                        // only when it will be shown.
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // 0x18 covers selected and a full refresh. A null selected counts as false, which hides
        // the overlay.
        if ((dirtyFlags & 0x18L) != 0) {
                if (selected != null) {
                    // read selected.booleanValue()
                    selectedBooleanSafeUnbox = selected.booleanValue();
                }
            if((dirtyFlags & 0x18L) != 0) {
                if(selectedBooleanSafeUnbox) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read selected.booleanValue() ? View.VISIBLE : View.GONE
                selectedViewVISIBLEViewGONE = ((selectedBooleanSafeUnbox) ? (View.VISIBLE) : (View.GONE));
        }

        // safeUnbox turns a null position into 0. So showPosition true with position 3 gives "3",
        // and with no position it gives "0".
        if ((dirtyFlags & 0x100L) != 0) {
                // read String.valueOf(position)
                positionStringValueOfShowPositionBooleanSafeUnboxPosition = String.valueOf(ViewDataBinding.safeUnbox(position));
        }

        // For example, showPosition true and position 2 give the text "2". showPosition false or
        // null gives the icon_check_circle string resource instead.
        if ((dirtyFlags & 0x16L) != 0) {
                // read showPosition ? String.valueOf(position) : @string/icon_check_circle
                showPositionBooleanSafeUnboxPositionStringValueOfShowPositionBooleanSafeUnboxCallPositionMboundView3AndroidStringIconCheckCircleJavaLangStringNull = ((showPositionBooleanSafeUnbox) ? (positionStringValueOfShowPositionBooleanSafeUnboxPosition) : (mboundView3.getResources().getString(R.string.icon_check_circle)));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.foregroundSelected.setVisibility(selectedViewVISIBLEViewGONE);
        }
        // Reloads the preview on a new item or a full refresh. The item is passed to
        // ImageUtils.loadMediaImage as it is, including null.
        if ((dirtyFlags & 0x11L) != 0) {

            ImageUtils.loadMediaImage(this.photoPreview, item);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, showPositionBooleanSafeUnboxPositionStringValueOfShowPositionBooleanSafeUnboxCallPositionMboundView3AndroidStringIconCheckCircleJavaLangStringNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
