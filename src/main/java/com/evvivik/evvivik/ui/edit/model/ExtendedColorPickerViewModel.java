package com.evvivik.evvivik.ui.edit.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evvivik.evvivik.BR;

/**
 * Extra state of the colour picker with adjustments (fragment_adjustments_seekbar): whether the
 * adjustments tab is pressed.
 */
public class ExtendedColorPickerViewModel extends BaseObservable {
    private boolean adjustmentsPressed;

    @Bindable
    public boolean isAdjustmentsPressed() {
        return adjustmentsPressed;
    }

    public void setAdjustmentsPressed(boolean adjustmentsPressed) {
        this.adjustmentsPressed = adjustmentsPressed;
        notifyPropertyChanged(BR.adjustmentsPressed);
    }
}
