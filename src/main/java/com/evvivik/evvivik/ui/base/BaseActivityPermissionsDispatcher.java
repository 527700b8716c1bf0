/*
 * Drives runtime permission checks for BaseActivity. Each WithPermissionCheck method calls the
 * activity's run method when the permission is already held, else passes a PermissionRequest to
 * the rationale method when the system says to explain, else asks the system directly.
 * onRequestPermissionsResult then maps the system's answer, by request code, to the run, never-ask
 * or denied method. Every permission kind pairs one request code with one permission array, and
 * the request classes hold the activity weakly.
 */
package com.evvivik.evvivik.ui.base;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseActivityPermissionsDispatcher {

    /**
     * Request codes 0, 1 and 2 must stay distinct, since onRequestPermissionsResult tells the
     * three permission kinds apart only by this value.
     */
    private static final int REQUEST_RUNACCOUNTPERMISSIONCALLBACK = 0;

    private static final String[] PERMISSION_RUNACCOUNTPERMISSIONCALLBACK = new String[]{"android.permission.GET_ACCOUNTS"};

    private static final int REQUEST_RUNCAMERAPERMISSIONCALLBACK = 1;

    private static final String[] PERMISSION_RUNCAMERAPERMISSIONCALLBACK = new String[]{"android.permission.CAMERA"};

    private static final int REQUEST_RUNSTORAGEPERMISSIONCALLBACK = 2;

    private static final String[] PERMISSION_RUNSTORAGEPERMISSIONCALLBACK = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private BaseActivityPermissionsDispatcher() {
    }

    static void runCameraPermissionCallbackWithPermissionCheck(BaseActivity target) {
        // Granted already: the callback runs now, with no dialog.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RUNCAMERAPERMISSIONCALLBACK)) {
            target.runCameraPermissionCallback();
        } else {
            // Rationale true means the user denied before, so the activity's rationale handler
            // decides whether to proceed; otherwise the system dialog is requested directly.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RUNCAMERAPERMISSIONCALLBACK)) {
                target.showRationaleForCamera(new BaseActivityRunCameraPermissionCallbackPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_RUNCAMERAPERMISSIONCALLBACK, REQUEST_RUNCAMERAPERMISSIONCALLBACK);
            }
        }
    }

    static void runStoragePermissionCallbackWithPermissionCheck(BaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RUNSTORAGEPERMISSIONCALLBACK)) {
            target.runStoragePermissionCallback();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RUNSTORAGEPERMISSIONCALLBACK)) {
                target.showRationaleForStorage(new BaseActivityRunStoragePermissionCallbackPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_RUNSTORAGEPERMISSIONCALLBACK, REQUEST_RUNSTORAGEPERMISSIONCALLBACK);
            }
        }
    }

    static void runAccountPermissionCallbackWithPermissionCheck(BaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RUNACCOUNTPERMISSIONCALLBACK)) {
            target.runAccountPermissionCallback();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RUNACCOUNTPERMISSIONCALLBACK)) {
                target.showRationaleForAccounts(new BaseActivityRunAccountPermissionCallbackPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_RUNACCOUNTPERMISSIONCALLBACK, REQUEST_RUNACCOUNTPERMISSIONCALLBACK);
            }
        }
    }

    /**
     * The system calls this after the dialog closes; the outcome reaches the activity only through
     * the case matching requestCode.
     */
    static void onRequestPermissionsResult(BaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_RUNACCOUNTPERMISSIONCALLBACK:
                // A grant needs every result in grantResults granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.runAccountPermissionCallback();
                } else {
                    // After a denial, rationale false means the system will no longer ask, so
                    // showNeverAsk runs; true means a plain denial, so showDenied runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RUNACCOUNTPERMISSIONCALLBACK)) {
                        target.showNeverAskForAccounts();
                    } else {
                        target.showDeniedForAccounts();
                    }
                }
                break;
            case REQUEST_RUNCAMERAPERMISSIONCALLBACK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.runCameraPermissionCallback();
                } else {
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
            // Codes from other requests are ignored here.
            default:
                break;
        }
    }

    /**
     * Passed to showRationaleForCamera; proceed asks the system for the camera permission, cancel
     * reports a denial.
     */
    private static final class BaseActivityRunCameraPermissionCallbackPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a request kept after the activity is gone does not hold it; proceed and cancel
         * then do nothing.
         */
        private final WeakReference<BaseActivity> weakTarget;

        private BaseActivityRunCameraPermissionCallbackPermissionRequest(BaseActivity target) {
            this.weakTarget = new WeakReference<BaseActivity>(target);
        }

        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_RUNCAMERAPERMISSIONCALLBACK, REQUEST_RUNCAMERAPERMISSIONCALLBACK);
        }

        @Override
        public void cancel() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForCamera();
        }
    }

    /**
     * Same shape as the camera request, for storage: proceed asks the system, cancel reports a
     * denial.
     */
    private static final class BaseActivityRunStoragePermissionCallbackPermissionRequest implements PermissionRequest {
        private final WeakReference<BaseActivity> weakTarget;

        private BaseActivityRunStoragePermissionCallbackPermissionRequest(BaseActivity target) {
            this.weakTarget = new WeakReference<BaseActivity>(target);
        }

        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_RUNSTORAGEPERMISSIONCALLBACK, REQUEST_RUNSTORAGEPERMISSIONCALLBACK);
        }

        @Override
        public void cancel() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForStorage();
        }
    }

    /**
     * Same shape as the camera request, for accounts: proceed asks the system, cancel reports a
     * denial.
     */
    private static final class BaseActivityRunAccountPermissionCallbackPermissionRequest implements PermissionRequest {
        private final WeakReference<BaseActivity> weakTarget;

        private BaseActivityRunAccountPermissionCallbackPermissionRequest(BaseActivity target) {
            this.weakTarget = new WeakReference<BaseActivity>(target);
        }

        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_RUNACCOUNTPERMISSIONCALLBACK, REQUEST_RUNACCOUNTPERMISSIONCALLBACK);
        }

        @Override
        public void cancel() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForAccounts();
        }
    }
}
