/*
 * Keeps the touch-up section's views in step with a TouchUpViewModel and forwards clicks on
 * tvNextParam to an Actions.TouchUp handler. Setters and observed property changes OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose inputs changed. The view model's sizeSelected and
 * shouldHideSizeContainer decide which of llSize and llHardness is visible and which text
 * tvNextParam shows. The click listener is attached on a full invalidation and looks up the
 * handler when clicked.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.generated.callback.OnClickListener;
import com.evvivik.evvivik.ui.edit.model.Actions;
import com.evvivik.evvivik.ui.edit.model.TouchUpViewModel;

/**
 * Implements Listener so the click wrapper mCallback1 can call back into _internalCallbackOnClick.
 */
public class TouchUpBindingImpl extends TouchUpBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No included layouts. This table maps each view id with no binding expression to its slot in
     * the bindings array. Slots 0 to 3 (container, tvNextParam, llSize, llHardness) are absent
     * because mapBindings finds those views by their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llHeader, 4);
        sViewsWithIds.put(R.id.ivHand, 5);
        sViewsWithIds.put(R.id.ivBrush, 6);
        sViewsWithIds.put(R.id.ivErase, 7);
        sViewsWithIds.put(R.id.ivReset, 8);
        sViewsWithIds.put(R.id.skSize, 9);
        sViewsWithIds.put(R.id.tvSize, 10);
        sViewsWithIds.put(R.id.skHardness, 11);
        sViewsWithIds.put(R.id.tvHardness, 12);
        sViewsWithIds.put(R.id.llSlider, 13);
        sViewsWithIds.put(R.id.tvSlider, 14);
        sViewsWithIds.put(R.id.skSlider, 15);
        sViewsWithIds.put(R.id.scUnits, 16);
        sViewsWithIds.put(R.id.rgColorGroups, 17);
        sViewsWithIds.put(R.id.rbGroupColor1, 18);
        sViewsWithIds.put(R.id.rbGroupColor2, 19);
        sViewsWithIds.put(R.id.rbGroupColor3, 20);
        sViewsWithIds.put(R.id.rbGroupColor4, 21);
        sViewsWithIds.put(R.id.rgColorSections, 22);
        sViewsWithIds.put(R.id.rbColor1, 23);
        sViewsWithIds.put(R.id.rbColor2, 24);
        sViewsWithIds.put(R.id.rbColor3, 25);
        sViewsWithIds.put(R.id.rbColor4, 26);
        sViewsWithIds.put(R.id.rbColor5, 27);
        sViewsWithIds.put(R.id.llCustomColor, 28);
        sViewsWithIds.put(R.id.llSliderPercent, 29);
        sViewsWithIds.put(R.id.tvSliderPercent, 30);
        sViewsWithIds.put(R.id.tvSliderPercentValue, 31);
        sViewsWithIds.put(R.id.skSliderPercent, 32);
        sViewsWithIds.put(R.id.llTabs, 33);
        sViewsWithIds.put(R.id.tabs, 34);
        sViewsWithIds.put(R.id.tabSection, 35);
    }
    /**
     * The single click listener for tvNextParam, created once in the constructor and reused on
     * every rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Finds all 36 views (slots 0 to 35) in one mapBindings pass over the tree, then hands the
     * array to the private constructor.
     */
    public TouchUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private TouchUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for the view model. Slots are cast in the base constructor's
        // parameter order, which is not slot order: ivBrush (slot 6) comes before ivHand (slot 5),
        // and llHardness and llSize are slots 3 and 2.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioGroup) bindings[17]
            , (android.widget.RadioGroup) bindings[22]
            , (com.evvivik.evvivik.views.SegmentedControl) bindings[16]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.SeekBar) bindings[32]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            );
        // Clears the lookup tags on the four tag-found views now that they are held in fields.
        this.container.setTag(null);
        this.llHardness.setTag(null);
        this.llSize.setTag(null);
        this.tvNextParam.setTag(null);
        // Links the root view to this binding so a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs after mCallback1 is assigned, so the binding pass it schedules has the listener
        // ready to attach.
        invalidateAll();
    }

    /**
     * mDirtyFlags bits: 0x1 model replaced or wholly changed, 0x2 handler replaced, 0x4 and 0x8
     * the two tracked model properties, 0x10 everything. Assigning 0x10 instead of OR-ing it
     * replaces the all-ones start value. 0x10 lies inside the masks 0x1d and 0x15 and is tested
     * alone for the listener, so the next pass rebinds every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including the full invalidation made in the constructor
     * before the first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by numeric id, the same ids the setters pass to notifyPropertyChanged. Any
     * other id changes nothing and returns false, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (100 == variableId) {
            setTouchUpVm((TouchUpViewModel) variable);
        }
        else if (47 == variableId) {
            setHandler((Actions.TouchUp) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model in local slot 0 before storing it, so its property changes reach
     * onFieldChange; with null the old registration is dropped.
     */
    public void setTouchUpVm(@Nullable TouchUpViewModel TouchUpVm) {
        updateRegistration(0, TouchUpVm);
        this.mTouchUpVm = TouchUpVm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding's own properties that the variable changed; the rebind
        // request follows.
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    /**
     * Only bit 0x2 is set, and none of the masks executeBindings tests (0x1d, 0x15, 0x10) includes
     * it. A handler change alone therefore updates no view, which is fine because the click
     * callback reads mHandler when clicked.
     */
    public void setHandler(@Nullable Actions.TouchUp Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTouchUpVm((TouchUpViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole object changed and is treated like replacing the model. 87 sets
     * 0x8, which is in 0x1d but not 0x15, so only the two row visibilities are rebound. 91 sets
     * 0x4, which is in both masks, so tvNextParam's text is rebound too. Other properties return
     * false and trigger nothing.
     */
    private boolean onChangeTouchUpVm(TouchUpViewModel touchUpVm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            mDirtyFlags = 0;
        }
        boolean touchUpVmIsSizeSelected = false;
        boolean touchUpVmIsNotSizeSelected = false;
        java.lang.String touchUpVmNextParamText = null;
        int touchUpVmSizeVisibility = 0;
        com.evvivik.evvivik.ui.edit.model.TouchUpViewModel touchUpVm = mTouchUpVm;
        int touchUpVmHardnessVisibility = 0;
        boolean touchUpVmIsShouldHideSizeContainer = false;
        com.evvivik.evvivik.ui.edit.model.Actions.TouchUp handler = mHandler;
        java.lang.String touchUpVmHardnessText = null;
        java.lang.String touchUpVmSizeText = null;

        // Any change except a handler change rereads sizeSelected; with a null model it stays
        // false.
        if ((dirtyFlags & 0x1dL) != 0) {


            if (touchUpVm != null) {
                // read touchUpVm.sizeSelected
                touchUpVmIsSizeSelected = touchUpVm.isSizeSelected();
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                if(touchUpVmIsSizeSelected) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Picks which text getter runs, and only when the text needs rebinding: 0x1000 selects
            // hardnessText when size is selected, 0x800 selects sizeText otherwise.
            if ((dirtyFlags & 0x15L) != 0) {
                if(touchUpVmIsSizeSelected) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                if(!touchUpVmIsSizeSelected) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read !touchUpVm.sizeSelected
                touchUpVmIsNotSizeSelected = !touchUpVmIsSizeSelected;
        }
        if (((dirtyFlags & 0x1000L) != 0)) {

                if (touchUpVm != null) {
                    // read touchUpVm.hardnessText
                    touchUpVmHardnessText = touchUpVm.getHardnessText();
                }
        }
        if (((dirtyFlags & 0x800L) != 0)) {

                if (touchUpVm != null) {
                    // read touchUpVm.sizeText
                    touchUpVmSizeText = touchUpVm.getSizeText();
                }
        }
        // One of 0x40 or 0x400 was set above, so this runs whenever that block ran. The local is
        // overwritten with its own negation, so from here on it means show the container, not hide
        // it.
        if ((dirtyFlags & 0x440L) != 0) {


            if (touchUpVm != null) {
                // read touchUpVm.shouldHideSizeContainer
                touchUpVmIsShouldHideSizeContainer = touchUpVm.isShouldHideSizeContainer();
            }


                // read !touchUpVm.shouldHideSizeContainer
                touchUpVmIsShouldHideSizeContainer = !touchUpVmIsShouldHideSizeContainer;
        }
        // Example: sizeSelected true and shouldHideSizeContainer false give showSize true and
        // showHardness false, so llSize is VISIBLE and llHardness GONE. With hide true, both rows
        // are GONE. A null model reads both flags as false, so the hardness row shows.
        if ((dirtyFlags & 0x1dL) != 0) {

                // read touchUpVm.sizeSelected ? !touchUpVm.shouldHideSizeContainer : false
                boolean touchUpVmShowSize = ((touchUpVmIsSizeSelected) ? (touchUpVmIsShouldHideSizeContainer) : (false));
                // read !touchUpVm.sizeSelected ? !touchUpVm.shouldHideSizeContainer : false
                boolean touchUpVmShowHardness = ((touchUpVmIsNotSizeSelected) ? (touchUpVmIsShouldHideSizeContainer) : (false));
            if ((dirtyFlags & 0x1dL) != 0) {
                if(touchUpVmShowSize) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                if(touchUpVmShowHardness) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                touchUpVmSizeVisibility = ((touchUpVmShowSize) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                touchUpVmHardnessVisibility = ((touchUpVmShowHardness) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With size selected the text is the hardness text, otherwise the size text; a null model
        // gives null text.
        if ((dirtyFlags & 0x15L) != 0) {

                // read touchUpVm.sizeSelected ? touchUpVm.hardnessText : touchUpVm.sizeText
                touchUpVmNextParamText = ((touchUpVmIsSizeSelected) ? (touchUpVmHardnessText) : (touchUpVmSizeText));
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            this.llHardness.setVisibility(touchUpVmHardnessVisibility);
            this.llSize.setVisibility(touchUpVmSizeVisibility);
        }
        // Only a full invalidation (0x10) attaches the listener, so it is set after construction
        // or invalidateAll, not on every change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.tvNextParam.setOnClickListener(mCallback1);
        }
        // A change to property 87 alone skips this, leaving the text as last bound.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNextParam, touchUpVmNextParamText);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.evvivik.evvivik.ui.edit.model.Actions.TouchUp handler = mHandler;


        // sourceId is not checked because mCallback1 is the only callback. The handler is read
        // once into a local, so the null check and the call see the same value. With no handler
        // the click does nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.onModeChanged();
        }
    }
}
