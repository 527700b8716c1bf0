/*
 * Saves the current collage project on a background thread and reports progress through
 * BaseViewModel's loading and success subjects. saveCollage takes the given bitmap, or a clone of
 * the activity's grid when it is null. It stores that image and the static current model's JSON on
 * the current CollageProject and saves it. Starting a new save disposes one still running.
 */
package com.evvivik.evvivik.ui.collage;

import android.graphics.Bitmap;

import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.base.FileType;
import com.briravio.evvivik.project.base.SaveSettings;
import com.briravio.evvivik.project.edit.CollageProject;
import com.evvivik.evvivik.ui.mvvm.BaseViewModel;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class CollageViewModel extends BaseViewModel{
    /**
     * Holds the in-flight save so that a newer save or onCleared can dispose it.
     */
    private Disposable savingDisposable;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void init() {
    }

    @Override
    protected void onCleared() {
        if((savingDisposable != null)
                && !savingDisposable.isDisposed()){
            savingDisposable.dispose();
        }

        compositeDisposable.clear();
        super.onCleared();
    }

    /**
     * A null bitmap means the image is rendered from the activity's grid layout at save time.
     */
    public void saveCollage(final SaveSettings saveSettings, final Bitmap bitmap, final CollageActivity collageActivity) {
        Completable.fromAction(() -> {
            Bitmap bmp;
            if (bitmap == null) {
                bmp = collageActivity.getCollageLayout().cloneGridLayout();
            } else {
                bmp = bitmap;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(saveSettings.fileType == FileType.JPG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, saveSettings.jpgQuality, bos);
            CollageProject restoredProject = BaseProject.getCurrentCollageProject();
            restoredProject.setFinalImg(bmp);
            restoredProject.setParamsJson(CollageActivity.getCurrentCollageModel().toJson());
            restoredProject.save(saveSettings);
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // cancel a save that is still running
                    if (savingDisposable != null && !savingDisposable.isDisposed()) {
                        savingDisposable.dispose();
                    }
                    savingDisposable = disposable;
                    getLoadingSubject().setValue(true);
                }).doOnComplete(() -> {
            getSuccessSubject().setValue(true);
            getLoadingSubject().setValue(false);
        }).doOnError(e -> {
            e.printStackTrace();
            getLoadingSubject().setValue(false);
        }).subscribe(() -> { }, e -> { });
    }
}
