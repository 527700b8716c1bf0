/*
 * Observable state for a touch-up tool: a size-selected flag that onModeChanged flips, a flag that
 * hides the size controls, and localized size and hardness labels. setEffect sets the hide flag
 * from the effect name.
 */
package com.evvivik.evvivik.ui.edit.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.base.EvvivikApplication;

public class TouchUpViewModel extends BaseObservable implements Actions.TouchUp {
    /**
     * Starts true, so onModeChanged calls alternate it to false, then true, and so on.
     */
    private boolean isSizeSelected = true;
    private boolean shouldHideSizeContainer = false;

    @Bindable
    public boolean isSizeSelected() {
        return isSizeSelected;
    }

    public void setSizeSelected(boolean sizeSelected) {
        isSizeSelected = sizeSelected;
        notifyPropertyChanged(91);
    }

    @Bindable
    public boolean isShouldHideSizeContainer() {
        return shouldHideSizeContainer;
    }

    public void setShouldHideSizeContainer(boolean shouldHideSizeContainer) {
        this.shouldHideSizeContainer = shouldHideSizeContainer;
        notifyPropertyChanged(87);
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
     * Exact, case-sensitive match: only "Insta-Thin" hides the size container, and any other name,
     * null included, shows it.
     */
    public void setEffect(String effectName) {
        if("Insta-Thin".equals(effectName)) {
            setShouldHideSizeContainer(true);
        } else {
            setShouldHideSizeContainer(false);
        }
    }
}
