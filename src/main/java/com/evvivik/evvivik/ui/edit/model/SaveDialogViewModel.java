/*
 * Backs a save dialog that shows sizes for a gallery export and a project, each with its own
 * loading flag. Setting a size clears the matching loading flag, formats the byte count in
 * megabytes and notifies binding observers. The project size also picks a color and returns
 * whether it reached the threshold.
 */
package com.evvivik.evvivik.ui.edit.model;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.base.EvvivikApplication;

import java.util.Locale;

public class SaveDialogViewModel extends BaseObservable {
    private static final long MB = 1024 * 1024;
    /**
     * 20 * 1,048,576 = 20,971,520 bytes; any size at or above this counts as large.
     */
    private static final long SIZE_THRESHOLD = 20 * MB;

    @Bindable public boolean galleryLoading;
    @Bindable public boolean projectLoading;
    @Bindable public String gallerySize;
    @Bindable public String projectSize;
    @Bindable public int projectSizeColor;

    public void setGalleryLoading(boolean galleryLoading) {
        this.galleryLoading = galleryLoading;
        notifyPropertyChanged(44);
    }

    public void setProjectLoading(boolean projectLoading) {
        this.projectLoading = projectLoading;
        notifyPropertyChanged(74);
    }

    public void setGallerySize(long size) {
        setGalleryLoading(false);
        this.gallerySize = getHumanReadableSize(size);
        notifyPropertyChanged(45);
    }

    /**
     * Returns true and picks the red color when size >= SIZE_THRESHOLD, and the grey color
     * otherwise.
     */
    public boolean setProjectSize(long size) {
        boolean isOver20mb = size >= SIZE_THRESHOLD;
        setProjectLoading(false);
        this.projectSize = getHumanReadableSize(size);
        this.projectSizeColor = ContextCompat.getColor(EvvivikApplication.getInstance(),
                (isOver20mb ? R.color.md_red : R.color.md_grey_600));
        notifyPropertyChanged(75);
        notifyPropertyChanged(76);
        return isOver20mb;
    }

    /**
     * For example, 50,000 bytes is under 0.1 MB and shows as 0.1MB (negative sizes do too),
     * exactly 2 MB formats as 2.0 and drops ".0" to give 2MB, and 12.3 MB rounds up to 13MB.
     */
    private String getHumanReadableSize(long size) {
        float mbFloat = size / (float) MB;

        String result;
        if (mbFloat < 0.1f) {
            result = "0.1";
        } else if (mbFloat < 10) {
            result = String.format(Locale.US, "%2.1f", mbFloat).replace(".0", "");
        } else {
            result = String.valueOf((int) Math.ceil(mbFloat));
        }

        result += "MB";
        return result;
    }
}
