/*
 * Provides a common base for screens: onCreate builds analytics and, unless a subclass opts out, a
 * billing manager, then sets the subclass layout, fetches the typed view model, runs its one-time
 * init and finally calls initViews. Storage and camera checks store the caller's callback, hand
 * off to BaseActivityPermissionsDispatcher, and get the outcome back through the package-private
 * run and show methods, which all end in executeCallback. Between onStart and onStop the activity
 * listens on the default EventBus and shows a short-lived no-connection dialog for each event. The
 * checkingPermission and onResumeFromPermissions flags let a subclass tell a resume caused by the
 * system permission prompt from an ordinary one.
 */
package com.evvivik.evvivik.ui.mvvm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.evvivik.core.NoInternetConnectionEvent;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.analytics.AnalyticsManager;
import com.evvivik.evvivik.billing.rxBilling.RxBillingManager;
import com.evvivik.evvivik.databinding.StatusDialogBind;
import com.evvivik.evvivik.ui.base.PermissionCallback;
import com.evvivik.evvivik.ui.base.PermissionCallback.Type;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.PermissionRequest;

public abstract class BaseActivity<VIEWMODEL extends BaseViewModel> extends AppCompatActivity {
    private VIEWMODEL viewmodel;
    /**
     * Set when a permission check starts and cleared on success; if the activity pauses while it
     * is still true, as happens when the system prompt covers it, onPause turns it into
     * onResumeFromPermissions.
     */
    public boolean checkingPermission;
    private boolean onResumeFromPermissions;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity, and the timed dismiss runs there.
     */
    private final Handler dialogHandler = new Handler();
    /**
     * Holds only the most recently shown no-connection dialog, which is the one onStop dismisses.
     */
    private Dialog noConnectionDialog;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private RxBillingManager rxBillingManager;
    private AnalyticsManager analyticsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsManager = new AnalyticsManager(this);
        // A subclass returning false skips this, and getRxBillingManager then returns null.
        if (shouldConnectBillingClient()) {
            rxBillingManager = new RxBillingManager(this, getApplication());
        }
        // A layout id of -1 lets a subclass skip setContentView here.
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
        }
        // ViewModelProvider returns the same instance across configuration changes, so the init
        // flag survives recreation and init runs once per view model lifetime rather than once per
        // onCreate.
        if (getViewModelType() != null) {
            viewmodel = new ViewModelProvider(this).get(getViewModelType());
            if (!viewmodel.isInit()) { // Call only on the view model's first init
                viewmodel.init();
                viewmodel.setInit(true);
            }
        }
        // Runs last, so subclass view setup can rely on the layout, view model and managers
        // already existing.
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public boolean shouldConnectBillingClient() {
        return true;
    }
    
    public abstract Class<VIEWMODEL> getViewModelType();

    public VIEWMODEL getViewmodel() {
        return viewmodel;
    }

    public void dismissKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (checkingPermission) {
            checkingPermission = false;
            onResumeFromPermissions = true;
        }
    }

    /**
     * Read-and-clear: returns true for the first call after a pause during a check, then false
     * until another check pauses the activity again.
     */
    public boolean inspectOnResumeFromPermissions() {
        boolean result = onResumeFromPermissions;
        onResumeFromPermissions = false;
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the request code and grant results to the dispatcher, which maps them to the
        // success, deny or never-ask method below.
        BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * No-op callback installed whenever no check is pending, so a stray later result calls
     * nothing.
     */
    private PermissionCallback emptyCallback = new PermissionCallback() {
        @Override
        public void onDecision(Type type) {

        }
    };
    private PermissionCallback permissionCallback = emptyCallback;

    /**
     * A new check replaces any callback still waiting from an earlier one.
     */
    public void checkStoragePermission(PermissionCallback permissionCallback) {
        checkingPermission = true;
        this.permissionCallback = permissionCallback;
        BaseActivityPermissionsDispatcher.runStoragePermissionCallbackWithPermissionCheck(this);
    }

    /**
     * Reached when storage access is already held or the user has just granted it.
     */
    void runStoragePermissionCallback() {
        checkingPermission = false;
        executeCallback(Type.Success);
    }

    /**
     * Proceeds straight to the system request without showing any rationale of its own.
     */
    void showRationaleForStorage(PermissionRequest request) {
        request.proceed();
    }

    void showDeniedForStorage() {
        executeCallback(Type.Deny);
    }

    void showNeverAskForStorage() {
        executeCallback(Type.Never);
    }

    /**
     * Resets to the no-op callback after each decision, so a caller hears the outcome of its check
     * only once.
     */
    void executeCallback(Type type) {
        permissionCallback.onDecision(type);
        permissionCallback = emptyCallback;
    }


    void runCameraPermissionCallback() {
        checkingPermission = false;
        executeCallback(Type.Success);
    }

    void showRationaleForCamera(PermissionRequest request) {
        request.proceed();
    }

    void showDeniedForCamera() {
        executeCallback(Type.Deny);
    }

    void showNeverAskForCamera() {
        executeCallback(Type.Never);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events reach this activity only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // Drops any pending timed dismiss so it does not run after the activity has stopped, and
        // closes the dialog now instead.
        dialogHandler.removeCallbacksAndMessages(null);
        if (noConnectionDialog != null) noConnectionDialog.dismiss();
        super.onStop();
    }

    public void checkCameraPermission(PermissionCallback permissionCallback) {
        checkingPermission = true;
        this.permissionCallback = permissionCallback;
        BaseActivityPermissionsDispatcher.runCameraPermissionCallbackWithPermissionCheck(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wrapping is applied only below Q; from Q on the base context is used unwrapped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    public RxBillingManager getRxBillingManager() {
        return rxBillingManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    @Subscribe
    public void onNoInternetConnection(NoInternetConnectionEvent event) {
        // Inflates the shared status layout in its failure style, with the connection error
        // message.
        final StatusDialogBind bind = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_status, null, false);
        bind.setIsSuccess(false);
        bind.setShowMessage(true);
        bind.setMessage(getString(R.string.message_error_connection));
        Dialog dialog = new Dialog(this, R.style.CustomDialog);
        noConnectionDialog = dialog;
        dialog.setContentView(bind.getRoot());
        // Not cancelable, so only the timed dismiss below, or onStop, closes it.
        dialog.setCancelable(false);
        // A transparent window background leaves only the inflated layout visible.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.show();
        // Closes the dialog after 2000 ms; the try/catch keeps a failing dismiss from crashing the
        // app.
        dialogHandler.postDelayed(() -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 2000);
    }
}
