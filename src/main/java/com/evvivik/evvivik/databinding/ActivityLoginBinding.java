/*
 * Binds the login screen layout, R.layout.activity_login, whose FrameLayout root holds three
 * FrameLayout containers and an overlay view. inflate builds the tree and delegates to bind, which
 * fetches the four children by id in a fixed order. It throws a NullPointerException naming the
 * first child it cannot find. The finished object only stores these references and changes nothing
 * about the views.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final FrameLayout statusContainer;

  /**
   * Typed only as View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View viewOverlay;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainContainer,
      @NonNull FrameLayout progressContainer, @NonNull FrameLayout statusContainer,
      @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.progressContainer = progressContainer;
    this.statusContainer = statusContainer;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always gets the new root; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Ids mix snake_case and camelCase (main_container, progressContainer, viewOverlay), so each
      // lookup must match the layout's spelling exactly or bind reports it missing.
      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.status_container;
      FrameLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      return new ActivityLoginBinding((FrameLayout) rootView, mainContainer, progressContainer,
          statusContainer, viewOverlay);
    }
    // Only reached through a break, when id names the lookup that returned null; the order of
    // checks decides which name appears if several views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
