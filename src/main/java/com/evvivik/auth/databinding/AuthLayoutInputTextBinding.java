/*
 * Binds the auth_layout_input_text views, an edit text with a title and an error text view, to
 * typed fields. inflate places the layout into a required parent and binds that parent as the
 * root; bind finds each child by ID and throws for the first missing one.
 */
package com.evvivik.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.auth.R;

public final class AuthLayoutInputTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  private AuthLayoutInputTextBinding(@NonNull View rootView, @NonNull EditText etText,
      @NonNull TextView tvError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etText = etText;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLayoutInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent directly, so the parent, not a new root, is what
    // bind searches.
    inflater.inflate(R.layout.auth_layout_input_text, parent);
    return bind(parent);
  }

  @NonNull
  public static AuthLayoutInputTextBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the exception.
    int id;
    // Lookup order is etText, tvError, tvTitle; a break from any check skips the remaining lookups
    // and the return, leaving id set to the missing view for the message below.
    missingId: {
      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new AuthLayoutInputTextBinding(rootView, etText, tvError, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
