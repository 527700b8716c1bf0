package com.evvivik.evvivik.ui.edit.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evvivik.evvivik.BR;

/**
 * State of the resize section (section_resize_photo): the two check boxes, whether the dpi row
 * shows (inches only) and the error line under the size fields.
 */
public class ResizePhotoViewModel extends BaseObservable {
    private boolean keepProportionsPressed;
    private boolean usePercentagesPressed;
    private boolean dpiVisible;
    private String error;

    @Bindable
    public boolean isKeepProportionsPressed() {
        return keepProportionsPressed;
    }

    public void setKeepProportionsPressed(boolean keepProportionsPressed) {
        this.keepProportionsPressed = keepProportionsPressed;
        notifyPropertyChanged(BR.keepProportionsPressed);
    }

    @Bindable
    public boolean isUsePercentagesPressed() {
        return usePercentagesPressed;
    }

    public void setUsePercentagesPressed(boolean usePercentagesPressed) {
        this.usePercentagesPressed = usePercentagesPressed;
        notifyPropertyChanged(BR.usePercentagesPressed);
    }

    @Bindable
    public boolean getDpiVisible() {
        return dpiVisible;
    }

    public void setDpiVisible(boolean dpiVisible) {
        this.dpiVisible = dpiVisible;
        notifyPropertyChanged(BR.dpiVisible);
    }

    @Bindable
    public String getError() {
        return error;
    }

    /**
     * unit is appended to both values; null (pixels) appends nothing.
     */
    public void createError(String width, String height, String unit) {
        String suffix = unit == null ? "" : unit;
        error = "Maximum size exceeded (" + width + suffix + " x " + height + suffix + ")";
        notifyPropertyChanged(BR.error);
    }

    public void clearError() {
        error = null;
        notifyPropertyChanged(BR.error);
    }
}
