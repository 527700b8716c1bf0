/*
 * Binds the auth_layout_step_toolbar views, an action text view and a title text view, to typed
 * fields. inflate adds the layout's views directly into a required parent and binds that parent as
 * the root; bind looks each child up by ID and throws naming the first one it cannot find.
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

public final class AuthLayoutStepToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvTitle;

  private AuthLayoutStepToolbarBinding(@NonNull View rootView, @NonNull TextView tvAction,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLayoutStepToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Uses the attaching form of inflate, so the new views become children of parent and bind must
    // be given parent to find them.
    inflater.inflate(R.layout.auth_layout_step_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static AuthLayoutStepToolbarBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the exception.
    int id;
    // tvAction is searched before tvTitle; a break from either check jumps past the return to the
    // throw, with id still holding the view that was not found.
    missingId: {
      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AuthLayoutStepToolbarBinding(rootView, tvAction, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
