/*
 * Gives typed access to a button, two PremiumPackSelector views and two TextViews that
 * layout_pack_selector_view adds to a caller's container. inflate attaches the layout to the
 * required parent and binds that parent, so getRoot returns the container. bind resolves the five
 * ids in order and throws for the first one it cannot find, so an instance exists only when every
 * view is present.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.premium_module.PremiumPackSelector;

public final class LayoutPackSelectorViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnStartTrial;

  @NonNull
  public final PremiumPackSelector ppsComplete;

  @NonNull
  public final PremiumPackSelector ppsMobile;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvSignIn;

  /**
   * Kept private; instances are built only by bind, once all five views have been found.
   */
  private LayoutPackSelectorViewBinding(@NonNull View rootView, @NonNull Button btnStartTrial,
      @NonNull PremiumPackSelector ppsComplete, @NonNull PremiumPackSelector ppsMobile,
      @NonNull TextView tvDisclaimer, @NonNull TextView tvSignIn) {
    this.rootView = rootView;
    this.btnStartTrial = btnStartTrial;
    this.ppsComplete = ppsComplete;
    this.ppsMobile = ppsMobile;
    this.tvDisclaimer = tvDisclaimer;
    this.tvSignIn = tvSignIn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPackSelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected up front with "parent", because bind runs on the parent and not on what the
    // inflater returns.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument call attaches the layout's views to it
    // immediately.
    inflater.inflate(R.layout.layout_pack_selector_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPackSelectorViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_start_trial;
      Button btnStartTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTrial == null) {
        break missingId;
      }

      id = R.id.ppsComplete;
      // Both selector fields share one type, so only the id keeps them apart; swapping the ids
      // here would compile and bind the two the other way round.
      PremiumPackSelector ppsComplete = ViewBindings.findChildViewById(rootView, id);
      if (ppsComplete == null) {
        break missingId;
      }

      id = R.id.ppsMobile;
      PremiumPackSelector ppsMobile = ViewBindings.findChildViewById(rootView, id);
      if (ppsMobile == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvSignIn;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      return new LayoutPackSelectorViewBinding(rootView, btnStartTrial, ppsComplete, ppsMobile,
          tvDisclaimer, tvSignIn);
    }
    // Names the view that broke the chain. For example, if only tvSignIn is absent, every earlier
    // lookup succeeds and id holds tvSignIn's value when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
