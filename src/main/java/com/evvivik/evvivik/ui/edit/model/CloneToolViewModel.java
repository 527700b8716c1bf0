/*
 * Observable state for a clone tool panel used through data binding: three selection flags,
 * localized label text and a tap callback. The Actions.Clone methods are the entry points:
 * onModeChanged flips the size flag, and onTapChanged forwards to whatever listener was
 * registered.
 */
package com.evvivik.evvivik.ui.edit.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evvivik.core.functional.functional.Procedure1;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.base.EvvivikApplication;

public class CloneToolViewModel extends BaseObservable implements Actions.Clone {
    /**
     * Starts true, so the first onModeChanged call turns it off and later calls alternate.
     */
    private boolean isSizeSelected = true;
    private boolean isSourceSelected = false;
    private boolean isEraserSelected = false;

    private Procedure1<Boolean> onTapChangedListener;

    @Bindable
    public boolean isSizeSelected() {
        return isSizeSelected;
    }

    public void setSizeSelected(boolean sizeSelected) {
        isSizeSelected = sizeSelected;
        notifyPropertyChanged(91);
    }

    public String getHardnessText() {
        return EvvivikApplication.getInstance().getString(R.string.hardness);
    }

    public String getSizeText() {
        return EvvivikApplication.getInstance().getString(R.string.size);
    }

    @Override
    public void onModeChanged() {
        setSizeSelected(!isSizeSelected);
    }

    /**
     * The listener is optional, and when it is set it is always called with false, never with
     * true.
     */
    @Override
    public void onTapChanged() {
        if (onTapChangedListener != null) {
            onTapChangedListener.run(false);
        }
    }

    @Bindable
    public boolean isSourceSelected() {
        return isSourceSelected;
    }

    /**
     * The source and eraser flags are set independently; nothing here clears one when the other is
     * set.
     */
    public void setSourceSelected(boolean sourceSelected) {
        isSourceSelected = sourceSelected;
        notifyPropertyChanged(92);
    }

    @Bindable
    public boolean isEraserSelected() {
        return isEraserSelected;
    }

    public void setEraserSelected(boolean isEraserSelected) {
        this.isEraserSelected = isEraserSelected;
        notifyPropertyChanged(34);
    }

    public void setOnTapChangedListener(Procedure1<Boolean> onTapChangedListener) {
        this.onTapChangedListener = onTapChangedListener;
    }
}
