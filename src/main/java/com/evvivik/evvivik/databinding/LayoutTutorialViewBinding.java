/*
 * Binds the tutorial overlay, whose root is a RelativeLayout holding four frame layouts. Unlike
 * the layouts inflated straight into a parent, this one is inflated as a standalone tree,
 * optionally added to a parent afterwards, and bound from its own root. As a result, getRoot
 * returns the RelativeLayout itself. bind resolves the four children and casts the root only after
 * all of them are found.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class LayoutTutorialViewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so callers of getRoot get the layout type without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout slideGestureAllView;

  @NonNull
  public final FrameLayout slideHorizontalView;

  @NonNull
  public final FrameLayout slideVerticalView;

  @NonNull
  public final FrameLayout tutorialTouchUp;

  private LayoutTutorialViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout slideGestureAllView, @NonNull FrameLayout slideHorizontalView,
      @NonNull FrameLayout slideVerticalView, @NonNull FrameLayout tutorialTouchUp) {
    this.rootView = rootView;
    this.slideGestureAllView = slideGestureAllView;
    this.slideHorizontalView = slideHorizontalView;
    this.slideVerticalView = slideVerticalView;
    this.tutorialTouchUp = tutorialTouchUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorialViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout parameters on the layout's root are not resolved against any
    // container. The caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView lets the method return the new
    // root rather than the parent. When a parent is given, it still supplies the root's layout
    // parameters during inflation.
    View root = inflater.inflate(R.layout.layout_tutorial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorialViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.slideGestureAllView;
      FrameLayout slideGestureAllView = ViewBindings.findChildViewById(rootView, id);
      if (slideGestureAllView == null) {
        break missingId;
      }

      id = R.id.slideHorizontalView;
      FrameLayout slideHorizontalView = ViewBindings.findChildViewById(rootView, id);
      if (slideHorizontalView == null) {
        break missingId;
      }

      id = R.id.slideVerticalView;
      FrameLayout slideVerticalView = ViewBindings.findChildViewById(rootView, id);
      if (slideVerticalView == null) {
        break missingId;
      }

      id = R.id.tutorialTouchUp;
      FrameLayout tutorialTouchUp = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTouchUp == null) {
        break missingId;
      }

      // The cast comes last, so a missing child is reported before a wrong root type. A root that
      // is not a RelativeLayout throws ClassCastException here.
      return new LayoutTutorialViewBinding((RelativeLayout) rootView, slideGestureAllView,
          slideHorizontalView, slideVerticalView, tutorialTouchUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
