/*
 * Binds the premium screen layout: bind requires a close ImageView and a PremiumPackSelectorView,
 * and also picks up a root_container FrameLayout when one exists. inflate builds
 * R.layout.activity_premium and passes the tree to bind. A missing required view ends in a
 * NullPointerException carrying its resource name.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.premium_module.PremiumPackSelectorView;

public final class ActivityPremiumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PremiumPackSelectorView ppSelectorView;

  /**
   * Nullable because bind stores whatever the lookup returned, including null; callers must check
   * it before use.
   */
  @Nullable
  public final FrameLayout rootContainer;

  private ActivityPremiumBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull PremiumPackSelectorView ppSelectorView, @Nullable FrameLayout rootContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ppSelectorView = ppSelectorView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachment is done afterwards so bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ppSelectorView;
      PremiumPackSelectorView ppSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (ppSelectorView == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      FrameLayout rootContainer = ViewBindings.findChildViewById(rootView, R.id.root_container);

      // The root_container lookup above never assigns id and never breaks, so a missing
      // root_container leaves rootContainer null instead of raising the error below.
      return new ActivityPremiumBinding((FrameLayout) rootView, ivClose, ppSelectorView,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
