/*
 * View binding for dialog_insert_text, whose root is a CardView. inflate builds the hierarchy and
 * then hands its root to bind. bind looks up the required children by id and throws a
 * NullPointerException naming the first one not found.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class DialogInsertTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout containerEditText;

  @NonNull
  public final CardView dialogChoseProviderTitle;

  @NonNull
  public final TextView renameTitle;

  private DialogInsertTextBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout containerEditText, @NonNull CardView dialogChoseProviderTitle,
      @NonNull TextView renameTitle) {
    this.rootView = rootView;
    this.containerEditText = containerEditText;
    this.dialogChoseProviderTitle = dialogChoseProviderTitle;
    this.renameTitle = renameTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsertTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsertTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind always receives the layout's
    // own root rather than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_insert_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsertTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a break reports the missing one.
    int id;
    missingId: {
      id = R.id.container_edit_text;
      // findChildViewById searches below the root, so a view missing from the layout returns null
      // here rather than throwing.
      RelativeLayout containerEditText = ViewBindings.findChildViewById(rootView, id);
      if (containerEditText == null) {
        break missingId;
      }

      // The layout's dialog_chose_provider_title is the root itself, which the child search would
      // not find, so the root is cast instead; a non-CardView root throws ClassCastException.
      CardView dialogChoseProviderTitle = (CardView) rootView;

      id = R.id.rename_title;
      TextView renameTitle = ViewBindings.findChildViewById(rootView, id);
      if (renameTitle == null) {
        break missingId;
      }

      return new DialogInsertTextBinding((CardView) rootView, containerEditText,
          dialogChoseProviderTitle, renameTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
