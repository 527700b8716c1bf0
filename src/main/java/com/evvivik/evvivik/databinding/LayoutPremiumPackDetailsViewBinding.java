/*
 * Holds typed references to an ImageView and two TextViews that layout_premium_pack_details_view
 * adds under a caller's container. inflate attaches the layout to the required parent and binds
 * the parent, which getRoot then returns. bind checks the three ids in order and throws naming the
 * first one that is missing.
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

public final class LayoutPremiumPackDetailsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivPackLogo;

  @NonNull
  public final TextView tvPackDescription;

  @NonNull
  public final TextView tvPackTitle;

  private LayoutPremiumPackDetailsViewBinding(@NonNull View rootView,
      @NonNull ImageView ivPackLogo, @NonNull TextView tvPackDescription,
      @NonNull TextView tvPackTitle) {
    this.rootView = rootView;
    this.ivPackLogo = ivPackLogo;
    this.tvPackDescription = tvPackDescription;
    this.tvPackTitle = tvPackTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPremiumPackDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with "parent", since it is both the inflation target and the root
    // handed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the method's return value is not used.
    inflater.inflate(R.layout.layout_premium_pack_details_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPremiumPackDetailsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivPackLogo;
      ImageView ivPackLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPackLogo == null) {
        break missingId;
      }

      id = R.id.tvPackDescription;
      TextView tvPackDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPackDescription == null) {
        break missingId;
      }

      id = R.id.tvPackTitle;
      TextView tvPackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPackTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found, so none of the fields is null.
      return new LayoutPremiumPackDetailsViewBinding(rootView, ivPackLogo, tvPackDescription,
          tvPackTitle);
    }
    // For instance, when ivPackLogo is found but tvPackDescription is not, tvPackTitle is never
    // looked up and the message names tvPackDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
