/*
 * Implements the clone tool binding: it observes one CloneToolViewModel and, on each rebind, shows
 * either the size row or the hardness row and sets the label naming the other parameter. Setters
 * and change callbacks only mark dirty bits; executeBindings reads them once, calls just the
 * getters the chosen branch needs, and updates the views. A single click listener on tvNextParam
 * calls the handler's onModeChanged, reading the handler when the click happens.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.generated.callback.OnClickListener;
import com.evvivik.evvivik.ui.edit.model.Actions;
import com.evvivik.evvivik.ui.edit.model.CloneToolViewModel;

public class CloneToolBindingImpl extends CloneToolBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views take slots 4 to 15. Slots 0 to 3 hold the container, tvNextParam, llSize
        // and llHardness, as the constructor's casts show.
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
    }
    /**
     * One listener with source id 1, created once in the constructor and attached on full
     * invalidation.
     */
    private final View.OnClickListener mCallback29;

    public CloneToolBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CloneToolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only the view model is observed; the handler is stored
        // without registration.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[13]
            , (SeekBar) bindings[11]
            , (SeekBar) bindings[9]
            , (SeekBar) bindings[15]
            , (TextView) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[14]
            );
        this.container.setTag(null);
        this.llHardness.setTag(null);
        this.llSize.setTag(null);
        this.tvNextParam.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, which requests the rebind that attaches it.
        mCallback29 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is set only here. It lies in the 0xd mask for the view-model-driven views
                // and, on its own, gates the listener attachment.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Property ids 47 and 14 select the handler and the view model; any other id returns
        // false.
        if (47 == variableId) {
            setHandler((Actions.Clone) variable);
        }
        else if (14 == variableId) {
            setCloneToolVm((CloneToolViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(Actions.Clone Handler) {
        // The handler is not registered for change events, and its bit 0x2 lies outside every mask
        // in executeBindings. A new handler therefore causes no view update; the click callback
        // simply reads the current field.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setCloneToolVm(CloneToolViewModel CloneToolVm) {
        // Moves observation in slot 0 to the new view model; bit 0x1 marks the replacement.
        updateRegistration(0, CloneToolVm);
        this.mCloneToolVm = CloneToolVm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCloneToolVm((CloneToolViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 means the whole object changed and reuses 0x1; id 91 sets 0x4. Other property ids
     * return false.
     */
    private boolean onChangeCloneToolVm(CloneToolViewModel CloneToolVm, int fieldId) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock keeps bits that arrive mid-update for
            // the next pass.
            mDirtyFlags = 0;
        }
        boolean cloneToolVmSizeSelected = false;
        int cloneToolVmSizeSelectedVISIBLEGONE = 0;
        String cloneToolVmHardnessText = null;
        String cloneToolVmSizeText = null;
        String tvNextParamText = null;
        CloneToolViewModel cloneToolVm = mCloneToolVm;
        int cloneToolVmSizeSelectedGONEVISIBLE = 0;

        // Mask 0xd covers replacement (0x1), property 91 (0x4) and full invalidation (0x8).
        if ((dirtyFlags & 0xdL) != 0) {
                if (cloneToolVm != null) {
                    // read cloneToolVm.sizeSelected
                    cloneToolVmSizeSelected = cloneToolVm.isSizeSelected();
                }
                // Local bits 0x20 and 0x10 pick which text getter runs: hardnessText when size is
                // selected, sizeText otherwise. The other text is not read; the remaining bits
                // only record the branch.
                if(cloneToolVmSizeSelected) {
                        dirtyFlags |= 0xa0L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x50L;
                        dirtyFlags |= 0x200L;
                }

                    // read cloneToolVm.sizeSelected ? View.VISIBLE : View.GONE
                    cloneToolVmSizeSelectedVISIBLEGONE = ((cloneToolVmSizeSelected) ? (View.VISIBLE) : (View.GONE));

                    // read cloneToolVm.sizeSelected ? View.GONE : View.VISIBLE
                    cloneToolVmSizeSelectedGONEVISIBLE = ((cloneToolVmSizeSelected) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x10L) != 0) {
                if (cloneToolVm != null) {
                    // read cloneToolVm.sizeText
                    cloneToolVmSizeText = cloneToolVm.getSizeText();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                if (cloneToolVm != null) {
                    // read cloneToolVm.hardnessText
                    cloneToolVmHardnessText = cloneToolVm.getHardnessText();
                }
        }
        // Example: sizeSelected true shows llSize, hides llHardness and labels tvNextParam with
        // hardnessText. False does the reverse and shows sizeText. A null view model counts as
        // false.
        if ((dirtyFlags & 0xdL) != 0) {
                // read cloneToolVm.sizeSelected ? cloneToolVm.hardnessText : cloneToolVm.sizeText
                tvNextParamText = ((cloneToolVmSizeSelected) ? (cloneToolVmHardnessText) : (cloneToolVmSizeText));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.llHardness.setVisibility(cloneToolVmSizeSelectedGONEVISIBLE);
            this.llSize.setVisibility(cloneToolVmSizeSelectedVISIBLEGONE);
            TextViewBindingAdapter.setText(this.tvNextParam, tvNextParamText);
        }
        // Attached only when invalidateAll ran, not on each view model change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvNextParam.setOnClickListener(mCallback29);
        }
    }
    // callback for tvNextParam
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The handler is read at click time, and the click does nothing while it is null. sourceId
        // is not checked because this class creates only one callback.
        Actions.Clone handler = mHandler;
        boolean handlerJavaLangObjectNull = false;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.onModeChanged();
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
