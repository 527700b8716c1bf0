/*
 * Holds typed references to a CheckBox and six TextViews that the layout_pack_selector layout
 * contributes to a caller's container. inflate adds the layout's views to the required parent and
 * then binds that parent, so getRoot returns the container passed in. bind looks up seven ids in a
 * fixed order. Either all are found and an instance is built, or the first absent id ends the
 * search and its name goes into the exception.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class LayoutPackSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbPack;

  @NonNull
  public final TextView tvAnuallyPrice;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvPricePeriod;

  @NonNull
  public final TextView tvPriceValue;

  @NonNull
  public final TextView tvSaving;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order must match the call in bind, since six neighbouring parameters share the
   * TextView type and a swap would compile but bind the wrong views.
   */
  private LayoutPackSelectorBinding(@NonNull View rootView, @NonNull CheckBox cbPack,
      @NonNull TextView tvAnuallyPrice, @NonNull TextView tvPlatform,
      @NonNull TextView tvPricePeriod, @NonNull TextView tvPriceValue, @NonNull TextView tvSaving,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbPack = cbPack;
    this.tvAnuallyPrice = tvAnuallyPrice;
    this.tvPlatform = tvPlatform;
    this.tvPricePeriod = tvPricePeriod;
    this.tvPriceValue = tvPriceValue;
    this.tvSaving = tvSaving;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPackSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent", because the inflated views have nowhere
    // else to go and the binding needs the parent as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches at once because parent is non-null; the returned view is ignored since bind
    // searches from parent.
    inflater.inflate(R.layout.layout_pack_selector, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPackSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cb_pack;
      // findChildViewById searches rootView's descendants, so these views may sit at any depth
      // inside the container.
      CheckBox cbPack = ViewBindings.findChildViewById(rootView, id);
      if (cbPack == null) {
        break missingId;
      }

      id = R.id.tv_anually_price;
      TextView tvAnuallyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAnuallyPrice == null) {
        break missingId;
      }

      id = R.id.tv_platform;
      TextView tvPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tv_price_period;
      TextView tvPricePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePeriod == null) {
        break missingId;
      }

      id = R.id.tv_price_value;
      TextView tvPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue == null) {
        break missingId;
      }

      id = R.id.tv_saving;
      TextView tvSaving = ViewBindings.findChildViewById(rootView, id);
      if (tvSaving == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views, which is what keeps the
      // @NonNull fields valid.
      return new LayoutPackSelectorBinding(rootView, cbPack, tvAnuallyPrice, tvPlatform,
          tvPricePeriod, tvPriceValue, tvSaving, tvTitle);
    }
    // For example, a container with cb_pack and tv_anually_price but no tv_platform stops at
    // tv_platform and reports its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
