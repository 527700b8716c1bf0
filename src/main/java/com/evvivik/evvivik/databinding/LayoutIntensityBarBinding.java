/*
 * Wraps a layout whose root is itself a ProgressBar, so rootView and progressBar refer to the same
 * object. The inflate overloads create the bar, optionally add it to a parent and pass it to bind,
 * which only casts the view and never searches for children.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvivik.evvivik.R;

public final class LayoutIntensityBarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar progressBar;

  private LayoutIntensityBarBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntensityBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating a detached bar that takes no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntensityBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_intensity_bar, parent, false);
    // When true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntensityBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a ProgressBar; no id lookup is needed
    // because the root is the bar.
    ProgressBar progressBar = (ProgressBar) rootView;

    return new LayoutIntensityBarBinding((ProgressBar) rootView, progressBar);
  }
}
