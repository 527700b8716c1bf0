/*
 * Binds the auth_activity_home layout, a RelativeLayout root holding a toolbar, a main container,
 * a progress view and a success layout, to typed fields. inflate creates the tree without
 * attaching it, optionally adds it to the parent, then calls bind. bind looks up each child by ID
 * in a fixed order and either returns a binding with all four set or throws.
 */
package com.evvivik.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.apis.dialog.EvvivikProgressLayout;
import com.evvivik.auth.R;
import com.evvivik.auth.home.views.AuthToolbarView;
import com.evvivik.core.ui.SuccessLayout;

public final class AuthActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AuthToolbarView authToolbar;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final EvvivikProgressLayout progressView;

  @NonNull
  public final SuccessLayout successLayout;

  private AuthActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AuthToolbarView authToolbar, @NonNull FrameLayout mainContainer,
      @NonNull EvvivikProgressLayout progressView, @NonNull SuccessLayout successLayout) {
    this.rootView = rootView;
    this.authToolbar = authToolbar;
    this.mainContainer = mainContainer;
    this.progressView = progressView;
    this.successLayout = successLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's own root, so bind receives
    // it rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.auth_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthActivityHomeBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the exception.
    int id;
    // Any break leaves this block before the return and falls through to the throw below, so the
    // first missing view in lookup order is the one reported; for example, if mainContainer is
    // absent, progressView and successLayout are never searched.
    missingId: {
      id = R.id.authToolbar;
      AuthToolbarView authToolbar = ViewBindings.findChildViewById(rootView, id);
      if (authToolbar == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.progressView;
      EvvivikProgressLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.successLayout;
      SuccessLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type raises
      // ClassCastException.
      return new AuthActivityHomeBinding((RelativeLayout) rootView, authToolbar, mainContainer,
          progressView, successLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form, such as an id entry
    // named mainContainer, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
