/*
 * Typed wrapper for the segmented_control layout, whose root view is itself the LinearLayout
 * container. inflate creates the view tree and hands it to bind, which casts the root and builds
 * the wrapper.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvivik.evvivik.R;

@SuppressWarnings("unchecked")
public final class SegmentedControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSegControlContainer;

  private SegmentedControlBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSegControlContainer) {
    this.rootView = rootView;
    this.llSegControlContainer = llSegControlContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.segmented_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentedControlBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so both fields refer to the same view. The cast throws
    // ClassCastException if the root is not a LinearLayout.
    LinearLayout llSegControlContainer = (LinearLayout) rootView;

    return new SegmentedControlBinding((LinearLayout) rootView, llSegControlContainer);
  }
}
