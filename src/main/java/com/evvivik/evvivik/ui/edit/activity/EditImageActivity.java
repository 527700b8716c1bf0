/*
 * Runs the photo-editing screen. On start it loads a project, from the launch intent or from a
 * saved bundle, on a background scheduler and makes it the shared current EditProject. Screen
 * touches go through a TouchStateMachine, and onActiveEffectChanged resets that machine's state
 * from whichever effect or texture object is active. Effects are previewed in EffectsView and then
 * applied or cancelled. Undo, redo, save, share and sticker or text editing all reach the project
 * through BaseProject.getCurrentEditProject(), so most handlers need that static project to be
 * set. Listener contracts kept as fields at the end link gestures to the view, and EventBus events
 * and activity results bring back text edits, imports, pipette colours and erase-mode changes.
 */
package com.evvivik.evvivik.ui.edit.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ArtisticEffect;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ArtisticEffectKt;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.MultiEffect;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.RasterizeEffect;
import com.briravio.evvivik.graphics.implementation.effects.AutoFix;
import com.briravio.evvivik.graphics.implementation.effects.Clone;
import com.briravio.evvivik.graphics.implementation.effects.Crop;
import com.briravio.evvivik.graphics.implementation.effects.Curves;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.implementation.effects.Hue;
import com.briravio.evvivik.graphics.implementation.effects.InstaThin;
import com.briravio.evvivik.graphics.implementation.effects.Matte;
import com.briravio.evvivik.graphics.implementation.effects.MirrorFilter;
import com.briravio.evvivik.graphics.implementation.effects.Perspective;
import com.briravio.evvivik.graphics.implementation.effects.Resize;
import com.briravio.evvivik.graphics.implementation.effects.Rotate;
import com.briravio.evvivik.graphics.implementation.effects.Vignette;
import com.briravio.evvivik.graphics.implementation.tools.TouchUpTool;
import com.briravio.evvivik.graphics.model.curves.CurveDataRepository;
import com.briravio.evvivik.graphics.model.curves.CurveModel;
import com.briravio.evvivik.graphics.view.EffectsView;
import com.briravio.evvivik.graphics.view.EffectsViewContract;
import com.briravio.evvivik.graphics.view.OnTouchUpControllerCallbacks;
import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.base.SaveSettings;
import com.briravio.evvivik.project.edit.EditProject;
import com.briravio.evvivik.project.edit.UndoRedoContract;
import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureObjHandler;
import com.briravio.evvivik.texture.TextureProperty;
import com.briravio.evvivik.texture.TextureType;
import com.briravio.evvivik.texture.text_helpers.TextFontDatasource;
import com.briravio.evvivik.touchstatemachine.BrushContract;
import com.briravio.evvivik.touchstatemachine.BrushListener;
import com.briravio.evvivik.touchstatemachine.CropContract;
import com.briravio.evvivik.touchstatemachine.CropListener;
import com.briravio.evvivik.touchstatemachine.IntensityContract;
import com.briravio.evvivik.touchstatemachine.IntensityListener;
import com.briravio.evvivik.touchstatemachine.NoDistractionsContract;
import com.briravio.evvivik.touchstatemachine.NoDistractionsListener;
import com.briravio.evvivik.touchstatemachine.PanZoomContract;
import com.briravio.evvivik.touchstatemachine.PanZoomListener;
import com.briravio.evvivik.touchstatemachine.PipetteContract;
import com.briravio.evvivik.touchstatemachine.PipetteListener;
import com.briravio.evvivik.touchstatemachine.SimpleTouchListener;
import com.briravio.evvivik.touchstatemachine.SubeffectContract;
import com.briravio.evvivik.touchstatemachine.SubeffectListener;
import com.briravio.evvivik.touchstatemachine.TextObjListener;
import com.briravio.evvivik.touchstatemachine.TextureObjContract;
import com.briravio.evvivik.touchstatemachine.Touch;
import com.briravio.evvivik.touchstatemachine.TouchStateMachine;
import com.briravio.evvivik.util.SizeF;
import com.google.gson.Gson;
import com.evvivik.auth.home.data.UserCache;
import com.evvivik.core.functional.functional.Procedure1;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.SubscriptionManager;
import com.evvivik.evvivik.constraints.crop.CropConstraint;
import com.evvivik.evvivik.constraints.curve.CurveConstraint;
import com.evvivik.evvivik.data.SubEffect;
import com.evvivik.evvivik.data.providers.DataProvider;
import com.evvivik.evvivik.data.shared_preferences.RateUsInfo;
import com.evvivik.evvivik.databinding.EditImageActivityBinding;
import com.evvivik.evvivik.databinding.ParameterPopUpViewModel;
import com.evvivik.evvivik.databinding.StatusDialogBind;
import com.evvivik.evvivik.events.ClearYourselfEvent;
import com.evvivik.evvivik.events.CloneSourceOffsetChanged;
import com.evvivik.evvivik.events.PipetteEvent;
import com.evvivik.evvivik.events.RefreshToolbarEvent;
import com.evvivik.evvivik.events.TouchUpEvent;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.navigation.models.ProjectIntentModel;
import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.processing.Paths;
import com.evvivik.evvivik.processing.EvvivikTasks;
import com.evvivik.evvivik.ui.base.BaseActivity;
import com.evvivik.evvivik.ui.base.PermissionCallback;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.ui.collage.CollageActivity;
import com.evvivik.evvivik.ui.collage.core.views.PermissionDeniedDialog;
import com.evvivik.evvivik.ui.edit.EditImageContract;
import com.evvivik.evvivik.ui.edit.EditTextPopupActivity;
import com.evvivik.evvivik.ui.edit.SaveDialog;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.ui.edit.model.EditImageViewModel;
import com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel;
import com.evvivik.evvivik.ui.effects.ArtisticEffectAdapter;
import com.evvivik.evvivik.ui.effects.EffectsControllerView;
import com.evvivik.evvivik.ui.importer.CollageImporterActivity;
import com.evvivik.evvivik.ui.importer.ImportDialogFragment;
import com.evvivik.evvivik.ui.premium_module.fragment.EvvivikSubscribeFragment;
import com.evvivik.evvivik.ui.rate_us.RateUsActivity;
import com.evvivik.evvivik.util.ImportImageHandler;
import com.evvivik.evvivik.util.Utils;
import com.evvivik.evvivik.views.BottomToolbarController;
import com.evvivik.evvivik.views.ToolbarHolder;
import com.evvivik.evvivik.views.effects.components.EffectToolbarView;
import com.evvivik.evvivik.views.effects.curves.CurveDataOverlayListener;
import com.evvivik.evvivik.views.effects.curves.CurvesOverlay;
import com.evvivik.evvivik.views.expandable.AnimatedExpandableListView;
import com.evvivik.evvivik.views.expandable.ExpandableListAdapter;
import com.evvivik.evvivik.views.info_prompts.InfoPromptDialogFragment;
import com.evvivik.evvivik.views.popups.common.FlipPopup;
import com.evvivik.evvivik.views.popups.text.TextAlignmentPopup;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import evvivik.loadingindicator.EventProgressDelegate;
import evvivik.loadingindicator.EventUtils;

/**
 * Implements the effects-view, undo/redo, dialog-dismiss, save-dialog and effect-toolbar callback
 * interfaces, so each of those components reports back to this screen rather than to separate
 * controller objects.
 */
public class EditImageActivity extends BaseActivity
        implements EffectsViewContract, UndoRedoContract, DialogInterface.OnDismissListener, SaveDialog.Callback,
                EffectToolbarView.ActionListener {

    /**
     * Request code for the importer started by showImportDialog. onActivityResult tells results
     * apart by this value, so it must stay different from 1000, 1001 and 10101, which are matched
     * in the same method.
     */
    private int REQUEST_CODE_IMPORT = 123;
    /**
     * Handler for the activity's creating thread. It posts the timed hiding of the sub-effect
     * strip. The category strip's touch listener, the show-flag listener and onDestroy remove its
     * pending callbacks, so a queued hide does not fire after the user interacts or the screen is
     * gone.
     */
    protected Handler handler = new Handler();

    /**
     * Login state recorded in onCreate, onResume and onPause. onResume compares it with the live
     * value and resyncs subscriptions, with a loader, when the user logged in or out while the
     * screen was away.
     */
    private boolean lastLoginState = false;
    /**
     * Runs the repeating subscription check that loadSubscriptionVerifier posts. onPause removes
     * its callbacks, which stops the loop until it is started again.
     */
    private Handler subscriptionHandler = new Handler();
    /**
     * Holds the delayed dismiss of the save-status dialog and the rate-us launch that follows it.
     * Clearing it in onPause keeps those steps from running after the screen has left the
     * foreground.
     */
    private Handler savingHandler = new Handler();

    /**
     * Collects the subscription sync calls made by verifySubscription. onPause clears it, which
     * disposes any sync that has not finished and keeps its callbacks from touching views later.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void removeAllBottomViews() { }

    /**
     * Scales a bitmap down so that neither side exceeds maxSize, keeping the aspect ratio. For
     * example, 4000x3000 with maxSize 2048 gives scale min(0.512, 0.6827) = 0.512 and a 2048x1536
     * result. An image already within bounds is returned as the same instance, so callers cannot
     * count on getting a copy.
     */
    public static Bitmap forceResizeBitmap(Bitmap image, int maxSize) {
        final int originalWidth = image.getWidth();
        final int originalHeight = image.getHeight();

        // Si la imagen ya está dentro del tamaño, se devuelve tal cual
        if (originalWidth <= maxSize && originalHeight <= maxSize) {
            return image;
        }

        // Calcular escala respetando aspect ratio
        float scale = Math.min((float) maxSize / originalWidth, (float) maxSize / originalHeight);

        // Math.round keeps the limiting side at exactly maxSize despite float error. The other
        // side cannot exceed maxSize either, because the smaller of the two scale factors was
        // used.
        int newWidth = Math.round(originalWidth * scale);
        int newHeight = Math.round(originalHeight * scale);

        // The filter flag asks for filtered scaling, which gives a smoother downscale. A new
        // bitmap is returned and the input bitmap is left as it is.
        return Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
    }

    /**
     * Decodes a bitmap from a content URI through the ContentResolver, or from a plain file path.
     * BitmapFactory returns null rather than throwing for data it cannot decode, and decodeFile
     * also returns null for a missing file. IOException is thrown here only when the resolver
     * gives no stream.
     */
    public static Bitmap loadBitmapFromPath(Context context, String uriOrPath) throws IOException {
        // Only strings that start with the content scheme go through the resolver. Any other
        // string is treated as a filesystem path.
        if (uriOrPath.startsWith("content://")) {
            Uri uri = Uri.parse(uriOrPath);
            ContentResolver resolver = context.getContentResolver();
            InputStream inputStream = resolver.openInputStream(uri);
            if (inputStream == null) throw new IOException("Unable to open InputStream for URI: " + uriOrPath);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } else {
            return BitmapFactory.decodeFile(uriOrPath);
        }
    }

    public static final String TAG = "EditImageActivity";

    private Toolbar toolbar;
    private ColorPickerViewModel cpViewModel;
    private EditImageViewModel viewModel;
    private ExpandableListViewModel expandableListViewModel;
    private EditImageContract.Presenter presenter;

    /* TOUCH LISTENERS */
    private PanZoomListener panZoomListener;
    /**
     * Routes touches on binding.screen, and on the category strip through its forwarding listener,
     * to the listener that matches its current State. onActiveEffectChanged sets most states.
     * Pipette, erase and texture selection switch states directly and later restore them.
     */
    private TouchStateMachine touchsm;

    /* BINDING */
    private EditImageActivityBinding binding;

    /**
     * Built on the first call to openErrorDialog and reused afterwards, so repeated memory errors
     * reshow one dialog instead of stacking new ones.
     */
    private AlertDialog memoryDialog;
    /**
     * Created lazily by createStatusDialog the first time showStatusDialog runs. Its content is
     * bound through statusDialogBind.
     */
    private Dialog statusDialog;
    private StatusDialogBind statusDialogBind;
    /**
     * Non-null while a save dialog is open or waiting for layers to bake. onSaveClick returns
     * early in that state. It goes back to null after cleanup on cancel, on denied permission, or
     * when a save finishes.
     */
    private SaveDialog saveDialog;

    /**
     * Shows and hides the progress indicator found at R.id.progress. It is bound to the activity
     * lifecycle when it is created in onCreate.
     */
    private EventProgressDelegate eventProgressDelegate;

    /**
     * Available display width and height, read once in onCreate. New text and sticker objects are
     * placed at the centre of this area, for example at (540, 960) on a 1080x1920 display.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * The same available display size, read again on each configuration change by
     * setScreenMaxCoordinates.
     */
    private int maxX;
    private int maxY;

    /**
     * Renders the image, its layers and the effect being previewed. Nearly every effect query,
     * apply, cancel and render request in this class goes through this view.
     */
    private EffectsView effectsView;
    /**
     * Holds the text and sticker objects drawn over the image and the current selection. It is
     * created in onCreate after effectsView because it needs effectsView.previewEffect, and before
     * initTouchListeners because the text-object listener wraps it.
     */
    private TextureObjHandler textureObjHandler;
    /**
     * Runs the AutoFix dialog and tracks whether AutoFix is in progress. onCreate creates it
     * before setupViews, which initialises its dialog.
     */
    private AutoFixLogic autoFixLogic;

    private ToolbarHolder toolbarHolder;
    /**
     * Supplies the filter groups shown in the expandable list. A favourite toggle refreshes it.
     */
    protected ListDataHandler listDataHandler;
    /**
     * Adapter of the expandable filter list. Favourite toggles, finished subscription syncs and
     * dialog dismissals notify it so that premium and favourite markers redraw.
     */
    public ExpandableListAdapter listAdapter;
    private ListSelectorHandler listSelectorHandler;
    /**
     * Controls the edit menu's animations. It must exist before setEditClickedState runs, because
     * turning the edit state on plays its fade-in.
     */
    private EditMenuLogic editMenuLogic;

    /**
     * Centred overlay showing the name and current value of the parameter being dragged. It is
     * added to wholeScreen by attachParameterPopUpView and filled by onActiveEffectChanged and the
     * intensity listener.
     */
    private ParameterPopUpViewModel parameterPopUpViewModel;

    private boolean showGridForRotate = false;

    private int pipetteId;
    /**
     * Touch state saved when the pipette or an erase session takes over, and restored when it
     * ends. There is one slot, so starting a second takeover before the first ends overwrites the
     * earlier saved state.
     */
    private TouchStateMachine.State prevTouchsmState;
    /**
     * Set by openTextSection and cleared when loadToolbar clears the bottom toolbar.
     */
    private boolean isTextEditOpen = false;

    /**
     * Builds the screen in a fixed order: layout binding, parameter popup, effects view, view
     * models and presenter, toolbar, views, texture handler, touch listeners, then the project
     * load. Later steps read fields set by earlier ones, so this order matters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastLoginState = UserCache.getInstance().isLoggedIn();

        // Loads the font data with the application context before the texture handler or the text
        // editor can create text objects.
        TextFontDatasource.load(getApplicationContext());

        // Inflates R.layout.activity_edit and binds it. Every later binding.* access depends on
        // this assignment.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit);

        listDataHandler = new ListDataHandler(this);
        // Links the category strip to the label that shows the chosen sub-effect's name.
        binding.categoryEffects.bindViewIndicator(binding.selectedSubEffectName);
        // A touch on the category strip cancels any pending auto-hide posted by enableMultiEffect
        // or enableMultiEffects and is passed to the touch state machine. Returning true consumes
        // the event, so the strip's own touch handling does not also act on it.
        binding.categoryEffects.setOnTouchListener((v, event) -> {
            handler.removeCallbacksAndMessages(null);
            // touchsm is assigned later in initTouchListeners. The lambda reads the field when a
            // touch arrives, and the screen's own touches stay off until the project has loaded.
            touchsm.onTouch(v, event);
            return true;
        });

        attachParameterPopUpView();

        effectsView = binding.effectsView;
        // When the clone source moves, its offset is posted on EventBus for any subscriber that
        // shows or uses it.
        effectsView.setOnCloneStateChanged(() -> {
            PointF offset = effectsView.getSourceOffset();
            EventBus.getDefault().post(new CloneSourceOffsetChanged(offset));
        });

        // Registers this activity as the EffectsViewContract, so the view reports image-area
        // changes, operation progress and applied effects here.
        effectsView.setContract(this);

        // Each time the list reports a size change, its background view is resized to the list's
        // abstract height, so the backdrop follows groups as they expand and collapse.
        binding.filtersList.setBackgroundView(binding.listBackground);
        binding.filtersList.setOnDimenssionChangedListener(new Procedure1<View>() {
            @Override
            public void run(View view) {
                binding.listBackground.getLayoutParams().height = ((AnimatedExpandableListView) view).getAbstractHeight();
                binding.listBackground.requestLayout();
            }
        });

        // Created before setupViews, which calls autoFixLogic.initAutoFixDialog.
        autoFixLogic = new AutoFixLogic(this);

        // Runs after effectsView is assigned, because the presenter is built with it, and before
        // setupViews and the touch listeners, which read the view models.
        setupViewModelAndPresenter();

        // toolbarHolder must be bound before setupViews, because setToolbar calls
        // setToolbarTextTitle, which toggles the logo and title views held here.
        toolbarHolder = new ToolbarHolder();
        toolbarHolder.bind(binding.getRoot().findViewById(R.id.toolbar_layout));

        toolbarHolder.getBtnMenu().setVisibility(View.VISIBLE);
        // With no text or sticker selected, the menu button hides the filter list and swaps itself
        // for the close button. The close button's listener in setupToolbarButtonsActions shows
        // the list again and swaps the buttons back.
        toolbarHolder.getBtnMenu().setOnClickListener(v -> {
            if (textureObjHandler.getSelected() == null) {
                if (binding.filtersList.getVisibility() == View.VISIBLE)
                    binding.filtersList.setVisibility(View.GONE);
                toolbarHolder.getBtnMenu().setVisibility(View.GONE);
                toolbarHolder.getBtnClose().setVisibility(View.VISIBLE);
            }
        });

        setupViews();

        listSelectorHandler = new ListSelectorHandler(this);
        editMenuLogic = new EditMenuLogic(this);
        // Wires the edit menu animations to the bound views. setEditClickedState(true) below
        // depends on this.
        editMenuLogic.setupAnimations(binding);

        editMenuLogic.setAutofix(() -> {
            autoFixLogic.showDialog(false, true);
        });

        // The progress delegate is created here, so effects-view progress callbacks and
        // verifySubscription need onCreate to have reached this line.
        eventProgressDelegate = new EventProgressDelegate(binding.getRoot().findViewById(R.id.progress), getLifecycle());

        // Starts with the edit menu shown. This also resets the tutorial and unhides menus.
        setEditClickedState(true);

        // Listens for image-size changes, which are only logged, and for completion of the view's
        // I/O operations.
        effectsView.addListener(new EffectsView.Listener() {
            @Override
            public void onImageSizeChange(int width, int height) {
                Log.d(TAG, "Image size changed: " + width + "," + height);
            }

            @Override
            public void onIoCompletion() {
                // When the finished operation was AutoFix, its in-progress flag is cleared, and
                // the dialog is reopened for a temporary project. After a crop, pan and zoom are
                // reset so the cropped image starts unzoomed.
                if (effectsView.wasEffectActive(AutoFix.class)) {
                    autoFixLogic.setInProgress(false);
                    if (BaseProject.getCurrentEditProject().isTemporary()) {
                        autoFixLogic.showDialog(true, false);
                    }
                } else if (effectsView.wasEffectActive(Crop.class)) {
                    try {
                        // The reset is wrapped so that an exception from the pan/zoom listener is
                        // printed and the rest of this callback still runs.
                        panZoomListener.reset();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                requestRender();

                // Update undo/redo state only on completion
                updateUndoRedoState();
                // && binds tighter than ||, so this reads "nothing previewing, or a preview that
                // is none of mirror, perspective or crop". Those three keep their toolbar and
                // touch state across completions instead of having them rebuilt.
                if (effectsView.getCurrentPreviewingEffect() == null
                        || !(effectsView.getCurrentPreviewingEffect() instanceof MirrorFilter)
                        && !(effectsView.getCurrentPreviewingEffect() instanceof Perspective)
                        && !(effectsView.getCurrentPreviewingEffect() instanceof Crop)) {
                    onActiveEffectChanged();
                }
            }
        });

        // Read once. Orientation changes update maxX and maxY but not these two fields.
        screenWidth = EvvivikApplication.getScreenDetails().getAvailableDisplayWidth();
        screenHeight = EvvivikApplication.getScreenDetails().getAvailableDisplayHeight();

        // textureObjContract is a field initialised when the activity is constructed, before
        // onCreate, so it is already available here.
        textureObjHandler = new TextureObjHandler(
                textureObjContract, effectsView.previewEffect, this, null, this);

        // Gives the view the handler so texture objects are drawn and rendered with the image.
        effectsView.setTextureObjHandler(textureObjHandler);

        // Moves the curves overlay whenever the preview's full image area changes, keeping curve
        // touches aligned with the image.
        effectsView.previewEffect.setOnFullImageAreaChanged(this::positionateCurvesOverlay);

        // Must come after the texture handler exists, because TextObjListener is built with it.
        initTouchListeners();

        // While binding.screen is disabled, Android does not pass its touches to the state
        // machine. projectInitObserver.onComplete enables it again once the project has loaded.
        binding.screen.setEnabled(false);
        // A fresh launch reads the intent. A recreated activity rebuilds its project from the
        // bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            handleIntent();
        } else {
            handleOnRestoreSavedInstanceState(savedInstanceState);
        }

        // Steps the selected sticker's erase history back and refreshes both icons. This assumes a
        // sticker is selected. updateStickerNavigationState enables the icons only when its erase
        // history allows the step.
        binding.projectControls.getBinding().eraseUndoIcon.setOnClickListener(v -> {
            textureObjHandler.getSelected().getEraseNavigationManager().goPrevious();
            updateStickerNavigationState();
            requestRender();
        });

        // Steps the selected sticker's erase history forward, the counterpart of the undo icon
        // above.
        binding.projectControls.getBinding().eraseRedoIcon.setOnClickListener(v -> {
            textureObjHandler.getSelected().getEraseNavigationManager().goNext();
            updateStickerNavigationState();
            requestRender();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Lets toolbars that listen for RefreshToolbarEvent redraw, for example after a purchase
        // made on another screen.
        EventBus.getDefault().post(new RefreshToolbarEvent());

        // Re-enables the add button when the screen comes back to the foreground.
        binding.projectControls.getBinding().fabAdd.setEnabled(true);

        if (lastLoginState != UserCache.getInstance().isLoggedIn()) {
            // log in state changed, verify subscriptions now
            verifySubscription(true);
        }

        // Records the current login state for the next onResume comparison.
        lastLoginState = UserCache.getInstance().isLoggedIn();
    }

    /**
     * Rebuilds the project from the bundle: reads it, makes it current, initialises it from its
     * temporary copy and loads the image if the active frame has none. It then restores the
     * temporary and saved flags and the share/save buttons. projectInitObserver receives success
     * or failure.
     */
    private void handleOnRestoreSavedInstanceState(Bundle savedInstanceState) {
        // Deferred, so the bundle is read and the project is built when the chain is subscribed on
        // the computation scheduler, not on the calling thread.
        Completable.defer(() -> { //setup project
            EditProject project = EditProject.getProjectFromBundle(EditImageActivity.this, savedInstanceState);
            // Set before the nested deferred steps, which look the project up again through
            // BaseProject.
            BaseProject.setEditProject(project);
            int frameIndex = EditProject.getFrameIndexFromBundle(savedInstanceState);

            return project.initFromTemporary(effectsView, textureObjHandler, frameIndex + 1)
                    .andThen(Completable.defer(() -> {
                        if (BaseProject.getCurrentEditProject().getActiveFrameWithImage().getImage() == null)
                            return BaseProject.getCurrentEditProject().load(effectsView, textureObjHandler);
                        return Completable.complete();
                    }));
        }).andThen(
                Completable.defer(() -> {
                    // The temporary and saved flags are copied from the bundle after loading, so
                    // the load itself does not overwrite them.
                    BaseProject.getCurrentEditProject().setTemporary(EditProject.isTemporaryProject(savedInstanceState));
                    BaseProject.getCurrentEditProject().setSaved(EditProject.isSaved(savedInstanceState));

                    // This step runs off the main thread, so the toolbar button update is posted
                    // to the UI thread.
                    runOnUiThread(() -> {
                        toolbarHolder.setShareAndSave(BaseProject.getCurrentEditProject().isSaveable());
                    });
                    return Completable.complete();
                })
        )
        .subscribeOn(Schedulers.computation())
        .compose(transformCompletable())
        .subscribe(projectInitObserver);
    }

    /**
     * Starts one of two loads. An image model under "image_path" creates a new project from a
     * bitmap. A project model under "project_path" reopens a project from disk. With neither extra
     * present, the activity shows a toast and finishes. The image model is checked first, so an
     * intent carrying both opens the image.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        ImageIntentModel imageIntentModel = intent.getParcelableExtra("image_path");
        ProjectIntentModel projectIntentModel = intent.getParcelableExtra("project_path");

        if(imageIntentModel != null) {
            Maybe.defer(() -> {
                        // Images that are not in local storage are downloaded to the downloads
                        // path on the io scheduler first. Storage images use their path as given.
                        if(imageIntentModel.getPathSource() != PathSource.STORAGE) {
                            return Maybe.fromCallable(() -> ImportImageHandler.blockingDownload(imageIntentModel, Paths.DOWNLOADS)).subscribeOn(Schedulers.io());
                        } else {
                            return Maybe.just(imageIntentModel.getImagePath());
                        }
                    })
                    .flatMapCompletable(url -> {
                        // The bitmap is decoded at full size and then capped at 2048 pixels per
                        // side before it becomes the project image. For example, a 6000x4000 photo
                        // gives scale min(0.3413, 0.512) and ends up 2048x1365.
                        EditProject project = EditProject.createWithBitmap(forceResizeBitmap(loadBitmapFromPath(this, url), 2048), EditImageActivity.this, imageIntentModel.getProjectPath(), imageIntentModel.getType());
                        project.setFromCollage(imageIntentModel.isFromCollage());
                        BaseProject.setEditProject(project);
                        // init connects the project to the view and the texture handler. The
                        // deferred step after it loads the image only when the active frame still
                        // has none.
                        return project.init(effectsView, textureObjHandler).andThen(Completable.defer(() -> {
                            if (BaseProject.getCurrentEditProject().getActiveFrameWithImage().getImage() == null)
                                return BaseProject.getCurrentEditProject().load(effectsView, textureObjHandler);
                            return Completable.complete();
                        }));
                    })
                    .subscribeOn(Schedulers.computation())
                    .compose(transformCompletable())
                    .subscribe(projectInitObserver);

        } else if(projectIntentModel != null) {
            Completable.defer(() -> {
                // A missing path fails with a plain Throwable. projectInitObserver reports it as
                // "Could not open the image!" and finishes the activity.
                if(projectIntentModel.getProjectPath() == null)
                    return Completable.error(new Throwable());

                File projectFile = new File(projectIntentModel.getProjectPath());

                // The same failure path handles a path that names no existing file.
                if(!projectFile.exists())
                    return Completable.error(new Throwable());

                // The project is named after the file and lives in the file's parent directory,
                // opened in the mode carried by the intent model.
                EditProject project = EditProject.withName(projectFile.getName(), EditImageActivity.this, projectFile.getParent(), projectIntentModel.getMode());
                BaseProject.setEditProject(project);
                return project.init(effectsView, textureObjHandler).andThen(Completable.defer(() -> {
                    if (BaseProject.getCurrentEditProject().getActiveFrameWithImage().getImage() == null)
                        return BaseProject.getCurrentEditProject().load(effectsView, textureObjHandler);
                    return Completable.complete();
                }));
            }).compose(transformCompletable()).subscribeOn(Schedulers.newThread())
                    .subscribe(projectInitObserver);
        } else {
            // Reached when the intent carries neither model. Without a project there is nothing to
            // edit.
            Toast.makeText(EditImageActivity.this, "Could not open the image!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Lets the user pick an import source, then starts the importer for one item with
     * REQUEST_CODE_IMPORT. onActivityResult turns the result into a sticker.
     */
    public void showImportDialog() {
        ImportDialogFragment.start(this, importType -> {
            Intent intent = new Intent(EditImageActivity.this, CollageImporterActivity.class);
            intent.putExtra("extra-import-type", importType);
            intent.putExtra("extra-array-paths-size", 1);
            // The importer is told to return one path. onActivityResult reads the first entry
            // only.
            startActivityForResult(intent, REQUEST_CODE_IMPORT);

            return null;
        });
    }

    /**
     * Inflates the parameter popup hidden, with an empty name and the text 0%, and centres it over
     * the whole screen. onActiveEffectChanged and the intensity listener fill in real values
     * later.
     */
    private void attachParameterPopUpView() {
        parameterPopUpViewModel = ParameterPopUpViewModel.inflate(getLayoutInflater());
        parameterPopUpViewModel.setIsVisible(false);
        parameterPopUpViewModel.setParameterName("");
        parameterPopUpViewModel.setParameterValue("0%");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        binding.wholeScreen.addView(parameterPopUpViewModel.getRoot(), params);
    }

    @Override
    public void finish() {
        // The null check covers finishing before any project was set, as handleIntent does when
        // the intent has neither extra.
        if (BaseProject.getCurrentEditProject() != null)
            BaseProject.getCurrentEditProject().handleClosing();

        // Hides any global progress indicator so it does not remain over the next screen.
        EventUtils.hideProgress();

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending sub-effect hides so they do not touch views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Cancels an AutoFix operation that may still be running.
        autoFixLogic.applyAutoFixCancel();
        super.onDestroy();
    }

    /**
     * Each press undoes one layer, in priority order: pipette, open text popup, selected object,
     * text section, sticker section, open colour picker (ignored), open sub-effect, hidden edit
     * menu. Only from the plain edit menu does it leave the screen, asking first when there are
     * unsaved changes.
     */
    @Override
    public void onBackPressed() {
        if (touchsm != null
                && touchsm.getState() == TouchStateMachine.State.Pipette) {
            // Restores the touch state saved when the pipette opened and shows the menus again.
            deactivatePipetteState();

        } else if (expandableListViewModel.isTextPressed()
                && binding.bottomContainer.isTextPopUpVisible()) {
            // Closes the text popup without the flip/alignment variant flag.
            binding.bottomContainer.removeTextPopUp(false);
        } else if (textureObjHandler.getSelected() != null) {
            if (textureObjHandler.getSelected().getTextureType() == TextureType.STICKERS) {
                if (expandableListViewModel.isStickerInEraseMode()) {
                    // In sticker erase mode, back acts like the eraser toolbar's cancel, which
                    // asks before discarding the erase changes.
                    binding.bottomContainer.getEffectToolbarView().getActionListener().onCancel();
                } else {
                    // Outside erase mode, back deselects the object and resets both the text and
                    // sticker sections.
                    textureObjHandler.select(null);
                    closeStickers();
                    closeTextSection();
                }
            } else {
                textureObjHandler.select(null);
                closeStickers();
                closeTextSection();
            }
        } else if (expandableListViewModel.isTextPressed()) {
            // Text section open with nothing selected: deselect and close the section.
            textureObjHandler.select(null);
            closeTextSection();
        } else if (expandableListViewModel.isStickerPressed()) {
            textureObjHandler.select(null);
            closeStickers();
        } else if (getColorPickerVM().isColorPickerOpen()) {
            // Nothing to do while the color picker is open
        } else if (getExpandableListViewModel().isEffectSubfilterPressed()) {
            // Back from an open sub-effect works like cancel. The edit flag is set first, then
            // onCancelClick discards the preview and rebuilds the toolbar.
            getExpandableListViewModel().setIsEffectSubfilterPressed(false);
            getExpandableListViewModel().setIsEditPressed(true);
            getBinding().tutorialView.reset();
            onCancelClick();
        } else if (!expandableListViewModel.isEditPressed()) {
            // Brings the edit menu back when it was hidden, for example after a brush stroke or an
            // opened section.
            expandableListViewModel.setIsEditPressed(true);
        } else {
            // Leaving the screen asks first only when the current project reports unsaved changes.
            if (hasUnsavedChanges()) {
                openAlertDialog();
            } else {
                finishWithAnimation();
            }
        }
    }

    /**
     * Returns true only when none of these is in effect: pipette, text section, text popup,
     * sticker section, open colour picker, or open sub-effect. These are the layers onBackPressed
     * would close before returning to the edit menu.
     */
    public boolean shouldActivateEdit() {
        return (touchsm == null || touchsm.getState() != TouchStateMachine.State.Pipette)
                && !expandableListViewModel.isTextPressed()
                && !binding.bottomContainer.isTextPopUpVisible()
                && (textureObjHandler.getSelected() == null || !expandableListViewModel.isTextPressed())
                && !expandableListViewModel.isStickerPressed()
                && !getColorPickerVM().isColorPickerOpen()
                && !getExpandableListViewModel().isEffectSubfilterPressed();
    }

    /**
     * Discards the previewed effect. It clears the sub-effect list, cancels in the view,
     * re-renders, restores the edit-menu state, and rebuilds toolbar and touch state through
     * onActiveEffectChanged.
     */
    public void onCancelClick() {

        // With an empty category list, the sub-effect scroll handler hides the strip instead of
        // scrolling it.
        expandableListViewModel.setCategoryEffects(new ArrayList<>());

        dismissKeyboard();
        // Cancelling happens before the render request, so the frame drawn next no longer shows
        // the preview.
        effectsView.cancel();
        requestRender();
        setEditClickedState(true);
        setEffectClickedState(false);
        setArrowPressedState(false);
        hideCategoryEffects();
        onActiveEffectChanged();

    }

    public void showProgress() {
        eventProgressDelegate.showProgress();
    }

    /**
     * Commits the previewed effect. Toolbar and touch state are not rebuilt here. That happens
     * when the view reports the applied effect through onEffetApplied.
     */
    public void onApplyClick() {
        // The effect toolbar is found by its "effectToolbar" tag. An EffectsControllerView also
        // has its adapter's memory cleared before the view is removed.
        View view = binding.bottomContainer2.findViewWithTag("effectToolbar");
        if (view != null) {
            if (view instanceof EffectsControllerView) {
                EffectsControllerView effectsControllerView = (EffectsControllerView) view;

                if (effectsControllerView.getAdapter() != null) {
                    effectsControllerView.getAdapter().clearMemory();
                }
            }
            binding.bottomContainer2.removeView(view);
        }
        // For crop, the current overlay coordinates are pushed into the view before apply so they
        // are part of the committed result.
        if (expandableListViewModel.isCropPressed()) {
            effectsView.setCurrentCropCoords();
        }

        expandableListViewModel.setCategoryEffects(new ArrayList<>());
        // Applied after the category list is cleared and before the menu states are reset.
        effectsView.apply();
        dismissKeyboard();
        setEditClickedState(true);
        setEffectClickedState(false);
        setArrowPressedState(false);

        hideCategoryEffects();

    }

    /**
     * Asks before discarding unsaved changes. Yes finishes with the fade transition. No only
     * dismisses the dialog.
     */
    public void openAlertDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.discard_changes_text))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishWithAnimation();
                    }
                })
                .setNegativeButton("No", null)
                .show();

    }

    /**
     * The dialog is built once and reused. A second error while it is already showing does
     * nothing.
     */
    public void openErrorDialog() {
        if (memoryDialog == null) {
            memoryDialog = new AlertDialog.Builder(this)
                    .setTitle("ERROR")
                    .setMessage(getResources().getString(R.string.memory_error_message))
                    .setNegativeButton("OK", null)
                    .create();
            memoryDialog.show();
        } else {
            if (!memoryDialog.isShowing()) {
                memoryDialog.show();
            }
        }
    }

    /**
     * Installs the toolbar, fills the filter list, reads screen bounds, prepares the AutoFix
     * dialog, and registers click handlers for add, save, share and the category strip.
     */
    private void setupViews() {

        setToolbar();
        setupToolbarButtonsActions();

        listAdapter = new ExpandableListAdapter(this);
        listAdapter.setItemList(listDataHandler.getFilters());
        binding.filtersList.setAdapter(listAdapter);
        setScreenMaxCoordinates();

        // Needs autoFixLogic, which onCreate creates before calling this method.
        autoFixLogic.initAutoFixDialog();

        // In the text section the add button opens the editor for a new text. Otherwise it opens
        // the import dialog for a sticker.
        binding.projectControls.getBinding().fabAdd.setOnClickListener(v -> {
            if (expandableListViewModel.isTextPressed()) {
                this.textureObjContract.onInitTextureText();
            } else {
                showImportDialog();
            }
        });

        // The category strip is hidden two seconds after setup, regardless of what happens in
        // between.
        binding.categoryEffects.postDelayed(() -> {
            binding.categoryEffects.setVisibility(View.GONE);
        }, 2000);

        // Save first bakes all layers, then opens the save dialog.
        toolbarHolder.getBtnSave().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });

        // Share asks for storage permission before baking and sharing.
        toolbarHolder.getBtnShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCurrentProjectWithCheck();
            }
        });

        // Handles a pick in the sub-effect strip. Positions beyond the list are ignored. For a
        // multi-effect the pick only changes the selected sub-effect. Otherwise the named effect
        // replaces the preview through the presenter, and the outgoing effect object is released.
        // The callback returns null as the result its function type requires.
        binding.categoryEffects.setOnListItemSelected(position -> {
            List<SubEffect> subeffects = expandableListViewModel.getCategoryEffects();
            if (subeffects.size() <= position) return null;

            //update selected
            for (int i = 0; i < subeffects.size(); i++) {
                Object categoryEffect = subeffects.get(i);
                if (categoryEffect instanceof SubEffect) {
                    ((SubEffect) categoryEffect).setVisible(position != i);
                }
            }

            SubEffect subEffect = subeffects.get(position);
            String effectName = subEffect.getName();
            String displayName = subEffect.getDisplayName();

            binding.selectedSubEffectName.setText(displayName);

            //add effect
            Effect effect = effectsView.getCurrentPreviewingEffect();

            if (effectsView.getCurrentPreviewingEffect() instanceof MultiEffect) {
                Parameter multiParameter = effect.getParam("Multiparameter");
                // selectedConstraint is used as an index into the multi-effect's values.
                // onActiveEffectChanged and the intensity listener read it back to find the active
                // sub-effect.
                multiParameter.selectedConstraint = position;

                ((EditImagePresenter)presenter).onNewEffectAdded();
                onActiveEffectChanged();
            } else {
                // The strip's "Mirror" entry stands for the interior double vertical mirror, the
                // same filter that enableMirrorEffect uses for position 0.
                if ("Mirror".equals(effectName)) {
                    effectName = "MirrorDoubleVerticalInteriorFilter";
                }

                presenter.addEffect(effectName);

                // Checked on the effect captured before addEffect, so rasterizing follows the
                // outgoing effect's type.
                if (effect instanceof RasterizeEffect) {
                    doRasterize();
                }

                removeAllBottomViews();
                effect.release();
            }

            // Looks up the menu item of the effect now previewing so its name and premium flag can
            // be logged when the effect opens.
            EditMenuItem item = EditMenuItem.byName(effectsView.getCurrentPreviewingEffect().getName());

            getAnalyticsManager().logEffectOpened(effectName, item.isPremium());

            return null;
        });
    }

    /**
     * In the sticker section the add action imports a picture. Anywhere else it starts a new text.
     */
    public void onAddNewTexture() {
        if (expandableListViewModel.isStickerPressed()) {
            showImportDialog();
        } else {
            this.textureObjContract.onInitTextureText();
        }
    }

    private void finishWithAnimation() {
        finish();
        // Called right after finish so the fade animations replace the default exit transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Installs the toolbar as the action bar with a back arrow and no title text. The home button
     * is routed to onBackPressed by onOptionsItemSelected.
     */
    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_24dp);
        setToolbarTextTitle(null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Only null versus non-null matters: null shows the logo, any string shows the title view. The
     * string itself is not written anywhere here.
     */
    private void setToolbarTextTitle(String title) {
        if (title == null) {
            toolbarHolder.getIvLogo().setVisibility(View.VISIBLE);
            toolbarHolder.getTextViewTitle().setVisibility(View.GONE);
        } else {
            toolbarHolder.getIvLogo().setVisibility(View.GONE);
            toolbarHolder.getTextViewTitle().setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the toolbar is shown with nothing previewing, it returns to its idle layout, with the
     * menu button in place of the close button.
     */
    private void setToolbarVisibility(boolean visible) {
        findViewById(R.id.toolbar_layout).setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && effectsView.getCurrentPreviewingEffect() == null) {
            toolbarHolder.getBtnClose().setVisibility(View.GONE);
            toolbarHolder.getBtnMenu().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The close button brings the filter list back, swaps itself for the menu button and deselects
     * any text or sticker.
     */
    private void setupToolbarButtonsActions() {
        toolbarHolder.getBtnClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.filtersList.setVisibility(View.VISIBLE);
                toolbarHolder.getBtnClose().setVisibility(View.GONE);
                toolbarHolder.getBtnMenu().setVisibility(View.VISIBLE);
                textureObjHandler.select(null);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves exactly like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Refreshed on each configuration change because the available display size can differ between
     * orientations.
     */
    private void setScreenMaxCoordinates() {
        maxX = EvvivikApplication.getScreenDetails().getAvailableDisplayWidth();
        maxY = EvvivikApplication.getScreenDetails().getAvailableDisplayHeight();
    }

    /**
     * Creates and binds the three view models, wires the undo and redo buttons to navigateWith
     * with a re-render as completion, and makes EditImagePresenter the binding handler.
     */
    private void setupViewModelAndPresenter() {
        viewModel = new EditImageViewModel();
        cpViewModel = new ColorPickerViewModel(true, true, true, true);
        expandableListViewModel = new ExpandableListViewModel();

        binding.setVm(viewModel);
        binding.setColorPickerVM(cpViewModel);
        binding.setExpandableListVM(expandableListViewModel);
        binding.projectControls.bindModel(
                viewModel,
                expandableListViewModel,
                () -> navigateWith(EditProject.NavigationType.UNDO, () -> effectsView.requestRender()),
                () -> {
            // Redo re-renders when it finishes. Unlike undo, it also deselects a selected text or
            // sticker and closes the text section.
            navigateWith(
                EditProject.NavigationType.REDO,
                () -> effectsView.requestRender());

            if(textureObjHandler != null && textureObjHandler.getSelected() != null) {
                textureObjHandler.select(null);
                closeTextSection();
            }
        });

        EditImagePresenter presenter = new EditImagePresenter(this, effectsView);
        this.presenter = presenter;
        // The same presenter instance serves as the layout's handler and as this.presenter.
        binding.setHandler(presenter);
    }

    /**
     * Builds the touch pipeline. The pan/zoom listener is created on binding.screen with the
     * values 0.87 and 20, the same zoom bounds onActiveEffectChanged restores. Each touch state
     * then gets its listener, and the machine is installed as the screen's touch listener.
     */
    private void initTouchListeners() {
        panZoomListener = new PanZoomListener(binding.screen, panZoomContract, 0.87f, 20);
        touchsm = new TouchStateMachine();

        // The text-object listener gets the no-distractions listener as its wrapper, so taps while
        // a texture is selected can still toggle menus.
        NoDistractionsListener ndl = new NoDistractionsListener(noDistractionsContract);
        TextObjListener toList = new TextObjListener(textureObjHandler);
        toList.setContractWrapper(ndl);

        touchsm.setNoDistractionsListener(ndl);
        touchsm.setPanZoomListener(panZoomListener);
        touchsm.setCropListener(cropListener);
        touchsm.setIntensityListener(intensityListener);
        touchsm.setSubeffectListener(subeffectListener);
        touchsm.setBrushListener(brushListener);
        touchsm.setTextObjListener(toList);
        touchsm.setPipetteListener(new PipetteListener(pipetteContract));

        // Starts in NoEffects. onActiveEffectChanged and texture selection switch states later.
        touchsm.setState(TouchStateMachine.State.NoEffects);

        touchsm.setSimpleTouchListener(simpleTouchListener);

        // Installing the machine last means no touch reaches a half-configured state machine.
        binding.screen.setOnTouchListener(touchsm);
    }

    /**
     * Opens a multi-effect. It sets the exposure and sub-filter flags, hides the edit menu, adds
     * the effect, and fills the sub-effect strip with one entry per category of its
     * "Multiparameter", each carrying the menu item's premium flag. The strip is then shown for
     * 1.5 seconds.
     */
    public void enableMultiEffect(String name) {
        removeAllBottomViews();

        expandableListViewModel.setExposurePressed(true);
        expandableListViewModel.setIsEffectSubfilterPressed(true);
        setEditClickedState(false);

        presenter.addEffect(name);

        Effect currentEffect = effectsView.getCurrentPreviewingEffect();
        EditMenuItem item = EditMenuItem.byName(currentEffect.getName());
        Parameter parameter = currentEffect.getParameter("Multiparameter");

        // Each category string serves as both name and display name of its strip entry.
        ArrayList<SubEffect> categories = new ArrayList<>();

        for (String multieffect: parameter.getMultiEffectCategories()) {
            categories.add(new SubEffect(multieffect, multieffect, item.isPremium()));
        }

        expandableListViewModel.setCategoryEffects(categories);

        // Registered before the show call, so each change of the show flag removes earlier pending
        // hides and only the newest delay stays queued.
        viewModel.setOnShowSubEffectsChanged(() -> {
            if (handler != null) handler.removeCallbacksAndMessages(null);
        });

        viewModel.setShowSubeffects(true);
        // Hides the strip again after 1.5 seconds unless a touch on the category strip removes
        // this callback first.
        handler.postDelayed(() -> viewModel.setShowSubeffects(false), 1500);
    }

    /**
     * Reveals the sub-effect strip for 1.5 seconds without changing its contents.
     */
    public void enableMultiEffects() {
        viewModel.setShowSubeffects(true);
        handler.postDelayed(() -> {
            viewModel.setShowSubeffects(false);
        }, 1500);
    }

    /**
     * Resets the sticker and erase flags and brings the edit menu back.
     */
    public void closeStickers() {
        removeAllBottomViews();
        expandableListViewModel.setStickerPressed(false);
        expandableListViewModel.setStickerInEraseMode(false);
        expandableListViewModel.setIsEditPressed(true);
    }

    public void doRasterize() {
        effectsView.rasterize();
    }

    public void changeTransparentCornersIcon() {
        cpViewModel.setRoundedCornersPressed(!cpViewModel.isRoundedCornersPressed());
    }

    /**
     * Dismiss keyboard
     */
    @Override
    public void dismissKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void requestRender() {

        runOnUiThread(() -> effectsView.requestRender());

    }

    @Override
    public SizeF getInputImageSize() {
        return effectsView.getInputImageSize();
    }

    @Override
    public void onEffetApplied() {
        onActiveEffectChanged();
    }


    /**
     * Shared by both load paths and by the restore path. On success it renders, re-enables touches
     * on the screen and refreshes undo/redo. On failure it prints the error, shows a toast and
     * finishes the activity.
     */
    private CompletableObserver projectInitObserver = new CompletableObserver() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onComplete() {
            // The first render, after which the screen accepts touches.
            effectsView.requestRender();
            binding.screen.setEnabled(true);
            updateUndoRedoState();
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            Toast.makeText(EditImageActivity.this, "Could not open the image!", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * The view reports the start of an operation. Progress and a blocking view are shown, and the
     * disposable is added to the composite so it can be managed with other work. The work is
     * posted because the view may call from a worker thread.
     */
    @Override
    public void onEffectsViewSubscribeOperation(Disposable disposable) {
        runOnUiThread(() -> {
            eventProgressDelegate.showProgress();
            binding.blockingView.setVisibility(View.VISIBLE);
            getCompositeDisposable().add(disposable);
        });
    }

    /**
     * Completion hides the indicator and the blocking view.
     */
    @Override
    public void onEffectsViewCompleteOperation() {
        runOnUiThread(() -> {
            eventProgressDelegate.hideProgress();
            binding.blockingView.setVisibility(View.GONE);
        });
    }

    /**
     * Errors hide the indicator and the blocking view the same way completion does.
     */
    @Override
    public void onEffectsViewErrorOperation(Throwable e) {
        runOnUiThread(() -> {
            eventProgressDelegate.hideProgress();
            binding.blockingView.setVisibility(View.GONE);
        });
    }

    /**
     * Shares only after storage permission is granted. Any other result shows a dialog explaining
     * the denial.
     */
    public void shareCurrentProjectWithCheck() {
        checkStoragePermission(
            type -> {
                if (type == PermissionCallback.Type.Success) {
                    shareCurrentProject();
                } else {
                    showPermissionDenied(type);
                }
            });
    }

    private void showPermissionDenied(PermissionCallback.Type type) {
        String message;
        String action;
        View.OnClickListener onClickListener;
        // Holds the dialog so its own button can dismiss it
        PermissionDeniedDialog[] dialog = new PermissionDeniedDialog[1];
        // After a plain denial, the action button retries the whole permission check.
        if (type == PermissionCallback.Type.Deny) {
            message = getString(R.string.permission_storage_denied);
            action = getString(R.string.permission_storage_grant);
            onClickListener = view -> {
                if (dialog[0] != null) dialog[0].dismiss();
                shareCurrentProjectWithCheck();
            };
        } else {
            // After a permanent denial, the only way forward is the app's system settings page.
            message = getString(R.string.permission_storage_never);
            action = getString(R.string.permission_grant_settings);
            onClickListener = view -> {
                if (dialog[0] != null) dialog[0].dismiss();
                Utils.goToAppSettings(this);
            };
        }

        // The dialog is stored in the one-element array after the listeners are built, so their
        // dismiss calls see it when a button is pressed.
        dialog[0] = PermissionDeniedDialog.Companion.newInstance(message, action, onClickListener);
        dialog[0].show(getSupportFragmentManager(), "Storage");
    }

    /**
     * Renders all layers into the project's final image and runs beginShare on the worker thread,
     * then shares the project's shareImgPath from the main thread.
     */
    private void shareCurrentProject() {
        bakeLayersAsync(
            () -> BaseProject.getCurrentEditProject().beginShare(),
            () -> Utils.shareImages(this, new ArrayList<String>() {{
                add(BaseProject.getCurrentEditProject().shareImgPath);
            }})
        );
    }

    public void hideCategoryEffects() {
        viewModel.setShowSubeffects(false);
    }

    /**
     * Toggles the filter list. The edit flag follows the list's new visibility, so hiding the list
     * also clears it.
     */
    public void categoryEffectsMenuPressed() {
        binding.filtersList.setVisibility(binding.filtersList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        setEditClickedState(binding.filtersList.getVisibility() == View.VISIBLE);
    }

    /**
     * Caches the current curve before toggling the presets panel, so onCurvePresetCancel can
     * restore it and onCurvePresetOk can drop it.
     */
    public void onCurvePresetsClick() {
        binding.curveOverlay.cacheCurveData();
        getColorPickerVM().setCurvePresetPressed(!getColorPickerVM().isCurvePresetPressed());
    }

    /**
     * Marks the text section open, hides the edit menu and shows the title view in place of the
     * logo.
     */
    public void openTextSection() {
        expandableListViewModel.setTextPressed(true);
        setEditClickedState(false);
        setToolbarTextTitle(getString(R.string.text));
        toolbarHolder.getTextViewTitle().setVisibility(View.VISIBLE);
        toolbarHolder.getIvLogo().setVisibility(View.GONE);

        isTextEditOpen = true;
    }

    /**
     * Reverses openTextSection. closeTextToolbar goes through loadToolbar(CLEAR), which also
     * clears the texture handler and the text, sticker and erase flags.
     */
    public void closeTextSection() {
        expandableListViewModel.setTextPressed(false);
        // Runs before the edit state is restored, so the bottom container is empty when the menu
        // fades back in.
        closeTextToolbar();
        setEditClickedState(true);
        setToolbarTextTitle(null);
        setToolbarVisibility(true);
        viewModel.setAreMenusHidden(false);
    }

    /**
     * Dispatches on request code. 10101 ends a share, 1000 returns from editing an existing text,
     * 1001 from creating a new text, and REQUEST_CODE_IMPORT from the importer. For the text
     * editor, result code 100 carries the serialised text properties under "TextToEdit".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // endShare is wrapped so that an exception from it is printed and does not stop the rest
        // of the result handling.
        if (requestCode == 10101
                && BaseProject.getCurrentEditProject() != null) {
            try {
                BaseProject.getCurrentEditProject().endShare();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (requestCode == 1000) {
            // Returns early when there is no handler or the selection was lost while the editor
            // was open.
            if (textureObjHandler == null || textureObjHandler.getSelected() == null) return;

            textureObjHandler.getSelected().setJustAdded(false);
            // Restores adjust-resize, undoing the adjust-nothing mode set when the editor was
            // launched.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Property text is applied only for result code 100 with a non-null extra. Other
            // results keep the text unchanged.
            if (resultCode == 100) {
                String serialTextObj = data.getStringExtra("TextToEdit");
                if (textureObjHandler.getSelected() != null
                        && serialTextObj != null) {
                    textureObjHandler.getSelected().changeProperty(TextureProperty.Text, serialTextObj);
                    textureObjHandler.getSelected().applyPropertyChanges();
                }
            }
        } else if (requestCode == 1001) { //InitEditText
            // New-text results restore the input mode the same way.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            if (resultCode == 100) {
                String serialTextObj = data.getStringExtra("TextToEdit");
                if (serialTextObj != null
                        && !serialTextObj.isEmpty()) {
                    // An empty or missing text creates nothing. Otherwise the object is created at
                    // the display centre, and the steps below run only if that selected it.
                    textureObjHandler.tryCreateAtPos(TextureType.TEXT, screenWidth/2f, screenHeight/2f);

                    if (textureObjHandler.getSelected() != null) {
                        // The object is flagged as just added around a single render request, then
                        // the flag is cleared before the text properties are applied.
                        textureObjHandler.getSelected().setJustAdded(true);
                        effectsView.requestRender();
                        textureObjHandler.getSelected().setJustAdded(false);

                        if (textureObjHandler.getSelected() != null
                                && serialTextObj != null) {
                            textureObjHandler.getSelected().changeProperty(TextureProperty.Text, serialTextObj);
                            textureObjHandler.getSelected().applyPropertyChanges();
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_IMPORT && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> importPaths = data.getStringArrayListExtra("extra-import-result");
                if (importPaths == null)
                    importPaths = data.getStringArrayListExtra("extra-import-type");
                // The import type selects the path source. Storage files are loaded on the
                // computation scheduler. Other sources are loaded and downloaded on the io
                // scheduler first.
                int importType = data.getIntExtra("extra-import-type", 0);

                PathSource pathSource = PathSource.create(importType);

                // Both branches use only the first returned path and do the same work once a local
                // file is ready.
                if(pathSource == PathSource.STORAGE) {
                    if (importPaths != null && importPaths.size() > 0) {
                        loadComputationTask(EvvivikTasks.loadSticker(importPaths.get(0)))
                            .subscribeOn(Schedulers.computation())
                            .subscribe((url) -> {
                                // The sticker is created only if the resolved file exists, at the
                                // display centre. onEditSelectedTexture is then called with it,
                                // and the contract here acts only on text objects.
                                if(new File(url).exists()) {
                                    textureObjHandler.tryCreateAtPos(TextureType.STICKERS, screenWidth/2f, screenHeight/2f, url);
                                    effectsView.requestRender();
                                    textureObjContract.onEditSelectedTexture(textureObjHandler.getSelected());
                                }
                            }, (error) -> {
                                error.printStackTrace();
                            });
                    }
                } else {
                    if (importPaths != null && importPaths.size() > 0) {
                        loadComputationTask(EvvivikTasks.loadAndDownloadSticker(importPaths.get(0), importType))
                            .subscribeOn(Schedulers.io())
                            .subscribe((url) -> {
                                // Same placement as the storage branch, for a file that had to be
                                // downloaded first.
                                if(new File(url).exists()) {
                                    textureObjHandler.tryCreateAtPos(TextureType.STICKERS, screenWidth/2f, screenHeight/2f, url);
                                    effectsView.requestRender();
                                    textureObjContract.onEditSelectedTexture(textureObjHandler.getSelected());
                                }
                            }, (error) -> {
                                error.printStackTrace();
                            });
                    }
                }
            }
        }
    }

    public EffectsView getEffectsView() {
        return effectsView;
    }

    public ColorPickerViewModel getColorPickerVM() {
        return cpViewModel;
    }

    public EditImageViewModel getViewModel() {
        return viewModel;
    }

    public ExpandableListViewModel getExpandableListViewModel() {
        return expandableListViewModel;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public AutoFixLogic getAutoFixLogic() {
        return autoFixLogic;
    }

    /**
     * False when no project is set. Otherwise it is the inverse of the project's saved flag.
     */
    public boolean hasUnsavedChanges() {
        if (BaseProject.getCurrentEditProject() == null) return false;
        return !BaseProject.getCurrentEditProject().isSaved();
    }

    public EditImageActivityBinding getBinding() {
        return binding;
    }

    public void setPresenter(EditImageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Turning the edit state on also fades the menu in, unhides menus and resets the tutorial.
     * Turning it off only clears the flag.
     */
    public void setEditClickedState(boolean state) {
        if (state) {
            editMenuLogic.playFadeIn();
        }

        expandableListViewModel.setIsEditPressed(state);

        if (state) {
            viewModel.setAreMenusHidden(false);
            binding.tutorialView.reset();
        }
    }

    /**
     * Closing the sub-filter also ends crop mode, so crop cannot stay flagged after its effect
     * closes.
     */
    public void setEffectClickedState(boolean state) {
        expandableListViewModel.setIsEffectSubfilterPressed(state);

        if (expandableListViewModel.isCropPressed() && !state) {
            expandableListViewModel.setCropPressed(false);
        }
    }

    public void setIsEffectApplied(boolean state) {
        expandableListViewModel.setEffectApplied(state);
    }

    /**
     * Disables intensity swipes while the expand arrow is pressed and re-enables them otherwise.
     */
    public void setExpandArrowClickedState() {
        if (getColorPickerVM().isExpandArrowPressed()) {
            intensityListener.setEnabled(false);
        } else {
            intensityListener.setEnabled(true);
        }
    }

    public boolean getArrowPressedState() {
        return cpViewModel.isExpandArrowPressed();
    }

    /**
     * Closing the arrow also resets its icon to the up caret. Opening leaves the icon to the
     * caller.
     */
    public void setArrowPressedState(boolean state) {
        cpViewModel.setExpandArrowPressed(state);
        if (!state) {
            cpViewModel.setExpandArrow(getResources().getString(R.string.icon_carret_up));
        }
    }

    public void showError(String message) {
        new Exception(message).printStackTrace();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Updates the orientation flag, screen bounds and curves overlay, and re-renders. In crop
     * mode, a short-lived thread sleeps 10 ms and then posts changeCropViewLimits to the main
     * looper.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            viewModel.setLandscapeOrientation(true);
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            viewModel.setLandscapeOrientation(false);

        // Reread here because the available display size differs between portrait and landscape.
        setScreenMaxCoordinates();
        positionateCurvesOverlay();
        requestRender();

        // The crop flag is read on this background thread after the pause. Only the follow-up call
        // goes back to the main thread.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(10);
                    if (expandableListViewModel.isCropPressed()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                changeCropViewLimits();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.d(TAG, e.getMessage());
                }
            }
        };

        t.start();
    }

    public void changeCropViewLimits() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CropListener cropListener = EditImageActivity.this.cropListener;
            }
        }, 50);
    }

    public EditImageContract.Presenter getPresenter() {
        return this.presenter;
    }

    private void checkIfShowPremium() {
        Effect currentEffect = effectsView.getCurrentPreviewingEffect();
        if (currentEffect != null) {
            EditMenuItem item = EditMenuItem.byName(currentEffect.getName());
            if (item != null) {
                item.isPremium();
            }
        }
    }

    /**
     * Rebuilds screen state from what is active now: listener cleanup, zoom limits, popup, toolbar
     * title and buttons, touch state and curves overlay. It is called after cancel, apply, I/O
     * completion, multi-effect picks and texture selection, so each call sets state from scratch
     * instead of toggling it.
     */
    public void onActiveEffectChanged() {
        dismissKeyboard();
        // Subscribers to ClearYourselfEvent reset themselves and can pass back a lifecycle
        // observer, which the callback removes from this activity's lifecycle.
        EventBus.getDefault().post(new ClearYourselfEvent((whenDone) -> {
            getLifecycle().removeObserver(whenDone);
            return null;
        }));

        // With nothing previewing, a leftover effect toolbar view is removed from the second
        // bottom container.
        if (effectsView.getCurrentPreviewingEffect() == null) {
            View view = binding.bottomContainer2.findViewWithTag("effectToolbar");
            if (view != null) {
                binding.bottomContainer2.removeView(view);
            }
        }

        // Filters and extra-adjustment flags in the colour picker start reset. Frame effects
        // switch extra adjustments back on below.
        getColorPickerVM().resetFilters();

        intensityListener.setEnabled(true);

        // Restores the default zoom range of 0.87 to 20. Frame, non-zoomable and InstaThin effects
        // narrow it again further down.
        panZoomListener.setMaxZoom(20);
        panZoomListener.setMinZoom(0.87f);

        // The popup starts hidden. The branches below only arm it, and the intensity listener
        // shows it during a drag.
        parameterPopUpViewModel.setIsVisible(false);

        setArrowPressedState(false);

        // Default toolbar buttons for an edit state. The idle branch near the end hides favourite
        // and info again.
        toolbarHolder.getBtnFavorite().setVisibility(View.VISIBLE);
        toolbarHolder.getBtnMenu().setVisibility(View.GONE);
        toolbarHolder.getBtnInfo().setVisibility(View.VISIBLE);

        // && binds before ||: this branch runs for an active effect other than AutoFix, or for any
        // selected texture object, even while AutoFix is active.
        if (effectsView.isEffectActive() && !effectsView.isEffectActive(AutoFix.class) || textureObjHandler.getSelected() != null) {
            if (effectsView.isEffectActive()) {
                // The title comes from the menu item matching the effect's name. An effect with no
                // menu item keeps the previous title.
                EditMenuItem item = EditMenuItem.byName(effectsView.getEffectName());

                if (item != null) {
                    toolbarHolder.setTextTitle(item.getDisplayName());
                }

            } else if (textureObjHandler.getSelected() != null) {

                // Texture objects are titled "Text" for text and "Watermark" for any other texture
                // type.
                if (textureObjHandler.getSelected().getTextureType() == TextureType.TEXT) {
                    toolbarHolder.setTextTitle("Text");
                } else {
                    toolbarHolder.setTextTitle("Watermark");
                }
            }

            toolbarHolder.getIvLogo().setVisibility(View.GONE);
            toolbarHolder.getTextViewTitle().setVisibility(View.VISIBLE);
            // Share and save are hidden while an effect or object is being edited.
            toolbarHolder.setShareAndSave(false);

            if (effectsView.getCurrentPreviewingEffect() != null) {
                EffectMetadata ens = effectsView.getCurrentPreviewingEffect().getClass().getAnnotation(EffectMetadata.class);
                Effect effect = effectsView.getCurrentPreviewingEffect();

                // Effects whose metadata names a popup parameter other than "None" show its
                // current value as a percentage. The popup is armed but stays hidden until an
                // intensity drag shows it.
                if (ens != null && !ens.popUpParameter().equals("None")) {
                    parameterPopUpViewModel.setParameterName(ens.popUpParameter());

                    // Artistic effects with a single axis label the popup "Axis" in place of the
                    // metadata name.
                    if (effect instanceof ArtisticEffect && ArtisticEffectKt.hasOnlyOneAxis((ArtisticEffect) effect)) {
                        parameterPopUpViewModel.setParameterName("Axis");
                    }

                    // The value comes from the previewing effect's parameter with the metadata
                    // name, with a percent sign appended.
                    parameterPopUpViewModel.setParameterValue(effectsView.getCurrentPreviewingEffect().getParameterValue(ens.popUpParameter()) + "%");
                    parameterPopUpViewModel.setIsVisible(false);
                    parameterPopUpViewModel.setActive(true);
                } else {
                    // Without a popup parameter, only multi-effects keep the popup active,
                    // labelled with the selected sub-effect's display text.
                    parameterPopUpViewModel.setActive(effect instanceof MultiEffect);

                    if (effect instanceof MultiEffect) {
                        Parameter multiParameter = effect.getParam("Multiparameter");
                        // The order of multiEffects.values() acts as the index order for
                        // selectedConstraint. For example, selectedConstraint 2 picks the third
                        // value.
                        Parameter multiEffect = (Parameter) multiParameter.multiEffects.values().toArray()[multiParameter.selectedConstraint];

                        parameterPopUpViewModel.setParameterName(multiEffect.displayText);
                    }
                }
            }
        } else {
            // Idle state: the effect cache is cleared unless AutoFix is active, the logo returns,
            // and share/save follow the project's saveable flag.
            if (!effectsView.isEffectActive(AutoFix.class)) {
                effectsView.clearEffectCache();
            }

            toolbarHolder.getIvLogo().setVisibility(View.VISIBLE);
            toolbarHolder.getTextViewTitle().setVisibility(View.GONE);
            if (BaseProject.getCurrentEditProject() != null) {
                toolbarHolder.setShareAndSave(BaseProject.getCurrentEditProject().isSaveable());
            }
        }

        // Frame and non-zoomable effects lock the zoom and reset pan. Frame effects also turn on
        // the colour picker's extra adjustments.
        if (effectsView.isFramesEffectActive() || effectsView.isNonZoomableEffect()) {
            if (effectsView.isFramesEffectActive()) {
                cpViewModel.setHasColorPickerWithExtraAdjustments(true);
            }

            // InstaThin pins both zoom limits to its weight minus 0.05 and zooms there. For
            // example, a weight of 0.9 gives a fixed zoom of 0.85. Other locked effects stay at 1.
            if (effectsView.isInstathin()) {
                float min = effectsView.getInstaThinWeight() - 0.05f;
                panZoomListener.setMinZoom(min);
                panZoomListener.setMaxZoom(min);

                panZoomListener.setZoomTo(min);

            } else {
                panZoomListener.setMaxZoom(1f);
                panZoomListener.setMinZoom(1f);
            }

            // Resetting after the limits change puts pan and zoom inside the new range right away.
            panZoomListener.reset();
        }

        // This method sets the vignette-or-matte flag to true for those effects but does not clear
        // it.
        if (effectsView.isEffectActive(Matte.class) || effectsView.isEffectActive(Vignette.class)) {
            expandableListViewModel.setVignetteOrMatte(true);
        }

        // The touch state is picked by priority: crop, brush, sub-effect with intensity or any
        // multi-effect, intensity only, sub-effect only, selected texture object, otherwise none.
        // Entering crop also resets the crop listener's rectangle.
        if (effectsView.isEffectActive(Crop.class)) {
            touchsm.setState(TouchStateMachine.State.Crop);
            cropListener.reset();
        }else if (effectsView.isBrushActive()) {
            touchsm.setState(TouchStateMachine.State.Brush);
        } else if ((effectsView.isEffectWithIntensityActive() && effectsView.isSubeffectActive())
                || (effectsView.getCurrentPreviewingEffect() instanceof MultiEffect)) {
            // Multi-effects use the combined state because their strip and their intensity are
            // driven at the same time.
            touchsm.setState(TouchStateMachine.State.SubeffectWithIntensity);
        } else if (effectsView.isEffectWithIntensityActive()) {
            touchsm.setState(TouchStateMachine.State.EffectWithIntensity);
        } else if (effectsView.isSubeffectActive()) {
            touchsm.setState(TouchStateMachine.State.Subeffect);
        } else if (textureObjHandler != null && textureObjHandler.getSelected() != null) {
            touchsm.setState(TouchStateMachine.State.TextObj);
        } else {
            touchsm.setState(TouchStateMachine.State.NoEffects);
        }

        //Check if should show favorite button
        if (touchsm.getState() != TouchStateMachine.State.NoEffects
                && touchsm.getState() != TouchStateMachine.State.TextObj) {

            // For effect touch states, favourite and info are shown, and the heart reflects
            // whether the effect's metadata is stored in the favourites repository.
            toolbarHolder.getBtnFavorite().setVisibility(View.VISIBLE);
            toolbarHolder.getBtnMenu().setVisibility(View.GONE);

            // The metadata annotation is looked up on the effect's runtime class, so subclasses
            // need their own annotation to be matched as favourites.
            Effect currentEffect = effectsView.getCurrentPreviewingEffect();


            if (currentEffect != null) {
                if (DataProvider.favoriteEffectsRepo.isFavoriteEffect(currentEffect.getClass().getAnnotation(EffectMetadata.class))) {
                    ((ImageView)(findViewById(R.id.iv_favorite_icon))).setImageResource(R.drawable.ic_favorite_blue);
                } else {
                    ((ImageView)(findViewById(R.id.iv_favorite_icon))).setImageResource(R.drawable.ic_favorite_grey);
                }
            }

            // Listeners are registered again on each call, and each click reads the effect that is
            // current at that moment.
            toolbarHolder.getBtnInfo().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InfoPromptDialogFragment.startForEffect(
                        EditImageActivity.this,
                        effectsView.getCurrentPreviewingEffect());
                }
            });

            // A favourite toggle flips the icon, pulses it with scaleView, and refreshes the
            // favourites group so the filter list shows the change.
            toolbarHolder.getBtnFavorite().setOnClickListener(view -> {
                Effect currentEffect1 = effectsView.getCurrentPreviewingEffect();

                if (currentEffect1 != null) {
                    if(DataProvider.favoriteEffectsRepo.onEffectFavoriteStateChanged(currentEffect1.getClass().getAnnotation(EffectMetadata.class))) {
                        ImageView imageView = ((ImageView)(findViewById(R.id.iv_favorite_icon)));
                        imageView.setImageResource(R.drawable.ic_favorite_blue);
                        scaleView(imageView);
                    } else {
                        ImageView imageView = ((ImageView)(findViewById(R.id.iv_favorite_icon)));
                        imageView.setImageResource(R.drawable.ic_favorite_grey);
                        scaleView(imageView);
                    }
                }
                // Favourites are refreshed before the adapter is notified, so the list redraws
                // with the new group contents.
                if (listDataHandler != null) {
                    listDataHandler.refreshFavorites();
                    listAdapter.notifyDataSetChanged();
                }
                listAdapter.notifyDataSetChanged();
            });
        }else if (effectsView.isEffectActive(Rotate.class)
                || effectsView.isEffectActive(Resize.class)
                || effectsView.isEffectActive(Crop.class)
                || effectsView.isEffectActive(InstaThin.class)
                || effectsView.isEffectActive(Curves.class)
                || effectsView.isEffectActive(Clone.class)){

            // Tools whose touch state came out as NoEffects or TextObj still get the favourite and
            // info buttons when one of these effect classes is active.
            toolbarHolder.getBtnFavorite().setVisibility(View.VISIBLE);
            toolbarHolder.getBtnMenu().setVisibility(View.GONE);

            Effect currentEffect = effectsView.getCurrentPreviewingEffect();
            if (currentEffect != null) {
                if (DataProvider.favoriteEffectsRepo.isFavoriteEffect(currentEffect.getClass().getAnnotation(EffectMetadata.class))) {
                    ((ImageView)(findViewById(R.id.iv_favorite_icon))).setImageResource(R.drawable.ic_favorite_blue);
                } else {
                    ((ImageView)(findViewById(R.id.iv_favorite_icon))).setImageResource(R.drawable.ic_favorite_grey);
                }
            }

            // Same info and favourite behaviour as the branch above, for these tools.
            toolbarHolder.getBtnInfo().setOnClickListener(view ->
                InfoPromptDialogFragment.startForEffect(
                    EditImageActivity.this,
                    effectsView.getCurrentPreviewingEffect()));

            toolbarHolder.getBtnFavorite().setOnClickListener( view -> {
                Effect currentEffect1 = effectsView.getCurrentPreviewingEffect();

                if (currentEffect1 != null) {
                    if(DataProvider.favoriteEffectsRepo.onEffectFavoriteStateChanged(currentEffect1.getClass().getAnnotation(EffectMetadata.class))) {
                        ImageView imageView = ((ImageView)(findViewById(R.id.iv_favorite_icon)));
                        imageView.setImageResource(R.drawable.ic_favorite_blue);
                        scaleView(imageView);
                    } else {
                        ImageView imageView = ((ImageView)(findViewById(R.id.iv_favorite_icon)));
                        imageView.setImageResource(R.drawable.ic_favorite_grey);
                        scaleView(imageView);
                    }
                }
                if (listDataHandler != null) {
                    listDataHandler.refreshFavorites();
                    listAdapter.notifyDataSetChanged();
                }

                listAdapter.notifyDataSetChanged();
            });
        } else {

            // Otherwise the toolbar returns to idle: info and favourite hidden with their
            // listeners removed, the info prompt hidden, and the menu button shown.
            toolbarHolder.getBtnInfo().setVisibility(View.GONE);

            findViewById(R.id.info_prompts_view).setVisibility(View.GONE);
            setToolbarVisibility(true);

            toolbarHolder.getBtnInfo().setOnClickListener(null);
            toolbarHolder.getBtnFavorite().setVisibility(View.GONE);
            toolbarHolder.getBtnMenu().setVisibility(View.VISIBLE);

            toolbarHolder.getBtnFavorite().setOnClickListener(null);
        }

        // The curves overlay follows the curves effect: it is set up when that effect is active
        // and torn down otherwise.
        if (effectsView.isEffectActive(Curves.class)) {
            initCurvesOverlay();
        } else {
            clearCurvesOverlay();
        }

        effectsView.requestRender();
    }

    /**
     * The listener and the initial curve data are installed only when the overlay changes from
     * GONE to VISIBLE, so repeated calls during one curves session keep the user's edits.
     */
    private void initCurvesOverlay() {
        CurvesOverlay overlay = binding.curveOverlay;

        if (overlay.getVisibility() == View.GONE) {
            overlay.setVisibility(View.VISIBLE);
            overlay.setCurveDataOverlayListener(new CurveDataOverlayListener() {
                @Override
                public void onCurveOverlayDataChange(CurveModel[] models) {
                    // Overlay edits are written directly into the previewing effect's "Curve data"
                    // parameter and rendered.
                    effectsView.getCurrentPreviewingEffect().updateCurveData("Curve data", models);
                    effectsView.requestRender();
                }

                @Override
                public void onColorOverrideChange(float value) {
                    // The overlay's 0 to 1 colour override is sent to the presenter as a whole
                    // percent, truncated. For example, 0.375 becomes 37.
                    presenter.updateEffect(((int) (value * 100)), "Color Override");
                    effectsView.requestRender();
                }
            });

            // Seeds the overlay from the effect's stored curve data, converted through
            // CurveDataRepository.
            Parameter curveData = effectsView.getCurrentPreviewingEffect().getParameter("Curve data");
            overlay.updateCurveData(CurveDataRepository.from(curveData.curveData));
        }
    }

    /**
     * Sizes and places the overlay over the preview's full image area, so curve touches line up
     * with the image. For example, an area from (0, 240) to (1080, 1680) gives a 1080x1440 overlay
     * at y 240.
     */
    private void positionateCurvesOverlay() {
        CurvesOverlay overlay = binding.curveOverlay;

        ViewGroup.LayoutParams params = overlay.getLayoutParams();
        RectF screen = effectsView.previewEffect.getFullImageArea();

        // Casting truncates fractional sizes, so the overlay can be up to one pixel smaller than
        // the area.
        params.width = (int) screen.width();
        params.height = (int) screen.height();

        overlay.setX(screen.left);
        overlay.setY(screen.top);

        overlay.requestLayout();
    }

    /**
     * Clears the data only if the overlay is visible, but removes the listener in every case so
     * later edits reach no effect.
     */
    private void clearCurvesOverlay() {
        CurvesOverlay overlay = binding.curveOverlay;

        if (overlay.getVisibility() == View.VISIBLE) {
            overlay.clearData();
            overlay.setVisibility(View.GONE);
        }

        overlay.setCurveDataOverlayListener(null);
    }

    public void onCurveAdjustementClick() {
        getColorPickerVM().setCurveAdjustmentsPressed(!getColorPickerVM().isCurveAdjustmentsPressed());
    }

    public void onRotateTouchStarted() {
        effectsView.setShowGridRotate(true);
    }

    public void onRotateTouchStoped() {
        effectsView.setShowGridRotate(false);
    }

    /**
     * Called when the image or its on-screen area changes. In crop mode the crop bounds follow the
     * new area. The image size feeds the view model, and the zoom percentage shown is the fit
     * scale on the limiting axis times the pan scale.
     */
    @Override
    public void onImageAreaChanged(SizeF imageSize, RectF imageArea, float [] pan) {
        Log.d(TAG, "onImageAreaChanged imageSize " + imageSize + " imageArea " + imageArea);

        // Only the crop state needs the new bounds, so the crop rectangle is confined to the image
        // as displayed.
        if (touchsm.getState() == TouchStateMachine.State.Crop) {
            cropListener.setSpace(imageArea);
        }

        viewModel.setImageWidth((int) imageSize.getWidth());
        viewModel.setImageHeight((int) imageSize.getHeight());

        float vW = effectsView.getMeasuredWidth();
        float iW = imageSize.getWidth();

        float vH = effectsView.getMeasuredHeight();
        float iH = imageSize.getHeight();

        // Comparing the two aspect ratios shows whether height or width limits the fit of the
        // image in the view.
        float ratioView = vW/vH;
        float ratioImage = iW/iH;

        // InstaThin's zoom lock is reapplied here because the image area can change while that
        // effect is active.
        if (effectsView.isInstathin()) {
            float min = effectsView.getInstaThinWeight() - 0.05f;
            panZoomListener.setMinZoom(min);
            panZoomListener.setMaxZoom(min);

            panZoomListener.setZoomTo(min);
        }

        // For example, a 1080x1920 view and a 4000x3000 image: the view ratio 0.5625 is below
        // 1.333, so width limits, and with pan[0] = 2 the shown value is 1080/4000*2*100 = 54.
        if (ratioView > ratioImage)
            viewModel.setZoomValue((int)(vH/iH*pan[0]*100));
        else
            viewModel.setZoomValue((int)(vW/iW*pan[0]*100));
    }

    /**
     * Pulses the icon's parent up to 1.2x over 300 ms, then back to 1.0x over another 300 ms.
     */
    private void scaleView(View v) {
        ((View)v.getParent()).animate().scaleX(1.2f).scaleY(1.2f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                ((View)v.getParent()).animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300);
            }
        });
    }

    /**
     * Steps backward or forward in the project history. It does nothing while an effect is
     * previewing. Errors are dropped without a message.
     */
    private void navigateWith(EditProject.NavigationType navigationType, Runnable completion) {
        if(effectsView.getCurrentPreviewingEffect() != null)
            return;

        Log.d(TAG, "navigateWith " + navigationType);
        // The project performs the step and reports whether lazy loading is needed. If it is,
        // textures are reset and the project reloads before the result is passed on.
        BaseProject.getCurrentEditProject().navigateWith(navigationType, textureObjHandler, completion)
            .flatMap((loading) -> {
                if(loading.loadLazy) {
                    textureObjHandler.reset();
                    return BaseProject.getCurrentEditProject()
                        .load(effectsView, textureObjHandler)
                        .andThen(Observable.just(loading));
                }
                return Observable.just(loading);
            })
            .subscribeOn(Schedulers.computation())
            .compose(transform())
            .subscribe(loading -> {
                // After a lazy reload, the same navigation is requested again and textures are
                // invalidated. Otherwise undo/redo availability is refreshed and the completion
                // runs.
                if(loading.loadLazy) {
                    navigateWith(navigationType, completion);
                    textureObjHandler.invalidateAll();
                }
                else {
                    updateUndoRedoState();
                    completion.run();
                }
            }, error -> {});
    }

    /**
     * Builds the status dialog with both flags off, a transparent window background, and no way to
     * dismiss it by tapping. showStatusDialog fills it in for each save.
     */
    private void createStatusDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        statusDialogBind = DataBindingUtil.inflate(inflater, R.layout.dialog_status, null, false);

        statusDialogBind.setIsSuccess(false);
        statusDialogBind.setShowMessage(false);

        statusDialog = new Dialog(this, R.style.CustomDialog);
        statusDialog.setContentView(statusDialogBind.getRoot());
        statusDialog.setCancelable(false);

        statusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Renders every layer into the project's final image off the main thread and runs preshare
     * there, then runs postshare on the main thread. Either runnable may be null. Progress is
     * shown on subscribe, and errors are printed.
     */
    public void bakeLayersAsync(Runnable preshare, Runnable postshare) {
        loadComputationTask(
                () -> {
                    bakeLayers();

                    if(preshare != null)
                        preshare.run();

                    return true;
                }
            )
            .doOnSubscribe(v -> {
                // The progress indicator is shown when the chain is subscribed, before the bake
                // starts.
                EventUtils.showProgress();
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((done) -> {
                if(postshare != null)
                    postshare.run();
            }, error -> {
                error.printStackTrace();
            });
    }

    /**
     * Produces an off-screen render including all layers and stores it as the project's final
     * image, which save and share then use.
     */
    public void bakeLayers() {
        Bitmap image = effectsView.renderOffScreenWithAllLayers();
        BaseProject.getCurrentEditProject().setFinalImage(image);
    }

    public void onCurvePresetOk() {
        binding.curveOverlay.clearCache();
    }

    public void onCurvePresetCancel() {
        binding.curveOverlay.loadCachedCurveData();
    }

    /**
     * Copies the project's undo and redo availability into the view model.
     */
    @Override
    public void updateUndoRedoState() {
        EditProject currentProject = BaseProject.getCurrentEditProject();
        viewModel.setUndoAvailable(currentProject.isUndoAvailable());
        viewModel.setRedoAvailable(currentProject.isRedoAvailable());
        // The applied flag is true whenever history exists in either direction. For example, after
        // undoing every step only redo is available and the flag stays true.
        setIsEffectApplied(currentProject.isUndoAvailable() || currentProject.isRedoAvailable());
    }

    /**
     * Toggles the no-distractions mode when no effect is active. Hiding stores whether the edit
     * menu was open, and showing restores it.
     */
    private void onShowAndHideMenuItems() {
        if(!effectsView.isEffectActive()) {
            if (viewModel.isAreMenusHidden()) {
                viewModel.setAreMenusHidden(false);
                if (viewModel.getEditButtonSavedState()) {
                    viewModel.setEditButtonSavedState(false);
                    setEditClickedState(true);
                }
            } else {
                // Hiding also hides the filter list and its background and closes the keyboard.
                binding.filtersList.setVisibility(View.GONE);
                binding.listBackground.setVisibility(View.GONE);
                viewModel.setEditButtonSavedState(expandableListViewModel.isEditPressed());
                dismissKeyboard();

                viewModel.setAreMenusHidden(true);
            }

            // The toolbar follows the new hidden flag in either direction.
            setToolbarVisibility(!viewModel.isAreMenusHidden());
        }
    }

    /**
     * A ratio of 0 means free cropping. Otherwise the ratio is width/height, for example 16:9
     * gives about 1.778.
     */
    public void updateCropConstraint(CropConstraint constraint) {
        if (constraint.isNoConstraint()) {
            cropListener.setConstraint(0.0f);
        } else {
            float ratio = ((float)constraint.getWidth())/constraint.getHeight();
            cropListener.setConstraint(ratio);
        }
    }

    public CropListener getCropListener() {
        return cropListener;
    }

    public void updateCurveConstraint(CurveConstraint constraint) {
        binding.curveOverlay.updateCurveData(constraint.getCurveModels());
    }

    /**
     * Enables erase undo and redo from the selected sticker's erase history. This assumes a
     * sticker is selected.
     */
    private void updateStickerNavigationState() {
        binding.projectControls.getBinding()
                .eraseUndoIcon.setEnabled(textureObjHandler.getSelected().getEraseNavigationManager().isPreviousAvailable());

        binding.projectControls.getBinding()
                .eraseRedoIcon.setEnabled(textureObjHandler.getSelected().getEraseNavigationManager().isNextAvailable());
    }

    private void openTextToolbar() {
        loadToolbar(BottomToolbarController.TYPE.TEXT);
    }

    private void closeTextToolbar() {
        loadToolbar(BottomToolbarController.TYPE.CLEAR);
    }

    private void openStickersToolbar() {
        loadToolbar(BottomToolbarController.TYPE.STICKER);
    }

    private void closeStickersToolbar() {
        loadToolbar(BottomToolbarController.TYPE.CLEAR);
    }

    /**
     * Saves the current touch state before switching to the pipette, so deactivatePipetteState can
     * return to it. Menus stay hidden while sampling.
     */
    public void activatePipetteState(int pipetteId) {
        this.pipetteId = pipetteId;
        prevTouchsmState = touchsm.getState();
        touchsm.setState(TouchStateMachine.State.Pipette);
        effectsView.showPipette(true);
        viewModel.setAreMenusHidden(true);
    }

    /**
     * Restores the saved touch state, hides the pipette and shows menus again.
     */
    private void deactivatePipetteState() {
        touchsm.setState(prevTouchsmState);
        effectsView.showPipette(false);
        viewModel.setAreMenusHidden(false);
    }

    /**
     * Sends the project name back to the collage caller when a project exists, and reports
     * cancellation otherwise. It finishes in both cases.
     */
    public void onCollageEditSuccess() {
        if(BaseProject.getCurrentEditProject() != null) {
            Intent intent = new Intent();
            intent.putExtra(CollageActivity.EXTRA_PROJECT_NAME, BaseProject.getCurrentEditProject().name);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Records login state, releases view resources, writes a temporary copy of the project, clears
     * subscriptions, and drops pending subscription checks and status-dialog steps.
     */
    @Override
    protected void onPause() {
        lastLoginState = UserCache.getInstance().isLoggedIn();

        if(effectsView != null) {
            effectsView.releaseResources();
        }

        // The temporary copy is what handleOnRestoreSavedInstanceState reads through
        // initFromTemporary. An IOException is printed and does not stop the pause.
        if(BaseProject.getCurrentEditProject() != null) {
            new Thread(() -> {
                try {
                    BaseProject.getCurrentEditProject().saveTemporary();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).run();
        }

        // Disposes subscription syncs so their callbacks do not touch views while paused.
        compositeDisposable.clear();

        subscriptionHandler.removeCallbacksAndMessages(null);
        savingHandler.removeCallbacksAndMessages(null);

        super.onPause();
    }

    @Override
    protected boolean shouldInitializeImports() {
        return true;
    }

    /**
     * TEXT and STICKER load the matching bottom toolbar and send texture property changes to it.
     * CLEAR resets the flags and clears the texture handler and the bottom container. The default
     * branch does the same but leaves the erase flag unchanged.
     */
    private void loadToolbar(BottomToolbarController.TYPE type) {
        switch (type) {
            case TEXT:
                binding.bottomContainer.loadTextToolbar(binding.wholeScreen, textureObjHandler);
                // Routes property changes of the selected object to the toolbar just loaded, so
                // its controls stay in sync.
                textureObjHandler.setTexturePropertyListener(binding.bottomContainer.getTextListener());

                expandableListViewModel.setTextToolbarOpen(true);
                expandableListViewModel.setIsEditPressed(false);
                expandableListViewModel.setTextPressed(true);
                break;
            case STICKER:
                binding.bottomContainer.loadStickerToolbar(binding.wholeScreen, textureObjHandler);
                textureObjHandler.setTexturePropertyListener(binding.bottomContainer.getStickerListener());

                expandableListViewModel.setTextToolbarOpen(true);
                expandableListViewModel.setIsEditPressed(false);
                expandableListViewModel.setStickerPressed(true);
                break;
            // CLEAR is reached through closeTextToolbar and closeStickersToolbar.
            case CLEAR:
                expandableListViewModel.setTextPressed(false);
                expandableListViewModel.setStickerPressed(false);
                expandableListViewModel.setStickerInEraseMode(false);

                textureObjHandler.clear();
                binding.bottomContainer.clear();
                expandableListViewModel.setTextToolbarOpen(false);
                isTextEditOpen = false;
                break;
            default:
                expandableListViewModel.setTextPressed(false);
                expandableListViewModel.setStickerPressed(false);

                textureObjHandler.clear();
                binding.bottomContainer.clear();
                expandableListViewModel.setTextToolbarOpen(false);
                isTextEditOpen = false;
        }
    }

    /**
     * Maps mirror picker positions 0 to 9 to filter names. Any other position does nothing.
     */
    public void enableMirrorEffect(int position,
                                   ArtisticEffectAdapter adapter) {
        switch (position) {
            case 0:
                presenter.addMirrorEffect("MirrorDoubleVerticalInteriorFilter", adapter);
                break;
            case 1:
                presenter.addMirrorEffect("MirrorDoubleVerticalExteriorFilter", adapter);
                break;
            case 2:
                presenter.addMirrorEffect("MirrorDoubleHorizontalInteriorFilter", adapter);
                break;
            case 3:
                presenter.addMirrorEffect("MirrorDoubleHorizontalExteriorFilter", adapter);
                break;
            case 4:
                presenter.addMirrorEffect("MirrorTripleVerticalInteriorFilter", adapter);
                break;
            case 5:
                presenter.addMirrorEffect("MirrorTripleVerticalExteriorFilter", adapter);
                break;
            case 6:
                presenter.addMirrorEffect("MirrorTripleHorizontalInteriorFilter", adapter);
                break;
            case 7:
                presenter.addMirrorEffect("MirrorTripleHorizontalExteriorFilter", adapter);
                break;
            case 8:
                presenter.addMirrorEffect("MirrorCrossProcessInteriorFilter", adapter);
                break;
            case 9:
                presenter.addMirrorEffect("MirrorCrossProcessExteriorFilter", adapter);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The project writes its state into the bundle, and handleOnRestoreSavedInstanceState
        // reads it back.
        EditProject.onSaveInstanceState(outState);

        Log.d(TAG, "OnSaveInstanceState called");
        EventBus.getDefault().post(new RefreshToolbarEvent());

        // Starts the periodic subscription check on subscriptionHandler.
        loadSubscriptionVerifier();
    }

    /**
     * Runs verifySubscription at once and then every 10 seconds by reposting itself, until onPause
     * removes the callbacks.
     */
    private void loadSubscriptionVerifier() {
        subscriptionHandler.post(new Runnable() {
            @Override
            public void run() {
                verifySubscription(false);

                subscriptionHandler.postDelayed(this, 10000L);
            }
        });
    }

    /**
     * Syncs the subscription state with the billing manager. On success, listeners of
     * RefreshToolbarEvent and the filter list redraw so premium markers are current. The loader is
     * shown only when showLoader is true, and it is hidden on both success and error.
     */
    private void verifySubscription(boolean showLoader) {
        if(showLoader) {
            eventProgressDelegate.showProgress();
        }
        compositeDisposable.add(SubscriptionManager.getInstance()
            .sync(getRxBillingManager())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> runOnUiThread(() -> {
                    if(showLoader) {
                        eventProgressDelegate.hideProgress();
                    }
                    EventBus.getDefault().post(new RefreshToolbarEvent());
                    listAdapter.notifyDataSetChanged();
                    Log.d(TAG, "Synced Google play in EditImageActivity");
                }),
                e -> {
                    Log.d(TAG, "Error when syncing Google play in EditImageActivity");
                    if(showLoader) {
                        eventProgressDelegate.hideProgress();
                    }
                    e.printStackTrace();
                }
            )
        );
    }

    /**
     * Closing a dialog refreshes the filter list and toolbars, since the dialog may have changed
     * subscription or favourite state.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        listAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new RefreshToolbarEvent());
    }

    public SubeffectListener getSubeffectListener() {
        return subeffectListener;
    }

    /**
     * Applies only when the effect's menu item is free or the user is subscribed, and only while a
     * sub-filter is open. A premium item without a subscription opens the subscription screen. An
     * effect with no menu item does nothing.
     */
    @Override
    public void onApply() {
        EditMenuItem item = EditMenuItem.byName(effectsView.getEffectName());

        if (item != null && (!item.isPremium() || SubscriptionManager.isSubscribed())) {
            if (expandableListViewModel.isEffectSubfilterPressed()) {
                Effect effect = effectsView.getCurrentPreviewingEffect();
                // A non-brush erasable effect with touch-ups, for a non-subscriber, asks first.
                // Apply resets the touch-ups and then applies. Upgrade opens the subscription
                // screen.
                if (effect != null
                        && effect instanceof Erasable
                        && !(effect instanceof Brushable)
                        && !effect.getTouchUpTool().isEmpty()
                        && !SubscriptionManager.isSubscribed()) {
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.apply_erase_premium))
                            .setPositiveButton("Apply", (dialog, which) -> {
                                EventBus.getDefault().post(new TouchUpEvent.ResetErasable());
                                onApplyClick();
                                if (viewModel.isShowSubeffects()) {
                                    viewModel.setShowSubeffects(false);
                                }
                            })
                            .setNegativeButton("Upgrade", (dialog, which) -> {
                                EvvivikSubscribeFragment.startFragment(this, null);
                            })
                            .create().show();
                } else {
                    onApplyClick();
                    if (viewModel.isShowSubeffects()) {
                        viewModel.setShowSubeffects(false);
                    }
                }
            }
        } else {
            // Premium item without a subscription: the subscription screen opens instead of
            // applying.
            if (item != null &&
                    item.isPremium() &&
                    !SubscriptionManager.isSubscribed()) {
                    EvvivikSubscribeFragment.startFragment(EditImageActivity.this, null);
            }
        }
    }

    /**
     * Cancels only while a sub-filter is open, and hides the sub-effect strip if it was showing.
     */
    @Override
    public void onCancel() {
        if (expandableListViewModel.isEffectSubfilterPressed()) {
            onCancelClick();
            if (viewModel.isShowSubeffects()) {
                viewModel.setShowSubeffects(false);
            }
        }
    }

    /**
     * An erase session saves the touch state and switches to Brush. Both erase handlers share one
     * name and differ only by event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartErase(TouchUpEvent.StartErase event) {
        prevTouchsmState = touchsm.getState();
        touchsm.setState(TouchStateMachine.State.Brush);
    }

    /**
     * Restores the touch state saved when erasing started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartErase(TouchUpEvent.EndErase event) {
        touchsm.setState(prevTouchsmState);
    }

    /**
     * Clears the previewing effect's touch-up data and re-renders, for example when a
     * non-subscriber chooses to apply without the erase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetTouchUp(TouchUpEvent.ResetErasable event) {
        effectsView.getCurrentPreviewingEffect().getTouchUpTool().resetTouchUpData();
        effectsView.requestRender();
    }

    /**
     * Releases the dialog's resources and clears the field so onSaveClick can open a new one.
     */
    @Override
    public void onSaveDialogCancel() {
        if(saveDialog != null) {
            saveDialog.cleanup();
            saveDialog = null;
        }
    }

    /**
     * Shows the status dialog for 2 seconds unless it is already showing. On success it adds one
     * to the save count kept in RateUsInfo and opens the rate-us screen when the dialog closes.
     */
    private void showStatusDialog(boolean success, boolean showMessage) {
        if (statusDialog == null) {
            createStatusDialog();
        }

        if (!statusDialog.isShowing()) {
            if (success) {
                RateUsInfo rateUsInfo = new RateUsInfo();
                rateUsInfo.setNoOfProjectSaves(rateUsInfo.getNoOfProjectSaves() + 1);
            }

            // The dismiss and rate-us launch are queued on savingHandler, which onPause clears.
            savingHandler.postDelayed(() -> {
                statusDialog.dismiss();

                if (success) {
                    RateUsActivity.startFrom(EditImageActivity.this);
                }
            }, 2000);

            statusDialogBind.setMessage("Project saved successfully");
            statusDialogBind.setIsSuccess(success);
            statusDialogBind.setShowMessage(showMessage);
            statusDialog.show();
        }
    }

    /**
     * Ignored while a save dialog is open. Layers are baked first so the dialog works with the
     * final image. The mode is EDIT for default projects and COLLAGE_EDIT otherwise.
     */
    private void onSaveClick() {
        if(saveDialog != null)
            return;

        EditProject currentProject = BaseProject.getCurrentEditProject();

        bakeLayersAsync(null, () -> {
            saveDialog = new SaveDialog(this,
                currentProject.getEditType() == EditProject.TYPE.DEFAULT ? SaveDialog.MODE.EDIT : SaveDialog.MODE.COLLAGE_EDIT,
                null);

            saveDialog.setListener(this);
            // Tells the dialog whether the project contains an active erase.
            saveDialog.setHasErase(EditProject.getCurrentEditProject().hasActiveErase());
            saveDialog.show();
        });
    }

    /**
     * Gallery saves need storage permission first, and a denial closes the dialog without saving.
     * After saving, default projects show the status dialog and collage edits return to the
     * collage.
     */
    @Override
    public void onSaveDialogSave(SaveSettings saveSettings, Bitmap image) {
        Runnable callback = () -> {
            effectsView.save(
                EditImageActivity.this,
                saveSettings,
                success -> {
                    // The dialog is cleaned up before the result is shown, whether the save
                    // succeeded or not.
                    saveDialog.cleanup();
                    saveDialog = null;

                    if(BaseProject.getCurrentEditProject().getEditType() == EditProject.TYPE.DEFAULT) {
                        showStatusDialog(success, success);
                        effectsView.requestRender();
                    } else {
                        onCollageEditSuccess();
                    }
                }
            );
        };

        // Saves that do not go to the gallery skip the permission check.
        if(saveSettings.saveToGallery) {
            checkStoragePermission(type -> {
                if (type == PermissionCallback.Type.Success) {
                    callback.run();
                } else {
                    saveDialog.cleanup();
                    saveDialog = null;
                }
            });
        } else {
            callback.run();
        }
    }

    /**
     * True only for an erasable previewing effect whose touch-up tool holds data.
     */
    @Override
    public boolean isTouchUpActive() {
        Effect effect = effectsView.getCurrentPreviewingEffect();

        if (effect instanceof Erasable) {
            return !effect.getTouchUpTool().isEmpty();
        }
        return false;
    }

    /**
     * While a previewed effect is in the Brush or Crop state, menus and toolbar hide when a touch
     * starts and return when it ends. Touch start also pauses the tutorial.
     */
    private final SimpleTouchListener simpleTouchListener = new SimpleTouchListener() {
        @Override
        public void onTouchStart() {
            if (effectsView.getCurrentPreviewingEffect() == null) return;

            if (touchsm.getState() == TouchStateMachine.State.Brush
                || touchsm.getState() == TouchStateMachine.State.Crop) {
                if (!viewModel.isAreMenusHidden()) {
                    viewModel.setAreMenusHidden(true);
                    setToolbarVisibility(false);
                }

                binding.tutorialView.pause();
            }
        }

        @Override
        public void onTouchEnd() {
            if (effectsView.getCurrentPreviewingEffect() == null) return;

            if (touchsm.getState() == TouchStateMachine.State.Brush
                || touchsm.getState() == TouchStateMachine.State.Crop) {
                if (viewModel.isAreMenusHidden()) {
                    viewModel.setAreMenusHidden(false);
                    setToolbarVisibility(true);
                }
            }
        }

        // Raw touches are passed on to the curves overlay while a curves effect is previewing.
        @Override
        public void onTouch(MotionEvent event) {
            if (effectsView.getCurrentPreviewingEffect().isCurvesEffect()) {
                binding.curveOverlay.onTouchEvent(event);
            }
        }
    };

    /**
     * A tap with no active effect toggles the menus. With an effect active, it pauses the
     * tutorial.
     */
    private NoDistractionsContract noDistractionsContract = new NoDistractionsContract() {
        @Override
        public void onTap(int x, int y) {
            if (!effectsView.isEffectActive()) {
                onShowAndHideMenuItems();
            } else {
                binding.tutorialView.pause();
            }

        }

        // The clone tool turns off the movement threshold.
        @Override
        public boolean disableThreshold() {
            if (effectsView != null) {
                return effectsView.isEffectActive(Clone.class);
            }

            return false;
        }

        // Reports whether any effect is previewing, so the listener can react differently while
        // one is open.
        @Override
        public boolean hasEffectActive() {
            return effectsView != null && effectsView.getCurrentPreviewingEffect() != null;
        }

        @Override
        public boolean isStickerInEraseMode() {
            return expandableListViewModel.isStickerInEraseMode();
        }
    };

    /**
     * Connects pan/zoom gestures to the preview. Content size is the view's measured size combined
     * with the image size through fillWith. Scale and translation go to the preview, followed by a
     * render.
     */
    private PanZoomContract panZoomContract = new PanZoomContract() {
        @Override
        public float[] getContentSize() {
            // Uses measured sizes, so the result is zero before the view has been laid out.
            SizeF contentSize = new SizeF(effectsView.getMeasuredWidth(), effectsView.getMeasuredHeight())
                .fillWith(effectsView.previewEffect.getImageSize());
            return new float[] { contentSize.getWidth(), contentSize.getHeight() };
        }

        @Override
        public void setScale(float[] scale) {
            Log.d(TAG, "panZoomContract setScale to " + scale[0] + " x " + scale[1]);
            effectsView.previewEffect.setScale(scale);
            effectsView.requestRender();
        }

        @Override
        public void setTranslation(float[] translation) {
            Log.d(TAG, "panZoomContract setTranslation to " + translation[0] + " x " + translation[1]);
            effectsView.previewEffect.setTranslation(translation);
            effectsView.requestRender();
        }

        // After a zoom gesture the view shows the brush spotlight size.
        @Override
        public void onZoomingEnded() {
            effectsView.showSpotlightSizeOnZoom();
        }
    };

    /**
     * Sends crop-rectangle changes from the overlay straight to the effects view.
     */
    private CropListener cropListener = new CropListener(new CropContract() {
        @Override
        public void onAreaChanged(RectF rect) {
            effectsView.onCropOverlayAreaChanged(rect);
        }
    });

    /**
     * Turns horizontal drag progress into the effect's intensity and shows the parameter popup
     * during the drag.
     */
    public IntensityListener intensityListener = new IntensityListener(new IntensityContract() {
        @Override
        public int getWidth() {
            // The drag width is the view's measured width, so progress runs across the full view.
            return effectsView.getMeasuredWidth();
        }

        @Override
        public void onIntensityChanged(float progress) {
            Log.d(TAG, progress+"");

            binding.tutorialView.pause();

            Effect currentEffect = effectsView.getCurrentPreviewingEffect();

            String associatedType;
            // The parameter name depends on the kind of effect. A mirror with neither axis gets
            // null, so no parameter is found and the value stays 0.
            if(currentEffect.isFrameEffect()) {
                associatedType = currentEffect.getClass().getAnnotation(EffectMetadata.class).popUpParameter();
            } else if (currentEffect.isDuoTone()) {
                associatedType = "Contrast";
            } else if (currentEffect.isMatteOrVignette()) {
                associatedType = "Strength";
            } else if (currentEffect.isPerspective()) {
                associatedType = "Horizontal";
            } else if (currentEffect.isMirror()) {
                MirrorFilter mirror = (MirrorFilter) currentEffect;

                if (mirror.hasXAxis()) {
                    associatedType = "X-Axis";
                } else if (mirror.hasYAxis()) {
                    associatedType = "Y-Axis";
                } else {
                    associatedType = null;
                }
            } else if (currentEffect.isDotsAndDots()) {
                associatedType = "Scale";
            } else {
                associatedType = "Intensity";
            }

            Parameter param = null;

            // Multi-effects use the sub-effect selected by selectedConstraint in place of a named
            // parameter.
            if (currentEffect instanceof MultiEffect) {
                Parameter multieffectParam = currentEffect.getParam("Multiparameter");
                param = (Parameter) multieffectParam.multiEffects.values().toArray()[multieffectParam.selectedConstraint];
            } else {
                param = currentEffect.getParam(associatedType);
            }
            int value = 0;
            if (param != null){
                Log.d(TAG, ""+param.value);

                // The value is computed from progress and the parameter range. For Hue with range
                // -180 to 180 and progress 0.25 it is 90 - 180 = -90. Otherwise it is a percent of
                // the range, for example range 0 to 200 at progress 0.5 gives 100, then 50.
                value = (int) ((param.maxValue.intValue() - param.minValue.intValue()) * progress);

                if (effectsView.isEffectActive(Hue.class)){
                    value += param.minValue.intValue();
                } else {
                    value = Math.round(((float) value) / (param.maxValue.floatValue() - param.minValue.floatValue()) * 100);
                }
            }
            // The view changes the effect itself from the progress. The computed value above is
            // shown only for frame effects.
            effectsView.onIntensityChanged(progress);

            // Frame effects show the computed percent. The other listed kinds show param.value
            // formatted by display text: Hue as the offset from its default, Sharpen as a plain
            // number, Clarity Radius in tenths with one decimal (25 shows 2.5), and everything
            // else with a percent sign.
            if (currentEffect.isFrameEffect()) {
                if (parameterPopUpViewModel != null) {
                    parameterPopUpViewModel.setParameterValue(value + "%");
                }
            } else if (currentEffect.isDuoTone()
                    || "Intensity".equals(associatedType)
                    || ("Strength".equals(associatedType) && currentEffect.isMatteOrVignette())
                    || "Horizontal".equals(associatedType)
                    || "Scale".equals(associatedType)
                    || "X-Axis".equals(associatedType)
                    || "Y-Axis".equals(associatedType)) {

                if (parameterPopUpViewModel != null && param != null) {
                    if (param.displayText == null){
                        parameterPopUpViewModel.setParameterValue(param.value.toString() + "%");
                    } else if (param.displayText.equals("Hue")){
                        // Hue is shown relative to its default. For example, value 200 with
                        // default 180 shows 20.
                        parameterPopUpViewModel.setParameterValue((param.value.intValue() - param.defaultValue.intValue())+"");
                    } else if(param.displayText.equals("Sharpen")){
                        parameterPopUpViewModel.setParameterValue(param.value.toString());
                    } else if(param.displayText.equals("Clarity Radius")){
                        // Locale.US keeps the decimal point fixed whatever the device language.
                        parameterPopUpViewModel.setParameterValue(String.format(Locale.US, "%.1f", param.value.intValue()/10.0f));
                    }else {
                        parameterPopUpViewModel.setParameterValue(param.value.toString() + "%");
                    }
                }
            }
            Log.d("VALUE", ""+progress);

            // The popup appears only while intensity dragging is enabled.
            if (parameterPopUpViewModel != null && intensityListener.isEnabled()){
                parameterPopUpViewModel.setIsVisible(true);
            }
        }

        @Override
        public void onIntensityChangeStart(Touch first) {
        }

        // Hides the popup at the end of the drag and advances the tutorial, unless the last
        // release came right after the listener had been blocked.
        @Override
        public void onIntensityChangeEnd(Touch last) {
            if (parameterPopUpViewModel != null) {
                parameterPopUpViewModel.setIsVisible(false);
            }

            if(!intensityListener.wasLastTouchUpAfterJustBlocked(last)) {
                binding.tutorialView.next();
            }
        }
    });

    /**
     * Vertical drags scroll the sub-effect strip at 1.25 times the finger distance. Nothing
     * scrolls while progress is showing or the expand arrow is open. With an empty list the strip
     * is hidden instead.
     */
    private SubeffectListener subeffectListener = new SubeffectListener(new SubeffectContract() {
        int previousPosition = -1;
        @Override
        public void onScrollDistanceChanged(float distanceY) {
            // Hides the strip and returns when there are no categories, as after apply or cancel.
            if (expandableListViewModel.getCategoryEffects().size() == 0) {
                viewModel.setShowSubeffects(false);
                return;
            }
            viewModel.setShowSubeffects(true);

            // Scrolling is ignored while the progress view is visible.
            if (findViewById(R.id.progress).getVisibility() == View.VISIBLE) {
                return;
            }

            // The expand arrow being open also blocks scrolling.
            if (getColorPickerVM().isExpandArrowPressed()) return;

            binding.tutorialView.pause();
            binding.categoryEffects.onScrollDistanceChanged(distanceY * 1.25f);
        }

        // On release the strip hides and snaps to the nearest item. For example, with an item
        // height of 60 and scrollY 100, the position rounds to 2 and the strip scrolls to 120.
        @Override
        public void onReleaseTouch() {
            binding.categoryEffects.setSelected(false);
            viewModel.setShowSubeffects(false);
            float height = getResources().getDimension(R.dimen.subEffectItemHeight);
            expandableListViewModel.getCategoryEffects();

            int currentPosition = Math.round(binding.categoryEffects.getScrollY() / height);

            // Aligned offsets are left alone, so no scroll call is made when the strip already
            // rests on an item.
            if (binding.categoryEffects.getScrollY()%height != 0){
                binding.categoryEffects.scrollTo(0, (int) (currentPosition * height));
            }
        }
    });

    /**
     * Splits one brush movement into evenly spaced stamp points along its direction. The step is a
     * quarter of (brush size + 2). For example, brush size 10 gives a step of 3, and a 10-pixel
     * move gives ceil(10/3) = 4 points at 0, 3, 6 and 9 pixels from the start.
     */
    private BrushListener brushListener = new BrushListener(new BrushContract() {
        @Override
        public void newPosition(PointF point, PointF mainDirection) {
            float n = (float) Math.sqrt(mainDirection.x * mainDirection.x + mainDirection.y * mainDirection.y);
            Log.d(TAG, n + " LXY \n" + mainDirection.toString());

            // A zero-length movement produces no points, which also avoids dividing by zero.
            if (n > 0) {
                float dirX = mainDirection.x / n;
                float dirY = mainDirection.y / n;
                float stepSize = .25f * (effectsView.getBrushSize() + 2);
                int steps = (int) Math.ceil(n / stepSize);
                ArrayList<PointF> points = new ArrayList<PointF>();
                for (int i = 0; i < steps; i++) {
                    points.add(new PointF(point.x + dirX * stepSize * (float) i, point.y + dirY * stepSize * (float) i));
                }
                effectsView.updateTouchupsAtPositions(points);
            }
        }
        @Override
        public void brushEnd() {
            effectsView.brushEnd();
            // Restore the edit menu state saved when brushing started
            if (viewModel.getEditButtonSavedState()) {
                viewModel.setEditButtonSavedState(false);
                setEditClickedState(true);
            }

            // After a sticker erase stroke, the erase undo and redo icons are updated from its
            // history.
            if (textureObjHandler != null
                    && textureObjHandler.getSelected() != null
                    && textureObjHandler.getSelected().getTextureType() == TextureType.STICKERS) {
                updateStickerNavigationState();
            }
        }

        // Brush touches count only while the brush or the eraser is switched on in the view.
        @Override
        public boolean isEnabled() {
            return effectsView.isBrushOn() || effectsView.isEraserOn();
        }

        @Override
        public String getEffect() {
            return (effectsView != null ? effectsView.getEffectName() : null);
        }

        // Starts a stroke, hides the filter list and closes the keyboard. The edit-menu state
        // saved here is restored in brushEnd.
        @Override
        public void brushStart() {
            effectsView.brushStart();
            binding.filtersList.setVisibility(View.GONE);
            // Remember the edit menu state to restore it after brushing
            viewModel.setEditButtonSavedState(expandableListViewModel.isEditPressed());
            dismissKeyboard();
        }
    });

    /**
     * Callbacks from the texture handler for selecting, editing, creating and erasing text and
     * sticker objects.
     */
    public TextureObjContract textureObjContract = new TextureObjContract() {
        @Override
        public void onTextureObjSelected(TextureObj obj) {
            // A null selection closes every text and sticker toolbar and section, then rebuilds
            // state. A selected object opens its bottom toolbar, and the toolbar is filled on a
            // post after layout.
            if(obj == null) {
                closeTextToolbar();
                closeStickersToolbar();
                closeTextSection();
                closeStickers();
                onActiveEffectChanged();
            } else {
                switch (obj.getTextureType()) {
                    case TEXT:
                        openTextToolbar();
                        binding.screen.post(() -> binding.bottomContainer.updateTextToolbar());
                        break;
                    case STICKERS:
                        openStickersToolbar();
                        binding.screen.post(() -> binding.bottomContainer.updateStickerToolbar());
                        break;
                }

                // TextObj is set here, and onActiveEffectChanged then chooses it again unless an
                // effect state takes priority.
                touchsm.setState(TouchStateMachine.State.TextObj);
                onActiveEffectChanged();
                toolbarHolder.getBtnClose().setVisibility(View.VISIBLE);
                toolbarHolder.getBtnMenu().setVisibility(View.GONE);
            }
        }

        @Override
        public void onEditSelectedTexture(TextureObj obj) {
            if(obj == null)
                return;

            switch (obj.getTextureType()) {
                case TEXT:
                    // Text properties are sent to the editor as JSON. The result comes back under
                    // the same extra, and onActivityResult handles it for request 1000.
                    String json = (new Gson()).toJson(obj.props);

                    Intent intent = new Intent(EditImageActivity.this, EditTextPopupActivity.class);
                    intent.putExtra("TextToEdit", json);
                    // Adjust-nothing keeps the editing screen's layout from resizing while the
                    // editor's keyboard is open. onActivityResult switches back to adjust-resize.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    startActivityForResult(intent, 1000);
                    break;
            }
        }

        // Opens an empty editor with request 1001. onActivityResult creates the text object only
        // if text comes back.
        @Override
        public void onInitTextureText() {
            Intent intent = new Intent(EditImageActivity.this, EditTextPopupActivity.class);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            startActivityForResult(intent, 1001);
        }

        @Override
        public void onUpdateTextureToolbar() {
            // Posted to the UI thread because this update may be triggered from another thread.
            runOnUiThread(() -> {
                if (textureObjHandler.getSelected() != null) {
                    switch (textureObjHandler.getSelected().getTextureType()) {
                        case TEXT:
                            binding.bottomContainer.updateTextToolbar();
                            break;
                        case STICKERS:
                            binding.bottomContainer.updateStickerToolbar();
                    }
                }
            });
        }

        // Starts an erase session on the selected sticker. Undo and redo stay disabled until a
        // stroke creates history, the touch state becomes TextureErase, the eraser toolbar is
        // loaded, and the eraser tool is preselected.
        @Override
        public void onEnterEraseMode() {
            expandableListViewModel.setStickerInEraseMode(true);
            textureObjHandler.getSelected().beginErase();

            binding.projectControls.getBinding().eraseRedoIcon.setEnabled(false);
            binding.projectControls.getBinding().eraseUndoIcon.setEnabled(false);
            if (textureObjHandler.getSelected() != null) {
                touchsm.setState(TouchStateMachine.State.TextureErase);
                binding.bottomContainer.loadStickerEraser(new EffectToolbarView.ActionListener() {
                    @Override
                    public void onApply() {
                        // Applying erase changes needs a subscription. Otherwise the subscription
                        // screen opens and the session stays open.
                        if (SubscriptionManager.isSubscribed()) {
                            textureObjHandler.getSelected().applyPropertyChanges();
                            textureObjHandler.select(null);
                            closeTextSection();
                            closeStickers();
                        } else {
                            EvvivikSubscribeFragment.startFragment(EditImageActivity.this, null);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Asks before discarding. Yes cancels the property changes, closes the
                        // sections, selects null and then the previously selected object again,
                        // and reloads the sticker toolbar in normal mode.
                        new AlertDialog.Builder(EditImageActivity.this)
                                .setMessage(getResources().getString(R.string.discard_changes_text))
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        textureObjHandler.getSelected().cancelPropertyChanges();
                                        closeTextSection();
                                        closeStickers();
                                        TextureObj selected = textureObjHandler.getSelected();
                                        textureObjHandler.select(null);
                                        textureObjHandler.select(selected);
                                        loadToolbar(BottomToolbarController.TYPE.STICKER);
                                    }
                                })
                                .setNegativeButton("No", null)
                                .show();
                    }

                    @Override
                    public boolean isTouchUpActive() {
                        return false;
                    }
                });

                // Tool choice sets both the touch state and the "Brush Off/On" parameter. Hand
                // returns to TextObj so gestures move the sticker, while brush and eraser keep
                // TextureErase.
                binding.bottomContainer.getTextureBrushingView().setCallbacks(new OnTouchUpControllerCallbacks() {
                    @Override
                    public void onHandSelected() {
                        touchsm.setState(TouchStateMachine.State.TextObj);
                        textureObjHandler.getSelected().getTexRect().setParameterValue("Brush Off/On", TouchUpTool.HAND_SELECTED);
                    }

                    @Override
                    public void onBrushSelected() {
                        touchsm.setState(TouchStateMachine.State.TextureErase);
                        textureObjHandler.getSelected().getTexRect().setParameterValue("Brush Off/On", TouchUpTool.BRUSH_SELECTED);

                    }

                    @Override
                    public void onEraseSelected() {
                        touchsm.setState(TouchStateMachine.State.TextureErase);
                        textureObjHandler.getSelected().getTexRect().setParameterValue("Brush Off/On", TouchUpTool.ERASER_SELECTED);
                    }

                    @Override
                    public void onReset() {

                    }

                    @Override
                    public void onBrushSizeChanged(int i) {
                        // The stored brush size is 2 below the control's value, for example 12
                        // becomes 10, and the spotlight shows the new size.
                        textureObjHandler.getSelected().getTexRect().setParameterValue("Brush Size", i - 2);
                        effectsView.showSpotlightSize();
                    }

                    @Override
                    public void onHardnessChanged(int i) {
                        textureObjHandler.getSelected().getTexRect().setParameterValue("Hardness", i);
                    }

                    // Getters return null or 0 when no sticker with a touch-up tool is selected,
                    // so the controls can be built before one exists.
                    @Override
                    public Parameter getHardnessParameter() {
                        if (textureObjHandler != null
                                && textureObjHandler.getSelected() != null
                                && textureObjHandler.getSelected().getTouchUpTool() != null)
                            return textureObjHandler.getSelected().getTouchUpTool().getEffect().getParameter("Hardness");

                        return null;
                    }

                    @Override
                    public Parameter getBrushSizeParameter() {
                        if (textureObjHandler != null
                                && textureObjHandler.getSelected() != null
                                && textureObjHandler.getSelected().getTouchUpTool() != null)
                            return textureObjHandler.getSelected().getTouchUpTool().getEffect().getParameter("Brush Size");

                        return null;
                    }

                    @Override
                    public void onBrushStartChanging() {

                    }

                    @Override
                    public void onBrushEndChanging() {

                    }

                    @Override
                    public int getHardnessValue() {
                        if (textureObjHandler != null
                                && textureObjHandler.getSelected() != null
                                && textureObjHandler.getSelected().getTouchUpTool() != null)
                            return textureObjHandler.getSelected().getTouchUpTool().getEffect().getParameter("Hardness").value;

                        return 0;
                    }

                    @Override
                    public int getBrushSizeValue() {
                        if (textureObjHandler != null
                                && textureObjHandler.getSelected() != null
                                && textureObjHandler.getSelected().getTouchUpTool() != null)
                            return textureObjHandler.getSelected().getTouchUpTool().getEffect().getParameter("Brush Size").value;

                        return 0;
                    }

                    @Override
                    public void onTouchUpControllerCreated() {

                    }
                });
            }

            // The eraser is preselected, so a session starts ready to erase.
            binding.bottomContainer.getTextureBrushingView().selectEraser();
        }

        // Drops the sticker's current erase changes and clears the erase-mode flag.
        @Override
        public void onExitEraseMode() {
            textureObjHandler.getSelected().cancelErase();
            expandableListViewModel.setStickerInEraseMode(false);
        }

        // For text, removeTextPopUp gets true when the open popup is a flip or alignment popup.
        // Sticker popups always get false.
        @Override
        public void onCancelTexturePopUp() {
            if(textureObjHandler.getSelected() != null) {
                switch (textureObjHandler.getSelected().getTextureType()) {
                    case TEXT:
                        binding.bottomContainer.removeTextPopUp(
                                binding.bottomContainer.getTextToolbar().getTextPopup() instanceof FlipPopup || binding.bottomContainer.getTextToolbar().getTextPopup() instanceof TextAlignmentPopup);
                        break;
                    case STICKERS:
                        binding.bottomContainer.removeTextPopUp(false);
                        break;
                }
            }
        }

        // Texture errors show the shared memory error dialog.
        @Override
        public void onError() {
            openErrorDialog();
        }
    };

    /**
     * Samples the colour under the finger while pressed. On release it restores the previous touch
     * state and posts the picked colour on EventBus.
     */
    public final PipetteContract pipetteContract = new PipetteContract() {
        @Override
        public void onScreenTouched(float x,
                                    float y) {
            // Each touch position updates the colour shown by the pipette.
            effectsView.updatePipetteWithColorAt(x, y);
        }

        @Override
        public void onLastScreenTouchReleased() {
            deactivatePipetteState();
            EventBus.getDefault().post(new PipetteEvent.OnNewColor(effectsView.getPipetteColor()));
        }

        // Same switch as activatePipetteState, except that pipetteId is left unchanged.
        @Override
        public void onPipetteActivated() {
            prevTouchsmState = touchsm.getState();
            touchsm.setState(TouchStateMachine.State.Pipette);
            effectsView.showPipette(true);
            viewModel.setAreMenusHidden(true);
        }

        @Override
        public void onPipetteDeactivated() {
            touchsm.setState(prevTouchsmState);
            effectsView.showPipette(false);
            viewModel.setAreMenusHidden(false);
        }
    };

}
