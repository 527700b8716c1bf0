/*
 * Shows a save-options dialog where the user picks the destinations (gallery and/or projects), JPG
 * or PNG, and a JPG quality, and sees an estimated output size for each destination. show() loads
 * the settings from shared preferences, builds the dialog and, once it is shown, either saves at
 * once (COLLAGE_EDIT, whose content is hidden) or starts the size estimates. Estimates are cached
 * per file type and quality in sizesMap. A cache miss is debounced by 300 ms, then computed
 * through Async and AsyncGroup, and the result is posted back to the main thread. Clearing the
 * listener marks the dialog as ended, which makes pending background work bail out.
 */
package com.evvivik.evvivik.ui.edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.edit.EditProject;
import com.briravio.evvivik.project.base.FileType;
import com.briravio.evvivik.project.base.SaveSettings;
import com.briravio.evvivik.project.base.SizeCallback;
import com.briravio.evvivik.project.edit.CollageProject;
import com.briravio.evvivik.util.Async;
import com.briravio.evvivik.util.AsyncGroup;
import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.SaveOptionsDialogBind;
import com.evvivik.evvivik.ui.collage.CollageActivity;
import com.evvivik.evvivik.ui.edit.model.SaveDialogViewModel;
import com.evvivik.evvivik.util.Utils;
import com.evvivik.evvivik.views.OnItemSelectedListener;
import com.evvivik.evvivik.views.SegmentedControl;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class SaveDialog {

    private static String TAG = "SaveDialog";

    /**
     * COLLAGE_EDIT never shows any controls: the content root is hidden and the save path runs as
     * soon as the dialog is shown.
     */
    public enum MODE {
        EDIT,
        COLLAGE,
        COLLAGE_EDIT
    }

    public interface Callback {
        void onSaveDialogCancel();
        void onSaveDialogSave(SaveSettings saveSettings, Bitmap bitmap);
    }

    private Context ctx;
    public final MODE mode;
    public Callback listener;
    private SaveOptionsDialogBind bind;
    private SaveDialogViewModel vm;
    private Dialog saveDialog;
    /**
     * Loaded in show() and changed in place by every control. It is written back to shared
     * preferences on cancel and on save.
     */
    private SaveSettings saveSettings;

    private Handler mainHandler;
    private Handler delayHandler;
    private AsyncGroup asyncGroup;

    /**
     * Only filled by startSizeCalculations in the modes other than EDIT. It is passed as-is to
     * onSaveDialogSave, so it stays null until a collage size computation has run.
     */
    private Bitmap cachedBitmap;

    /**
     * Keyed by getCacheKey. Each entry is created on the main thread but filled in from size
     * callbacks on the computation side.
     */
    private ConcurrentHashMap<String, SaveSize> sizesMap = new ConcurrentHashMap<>();

    /**
     * Holds the user's stored file type while PNG is forced for an erase, so that the forced value
     * is not persisted as their preference.
     */
    private FileType initialFileType;
    private boolean hasErase;
    private View view;

    public SaveDialog(Context ctx, MODE mode, View view) {
        this.ctx = ctx;
        this.mode = mode;
        this.view = view;
    }

    /**
     * setHasErase and setListener must be called before this. createSaveDialog reads saveSettings,
     * so the settings have to be loaded first.
     */
    public void show() {
        saveSettings = SaveSettings.fromSharedPreferences(ctx);
        if (hasErase) {
            initialFileType = saveSettings.fileType;
            saveSettings.fileType = FileType.PNG;
        }

        // The delay handler is bound to the calling thread's looper, while mainHandler always
        // targets the UI thread for size results.
        mainHandler = new Handler(Looper.getMainLooper());
        createSaveDialog();
        delayHandler = new Handler();
        asyncGroup = new AsyncGroup();

        saveDialog.setOnShowListener(dialogInterface -> {
            // This branch saves without user input, restores the stored file type before
            // persisting it, and clears the listener so that any later size work counts as ended.
            if (mode == MODE.COLLAGE_EDIT) {
                saveDialog.dismiss();
                saveDialog = null;
                listener.onSaveDialogSave(saveSettings, cachedBitmap);
                if (hasErase) {
                    saveSettings.fileType = initialFileType;
                }
                setListener(null);
                saveSettings.saveToSharedPreferences(ctx);
            } else {
                updateSizes();
            }
        });

        saveDialog.show();
    }

    /**
     * Clearing the listener first makes ended() true, so computations still running drop their
     * results. Pending debounced runs and queued tasks are then removed.
     */
    public void cleanup() {
        setListener(null);

        if (saveDialog != null) {
            saveDialog.dismiss();
            saveDialog = null;
        }

        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        if (asyncGroup != null) {
            asyncGroup.clear();
        }
    }

    private void createSaveDialog() {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        bind = DataBindingUtil.inflate(inflater, R.layout.dialog_save_options, null, false);
        vm = new SaveDialogViewModel();
        bind.setVm(vm);
        // The dialog is still created and shown in COLLAGE_EDIT because its show listener drives
        // the immediate save.
        if (mode == MODE.COLLAGE_EDIT) {
            bind.getRoot().setVisibility(View.GONE);
        }

        saveDialog = new Dialog(ctx);
        // The dialog is not cancelable, so it can only be left through the cancel or save buttons,
        // which both persist the settings.
        saveDialog.setCancelable(false);
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.setContentView(bind.getRoot());
        setDialogSize();
        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        bind.cbGallery.setChecked(saveSettings.saveToGallery);
        bind.radioGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles gallery and keeps at least one destination selected. For example, with
                // gallery on and projects off, a tap turns gallery off, and then projects becomes
                // false || (true && true) = true.
                bind.cbGallery.setChecked(!bind.cbGallery.isChecked());
                bind.cbProjects.setChecked(bind.cbProjects.isChecked() || (!bind.cbGallery.isChecked() && !bind.cbProjects.isChecked()));
                updateCheckboxSettings();
            }
        });
        bind.cbProjects.setChecked(saveSettings.saveToProjects);
        bind.radioProjects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule mirrored: if unticking projects would leave no destination, gallery is
                // re-checked.
                bind.cbProjects.setChecked(!bind.cbProjects.isChecked());
                bind.cbGallery.setChecked(bind.cbGallery.isChecked() || (!bind.cbGallery.isChecked() && !bind.cbProjects.isChecked()));
                updateCheckboxSettings();
            }
        });

        ArrayList<String> segElements = new ArrayList<>();
        segElements.add(ctx.getString(R.string.project_save_jpg));
        segElements.add(ctx.getString(R.string.project_save_png));
        SegmentedControl scFileType = bind.scFileType;
        scFileType.setSegmentElements(segElements);
        // Index 0 is the JPG label and index 1 is PNG, matching the order in segElements.
        scFileType.selectElementAt(saveSettings.fileType == FileType.JPG ? 0 : 1);
        scFileType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The type is decided by comparing the selected label with the JPG string, so the
                // segment order and the labels must stay in sync.
                boolean jpg = segElements.get(position).equalsIgnoreCase(ctx.getString(R.string.project_save_jpg));
                bind.seekbar.setEnabled(jpg);
                saveSettings.fileType = jpg ? FileType.JPG : FileType.PNG;
                updateSizes();
            }
        });

        bind.seekbar.setProgress(saveSettings.jpgQuality);
        bind.qualityPercentage.setText(getQualityLabel(bind.seekbar.getProgress()));
        bind.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each tick stores the quality and calls updateSizes. Rapid dragging is absorbed
                // by the 300 ms debounce on cache misses.
                int progress = bind.seekbar.getProgress();
                bind.qualityPercentage.setText(getQualityLabel(progress));
                saveSettings.jpgQuality = progress;
                updateSizes();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Sets the initial enabled state, because the item listener only runs on later selections.
        boolean jpg = segElements.get(scFileType.getSelectedIndex()).equalsIgnoreCase(ctx.getString(R.string.project_save_jpg));
        bind.seekbar.setEnabled(jpg);

        bind.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored file type is restored before persisting so that a PNG forced by an
                // erase is not saved as the preference.
                if (hasErase) {
                    saveSettings.fileType = initialFileType;
                }
                saveSettings.saveToSharedPreferences(ctx);

                saveDialog.dismiss();
                saveDialog = null;
                listener.onSaveDialogCancel();
            }
        });

        bind.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings are persisted with the stored file type, and then the chosen type
                // is put back for the listener. For example, with a stored type of JPG and PNG
                // forced, preferences keep JPG while onSaveDialogSave receives PNG.
                saveDialog.dismiss();
                saveDialog = null;

                FileType fileType = saveSettings.fileType;
                if (hasErase) {
                    saveSettings.fileType = initialFileType;
                }
                saveSettings.saveToSharedPreferences(ctx);

                if (hasErase) {
                    saveSettings.fileType = fileType;
                }
                listener.onSaveDialogSave(saveSettings, cachedBitmap);
                setListener(null);
            }
        });
    }

    /**
     * The dialog width is set to the device width, capped at 400 dp; the height wraps its content.
     */
    private void setDialogSize() {
        if (saveDialog == null)  return;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = saveDialog.getWindow();
        params.copyFrom(window.getAttributes());

        params.width = Utils.getDeviceWidth(ctx);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);

        int maxWidth = ConfigUtils.dpTopx(400);
        if (params.width > maxWidth) {
            params.width = maxWidth;
        }
        window.setAttributes(params);
    }

    /**
     * Maps the quality to a band label plus the number. For example, 75 gives the high label
     * followed by " 75", 99 gives very high, and 100 or more gives maximum.
     */
    private String getQualityLabel(int progress) {
        String label;
        if (progress <= 30) {
            label = ctx.getString(R.string.project_save_quality_low);
        } else if (progress <= 50) {
            label = ctx.getString(R.string.project_save_quality_medium);
        } else if (progress <= 80) {
            label = ctx.getString(R.string.project_save_quality_high);
        } else if (progress <= 99) {
            label = ctx.getString(R.string.project_save_quality_very_high);
        } else {
            label = ctx.getString(R.string.project_save_quality_maximum);
        }
        label = label + " " + progress;
        return label;
    }

    private void updateCheckboxSettings() {
        saveSettings.saveToGallery = bind.cbGallery.isChecked();
        saveSettings.saveToProjects = bind.cbProjects.isChecked();
    }

    /**
     * A cache hit shows finished sizes at once and a loading state for any part still computing. A
     * miss schedules a new computation.
     */
    private void updateSizes() {
        String cacheKey = this.getCacheKey(saveSettings);

        final SaveSize size = sizesMap.get(cacheKey);
        // Cache hit
        if (size != null) {

            if (!size.computingGallery) {
                Log.d(TAG, "computeSize gallery cache hit for         : " + cacheKey);
                updateUIGallerySize(size.gallery, saveSettings);
            } else {
                vm.setGalleryLoading(true);
                Log.d(TAG, "computeSize gallery still calculating for : " + cacheKey);
            }

            if (!size.computingProject) {
                Log.d(TAG, "computeSize project cache hit for         : " + cacheKey);
                updateUIProjectSize(size.project, saveSettings);
            } else {
                Log.d(TAG, "computeSize project still calculating for : " + cacheKey);
                vm.setProjectLoading(true);
            }

            // A task that is still running or queued is moved to the front of the group, so the
            // estimate for the current settings comes first.
            if (size.task != null) {
                asyncGroup.putFirst(size.task);
            }
        }

        // Cache miss
        else {
            vm.setGalleryLoading(true);
            vm.setProjectLoading(true);

            // Dropping any pending run debounces changes, so only the settings that were current
            // when 300 ms passed without a new change get computed. The runnable reads
            // saveSettings when it runs, not when it is posted.
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    computeSizes(saveSettings, new SaveDialogSizeCallback());
                }
            }, 300);
        }
    }

    private void updateUIGallerySize(long size, SaveSettings sizeSaveSettings) {
        // Results for settings that no longer match the current ones are dropped, so a slow
        // estimate for an older quality cannot overwrite the display.
        if (!saveSettings.equals(sizeSaveSettings)) return;
        vm.setGallerySize(size);
    }

    private void updateUIProjectSize(long size, SaveSettings sizeSaveSettings) {
        if (!saveSettings.equals(sizeSaveSettings)) return;
        // When the view model returns true for this size, the destination is switched to gallery
        // only and saveSettings is updated to match.
        boolean allowed = vm.setProjectSize(size);
        if (allowed) {
            bind.cbGallery.setChecked(true);
            bind.cbProjects.setChecked(false);
            updateCheckboxSettings();
        }
    }

    /**
     * The SaveSize is registered before the task starts, so a repeated updateSizes for the same
     * key shows loading instead of starting a second computation. The settings are copied so that
     * later UI changes cannot alter the computation in flight.
     */
    private void computeSizes(SaveSettings settings, SizeCallback callback) {
        String cacheKey = getCacheKey(settings);
        Log.d(TAG, "computeSize startFrom for                     : " + cacheKey);

        SaveSize saveSize = new SaveSize();
        sizesMap.put(cacheKey, saveSize);

        SaveSettings localSS = new SaveSettings(settings);
        AsyncTask task = Async.gen(new Runnable() {
            @Override
            public void run() {
                startSizeCalculations(localSS, cacheKey, saveSize, callback);
            }
        }, new Runnable() {
            @Override
            public void run() {
                asyncGroup.onTaskFinished();
            }
        });
        saveSize.task = task;
        asyncGroup.putFirst(task);
    }

    private void startSizeCalculations(SaveSettings localSaveSettings, String cacheKey, SaveSize saveSize, SizeCallback callback) {
        // Work that was queued before the dialog ended is skipped entirely.
        if (ended()) {
            Log.d(TAG, "startSizeCalculations ended for           : " + cacheKey);
            return;
        }

        if (mode == MODE.EDIT) {
            EditProject project = BaseProject.getCurrentEditProject();
            project.computeSizes(localSaveSettings, new SizeCallback() {
                @Override
                public boolean onGallerySize(long size, SaveSettings settings) {
                    if (ended()) {
                        Log.d(TAG, "computeSize ended gallery size for        : " + cacheKey);
                        return false;
                    }
                    Log.d(TAG, "computeSize finish gallery size for       : " + cacheKey + " " + size);

                    saveSize.updateGallery(size);
                    mainHandler.post(() -> callback.onGallerySize(size, settings));
                    return true;
                }

                @Override
                public void onProjectSize(long size, SaveSettings settings) {
                    if (ended()) {
                        Log.d(TAG, "computeSize ended project size for        : " + cacheKey);
                        return;
                    }
                    Log.d(TAG, "computeSize finish project size for       : " + cacheKey + " " + size);

                    saveSize.updateProject(size);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProjectSize(size, settings);
                        }
                    });
                }
            });

        } else {
            // The collage bitmap is cloned once and reused for every later estimate and for the
            // final save.
            if (cachedBitmap == null) {
                cachedBitmap = ((CollageActivity) ctx).getCollageLayout().cloneGridLayout();
            }
            CollageProject.computeSizes(cachedBitmap, localSaveSettings, new SizeCallback() {
                @Override
                public boolean onGallerySize(long size, SaveSettings settings) {
                    if (ended()) {
                        Log.d(TAG, "computeSize ended gallery size for        : " + cacheKey);
                        return false;
                    }
                    Log.d(TAG, "computeSize finish gallery size for       : " + cacheKey + " " + size);
                    saveSize.updateGallery(size);
                    mainHandler.post(() -> callback.onGallerySize(size, settings));
                    return true;
                }

                @Override
                public void onProjectSize(long size, SaveSettings settings) {
                    if (ended()) {
                        Log.d(TAG, "computeSize ended project size for        : " + cacheKey);
                        return;
                    }
                    Log.d(TAG, "computeSize finish project size for       : " + cacheKey + " " + size);

                    saveSize.updateProject(size);
                    mainHandler.post(() -> callback.onProjectSize(size, settings));
                }
            }, CollageActivity.getCurrentCollageModel().toJson());
        }
    }

    /**
     * The file extension is followed by the quality for JPG only, so every PNG quality shares a
     * single cache entry.
     */
    private String getCacheKey(SaveSettings settings) {
        return settings.fileType.getExt() + ((settings.fileType == FileType.JPG) ? String.valueOf(settings.jpgQuality) : "");
    }

    /**
     * Whether the dialog has ended is tracked only through the listener, so setListener(null) acts
     * as the stop signal for all background work.
     */
    private boolean ended() {
        return this.listener == null;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public boolean isHasErase() {
        return hasErase;
    }

    public void setHasErase(boolean hasErase) {
        this.hasErase = hasErase;
    }

    /**
     * Bridges posted size results to the UI update methods, which check the current settings
     * before showing anything.
     */
    private class SaveDialogSizeCallback extends SizeCallback {
        @Override
        public boolean onGallerySize(long size, SaveSettings settings) {
            updateUIGallerySize(size, settings);
            return true;
        }

        @Override
        public void onProjectSize(long size, SaveSettings settings) {
            updateUIProjectSize(size, settings);
        }
    }

    /**
     * Tracks both estimates for one cache key. The computing flags start as true, so a new entry
     * reads as loading until each callback arrives.
     */
    private static class SaveSize {
        long gallery;
        long project;
        boolean computingProject;
        boolean computingGallery;
        AsyncTask task;

        SaveSize() {
            computingProject = true;
            computingGallery = true;
        }

        void updateGallery(long size) {
            gallery = size;
            computingGallery = false;
            checkEnded();
        }

        void updateProject(long size) {
            project = size;
            computingProject = false;
            checkEnded();
        }

        /**
         * The task reference is cleared once both sizes are known, so updateSizes stops trying to
         * put a finished task back in the queue.
         */
        void checkEnded() {
            if(!computingGallery && !computingProject) {
                task = null;
            }
        }
    }
}
