/*
 * View binding for dialog_password, with a LinearLayout root. inflate builds the hierarchy and
 * passes its root to bind. bind requires four child views: a card, a title, a text field and a
 * RelativeLayout. Lookup stops at the first one absent, and its id name goes into a
 * NullPointerException.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class DialogPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView passwordDialogCard;

  @NonNull
  public final TextView passwordDialogTitle;

  @NonNull
  public final EditText passwordEdittxt;

  @NonNull
  public final RelativeLayout rlPasswordDialog;

  private DialogPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull CardView passwordDialogCard, @NonNull TextView passwordDialogTitle,
      @NonNull EditText passwordEdittxt, @NonNull RelativeLayout rlPasswordDialog) {
    this.rootView = rootView;
    this.passwordDialogCard = passwordDialogCard;
    this.passwordDialogTitle = passwordDialogTitle;
    this.passwordEdittxt = passwordEdittxt;
    this.rlPasswordDialog = rlPasswordDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind gets the layout root; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a break reports the missing one.
    int id;
    // Each lookup sets id before searching, so the break always leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.password_dialog_card;
      CardView passwordDialogCard = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialogCard == null) {
        break missingId;
      }

      id = R.id.password_dialog_title;
      TextView passwordDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialogTitle == null) {
        break missingId;
      }

      id = R.id.password_edittxt;
      // An id on a view that is not an EditText fails here with ClassCastException rather than
      // with the missing-id message.
      EditText passwordEdittxt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittxt == null) {
        break missingId;
      }

      id = R.id.rl_password_dialog;
      RelativeLayout rlPasswordDialog = ViewBindings.findChildViewById(rootView, id);
      if (rlPasswordDialog == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the child search does not include the root
      // itself.
      return new DialogPasswordBinding((LinearLayout) rootView, passwordDialogCard,
          passwordDialogTitle, passwordEdittxt, rlPasswordDialog);
    }
    // Example: if rl_password_dialog is absent, the three earlier lookups succeed and the message
    // names rl_password_dialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
