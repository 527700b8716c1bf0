/*
 * Wraps a BaseProject as a data-binding observable. The constructor precomputes its thumbnail and
 * its formatted last-modified date and time, and starts the selection and checkbox-visibility
 * flags as false.
 */
package com.evvivik.evvivik.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.briravio.evvivik.project.base.BaseProject;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ProjectViewModel extends BaseObservable {

    public BaseProject project;

    @Bindable
    public boolean selected, checkboxVisible;

    @Bindable
    public String date, hour, thumbnail;

    public ProjectViewModel(BaseProject project) {
        this.project = project;
        this.thumbnail = project.getThumbnail();
        // Both patterns use the default locale. The date has no zero padding, so month 7, day 3
        // gives 7.3 followed by the four-digit year, while the hour uses a padded 24-hour clock,
        // so 2:05 pm shows as 14:05.
        this.date = new SimpleDateFormat("M.d.yyyy", Locale.getDefault()).format(project.lastModified);
        this.hour = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(project.lastModified);
        selected = false;
        checkboxVisible = false;
    }

    /**
     * Flips the flag without calling notifyPropertyChanged, so bound views refresh only when some
     * other call triggers a notification.
     */
    public void toggleSelected() {
        selected = !selected;
    }
}
