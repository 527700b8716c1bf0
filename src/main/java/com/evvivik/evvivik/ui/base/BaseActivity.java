/*
 * Base activity that creates billing and analytics, sets the layout and installs a process-wide
 * RxJava error handler on create. It ties services to the lifecycle: EventBus and import links
 * live between onStart and onStop, while Rx subscriptions and sticky progress are cleared on
 * pause. Camera, storage and accounts checks go through BaseActivityPermissionsDispatcher, and one
 * pending PermissionCallback is consumed by whichever decision arrives. The transform helpers make
 * Rx streams deliver on the main thread, show a progress indicator while live, and register them
 * for disposal on pause.
 */
package com.evvivik.evvivik.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.facebook.CallbackManager;
import com.evvivik.core.NoInternetConnectionEvent;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.analytics.AnalyticsManager;
import com.evvivik.evvivik.billing.rxBilling.RxBillingManager;
import com.evvivik.evvivik.databinding.StatusDialogBind;
import com.evvivik.evvivik.imports.Import;
import com.evvivik.evvivik.imports.facebook.FacebookHelper;
import com.evvivik.evvivik.imports.google.DriveHelper;
import com.evvivik.evvivik.util.SystemBarTintManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.CompletableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.PermissionRequest;

import evvivik.loadingindicator.EventUtils;
import evvivik.loadingindicator.ProgressEvent;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Posts the delayed dismissal of the no-connection dialog; onStop removes anything still
     * queued.
     */
    private final Handler dialogHandler = new Handler();
    private Dialog noConnectionDialog;
    /**
     * Collects every subscription made through the transform helpers; onPause clears it, disposing
     * them all.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private AnalyticsManager analyticsManager;
    private CallbackManager callbackManager;
    /**
     * Stays null when shouldConnectBillingClient returns false, and getRxBillingManager then
     * returns null.
     */
    private RxBillingManager rxBillingManager;

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /**
     * Hook that onActivityResult calls after a Drive sign-in result; empty here.
     */
    protected void refreshUi() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses opt out by overriding shouldConnectBillingClient; the manager exists before
        // the layout is set.
        if (shouldConnectBillingClient()) {
            rxBillingManager = new RxBillingManager(this, getApplication());
        }

        analyticsManager = new AnalyticsManager(this);
        // Logs a fixed test event with an empty bundle on every create.
        analyticsManager.logTestEvent("testEvent", new Bundle());

        // -1 is the default from getLayout and skips setContentView, leaving the content to the
        // subclass.
        if (getLayout() != -1) {
            setContentView(getLayout());
        }

        // Replaces the process-wide RxJava handler on every create of any subclass; it receives
        // errors that no subscriber is left to take.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                // Unwraps to the real cause so the type checks below see it instead of the
                // wrapper.
                e = e.getCause();
            }

            if (e instanceof IOException) {
                // Socket closed, connection limit, etc.
                return;
            }

            if (e instanceof InterruptedException) {
                // Fine, some blocking code was interrupted by a dispose call.
                return;
            } else if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
                // If the dev made an error, they can crash their code themselves.
                // That's not the user's fault
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            } else if (e instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }

            // Every other error is only logged, not rethrown.
            Timber.w(e, "Undeliverable exception received, not sure what to do");
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lets onNoInternetConnection receive events; onStop undoes it, so events are
        // only seen while started.
        EventBus.getDefault().register(this);

        registerImports();
    }

    @Override
    protected void onStop() {
        // Unregistering before unregisterImports mirrors onStart in reverse order.
        EventBus.getDefault().unregister(this);

        unregisterImports();
        // Drops delayed dialog dismissals still queued, so none of them run after stop, and
        // closes the dialog now instead.
        dialogHandler.removeCallbacksAndMessages(null);
        if (noConnectionDialog != null) noConnectionDialog.dismiss();
        super.onStop();
    }

    public void dismissKeyboard() {
        // Nothing is hidden when no view has focus, since the window token comes from that view.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Register any links that are required for sharing
     */
    protected void registerImports() {
        if (shouldInitializeImports()) {
            // Stored so unregisterImports and onActivityResult use the same manager that was
            // registered.
            callbackManager = FacebookHelper.getCallbackManager();
            FacebookHelper.instance.register(callbackManager);
            DriveHelper.instance.initDriveService(this);
        }
    }

    /**
     * Unregister any links that are required for sharing
     */
    protected void unregisterImports() {
        if (shouldInitializeImports()) {
            FacebookHelper.instance.unregister(callbackManager);
        }
    }

    /**
     * Subclasses return true to enable Facebook and Drive setup; onStart, onStop and onResume all
     * read it.
     */
    protected boolean shouldInitializeImports() {
        return false;
    }

    @Override
    protected void onResume() {
        // Drive is set up again on every resume, not only on start.
        if (shouldInitializeImports()) {
            DriveHelper.instance.initDriveService(this);
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle activity results relating to the above
        // logins
        if (callbackManager != null) {
            // Any exception from the Facebook manager is dropped so the Drive check below still
            // runs.
            try {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
            }
        }
        // The first sign-in code needs RESULT_OK; the second is handled whatever the result, and
        // both then call refreshUi.
        if ((requestCode == DriveHelper.REQUEST_CODE_SIGN_IN && resultCode == Activity.RESULT_OK) || requestCode == DriveHelper.REQUEST_CODE_SIGN_IN_AMAZON) {
            DriveHelper.instance.handleSignInResult(this, data);
            refreshUi();
        }
    }

    public void setRecentApp(String appName) {
        // The cast holds only while the launcher icon resolves to a BitmapDrawable.
        BitmapDrawable icon = (BitmapDrawable) getDrawable(R.mipmap.ic_launcher);
        setTaskDescription(new ActivityManager.TaskDescription(
                appName,
                icon.getBitmap(),
                getResources().getColor(R.color.colorPrimaryOpaque)
        ));
    }


    protected void setStatusBarColor(int color) {
        // color is a color resource id, resolved through ContextCompat.
        SystemBarTintManager store = makeTranslucentTintManager();
        store.setTintColor(ContextCompat.getColor(this, color));
    }

    protected void setStatusBarDrawable(int colorId) {
        SystemBarTintManager store = makeTranslucentTintManager();
        store.setTintDrawable(ContextCompat.getDrawable(this, colorId));
    }

    /**
     * Marks both system bars translucent and returns a new tint manager with status and navigation
     * tinting on; each call builds a fresh one.
     */
    private SystemBarTintManager makeTranslucentTintManager() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        SystemBarTintManager store = new SystemBarTintManager(this);
        store.setStatusBarTintEnabled(true);
        store.setNavigationBarTintEnabled(true);
        return store;
    }

    @Override
    protected void onPause() {
        // Disposing fires each stream's doOnDispose, so the progress indicator of any running task
        // is hidden.
        compositeDisposable.clear();
        // Drops the sticky progress event so it is not delivered again after resume.
        EventBus.getDefault().removeStickyEvent(ProgressEvent.class);
        super.onPause();

        // A system permission dialog pauses the activity; this marks the next resume as a return
        // from it.
        if (checkingPermission) {
            checkingPermission = false;
            onResumeFromPermissions = true;
        }
    }

    private boolean onResumeFromPermissions;

    /**
     * Returns the flag once and resets it, so a second call after the same resume returns false.
     */
    public boolean inspectOnResumeFromPermissions() {
        boolean res = onResumeFromPermissions;
        onResumeFromPermissions = false;
        return res;
    }

    /**
     * Set by each check method and cleared only on a grant; onPause turns a set flag into
     * onResumeFromPermissions.
     */
    public boolean checkingPermission;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Callback of the check in progress; a new check replaces one not yet answered, which is then
     * never called.
     */
    private PermissionCallback permissionCallback;
    private PermissionCallback emptyCallback;

    {
        // No-op placeholder so executeCallback never calls a null callback.
        emptyCallback = new PermissionCallback() {
            @Override
            public void onDecision(Type type) {
                // no-op
            }
        };
        permissionCallback = emptyCallback;
    }

    void executeCallback(PermissionCallback.Type decision) {
        // Delivers the decision, then resets to the placeholder so each callback fires at most
        // once.
        permissionCallback.onDecision(decision);
        permissionCallback = emptyCallback;
    }

    public void checkCameraPermission(PermissionCallback callback) {
        checkingPermission = true;
        permissionCallback = callback;
        // The dispatcher answers through runCameraPermissionCallback, showDeniedForCamera or
        // showNeverAskForCamera, at once if already granted or after the system dialog.
        BaseActivityPermissionsDispatcher.runCameraPermissionCallbackWithPermissionCheck(BaseActivity.this);
    }

    void showNeverAskForCamera() {
        // Deny and never paths leave checkingPermission set, unlike the granted path.
        executeCallback(PermissionCallback.Type.Never);
    }

    void showDeniedForCamera() {
        executeCallback(PermissionCallback.Type.Deny);
    }

    void showRationaleForCamera(PermissionRequest request) {
        // Goes straight to the system request; no rationale is shown to the user.
        request.proceed();
    }

    void runCameraPermissionCallback() {
        checkingPermission = false;
        executeCallback(PermissionCallback.Type.Success);
    }

    public void checkStoragePermission(PermissionCallback callback) {
        checkingPermission = true;
        permissionCallback = callback;

        // From API 33 this reports Success without asking the system.
        if (Build.VERSION.SDK_INT >= 33) {
            executeCallback(PermissionCallback.Type.Success);
        } else {
            BaseActivityPermissionsDispatcher.runStoragePermissionCallbackWithPermissionCheck(BaseActivity.this);
        }
    }

    void showNeverAskForStorage() {
        executeCallback(PermissionCallback.Type.Never);
    }

    void showDeniedForStorage() {
        executeCallback(PermissionCallback.Type.Deny);
    }

    void showRationaleForStorage(PermissionRequest request) {
        // Same direct request as the camera and accounts rationale handlers.
        request.proceed();
    }

    void runStoragePermissionCallback() {
        checkingPermission = false;
        executeCallback(PermissionCallback.Type.Success);
    }

    public void checkAccountsPermission(PermissionCallback callback) {
        checkingPermission = true;
        permissionCallback = callback;
        BaseActivityPermissionsDispatcher.runAccountPermissionCallbackWithPermissionCheck(BaseActivity.this);
    }

    void showNeverAskForAccounts() {
        executeCallback(PermissionCallback.Type.Never);
    }

    void showDeniedForAccounts() {
        executeCallback(PermissionCallback.Type.Deny);
    }

    void showRationaleForAccounts(PermissionRequest request) {
        request.proceed();
    }

    void runAccountPermissionCallback() {
        checkingPermission = false;
        executeCallback(PermissionCallback.Type.Success);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the context only below API 29; newer versions get the base context
        // unchanged.
        if (Build.VERSION.SDK_INT < 29) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    public void showInstagramLogin(Import.OnLoginFinished finished) {
    }

    public void doDriveSign() {
        // Requests sign-in when logged out, else just sets up the Drive service; the sign-in
        // result comes back through onActivityResult.
        if (!DriveHelper.isLoggedIn()) {
            DriveHelper.instance.requestSignIn(this);
        } else {
            DriveHelper.instance.initDriveService(this);
        }
    }

    public void doDriveSignOut() {
        // Signing out is skipped when nobody is logged in.
        if (DriveHelper.isLoggedIn()) {
            DriveHelper.instance.requestSignOut(this);
        }
    }

    /**
     * Override to return a layout resource id for onCreate to set.
     */
    protected int getLayout() {
        return -1;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public RxBillingManager getRxBillingManager() {
        return rxBillingManager;
    }

    /**
     * Shows a non-cancelable error dialog and dismisses it 2000 ms later through dialogHandler, or
     * in onStop if that comes first.
     */
    @Subscribe
    public void onNoInternetConnection(NoInternetConnectionEvent event) {
        // Inflated without a parent because the dialog hosts the root view.
        StatusDialogBind statusDialogBind = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_status, null, false);
        statusDialogBind.setIsSuccess(false);
        statusDialogBind.setShowMessage(true);
        statusDialogBind.setMessage(getString(R.string.message_error_connection));

        Dialog statusDialog = new Dialog(this, R.style.CustomDialog);
        // Keeps the latest dialog so onStop can dismiss it if it is still showing.
        noConnectionDialog = statusDialog;
        statusDialog.setContentView(statusDialogBind.getRoot());
        // Not cancelable, so the user cannot close it; only the timer or onStop does.
        statusDialog.setCancelable(false);
        if (statusDialog.getWindow() != null) {
            //make the background transparent
            statusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        statusDialog.show();

        dialogHandler.postDelayed(() -> {
            try {
                // Errors from a late dismiss are only printed, never thrown.
                statusDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 2000);
    }

    /**
     * Default true; override to skip creating RxBillingManager in onCreate.
     */
    public boolean shouldConnectBillingClient() {
        return true;
    }

    public <T> Observable<T> loadComputationTask(Callable<T> task) {
        // fromCallable runs the task on whichever thread subscribes, as no subscribeOn is applied
        // here; results reach the subscriber on the main thread.
        return Observable.fromCallable(task)
                .compose(transform());
    }

    public <T> ObservableTransformer<T, T> transform() {
        // observeOn comes first, so the complete and error hooks run on the main thread;
        // doOnSubscribe registers the disposable for onPause and shows progress, and dispose,
        // complete or error hide it.
        return observable -> observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(EventUtils::hideProgress)
                .doOnSubscribe(d -> {
                    compositeDisposable.add(d);
                    EventUtils.showProgress();
                })
                .doOnComplete(EventUtils::hideProgress)
                .doOnError(e -> EventUtils.hideProgress());
    }

    public CompletableTransformer transformCompletable() {
        // Same main-thread delivery, progress and disposal handling as transform, for a
        // Completable.
        return observable -> observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(EventUtils::hideProgress)
                .doOnSubscribe(d -> {
                    compositeDisposable.add(d);
                    EventUtils.showProgress();
                })
                .doOnComplete(EventUtils::hideProgress)
                .doOnError(e -> EventUtils.hideProgress());
    }

    public <T> MaybeTransformer<T, T> transformMaybe() {
        // Same handling as transform, for a Maybe.
        return observable -> observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(EventUtils::hideProgress)
                .doOnSubscribe(d -> {
                    compositeDisposable.add(d);
                    EventUtils.showProgress();
                })
                .doOnComplete(EventUtils::hideProgress)
                .doOnError(e -> EventUtils.hideProgress());
    }
}
