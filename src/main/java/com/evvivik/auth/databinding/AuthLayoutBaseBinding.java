/*
 * Binds the auth_layout_base views, an action button, an email input and two image views, to typed
 * fields. Unlike bindings that inflate a standalone root, inflate here adds the layout's views
 * straight into a required parent and then binds that parent, so getRoot returns the parent
 * itself.
 */
package com.evvivik.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.auth.R;
import com.evvivik.auth.home.RoundedButton;
import com.evvivik.auth.home.views.AuthInputView;

public final class AuthLayoutBaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedButton btnAction;

  @NonNull
  public final AuthInputView etEmail;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivGoogle;

  private AuthLayoutBaseBinding(@NonNull View rootView, @NonNull RoundedButton btnAction,
      @NonNull AuthInputView etEmail, @NonNull ImageView ivFacebook, @NonNull ImageView ivGoogle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.etEmail = etEmail;
    this.ivFacebook = ivFacebook;
    this.ivGoogle = ivGoogle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLayoutBaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is inflated into it and the parent is then searched
    // for the child views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind below is
    // given parent rather than a separate root.
    inflater.inflate(R.layout.auth_layout_base, parent);
    return bind(parent);
  }

  @NonNull
  public static AuthLayoutBaseBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the exception.
    int id;
    // Views are looked up in the order btnAction, etEmail, ivFacebook, ivGoogle; a break at any
    // step skips the rest and the return, and reaches the throw naming that ID.
    missingId: {
      id = R.id.btnAction;
      RoundedButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AuthInputView etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivGoogle;
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      return new AuthLayoutBaseBinding(rootView, btnAction, etEmail, ivFacebook, ivGoogle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
