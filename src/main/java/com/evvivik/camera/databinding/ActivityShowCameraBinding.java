/*
 * View binding for the photo preview layout. It inflates the layout or wraps a given root, finds
 * five required child views by ID, and keeps them as final fields. Every inflate path ends in
 * bind, which returns a complete binding or throws when a view is missing.
 */
package com.evvivik.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.zoom.ZoomImageView;
import com.evvivik.camera.R;

public final class ActivityShowCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final ZoomImageView ivImageShower;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView tvRetake;

  @NonNull
  public final TextView tvUseThis;

  /**
   * Reached only from bind, after all five lookups have succeeded.
   */
  private ActivityShowCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomContainer, @NonNull ZoomImageView ivImageShower,
      @NonNull FrameLayout progressView, @NonNull TextView tvRetake, @NonNull TextView tvUseThis) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.ivImageShower = ivImageShower;
    this.progressView = progressView;
    this.tvRetake = tvRetake;
    this.tvUseThis = tvUseThis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached by hand below so bind gets the
    // inflated view rather than the parent.
    View root = inflater.inflate(R.layout.activity_show_camera, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowCameraBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each sets id first, so on a break id holds the ID of the
    // first absent view.
    missingId: {
      id = R.id.bottomContainer;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.ivImageShower;
      ZoomImageView ivImageShower = ViewBindings.findChildViewById(rootView, id);
      if (ivImageShower == null) {
        break missingId;
      }

      id = R.id.progressView;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvRetake;
      TextView tvRetake = ViewBindings.findChildViewById(rootView, id);
      if (tvRetake == null) {
        break missingId;
      }

      id = R.id.tvUseThis;
      TextView tvUseThis = ViewBindings.findChildViewById(rootView, id);
      if (tvUseThis == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityShowCameraBinding((RelativeLayout) rootView, bottomContainer,
          ivImageShower, progressView, tvRetake, tvUseThis);
    }
    // Looks up the resource name of the failing ID for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
