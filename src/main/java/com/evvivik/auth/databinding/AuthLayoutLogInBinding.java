/*
 * Binds the auth_layout_log_in views, an action button and a password input, to typed fields.
 * inflate inserts the layout directly into a required parent and binds that parent, so getRoot
 * returns the parent; bind resolves both children by ID or throws for the first absent one.
 */
package com.evvivik.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.auth.R;
import com.evvivik.auth.home.RoundedButton;
import com.evvivik.auth.home.views.AuthInputView;

public final class AuthLayoutLogInBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedButton btnAction;

  @NonNull
  public final AuthInputView etPassword;

  private AuthLayoutLogInBinding(@NonNull View rootView, @NonNull RoundedButton btnAction,
      @NonNull AuthInputView etPassword) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.etPassword = etPassword;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLayoutLogInBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front because the parent is both the inflation target and the root that
    // bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.auth_layout_log_in, parent);
    return bind(parent);
  }

  @NonNull
  public static AuthLayoutLogInBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the exception.
    int id;
    // btnAction is looked up before etPassword; if btnAction is missing the break skips the
    // password lookup, so only btnAction's resource name appears in the exception.
    missingId: {
      id = R.id.btnAction;
      RoundedButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AuthInputView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      return new AuthLayoutLogInBinding(rootView, btnAction, etPassword);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
