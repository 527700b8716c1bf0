/*
 * Requests a set of runtime permissions from a dialog fragment and handles denials with follow-up
 * dialogs. The companion show sets the permissions, messages and success callback on a new
 * instance and passes it to showCallback. onCreate sends the request, onRequestPermissionsResult
 * records how the first denial happened in flag fields, and onResume reads those flags. When
 * everything is granted, onResume runs the callback and closes; otherwise it offers a retry or the
 * app settings screen. Storage permissions are skipped on Android 13 and later in both the request
 * and the check.
 */
package com.evvivik.evvivik.ui.dialogs

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.evvivik.evvivik.R

class PermissionDialog : DialogFragment() {
    private var permissions: Array<String>? = null

    private var permissionRequestTitle: String? = "Permission Request"
    private var permissionDeniedMessage: String? = null
    private var permissionNeverMessage: String? = null
    private var permissionGrantBtnText: String? = null
    private var permissionNeverBtnText: String? = null
    private var permissionGrantMessage: String? = null

    interface OnPermissionCallback {
        fun onFinish()
    }

    private val PERMISSION_REQUEST_CODE = 11
    /**
     * Set when the first denied permission can still be requested again; each new result clears it
     * first.
     */
    private var shouldRetry = false
    private var listener: (() -> Unit)? = null
    /**
     * Stays false until the first permission result arrives, so onResume shows no follow-up dialog
     * while the system prompt is still open.
     */
    private var shouldResolve = false
    private var instanceContext: Context? = null
    /**
     * Set when a denied permission has no rationale to show, which the code treats as needing the
     * settings screen. Nothing resets it, so later failed checks on this instance also lead to the
     * settings dialog.
     */
    private var externalGrantNeeded = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        instanceContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.PermissionDialogStyle)
        // Back and outside taps cannot close this fragment; it closes only through the dismiss
        // calls in this class.
        isCancelable = false
        requestNecessaryPermissions()
    }

    override fun onResume() {
        super.onResume()
        // Runs on first show and again after the system prompt or the settings screen closes, so a
        // grant made in settings is picked up here.
        if (arePermissionGranted()) {
            listener?.invoke()
            dismiss()
            return
        }

        if (shouldResolve) {
            when {
                !externalGrantNeeded -> {
                    if (shouldRetry) {
                        showRetryDialog()
                    } else {
                        // Reached when no denial was reported, e.g. an empty result from an
                        // interrupted request; the check above failed, so offer a retry.
                        showRetryDialog()
                    }
                }

                externalGrantNeeded -> showAppSettingsDialog()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        instanceContext = null
        listener = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first denied permission decides the outcome, because the loop stops there.
        // Example: GRANTED then DENIED with a rationale sets shouldRetry, while DENIED with no
        // rationale sets externalGrantNeeded.
        shouldResolve = true
        shouldRetry = false
        for (index in permissions.indices) {
            val permission = permissions[index]
            val grantResult = grantResults[index]
            if (!shouldShowRequestPermissionRationale(permission) && grantResult != PackageManager.PERMISSION_GRANTED) {
                externalGrantNeeded = true
                break
            } else if (grantResult != PackageManager.PERMISSION_GRANTED) {
                shouldRetry = true
                break
            }
        }
    }

    private fun requestNecessaryPermissions() {
        permissions?.let { necessaryPermissions ->
            // Storage permissions are not requested on Android 13 and later
            val excludedPermissions = necessaryPermissions.filterNot { needPermission ->
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && (needPermission == Manifest.permission.READ_EXTERNAL_STORAGE
                        || needPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE))
            }.toTypedArray()
            // If filtering leaves nothing, no request is sent and shouldResolve stays false.
            // arePermissionGranted skips the same entries and returns true, so onResume finishes
            // at once.
            if (excludedPermissions.isNotEmpty()) {
                requestPermissions(excludedPermissions, PERMISSION_REQUEST_CODE)
            }
        }
    }

    private fun showAppSettingsDialog() {
        // OK opens settings without closing this fragment, so onResume checks again on return.
        // Cancel closes this fragment without running listener.
        context?.let { ctx ->
            PermissionDialogBuilder.createPermissionNever(
                ctx,
                "Permission Denied",
                permissionNeverMessage,
                permissionNeverBtnText
            ) { dismiss() }.show()
        }
    }

    private fun showRetryDialog() {
        // OK sends the request again, which leads back through onRequestPermissionsResult and
        // onResume. Cancel closes this fragment without running listener.
        context?.let { ctx ->
            PermissionDialogBuilder.createPermissionRetry(
                context = ctx,
                title = "Permission Denied",
                message = permissionDeniedMessage,
                btnOkText = permissionGrantBtnText,
                positiveCallback = { requestNecessaryPermissions() },
                negativeCallBack = { dismiss() }
            ).show()
        }
    }

    /**
     * Returns true for null permissions or when every checked permission is granted, and stops at
     * the first that is not. The context!! call requires the fragment to be attached.
     */
    private fun arePermissionGranted(): Boolean {
        var allGranted = true
        permissions?.forEach {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && (it == Manifest.permission.READ_EXTERNAL_STORAGE
                        || it == Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return@forEach
            }
            allGranted = allGranted && (ContextCompat.checkSelfPermission(
                context!!, it
            ) == PackageManager.PERMISSION_GRANTED)
            if (!allGranted) {
                return allGranted
            }
        }
        return allGranted
    }

    companion object {

        fun show(
            context: Context,
            permissions: Array<String>?,
            callback: (() -> Unit)?,
            permissionGrantMessage: String?,
            permissionGrantBtnText: String?,
            permissionDeniedMessage: String?,
            permissionNeverMessage: String?,
            permissionNeverBtnText: String?,
            showCallback: ((DialogFragment) -> Unit)?
        ) {
            PermissionDialog().apply {
                this.permissions = permissions
                this.listener = callback
                this.permissionDeniedMessage = permissionDeniedMessage
                this.permissionNeverMessage = permissionNeverMessage
                this.permissionGrantBtnText = permissionGrantBtnText
                this.permissionGrantMessage = permissionGrantMessage
                this.permissionNeverBtnText = permissionNeverBtnText
            }.also { permissionDialog ->
                showGrantPermissionDialog(context, permissionDialog, showCallback)
            }
        }

        private fun showGrantPermissionDialog(
            context: Context,
            dialog: PermissionDialog,
            showCallback: ((DialogFragment) -> Unit)?
        ) {
            // With a null showCallback, the new instance is built but never shown.
            showCallback?.let {
                it(dialog)
            }
        }

    }

}
