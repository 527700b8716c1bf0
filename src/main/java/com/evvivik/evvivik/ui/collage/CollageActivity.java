/*
 * Runs the collage editing screen. It binds the current collage project's model, held statically
 * by BaseProject, to the collage layout and sends every resulting bitmap job through one
 * CollageJobDispatcher. It also wires the settings panel, pipette, cell controls, importing into
 * cells, per-cell image editing, saving through the view model, sharing, and turning the collage
 * into a single-image edit. Shared state ties these flows together: hasChange decides whether
 * leaving asks to discard, and selectedCollageCellModel or cellModelOnEdit names the cell a
 * pending activity result is written to. Rx work lives in compositeDisposable, which onPause
 * clears.
 */
package com.evvivik.evvivik.ui.collage;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.briravio.evvivik.graphics.implementation.ImageRepository;
import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.base.FileType;
import com.briravio.evvivik.project.base.SaveSettings;
import com.briravio.evvivik.project.edit.EditProject;
import com.briravio.evvivik.util.IOUtils;
import com.google.gson.Gson;
import com.evvivik.core.functional.functional.Procedure0;
import com.evvivik.core.functional.functional.Procedure2;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.data.shared_preferences.RateUsInfo;
import com.evvivik.evvivik.databinding.StatusDialogBind;
import com.evvivik.evvivik.events.CollageImageChangeEvent;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.navigation.models.ProjectIntentModel;
import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.processing.Paths;
import com.evvivik.evvivik.ui.base.PermissionCallback;
import com.evvivik.evvivik.ui.collage.core.CollageJobDispatcher;
import com.evvivik.evvivik.ui.collage.core.model.CollageCellModel;
import com.evvivik.evvivik.ui.collage.core.model.CollageModel;
import com.evvivik.evvivik.ui.collage.core.views.CellControllersView;
import com.evvivik.evvivik.ui.collage.core.views.CollageLayout;
import com.evvivik.evvivik.ui.collage.core.views.CustomConstraintsDialog;
import com.evvivik.evvivik.ui.collage.core.views.PermissionDeniedDialog;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.ui.edit.SaveDialog;
import com.evvivik.evvivik.ui.importer.CollageImporterActivity;
import com.evvivik.evvivik.ui.importer.ImportDialogFragment;
import com.evvivik.evvivik.ui.mvvm.BaseActivity;
import com.evvivik.evvivik.ui.rate_us.RateUsActivity;
import com.evvivik.evvivik.util.Utils;
import com.evvivik.evvivik.views.ToolbarHolder;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import evvivik.loadingindicator.EventUtils;

/**
 * Implements both dispatcher interfaces. As the observer, it shows or hides the progress view
 * while jobs are pending. As the JobsDispatcher handed to the settings and cell-controller views,
 * it forwards their jobs to the single dispatcher created in initViews.
 */
public class CollageActivity extends BaseActivity<CollageViewModel> implements CollageJobDispatcher.Observer, CollageJobDispatcher.JobsDispatcher {

    /**
     * Request code for the image editor; an OK result carries the edited project name under
     * EXTRA_PROJECT_NAME, which onActivityResult writes back into cellModelOnEdit.
     */
    public static final int REQUEST_EDIT = 33;
    public static final String TAG = "com.evvivik.evvivik.ui.collage.CollageActivity";
    /**
     * Intent extra key read from REQUEST_EDIT results.
     */
    public static String EXTRA_PROJECT_NAME = "projectName";
    /**
     * Created with the looper of the thread that constructs the activity; it carries the delayed
     * status-overlay callbacks, and onDestroy removes all of them.
     */
    private Handler handler = new Handler();
    private CollageJobDispatcher jobDispatcher;
    private StatusDialogBind statusDialogBind;
    private FrameLayout statusContainer;
    private View progressView;

    private View btnChangeSettingsView;
    private TextView tvSettingsArrow;
    private CollageSettingsView collageSettingsView;
    private CollageLayout collageLayout;

    /**
     * Fed by onNewCollageImage; subscribeToImageChangeEvents debounces it, so a burst of events
     * less than 200 ms apart yields a single update of the edit button and change flag.
     */
    private PublishSubject<CollageImageChangeEvent> collageImageChangeEventPublishSubject
            = PublishSubject.create();
    /**
     * Assigned in onSubscribe and disposed and nulled in onPause, so the debounce subscription
     * exists only between onResume and onPause; each resume creates a new one.
     */
    private Disposable publishSubjectDisposable;

    /**
     * Holds the subscriptions for the settings snapshot, the edit-project copy, sharing and
     * collage-to-edit conversion; clear() in onPause disposes them while keeping the container
     * reusable.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CellControllersView cellControllersView;
    private FrameLayout toolbarSaveIcon;

    private TextView tvCollageInfo;
    /**
     * Cell whose image was sent to the editor; a REQUEST_EDIT result stores the project name and
     * the path of its Final.png into this cell.
     */
    private CollageCellModel cellModelOnEdit;

    private FrameLayout touchContainer;
    private ToolbarHolder toolbarHolder;
    /**
     * Import target set when a cell is tapped; the first imported path goes into this cell and any
     * further paths are appended by the layout.
     */
    private CollageCellModel selectedCollageCellModel;
    /**
     * Action rerun by the retry button of the permission-denied dialog; it is set just before the
     * dialog is shown, so it repeats the check that just failed.
     */
    private Runnable permissionRetry;

    /**
     * Runs 2 s after a success message or at once when the overlay is tapped: it removes the
     * overlay if it is still attached, then opens the rate-us screen.
     */
    private final Runnable onSuccessRunnable = new Runnable() {
        @Override
        public void run() {
            if (statusContainer.getChildCount() != 0) {
                statusContainer.removeAllViews();
            }

            RateUsActivity.startFrom(CollageActivity.this);
        }
    };

    /**
     * Set by any edit path and cleared after a successful save; while it is true, back press asks
     * before discarding.
     */
    private boolean hasChange = false;
    private SaveDialog saveDialog;
    /**
     * Request code for CollageImporterActivity results.
     */
    private int REQUEST_CODE_IMPORT = 123;

    /**
     * Returns null when no collage project is open, which is the case initViews handles by
     * finishing.
     */
    public static CollageModel getCurrentCollageModel() {
        if (BaseProject.getCurrentCollageProject() == null) return null;
        return (CollageModel) BaseProject.getCurrentCollageProject().getCollageModel();
    }

    /**
     * Calls straight into the current project, so a collage project must already be open.
     */
    public static void setCurrentCollageModel(CollageModel collageModel) {
        BaseProject.getCurrentCollageProject().setCollageModel(collageModel);
    }

    /**
     * Counts cells with no file path; the importer receives this as "extra-array-paths-size".
     * Example: a four-cell grid with one filled cell gives 3. A null cell array gives 0.
     */
    private int getEmptyPathsSize() {
        int result = 0;
        CollageCellModel[] cellsModels = getCurrentCollageModel().getCellsModels();
        if (cellsModels != null) {
            for (int i = 0; i < cellsModels.length; i++) {
                if (cellsModels[i].getFilePath() == null) {
                    result++;
                }
            }
        }
        return result;
    }

    @Override
    public Class<CollageViewModel> getViewModelType() {
        return CollageViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collage;
    }

    @Override
    public void initViews() {

        // Inflated once with no parent; both status-message methods attach this same root into
        // statusContainer each time they run.
        statusDialogBind = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_status, null, false);
        statusContainer = findViewById(R.id.status_container);
        progressView = findViewById(R.id.progress);

        // Passing this registers the activity as the dispatcher's observer, so onStateChanged
        // drives the progress view while jobs run.
        jobDispatcher = new CollageJobDispatcher(this);

        btnChangeSettingsView = findViewById(R.id.btnCollageSettings);
        tvSettingsArrow = findViewById(R.id.settingsArrow);
        collageSettingsView = findViewById(R.id.collageSettingsView);

        // Without an open collage project there is no model to bind, so the activity closes before
        // wiring any listener.
        if (getCurrentCollageModel() == null) {
            finish();
            return;
        }

        collageSettingsView.setModel(getCurrentCollageModel().getSettings());
        collageSettingsView.setJobsDispatcher(this);
        collageLayout = findViewById(R.id.collageLayout);
        collageLayout.setDispatcher(jobDispatcher);
        cellControllersView = findViewById(R.id.cellControllerView);
        toolbarSaveIcon = findViewById(R.id.save_icon);
        tvCollageInfo = findViewById(R.id.tv_collage_info);
        touchContainer = findViewById(R.id.touch_container);
        toolbarHolder = new ToolbarHolder();
        toolbarHolder.bind(findViewById(R.id.toolbar_layout));
        toolbarHolder.setShareAndSave(true);
        toolbarHolder.setEditEnabled(true);
        // Touches are only intercepted while the settings panel is open. A touch outside the
        // panel's hit rectangle closes the panel through the settings button's own click handler,
        // keeping settingOpen in step. While the pipette is active, the touch is not consumed, so
        // the collage view can still pick a colour.
        touchContainer.setOnTouchListener((view, event) -> {
            if (!settingOpen) return false;
            Rect rect = new Rect();
            collageSettingsView.getHitRect(rect);

            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                if (!collageLayout.getCollageView().isPipetteActive()) {
                    btnChangeSettingsView.performClick();
                    return true;
                }
            }
            return false;
        });

        // The tag lookup stops a second constraints dialog from being stacked when the option is
        // chosen again while one is showing.
        collageSettingsView.setOnCustomConstraintsSelected(() -> {
            final FragmentManager fm = getSupportFragmentManager();
            if (fm.findFragmentByTag("fragment_custom_constraints") == null) {
                CustomConstraintsDialog.newInstance(onCustomConstraintsSelected(), onDialogCancelCallback())
                        .show(fm, "fragment_custom_constraints");
            }

        });

        // The panel is hidden while the pipette picks a colour; it comes back when selection
        // finishes or when settings are closed.
        collageSettingsView.setOnPipetteActivated(() -> {
            collageLayout.getCollageView().setPipetteActive(true);
            collageSettingsView.setVisibility(View.GONE);
        });

        collageLayout.getCollageView().setOnPipetteSelectionFinished(() -> {
            collageSettingsView.setVisibility(View.VISIBLE);
        });

        collageLayout.getCollageView().setOnPipetteNewColor(color -> {
            collageSettingsView.getColorPickerLogic().changeColorFromPipetteSelection(color);
        });

        // Clearing the path with PathSource.NONE empties the cell; the controls are then hidden
        // and the size/zoom info line comes back.
        cellControllersView.setOnDeleteListener(cell -> {
            setHasChange(true);
            cell.setFilePath(null, PathSource.NONE);
            if (cellControllersView.getVisibility() != View.GONE) {
                cellControllersView.setVisibility(View.GONE);
            }
            if (tvCollageInfo.getVisibility() != View.VISIBLE) {
                tvCollageInfo.setVisibility(View.VISIBLE);
            }
        });

        // Remembering the cell lets the REQUEST_EDIT result be written back into it in
        // onActivityResult.
        cellControllersView.setOnEditImageListener(cell -> {
            setHasChange(true);
            cellModelOnEdit = cell;
            editProject(cell.getProjectName(), cell.getFilePath());
        });

        // One-shot placement: this listener keeps waiting while the button's Y is 0. On the first
        // layout with a nonzero Y, it puts the panel at that Y and removes itself.
        btnChangeSettingsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (btnChangeSettingsView.getY() != 0) {
                    collageSettingsView.setY(btnChangeSettingsView.getY());
                    btnChangeSettingsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        cellControllersView.setJobsDispatcher(this);

        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> onBackPressed());
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(R.drawable.back_24dp);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(null);
        }

        // The layout gets the settings model before the collage model binds to it. bindTo returns
        // the jobs dispatched here, and notifySettingsChanged then pushes the current settings
        // out.
        collageLayout.setSettings(collageSettingsView.getModel());
        dispatch(getCurrentCollageModel().bindTo(collageLayout.getGridLayout(), collageLayout), false);
        getCurrentCollageModel().notifySettingsChanged();

        toolbarHolder.getBtnSave().setOnClickListener(v -> onSaveClick());
        toolbarHolder.getBtnShare().setOnClickListener(v -> shareCurrentProjectWithCheck());
        // Turning the collage into a single-image edit closes this collage session (see
        // editCurrentProject), so the user confirms first; Yes goes through the storage-permission
        // check.
        toolbarHolder.getBtnEdit().setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.edit_collage_message)
                    .setPositiveButton("Yes", (dialog, which) -> editCurrentProjectWithCheck())
                    .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        });

        // Active only while the panel is open. It re-anchors the panel so its bottom edge sits at
        // the button's Y whenever the panel height or the button position changes. Example: button
        // Y 1500 and panel height 600 give panel Y 900. The cached values skip setY when neither
        // has changed.
        globalLayoutListener = () -> {
            int height = collageSettingsView.getHeight();
            if (height != cachedSettingsContainerHeight || cachedBtnSettingsY != btnChangeSettingsView.getY()) {
                cachedBtnSettingsY = btnChangeSettingsView.getY();
                cachedSettingsContainerHeight = height;
                collageSettingsView.setY(btnChangeSettingsView.getY() - cachedSettingsContainerHeight);
            }
        };

        // Each click flips settingOpen. Opening deselects the current image view, renders the
        // collage view into a bitmap off the main thread for use as its cached bitmap, and slides
        // the panel up by its height. Closing removes the re-anchor listener, slides the panel
        // back to the button's Y, makes it visible and turns the pipette off.
        btnChangeSettingsView.setOnClickListener(v -> {
            settingOpen = !settingOpen;

            if (collageViewCacheDisposable != null) {
                if (!collageViewCacheDisposable.isDisposed()) {
                    collageViewCacheDisposable.dispose();
                }
            }
            if (settingOpen) {

                if (collageLayout.getSelectedImageView() != null) {
                    collageLayout.getSelectedImageView().setCanSelect(false);
                    collageLayout.setSelectedImageView(null);
                }
                tvSettingsArrow.setText(R.string.icon_carret_down);

                Single.fromCallable(() -> {
                    // The snapshot matches the collage view's current size; ARGB_8888 takes 4
                    // bytes per pixel, so 1080x1080 needs about 4.7 MB.
                    Bitmap bitmap = Bitmap.createBitmap(collageLayout.getCollageView().getWidth(), collageLayout.getCollageView().getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    collageLayout.getCollageView().draw(canvas);
                    return bitmap;
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<Bitmap>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                collageLayout.getCollageView().setCachedBitmap(bitmap);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });

                collageSettingsView.animate()
                        .translationY((btnChangeSettingsView.getY() - collageSettingsView.getHeight()))
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The re-anchor listener is attached only once the open animation
                                // has finished, so it starts from the panel's final open position.
                                collageSettingsView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
            } else {
                tvSettingsArrow.setText(R.string.icon_carret_up);
                collageSettingsView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                collageSettingsView.animate().translationY(btnChangeSettingsView.getY());
                collageSettingsView.setVisibility(View.VISIBLE);
                collageLayout.getCollageView().setPipetteActive(false);
            }

        });

        // The zoomed image view drives the bottom area. A selectable view shows the cell controls
        // bound to its cell and hides the info line. A null or non-selectable view hides and
        // unbinds the controls and shows the info line. The visibility checks make bindTo run only
        // when the controls change visibility.
        collageLayout.setOnZoomImageViewChanged(imageView -> {
            if (imageView != null) {
                if (imageView.isCanSelect()) {
                    if (cellControllersView.getVisibility() != View.VISIBLE) {
                        cellControllersView.setVisibility(View.VISIBLE);
                        cellControllersView.bindTo(imageView.getCellModel());
                    }

                    if (tvCollageInfo.getVisibility() != View.GONE) {
                        tvCollageInfo.setVisibility(View.GONE);
                    }
                } else {
                    if (cellControllersView.getVisibility() != View.GONE) {
                        cellControllersView.setVisibility(View.GONE);
                        cellControllersView.bindTo(null);
                    }

                    if (tvCollageInfo.getVisibility() != View.VISIBLE) {
                        tvCollageInfo.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                if (cellControllersView.getVisibility() != View.GONE) {
                    cellControllersView.setVisibility(View.GONE);
                    cellControllersView.bindTo(null);
                }

                if (tvCollageInfo.getVisibility() != View.VISIBLE) {
                    tvCollageInfo.setVisibility(View.VISIBLE);
                }
            }
        });
        // Gives the settings view both the layout and the model, so setting changes can reach the
        // rendered collage.
        collageSettingsView.bindTo(collageLayout, getCurrentCollageModel());
        // A tapped cell becomes the import target. The chosen import type and the number of empty
        // cells go to the importer, and the result returns under REQUEST_CODE_IMPORT. The static
        // edit project is cleared before the importer opens.
        collageLayout.setOnZoomImageViewClickListener(img -> {
            collageLayout.setSelectedImageView(collageLayout.getSelectedImageView());
            selectedCollageCellModel = img.getCellModel();

            ImportDialogFragment.start(CollageActivity.this, type -> {
                BaseProject.setEditProject(null);
                Intent intent = new Intent(CollageActivity.this, CollageImporterActivity.class);
                intent.putExtra("extra-import-type", type);
                intent.putExtra("extra-array-paths-size", getEmptyPathsSize());
                startActivityForResult(intent, REQUEST_CODE_IMPORT);
                return null;
            });
        });

        // Shows width x height and a zoom percentage computed as (int)(20 + (zoom − 0.8)·100).
        // Zoom 0.8 shows 20%, 1.0 shows 40% and 1.5 shows 90%. The cast truncates, so 0.855 shows
        // 25%.
        collageLayout.setOnCollageInfoChangedListener(collageInfo -> {
            int width = collageInfo.getWidth();
            int height = collageInfo.getHeight();
            double realZoom = (int) (20 + (collageInfo.getZoom() - 0.8) * 100);
            tvCollageInfo.setText(width + "x" + height + "  |  " + (int) realZoom + "%");
        });

        // The view model's loading value drives the same progress view as onStateChanged; a null
        // value counts as not loading.
        getViewmodel().getLoadingSubject().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                if (progressView.getVisibility() != View.VISIBLE) {
                    progressView.setVisibility(View.VISIBLE);
                }
            } else {
                if (progressView.getVisibility() != View.GONE) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });

        // A true value shows the success overlay and clears hasChange. Writing false back means
        // that when this observer becomes active again, it receives false and does not show the
        // message twice.
        getViewmodel().getSuccessSubject().observe(this, hasSaved -> {
            if (hasSaved != null && hasSaved) {
                showSuccessMessage("Collage saved successfully", hasSaved);
                setHasChange(false);
                getViewmodel().getSuccessSubject().setValue(false);
            }
        });
    }

    /**
     * Cancelling the custom-constraints dialog drops the constraint choice in the settings panel.
     */
    private Procedure0 onDialogCancelCallback() {
        return new Procedure0() {
            @Override
            public void run() {
                collageSettingsView.selectNoConstrints();
            }
        };
    }

    /**
     * Maps the chosen ratio onto the locked proportions seek bar: portrait lands below 50,
     * landscape above 50, and square at 50. Example: 1x2 gives (int)(100·1/4) = 25; 2x1 gives 100
     * − 25 = 75; 1x1 gives 100 − 50 = 50.
     */
    private Procedure2<Integer, Integer> onCustomConstraintsSelected() {
        return (width, height) -> {

            setHasChange(true);
            collageSettingsView.getSbProportions().lock();
            if (height > width) {
                collageSettingsView.getSbProportions().getSeekBar().setProgress((int) (100f * width / (height * 2)));
            } else {
                collageSettingsView.getSbProportions().getSeekBar().setProgress(100 - (int) (100f * height / (width * 2)));
            }
        };
    }

    /**
     * Assigned in initViews; it is added when the open animation ends and removed on closing or on
     * back press.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private Disposable collageViewCacheDisposable;
    /**
     * Last button Y and panel height seen by the re-anchor listener. Both start at 0, so the first
     * layout with a nonzero value repositions the panel.
     */
    private float cachedBtnSettingsY = 0;
    private int cachedSettingsContainerHeight = 0;

    /**
     * Flipped only by the settings button's click handler; both the touch listener and a normal
     * tap go through that handler.
     */
    private boolean settingOpen = false;

    /**
     * Disposes the debounce subscription and all tracked Rx work, so their callbacks do not run
     * while the activity is paused.
     */
    @Override
    protected void onPause() {
        if (publishSubjectDisposable != null) {
            publishSubjectDisposable.dispose();
            publishSubjectDisposable = null;
        }

        compositeDisposable.clear();
        super.onPause();
    }

    /**
     * The debounce subscription is recreated on every resume because onPause disposes it.
     */
    @Override
    protected void onResume() {
        dismissKeyboard();
        subscribeToImageChangeEvents();
        super.onResume();
    }

    /**
     * Any error becomes one default event followed by completion. debounce runs on RxJava's
     * computation scheduler, so events are moved back to the main thread. Each delivered event
     * shows the edit button only if the model has an active image, and marks the collage as
     * changed.
     */
    private void subscribeToImageChangeEvents() {
        collageImageChangeEventPublishSubject
                .onErrorResumeNext(Observable.just(new CollageImageChangeEvent()))
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollageImageChangeEvent>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        publishSubjectDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull CollageImageChangeEvent collageImageChangeEvent) {
                        toolbarHolder.setEditShow(((CollageModel)(BaseProject.getCurrentCollageProject().getCollageModel())).hasActiveImage());
                        setHasChange(true);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Back first closes an open settings panel, detected by the panel's Y differing from the
     * button's Y, and stays on the screen. Otherwise it asks before discarding when hasChange is
     * set, or leaves with a fade.
     */
    @Override
    public void onBackPressed() {

        if (btnChangeSettingsView.getY() != collageSettingsView.getY()) {
            collageSettingsView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            collageSettingsView.animate().translationY(btnChangeSettingsView.getY());
            return;
        }
        if (hasChange) {
            openAlertDialog();
        } else {
            finishWithAnimation();
        }
    }

    /**
     * Import results rely on selectedCollageCellModel set by the cell tap. One path produces one
     * job for that cell. With more paths, the first goes to that cell and the layout appends the
     * rest, returning their jobs. Example: three paths give the tapped cell's job plus the jobs
     * for the other two. The import type is read as an int defaulting to 0 and mapped with
     * PathSource.create.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_IMPORT) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("extra-import-result");

                if (paths == null) {
                    paths = data.getStringArrayListExtra("extra-import-type");
                }

                int type = data.getIntExtra("extra-import-type", 0);

                if (paths != null && paths.size() > 0) {
                    List<CollageJobDispatcher.BitmapJob> jobs = new ArrayList<>();

                    if (paths.size() == 1) {
                        jobs.add(selectedCollageCellModel.setFilePath(paths.get(0), PathSource.create(type)));
                    } else {
                        jobs.add(selectedCollageCellModel.setFilePath(paths.get(0), PathSource.create(type)));
                        LinkedList<String> tmp = new LinkedList<>();
                        // The remaining paths, from index 1 to the end, are copied into their own
                        // list before being handed to appendImages.
                        tmp.addAll(paths.subList(1, paths.size()));
                        jobs.addAll(collageLayout.appendImages(tmp, PathSource.create(type)));
                    }

                    dispatch(jobs, false);

                    collageLayout.invalidate();
                    Log.d("CollageActivity", paths.size() + " appended");
                }
            }
        } else if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null) {

            // The cell's image becomes the saved edit project's Final.png. Storing the project
            // name on the cell makes a later edit of this cell take the copy-and-reopen branch of
            // editProject.
            String projectName = data.getStringExtra(EXTRA_PROJECT_NAME);
            String resultPath = BaseProject.getCurrentCollageProject().getEditProjectsPath() + "/" + projectName + "/Final.png";
            cellModelOnEdit.setProjectName(projectName);
            this.dispatch(cellModelOnEdit.setFilePath(resultPath, PathSource.STORAGE), false);
        }
    }

    /**
     * Builds a fresh save dialog on each click; the chosen settings and bitmap go to the view
     * model, whose success value triggers the overlay observed in initViews.
     */
    public void onSaveClick() {
        saveDialog = new SaveDialog(this, SaveDialog.MODE.COLLAGE, null);
        saveDialog.setListener(new SaveDialog.Callback() {
            @Override
            public void onSaveDialogSave(SaveSettings o, Bitmap other) {
                getViewmodel().saveCollage(o, other, CollageActivity.this);
            }

            @Override
            public void onSaveDialogCancel() {
            }
        });
        saveDialog.show();
    }

    /**
     * Called by the dispatcher as its job queue becomes pending or idle.
     */
    @Override
    public void onStateChanged(boolean pending) {
        if (pending) {
            if (progressView.getVisibility() != View.VISIBLE) {
                progressView.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressView.getVisibility() != View.GONE) {
                progressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every dispatch call in this file passes isOnceJob false; the flag is forwarded unchanged.
     */
    @Override
    public void dispatch(List<CollageJobDispatcher.BitmapJob> jobs, boolean isOnceJob) {
        jobDispatcher.executeJobs(jobs, isOnceJob);
    }

    /**
     * Wraps one job in a list so both overloads reach executeJobs the same way.
     */
    @Override
    public void dispatch(CollageJobDispatcher.BitmapJob job, boolean isOnceJob) {
        List<CollageJobDispatcher.BitmapJob> jobs = new ArrayList<>();
        jobs.add(job);
        jobDispatcher.executeJobs(jobs, isOnceJob);
    }

    public CollageLayout getCollageLayout() {
        return collageLayout;
    }

    /**
     * Error overlay: tapping it removes the overlay, drops every pending handler callback and runs
     * onSuccessRunnable, which opens rate-us. Left alone, it is removed after 3 s without opening
     * rate-us.
     */
    private void showErrorMessage(String message) {
        statusDialogBind.setMessage(message);
        statusDialogBind.setShowMessage(true);
        statusDialogBind.setIsSuccess(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        statusContainer.addView(statusDialogBind.getRoot(), layoutParams);

        statusDialogBind.getRoot().setClickable(true);
        statusDialogBind.getRoot().setOnClickListener(v -> {
            statusContainer.removeAllViews();
            handler.removeCallbacksAndMessages(null);
            onSuccessRunnable.run();
        });

        handler.postDelayed(() -> {
            if (statusContainer.getChildCount() != 0) {
                statusContainer.removeAllViews();
            }
        }, 3000);
    }

    /**
     * Success overlay: it raises the stored project-save count by one and schedules
     * onSuccessRunnable in 2 s. Tapping runs it at once, and removeCallbacksAndMessages(null)
     * cancels the timed run so it doesn't run twice.
     */
    private void showSuccessMessage(String message, boolean showMessage) {
        statusDialogBind.setMessage(message);
        statusDialogBind.setShowMessage(showMessage);
        statusDialogBind.setIsSuccess(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        statusContainer.addView(statusDialogBind.getRoot(), layoutParams);

        statusDialogBind.getRoot().setClickable(true);
        statusDialogBind.getRoot().setOnClickListener(v -> {
            statusContainer.removeAllViews();
            handler.removeCallbacksAndMessages(null);
            onSuccessRunnable.run();
        });

        RateUsInfo rateUsInfo = new RateUsInfo();
        rateUsInfo.setNoOfProjectSaves(rateUsInfo.getNoOfProjectSaves() + 1);

        handler.postDelayed(onSuccessRunnable, 2000);
    }

    /**
     * Stops the dispatcher's work and cancels delayed overlay callbacks, so nothing touches views
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        if (jobDispatcher != null) {
            jobDispatcher.dispose();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    /**
     * A null project name means the cell's image has no edit project yet. The editor then opens
     * from the image path, with its project placed under the unsaved edits folder. Otherwise the
     * saved edit project is copied into the unsaved area off the main thread, and the editor opens
     * from that copy. Both routes report back under REQUEST_EDIT.
     */
    private void editProject(String projectName, String projectPath) {
        if (projectName == null) {
            Intent intent = EditImageActivityManager.intentToStartFromImagePath(
                    this,
                    new ImageIntentModel.Builder()
                            .setProjectPath(BaseProject.getCurrentCollageProject().getUnsavedEditProjectsPath())
                            .setImagePath(projectPath)
                            .setPathSource(PathSource.STORAGE)
                            .setType(EditProject.TYPE.COLLAGE)
                            .create()
            );
            startActivityForResult(intent, REQUEST_EDIT);

            overridePendingTransition(0, R.anim.fade_out);
            return;
        }
        EventUtils.showProgress();
        // Copy the saved edit project into the unsaved area before opening it
        Completable.defer(() -> {
            File projectDirectory = new File(BaseProject.getCurrentCollageProject().getEditProjectsPath() + "/" + projectName);
            File projectSaveDirectory = new File(BaseProject.getCurrentCollageProject().getUnsavedEditProjectsPath() + "/" + projectName);

            // An unsaved copy that already exists is reused as is. If the saved folder is also
            // missing, nothing is copied and the editor is still opened with the unsaved path.
            if (!projectSaveDirectory.exists()) {
                if (projectDirectory.exists()) {
                    IOUtils.copyFileToDirectory(projectDirectory, new File(BaseProject.getCurrentCollageProject().getUnsavedEditProjectsPath()));
                }
            }
            return Completable.complete();
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        EventUtils.showProgress();
                        compositeDisposable.add(d);
                        getViewmodel().getLoadingSubject().setValue(true);
                    }

                    @Override
                    public void onComplete() {
                        getViewmodel().getLoadingSubject().setValue(false);
                        Intent intent = EditImageActivityManager.intentToStartFromProjectPath(
                                CollageActivity.this,
                                new ProjectIntentModel.Builder()
                                        .setProjectPath(BaseProject.getCurrentCollageProject().getUnsavedEditProjectsPath() + "/" + projectName)
                                        .setMode(EditProject.TYPE.COLLAGE)
                                        .create()
                        );
                        startActivityForResult(intent, REQUEST_EDIT);

                        overridePendingTransition(0, R.anim.fade_out);
                        EventUtils.hideProgress();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        getViewmodel().getLoadingSubject().setValue(false);
                        EventUtils.hideProgress();
                    }
                });
    }

    /**
     * After finishing, the project's model is rebuilt from its stored JSON, dropping unsaved
     * in-memory changes before handleClosing runs. Any failure there is only logged.
     */
    @Override
    public void finish() {
        super.finish();
        if (BaseProject.getCurrentCollageProject() != null) {
            try {
                BaseProject.getCurrentCollageProject().setCollageModel(new Gson().fromJson(BaseProject.getCurrentCollageProject().getCollageJson(), CollageModel.class));
                BaseProject.getCurrentCollageProject().handleClosing();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventUtils.hideProgress();
    }

    /**
     * After a configuration change, layout is requested 100 ms later on the view three levels down
     * through the first children of collageLayout. Each of the first two of those first children
     * must be a ViewGroup.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        new Handler().postDelayed(() -> {
            ((ViewGroup) ((ViewGroup) collageLayout.getChildAt(0)).getChildAt(0)).getChildAt(0).requestLayout();
        }, 100);
    }

    /**
     * On API 33 and above, sharing needs no storage permission. Below that, a failed check stores
     * this method as the retry and shows the denied dialog.
     */
    public void shareCurrentProjectWithCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            shareCurrentProject();
        } else {
            checkStoragePermission(type -> {
                if (type == PermissionCallback.Type.Success) {
                    shareCurrentProject();
                } else {
                    permissionRetry = this::shareCurrentProjectWithCheck;
                    showPermissionDenied(type);
                }
            });
        }
    }

    /**
     * Same permission flow as sharing, but it ends in editCurrentProject.
     */
    public void editCurrentProjectWithCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            editCurrentProject();
        } else {
            checkStoragePermission(type -> {
                if (type == PermissionCallback.Type.Success) {
                    editCurrentProject();
                } else {
                    permissionRetry = this::editCurrentProjectWithCheck;
                    showPermissionDenied(type);
                }
            });
        }
    }

    private void showPermissionDenied(PermissionCallback.Type type) {
        String subTitle;
        String mainTitle;
        View.OnClickListener clickListener;
        // Holds the dialog so its own button listener can dismiss it
        final PermissionDeniedDialog[] dialogHolder = new PermissionDeniedDialog[1];
        // Deny offers a retry of the denied action's check; any other result points the user to
        // the app settings.
        if (type == PermissionCallback.Type.Deny) {
            subTitle = getString(R.string.permission_storage_denied);
            mainTitle = getString(R.string.permission_storage_grant);
            clickListener = v -> {
                dialogHolder[0].dismiss();
                permissionRetry.run();
            };
        } else {
            subTitle = getString(R.string.permission_storage_never);
            mainTitle = getString(R.string.permission_grant_settings);
            clickListener = v -> {
                dialogHolder[0].dismiss();
                Utils.goToAppSettings(this);
            };
        }

        PermissionDeniedDialog permissionDeniedDialog = PermissionDeniedDialog.Companion.newInstance(
                subTitle,
                mainTitle,
                clickListener
        );
        // The holder is filled before show, so the click listeners can dismiss the dialog by the
        // time a user taps.
        dialogHolder[0] = permissionDeniedDialog;
        permissionDeniedDialog.show(getSupportFragmentManager(), "Storage");
    }

    /**
     * Renders the grid to a bitmap off the main thread and saves it as a PNG at quality 100. The
     * editor then opens on that file as a collage-sourced default edit, and this activity
     * finishes. Finally, the model is reset from its JSON, the project closed and the static
     * project cleared. A null bitmap makes the Maybe complete empty, which only clears loading.
     */
    private void editCurrentProject() {
        Maybe.fromCallable(() -> collageLayout.cloneGridLayout())
                .map(bitmap -> {
                    // The file name is a random UUID under COLLAGE_EDITS, so repeated conversions
                    // don't overwrite each other.
                    String fileName = Paths.COLLAGE_EDITS + "/" + UUID.randomUUID().toString();
                    ImageRepository.save(bitmap, fileName, Bitmap.CompressFormat.PNG, 100);
                    bitmap.recycle();
                    return fileName;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                        getViewmodel().getLoadingSubject().postValue(true);
                    }

                    @Override
                    public void onSuccess(@NonNull String path) {
                        Intent intent = EditImageActivityManager.intentToStartFromImagePath(CollageActivity.this,
                                new ImageIntentModel.Builder()
                                        .setImagePath(path)
                                        .setPathSource(PathSource.STORAGE)
                                        .setType(EditProject.TYPE.DEFAULT)
                                        .setFromCollage(true)
                                        .create());
                        startActivity(intent);
                        finish();
                        overridePendingTransition(0, R.anim.fade_out);

                        try {
                            BaseProject.getCurrentCollageProject().setCollageModel(new Gson().fromJson(BaseProject.getCurrentCollageProject().getCollageJson(), CollageModel.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        BaseProject.getCurrentCollageProject().handleClosing();
                        BaseProject.setCollageProject(null);
                        getViewmodel().getLoadingSubject().setValue(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        getViewmodel().getLoadingSubject().setValue(false);
                    }

                    @Override
                    public void onComplete() {
                        getViewmodel().getLoadingSubject().setValue(false);
                    }
                });
    }

    /**
     * Uses the save settings stored in shared preferences. The grid is rendered and written with
     * the chosen file type's extension and compression, using jpgQuality, to a shareable path
     * named by the current time in milliseconds. The path is then handed to the share sheet.
     * Loading is switched on before subscribing and again in onSubscribe.
     */
    private void shareCurrentProject() {
        getViewmodel().getLoadingSubject().setValue(true);
        Maybe.fromCallable(() -> {
            SaveSettings saveSettings = SaveSettings.fromSharedPreferences(this);
            Bitmap composition = collageLayout.cloneGridLayout();
            String path = BaseProject.getSharelablePath("" + new Date().getTime());
            path = BaseProject.ext(path, saveSettings.fileType);
            ImageRepository.save(composition, path, FileType.toCompressFormat(saveSettings.fileType), saveSettings.jpgQuality, null);
            return path;
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                        getViewmodel().getLoadingSubject().setValue(true);
                    }

                    @Override
                    public void onSuccess(@NonNull String path) {
                        getViewmodel().getLoadingSubject().setValue(false);
                        Utils.shareImages(CollageActivity.this, new ArrayList<>(Arrays.asList(path)));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        getViewmodel().getLoadingSubject().setValue(false);
                    }

                    @Override
                    public void onComplete() {
                        getViewmodel().getLoadingSubject().setValue(false);
                    }
                });
    }

    /**
     * Delivered on the main thread; non-null events are pushed into the debounced subject rather
     * than handled one by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCollageImage(CollageImageChangeEvent collageImageChangeEvent) {
        if (collageImageChangeEvent != null) {
            collageImageChangeEventPublishSubject.onNext(collageImageChangeEvent);
        }
    }

    /**
     * Yes leaves the collage through finishWithAnimation; No only closes the dialog.
     */
    public void openAlertDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.discard_changes_text))
                .setPositiveButton("Yes", (dialog, which) -> {
                    finishWithAnimation();
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Fades both screens instead of using the default transition.
     */
    private void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Written by the edit listeners and the save-success observer; read only by onBackPressed.
     */
    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }
}
