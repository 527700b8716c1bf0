/*
 * Base for screen view models: holds the one-time init flag that BaseActivity checks and sets
 * around init(), and exposes loading and success LiveData for screens to observe.
 */
package com.evvivik.evvivik.ui.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
    /**
     * Stays true for as long as this view model lives, including across activity recreation.
     */
    private boolean init = false;

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public abstract void init();

    // Subjects
    private final MutableLiveData<Boolean> loadingSubject = new MutableLiveData<>();
    private final MutableLiveData<Boolean> successSubject = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoadingSubject() {
        return loadingSubject;
    }

    public MutableLiveData<Boolean> getSuccessSubject() {
        return successSubject;
    }
}
