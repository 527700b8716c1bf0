/*
 * Binds the rate-us screen layout, R.layout.activity_rate_us, to two buttons, a close ImageView
 * and two TextViews under a FrameLayout root. inflate creates the tree and delegates to bind,
 * which checks the five ids in order. bind stops at the first absent view with a
 * NullPointerException carrying its resource name. This class sets no listeners or text; it only
 * resolves the views.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class ActivityRateUsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnRateApp;

  @NonNull
  public final Button btnSendFeedback;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvLovingEvvivik;

  @NonNull
  public final TextView tvSkip;

  private ActivityRateUsBinding(@NonNull FrameLayout rootView, @NonNull Button btnRateApp,
      @NonNull Button btnSendFeedback, @NonNull ImageView ivClose, @NonNull TextView tvLovingEvvivik,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnRateApp = btnRateApp;
    this.btnSendFeedback = btnSendFeedback;
    this.ivClose = ivClose;
    this.tvLovingEvvivik = tvLovingEvvivik;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind works on the new root rather than the parent;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if only tv_skip is missing, the first four lookups succeed, id ends as
   * R.id.tv_skip and the thrown message names it.
   */
  @NonNull
  public static ActivityRateUsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_rate_app;
      Button btnRateApp = ViewBindings.findChildViewById(rootView, id);
      if (btnRateApp == null) {
        break missingId;
      }

      id = R.id.btn_send_feedback;
      Button btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
        break missingId;
      }

      // Uses the same id name as the premium layout's close icon; the lookup starts from this
      // rootView, so only this layout's tree is searched.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_loving_evvivik;
      TextView tvLovingEvvivik = ViewBindings.findChildViewById(rootView, id);
      if (tvLovingEvvivik == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast requires a FrameLayout root.
      return new ActivityRateUsBinding((FrameLayout) rootView, btnRateApp, btnSendFeedback, ivClose,
          tvLovingEvvivik, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
