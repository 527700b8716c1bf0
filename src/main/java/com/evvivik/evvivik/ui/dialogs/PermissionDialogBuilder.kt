/*
 * Builds the two follow-up AlertDialogs used by PermissionDialog from the shared permission
 * request layout. The retry dialog's OK runs a caller callback, while the settings dialog's OK
 * opens this app's system settings page. Both dialogs run negativeCallBack on cancel and from
 * their cancel button.
 */
package com.evvivik.evvivik.ui.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.evvivik.evvivik.databinding.DialogPermissionRequestViewBinding

class PermissionDialogBuilder {

    companion object Factory {

        /**
         * OK and Cancel run their callback, then dismiss. The dialog is cancelable; back or an
         * outside tap runs negativeCallBack.
         */
        fun createPermissionRetry(
            context: Context,
            title: String?,
            message: String?,
            btnOkText: String?,
            positiveCallback: (() -> Unit)?,
            negativeCallBack: (() -> Unit)?
        ): AlertDialog {
            val binding = DialogPermissionRequestViewBinding.inflate(LayoutInflater.from(context))
            val dialog = AlertDialog.Builder(context)
                .setCancelable(true).setView(binding.root)
                .create()
            // dismiss does not fire the cancel listener, so the button handlers below run each
            // callback only once.
            dialog.setOnCancelListener { negativeCallBack?.invoke() }

            binding.tvTitle.text = title
            binding.tvMessage.text = message
            binding.btnOk.text = btnOkText
            binding.btnOk.setOnClickListener {
                positiveCallback?.invoke()
                dialog.dismiss()
            }
            binding.btnCancel.setOnClickListener {
                negativeCallBack?.invoke()
                dialog.dismiss()
            }
            return dialog
        }

        fun createPermissionNever(
            context: Context,
            title: String?,
            message: String?,
            btnOkText: String?,
            negativeCallBack: (() -> Unit)?
        ): AlertDialog {
            val binding = DialogPermissionRequestViewBinding.inflate(LayoutInflater.from(context))
            // Cancelable by default; closing it that way also runs negativeCallBack.
            val dialog = AlertDialog.Builder(context).setView(binding.root).create()
            dialog.setOnCancelListener { negativeCallBack?.invoke() }

            binding.tvTitle.text = title
            binding.tvMessage.text = message
            binding.btnOk.text = btnOkText
            // Opens the app's system settings page so the permission can be granted there
            binding.btnOk.setOnClickListener {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // Needed because the activity is started from the application context, not
                    // from an activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    data =
                        Uri.fromParts("package", context.applicationContext.packageName, null)
                }.also { intent ->
                    context.applicationContext.startActivity(intent)
                }
                // negativeCallBack is not run here, so the calling fragment stays open while the
                // user is in settings.
                dialog.dismiss()
            }
            binding.btnCancel.setOnClickListener {
                negativeCallBack?.invoke()
                dialog.dismiss()
            }
            return dialog
        }

    }

}
