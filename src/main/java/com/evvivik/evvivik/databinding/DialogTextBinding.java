/*
 * Holds direct references to the views of the dialog_text layout, whose root is a LinearLayout.
 * The inflate overloads inflate that layout and hand the root to bind. bind looks up each required
 * child by id and builds the instance only when all seven are found; otherwise it throws, naming
 * the first id that could not be found. Callers then reach the title, message, checkbox and
 * container views through the public fields and getRoot.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class DialogTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkboxTextDialog;

  @NonNull
  public final CheckBox checkboxTextDialogCb;

  @NonNull
  public final LinearLayout llCheckboxDialog;

  @NonNull
  public final CardView messageCard;

  @NonNull
  public final TextView textDialogMessage;

  @NonNull
  public final RelativeLayout textDialogRl;

  @NonNull
  public final TextView textDialogTitle;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogTextBinding(@NonNull LinearLayout rootView, @NonNull TextView checkboxTextDialog,
      @NonNull CheckBox checkboxTextDialogCb, @NonNull LinearLayout llCheckboxDialog,
      @NonNull CardView messageCard, @NonNull TextView textDialogMessage,
      @NonNull RelativeLayout textDialogRl, @NonNull TextView textDialogTitle) {
    this.rootView = rootView;
    this.checkboxTextDialog = checkboxTextDialog;
    this.checkboxTextDialogCb = checkboxTextDialogCb;
    this.llCheckboxDialog = llCheckboxDialog;
    this.messageCard = messageCard;
    this.textDialogMessage = textDialogMessage;
    this.textDialogRl = textDialogRl;
    this.textDialogTitle = textDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params; attaching happens separately below. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the id that was not
    // found, and the code after the block turns that into the error message. Lookups run in a
    // fixed order, so if both checkbox_text_dialog_cb and text_dialog_title are absent, the
    // message names checkbox_text_dialog_cb.
    missingId: {
      id = R.id.checkbox_text_dialog;
      TextView checkboxTextDialog = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTextDialog == null) {
        break missingId;
      }

      id = R.id.checkbox_text_dialog_cb;
      CheckBox checkboxTextDialogCb = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTextDialogCb == null) {
        break missingId;
      }

      id = R.id.ll_checkbox_dialog;
      LinearLayout llCheckboxDialog = ViewBindings.findChildViewById(rootView, id);
      if (llCheckboxDialog == null) {
        break missingId;
      }

      id = R.id.message_card;
      CardView messageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      id = R.id.text_dialog_message;
      TextView textDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (textDialogMessage == null) {
        break missingId;
      }

      id = R.id.text_dialog_rl;
      RelativeLayout textDialogRl = ViewBindings.findChildViewById(rootView, id);
      if (textDialogRl == null) {
        break missingId;
      }

      id = R.id.text_dialog_title;
      TextView textDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDialogTitle == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; any other root type fails here with
      // ClassCastException rather than with the missing-view error.
      return new DialogTextBinding((LinearLayout) rootView, checkboxTextDialog, checkboxTextDialogCb,
          llCheckboxDialog, messageCard, textDialogMessage, textDialogRl, textDialogTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
