/*
 * Holds typed references to five views that the layout_effect_info_state_view layout adds under a
 * caller-supplied parent. inflate requires that parent, inflates the layout straight into it and
 * then binds the parent itself, so getRoot returns the container and not a view created by the
 * layout. bind checks the five ids in a fixed order. It either returns a fully populated instance
 * or throws naming the first id it could not find.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class LayoutEffectInfoStateViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView circleImg;

  @NonNull
  public final LinearLayout colors;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final AppCompatTextView percentage;

  @NonNull
  public final TextView selectedEffectName;

  private LayoutEffectInfoStateViewBinding(@NonNull View rootView, @NonNull ImageView circleImg,
      @NonNull LinearLayout colors, @NonNull ImageView ivArrow,
      @NonNull AppCompatTextView percentage, @NonNull TextView selectedEffectName) {
    this.rootView = rootView;
    this.circleImg = circleImg;
    this.colors = colors;
    this.ivArrow = ivArrow;
    this.percentage = percentage;
    this.selectedEffectName = selectedEffectName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEffectInfoStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout's views are added to it and it then serves as the
    // binding root. A null parent fails here with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the inflated views to it, so
    // there is no separate attach step as in bindings whose layouts have their own root.
    inflater.inflate(R.layout.layout_effect_info_state_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutEffectInfoStateViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.circle_img;
      ImageView circleImg = ViewBindings.findChildViewById(rootView, id);
      if (circleImg == null) {
        break missingId;
      }

      id = R.id.colors;
      LinearLayout colors = ViewBindings.findChildViewById(rootView, id);
      if (colors == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.percentage;
      AppCompatTextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      id = R.id.selected_effect_name;
      TextView selectedEffectName = ViewBindings.findChildViewById(rootView, id);
      if (selectedEffectName == null) {
        break missingId;
      }

      // rootView is stored as passed, with no cast, so any View that contains all five ids is
      // accepted as the root.
      return new LayoutEffectInfoStateViewBinding(rootView, circleImg, colors, ivArrow, percentage,
          selectedEffectName);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view, and the lookups after it are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
