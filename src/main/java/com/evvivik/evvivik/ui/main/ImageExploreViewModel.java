/*
 * Observable loading flag for data binding. setProgress notifies BR.progress on every call, even
 * when the value does not change.
 */
package com.evvivik.evvivik.ui.main;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evvivik.evvivik.BR;

/**
 * State of ImageExploreFragment's layout: whether a folder is loading.
 */
public class ImageExploreViewModel extends BaseObservable {

    private boolean progress;

    @Bindable
    public boolean isProgress() {
        return progress;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
        notifyPropertyChanged(BR.progress);
    }
}
