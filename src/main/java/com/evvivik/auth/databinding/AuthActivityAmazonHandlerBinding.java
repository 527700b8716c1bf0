/*
 * Wraps the auth_activity_amazon_handler layout, whose root must be a FrameLayout, and exposes
 * only that root, binding no child views. inflate builds the view tree and hands it to bind, which
 * checks for null and casts.
 */
package com.evvivik.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvivik.auth.R;

public final class AuthActivityAmazonHandlerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AuthActivityAmazonHandlerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthActivityAmazonHandlerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthActivityAmazonHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; the view is added below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.auth_activity_amazon_handler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthActivityAmazonHandlerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AuthActivityAmazonHandlerBinding((FrameLayout) rootView);
  }
}
