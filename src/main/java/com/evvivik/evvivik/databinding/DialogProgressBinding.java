/*
 * View binding for dialog_progress, with a LinearLayout root. inflate builds the hierarchy and
 * passes its root to bind. bind requires five child views: a background layout, a card, a
 * ProgressBar and two text views. Lookups run in a fixed order and stop at the first view not
 * found, whose id name is thrown in a NullPointerException. The returned binding holds direct
 * references, so callers can update the title, text or progress bar without further lookups.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llProgressDialogBg;

  @NonNull
  public final CardView progressDialogCard;

  @NonNull
  public final ProgressBar progressDialogLoading;

  @NonNull
  public final TextView progressDialogText;

  @NonNull
  public final TextView progressDialogTitle;

  private DialogProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llProgressDialogBg, @NonNull CardView progressDialogCard,
      @NonNull ProgressBar progressDialogLoading, @NonNull TextView progressDialogText,
      @NonNull TextView progressDialogTitle) {
    this.rootView = rootView;
    this.llProgressDialogBg = llProgressDialogBg;
    this.progressDialogCard = progressDialogCard;
    this.progressDialogLoading = progressDialogLoading;
    this.progressDialogText = progressDialogText;
    this.progressDialogTitle = progressDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind receives the layout root and
    // not the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a break reports the missing one.
    int id;
    // The break skips construction; id then names the lookup that failed.
    missingId: {
      id = R.id.ll_progress_dialog_bg;
      // The search covers views below the root, so this background layout must be a descendant of
      // the root, not the root itself.
      LinearLayout llProgressDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (llProgressDialogBg == null) {
        break missingId;
      }

      id = R.id.progress_dialog_card;
      CardView progressDialogCard = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogCard == null) {
        break missingId;
      }

      id = R.id.progress_dialog_loading;
      // The inferred type means a view with this id that is not a ProgressBar throws
      // ClassCastException instead of producing the missing-id message.
      ProgressBar progressDialogLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogLoading == null) {
        break missingId;
      }

      id = R.id.progress_dialog_text;
      TextView progressDialogText = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogText == null) {
        break missingId;
      }

      id = R.id.progress_dialog_title;
      TextView progressDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogTitle == null) {
        break missingId;
      }

      // All five children are non-null at this point, and the root is cast to LinearLayout for
      // getRoot.
      return new DialogProgressBinding((LinearLayout) rootView, llProgressDialogBg,
          progressDialogCard, progressDialogLoading, progressDialogText, progressDialogTitle);
    }
    // Example: a layout without progress_dialog_text passes the first three lookups and then
    // reports progress_dialog_text here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
