/*
 * Drives the image editor's auto-fix step and the short status dialog that reports on it.
 * applyAutoFix either starts the effects apply through EditImageActivity and marks the work in
 * progress, or, when the current project already has a fix, only shows the dialog.
 * initAutoFixDialog must run before showDialog, because showDialog writes into the binding and
 * shows the dialog that initAutoFixDialog builds. Each shown dialog dismisses itself after two
 * seconds unless applyAutoFixCancel removes that pending dismissal first.
 */
package com.evvivik.evvivik.ui.edit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.StatusDialogBind;

public class AutoFixLogic {
    private Dialog autoFixDialog;
    private boolean inProgress;
    private Context context;
    private StatusDialogBind autoFixDialogBinding;
    private Handler handler;
    private Runnable autoFixRunnable;

    public AutoFixLogic(Context context) {
        this.context = context;
    }

    /**
     * The context must be the EditImageActivity. A null context casts to null, so the method
     * returns and does nothing. The in-progress flag set at the end stays true until
     * setInProgress(false) is called.
     */
    void applyAutoFix() {
        final EditImageActivity activity = (EditImageActivity) context;
        if (activity == null){
            return;
        }
        if (BaseProject.getCurrentEditProject().isAutoFixApplied()) {

            // Show dialog after a fix was already applied
            showDialog(true, true);
        } else {
            // Remove keyboard and reset state
            activity.dismissKeyboard();
            activity.setEditClickedState(true);
            activity.setEffectClickedState(false);
            activity.setIsEffectApplied(true);
            activity.setArrowPressedState(false);
            activity.updateUndoRedoState();
            // Actual apply job
            activity.getPresenter().getEffectsView().apply();
            inProgress = true;
        }
    }

    public void showDialog(boolean isSuccess, boolean showMessage) {
        // A finishing activity can no longer show a dialog, so the method returns before anything
        // is scheduled.
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(autoFixRunnable);
        }
        autoFixRunnable = new Runnable() {
            @Override
            public void run() {
                autoFixDialog.dismiss();
            }
        };
        // Each call removes the dismissal posted by the previous call before replacing the handler
        // and runnable, so applyAutoFixCancel only has the latest one to remove.
        handler = new Handler();
        // The dismissal is posted before the dialog is shown, and it runs on the thread that
        // created this Handler.
        handler.postDelayed(autoFixRunnable, 2000);
        autoFixDialogBinding.setIsSuccess(isSuccess);
        autoFixDialogBinding.setShowMessage(showMessage);
        if (showMessage) {
            if (isSuccess) {
                autoFixDialogBinding.setMessage(context.getString(R.string.autofix_successfully_message));
            } else {
                autoFixDialogBinding.setMessage(context.getString(R.string.autofix_failed_message));
            }
        }
        autoFixDialog.show();
    }

    public void initAutoFixDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        autoFixDialogBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_status, null, false);
        autoFixDialogBinding.setIsSuccess(false);
        autoFixDialogBinding.setShowMessage(false);
        autoFixDialog = new Dialog(context, R.style.CustomDialog);
        autoFixDialog.setContentView(autoFixDialogBinding.getRoot());
        // With a transparent window background, the dialog window draws nothing of its own behind
        // the inflated layout.
        autoFixDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void applyAutoFixCancel() {
        // handler stays null until the first showDialog call, so before then there is nothing to
        // remove. Removing the runnable leaves the dialog on screen until something else dismisses
        // it.
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(autoFixRunnable);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }
}
