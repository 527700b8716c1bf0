/*
 * Holds typed references to seven views, among them a SquareLayout, that layout_premium_pack_view
 * adds into a caller's container. inflate puts the layout's views into the required parent and
 * binds that parent as the root, so getRoot returns the container rather than a new view. bind
 * looks up the seven ids in a fixed order. It either returns an instance whose fields are all
 * non-null or throws naming the first absent id.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.premium_module.SquareLayout;

public final class LayoutPremiumPackViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBestValue;

  @NonNull
  public final ImageView ivPackLogo;

  @NonNull
  public final SquareLayout sqLayout;

  @NonNull
  public final TextView tvBillingMode;

  @NonNull
  public final TextView tvPackDescription;

  @NonNull
  public final TextView tvPackPrice;

  @NonNull
  public final TextView tvPackTitle;

  /**
   * Private; bind calls it with the seven views in declaration order, and the four TextView
   * arguments must not be swapped, since the compiler cannot tell them apart.
   */
  private LayoutPremiumPackViewBinding(@NonNull View rootView, @NonNull ImageView ivBestValue,
      @NonNull ImageView ivPackLogo, @NonNull SquareLayout sqLayout,
      @NonNull TextView tvBillingMode, @NonNull TextView tvPackDescription,
      @NonNull TextView tvPackPrice, @NonNull TextView tvPackTitle) {
    this.rootView = rootView;
    this.ivBestValue = ivBestValue;
    this.ivPackLogo = ivPackLogo;
    this.sqLayout = sqLayout;
    this.tvBillingMode = tvBillingMode;
    this.tvPackDescription = tvPackDescription;
    this.tvPackPrice = tvPackPrice;
    this.tvPackTitle = tvPackTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPremiumPackViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null container with the message "parent" before inflating, because the container
    // becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent means the views are attached right away; the returned view is discarded.
    inflater.inflate(R.layout.layout_premium_pack_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPremiumPackViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivBestValue;
      ImageView ivBestValue = ViewBindings.findChildViewById(rootView, id);
      if (ivBestValue == null) {
        break missingId;
      }

      id = R.id.ivPackLogo;
      ImageView ivPackLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPackLogo == null) {
        break missingId;
      }

      id = R.id.sqLayout;
      // Assigning to SquareLayout checks the found view's class, so a view with this id but
      // another type throws ClassCastException instead of the missing-view error.
      SquareLayout sqLayout = ViewBindings.findChildViewById(rootView, id);
      if (sqLayout == null) {
        break missingId;
      }

      id = R.id.tvBillingMode;
      TextView tvBillingMode = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingMode == null) {
        break missingId;
      }

      id = R.id.tvPackDescription;
      TextView tvPackDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPackDescription == null) {
        break missingId;
      }

      id = R.id.tvPackPrice;
      TextView tvPackPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPackPrice == null) {
        break missingId;
      }

      id = R.id.tvPackTitle;
      TextView tvPackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPackTitle == null) {
        break missingId;
      }

      return new LayoutPremiumPackViewBinding(rootView, ivBestValue, ivPackLogo, sqLayout,
          tvBillingMode, tvPackDescription, tvPackPrice, tvPackTitle);
    }
    // Runs after a break with id still set to the failed lookup. For example, a missing
    // tvBillingMode is reported by that id even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
