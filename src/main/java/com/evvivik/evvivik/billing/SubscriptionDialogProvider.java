package com.evvivik.evvivik.billing;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialogs that report the result of a subscription restore.
 */
public class SubscriptionDialogProvider {

    /**
     * A dialog titled by the outcome. A null message on success reads that the subscription is
     * active.
     */
    public static Dialog createSubscriptionStatusDialog(Context context, String message, boolean success) {
        if (message == null && success) {
            message = "Your Evvivik Premium subscription is active.";
        }
        return new AlertDialog.Builder(context)
                .setTitle(success ? "Subscription restored" : "Restore purchases")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
