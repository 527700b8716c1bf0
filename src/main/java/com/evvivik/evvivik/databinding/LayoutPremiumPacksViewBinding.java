/*
 * Binds views from layout_premium_packs_view into a caller's container, where only the start-trial
 * button and the close image are required and four other views may be absent. inflate attaches the
 * layout to the required parent and binds the parent, so getRoot returns that container. The
 * optional views are looked up without touching id and stored as null when absent, so callers must
 * check the @Nullable fields before use.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.views.PremiumPriceView;

public final class LayoutPremiumPacksViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnStartTrial;

  @Nullable
  public final ImageView ivBestValue;

  @NonNull
  public final ImageView ivClosePacks;

  @Nullable
  public final PremiumPriceView ppvMobileAndDesktopBestValue;

  @Nullable
  public final PremiumPriceView ppvMobileOnly;

  @Nullable
  public final ViewPager vpPacks;

  /**
   * Accepts null for the four optional views; only btnStartTrial and ivClosePacks are guaranteed
   * non-null.
   */
  private LayoutPremiumPacksViewBinding(@NonNull View rootView, @NonNull Button btnStartTrial,
      @Nullable ImageView ivBestValue, @NonNull ImageView ivClosePacks,
      @Nullable PremiumPriceView ppvMobileAndDesktopBestValue,
      @Nullable PremiumPriceView ppvMobileOnly, @Nullable ViewPager vpPacks) {
    this.rootView = rootView;
    this.btnStartTrial = btnStartTrial;
    this.ivBestValue = ivBestValue;
    this.ivClosePacks = ivClosePacks;
    this.ppvMobileAndDesktopBestValue = ppvMobileAndDesktopBestValue;
    this.ppvMobileOnly = ppvMobileOnly;
    this.vpPacks = vpPacks;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPremiumPacksViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with "parent" before inflating, since the parent is the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_premium_packs_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPremiumPacksViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // the remaining views are optional and may be null.
    int id;
    missingId: {
      id = R.id.btn_start_trial;
      Button btnStartTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTrial == null) {
        break missingId;
      }

      // Optional: looked up by its resource id directly instead of through id, so a miss stores
      // null and leaves the reported id unchanged.
      ImageView ivBestValue = ViewBindings.findChildViewById(rootView, R.id.ivBestValue);

      id = R.id.iv_close_packs;
      ImageView ivClosePacks = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePacks == null) {
        break missingId;
      }

      // Like ivBestValue, this lookup and the next two never break out of the block, so a layout
      // lacking these views still binds.
      PremiumPriceView ppvMobileAndDesktopBestValue = ViewBindings.findChildViewById(rootView,
          R.id.ppv_mobile_and_desktop_best_value);

      PremiumPriceView ppvMobileOnly = ViewBindings.findChildViewById(rootView,
          R.id.ppv_mobile_only);

      ViewPager vpPacks = ViewBindings.findChildViewById(rootView, R.id.vp_packs);

      return new LayoutPremiumPacksViewBinding(rootView, btnStartTrial, ivBestValue, ivClosePacks,
          ppvMobileAndDesktopBestValue, ppvMobileOnly, vpPacks);
    }
    // Only btn_start_trial or iv_close_packs can be named here, since they are the only ids
    // assigned to id before a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
