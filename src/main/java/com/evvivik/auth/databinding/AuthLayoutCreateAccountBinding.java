/*
 * Binds the account creation form of auth_layout_create_account: a create button, inputs for
 * email, first name, last name and password, and a terms text view. inflate adds the layout's
 * views directly into the required parent and binds that parent, so the parent is the root. bind
 * resolves all six children by ID and either returns them together or throws for the first one
 * that is absent.
 */
package com.evvivik.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.auth.R;
import com.evvivik.auth.home.RoundedButton;
import com.evvivik.auth.home.views.AuthInputView;

public final class AuthLayoutCreateAccountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedButton btnCreateAccount;

  @NonNull
  public final AuthInputView etEmailCreate;

  @NonNull
  public final AuthInputView etFirstName;

  @NonNull
  public final AuthInputView etLastName;

  @NonNull
  public final AuthInputView etPassword;

  @NonNull
  public final TextView tvTerms;

  private AuthLayoutCreateAccountBinding(@NonNull View rootView,
      @NonNull RoundedButton btnCreateAccount, @NonNull AuthInputView etEmailCreate,
      @NonNull AuthInputView etFirstName, @NonNull AuthInputView etLastName,
      @NonNull AuthInputView etPassword, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.etEmailCreate = etEmailCreate;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLayoutCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here: the layout is inflated into it and then searched as the root,
    // so null is rejected with the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflater attaches the new views to parent and returns
    // parent, so the created views end up as its children.
    inflater.inflate(R.layout.auth_layout_create_account, parent);
    return bind(parent);
  }

  @NonNull
  public static AuthLayoutCreateAccountBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, btnCreateAccount first and tvTerms last; if, say, etLastName is
    // missing, the break skips etPassword, tvTerms and the return, and the exception names
    // etLastName's resource.
    missingId: {
      id = R.id.btnCreateAccount;
      RoundedButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.etEmailCreate;
      AuthInputView etEmailCreate = ViewBindings.findChildViewById(rootView, id);
      if (etEmailCreate == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      AuthInputView etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      AuthInputView etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AuthInputView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // Reached only after all six lookups found a view, so every field of the binding is
      // non-null.
      return new AuthLayoutCreateAccountBinding(rootView, btnCreateAccount, etEmailCreate,
          etFirstName, etLastName, etPassword, tvTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
