/*
 * Routes BaseActivity's storage and camera checks. If the permission is already held, the success
 * method runs at once; if Android says a rationale is due, the activity gets a PermissionRequest
 * to proceed or cancel; otherwise the system prompt is requested directly. Each permission has its
 * own request code, and onRequestPermissionsResult uses it to map the grant results back to the
 * matching success, denied or never-ask method. The two nested request classes hold the activity
 * weakly, so a pending rationale request does not keep a destroyed activity alive.
 */
package com.evvivik.evvivik.ui.mvvm;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseActivityPermissionsDispatcher {
    /**
     * The two codes must differ so that camera and storage results can be told apart;
     * onRequestPermissionsResult ignores any other code.
     */
    private static final int REQUEST_RUNCAMERAPERMISSIONCALLBACK = 3;
    private static final int REQUEST_RUNSTORAGEPERMISSIONCALLBACK = 4;
    private static final String[] PERMISSION_RUNCAMERAPERMISSIONCALLBACK = new String[] {Manifest.permission.CAMERA};
    private static final String[] PERMISSION_RUNSTORAGEPERMISSIONCALLBACK = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private BaseActivityPermissionsDispatcher() {
    }

    static <VIEWMODEL extends BaseViewModel> void runStoragePermissionCallbackWithPermissionCheck(BaseActivity<VIEWMODEL> target) {
        // When the permission is already granted there is no prompt, and the success method runs
        // synchronously inside the check call.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RUNSTORAGEPERMISSIONCALLBACK)) {
            target.runStoragePermissionCallback();
        } else {
            // True when the user has denied before without choosing never ask again, so a
            // rationale step comes before the request.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RUNSTORAGEPERMISSIONCALLBACK)) {
                target.showRationaleForStorage(new BaseActivityRunStoragePermissionCallbackPermissionRequest<>(target));
            } else {
                // The answer arrives later through BaseActivity.onRequestPermissionsResult with
                // this request code.
                ActivityCompat.requestPermissions(target, PERMISSION_RUNSTORAGEPERMISSIONCALLBACK, REQUEST_RUNSTORAGEPERMISSIONCALLBACK);
            }
        }
    }

    static <VIEWMODEL extends BaseViewModel> void runCameraPermissionCallbackWithPermissionCheck(BaseActivity<VIEWMODEL> target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RUNCAMERAPERMISSIONCALLBACK)) {
            target.runCameraPermissionCallback();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RUNCAMERAPERMISSIONCALLBACK)) {
                target.showRationaleForCamera(new BaseActivityRunCameraPermissionCallbackPermissionRequest<>(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_RUNCAMERAPERMISSIONCALLBACK, REQUEST_RUNCAMERAPERMISSIONCALLBACK);
            }
        }
    }

    static <VIEWMODEL extends BaseViewModel> void onRequestPermissionsResult(BaseActivity<VIEWMODEL> target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_RUNCAMERAPERMISSIONCALLBACK:
                // verifyPermissions requires every entry to be granted, and an empty result array
                // counts as not granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.runCameraPermissionCallback();
                } else {
                    // After a denial, a missing rationale flag means the user chose never ask
                    // again, so never-ask is reported; otherwise it is a plain deny.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RUNCAMERAPERMISSIONCALLBACK)) {
                        target.showNeverAskForCamera();
                    } else {
                        target.showDeniedForCamera();
                    }
                }
                break;
            case REQUEST_RUNSTORAGEPERMISSIONCALLBACK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.runStoragePermissionCallback();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RUNSTORAGEPERMISSIONCALLBACK)) {
                        target.showNeverAskForStorage();
                    } else {
                        target.showDeniedForStorage();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to showRationaleForStorage: proceed reissues the storage request with its own code,
     * and cancel reports a denial.
     */
    private static final class BaseActivityRunStoragePermissionCallbackPermissionRequest<VIEWMODEL extends BaseViewModel> implements PermissionRequest {
        /**
         * A weak reference, so a request kept past the activity's life does not hold it; both
         * methods do nothing once it is cleared.
         */
        private final WeakReference<BaseActivity<VIEWMODEL>> weakTarget;

        private BaseActivityRunStoragePermissionCallbackPermissionRequest(BaseActivity<VIEWMODEL> target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BaseActivity<VIEWMODEL> target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, BaseActivityPermissionsDispatcher.PERMISSION_RUNSTORAGEPERMISSIONCALLBACK, BaseActivityPermissionsDispatcher.REQUEST_RUNSTORAGEPERMISSIONCALLBACK);
        }

        @Override
        public void cancel() {
            BaseActivity<VIEWMODEL> target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForStorage();
        }
    }

    /**
     * Camera counterpart of the storage request above: proceed asks for the camera permission, and
     * cancel reports a camera denial.
     */
    private static final class BaseActivityRunCameraPermissionCallbackPermissionRequest<VIEWMODEL extends BaseViewModel> implements PermissionRequest {
        private final WeakReference<BaseActivity<VIEWMODEL>> weakTarget;

        private BaseActivityRunCameraPermissionCallbackPermissionRequest(BaseActivity<VIEWMODEL> target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BaseActivity<VIEWMODEL> target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, BaseActivityPermissionsDispatcher.PERMISSION_RUNCAMERAPERMISSIONCALLBACK, BaseActivityPermissionsDispatcher.REQUEST_RUNCAMERAPERMISSIONCALLBACK);
        }

        @Override
        public void cancel() {
            BaseActivity<VIEWMODEL> target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForCamera();
        }
    }
}
