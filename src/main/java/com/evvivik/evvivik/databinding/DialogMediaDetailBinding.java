/*
 * View binding for dialog_media_detail, with a LinearLayout root. inflate builds the hierarchy and
 * passes its root to bind. bind looks up the five child views one after another and stops at the
 * first one that is absent. It then throws a NullPointerException naming that id.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class DialogMediaDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailsShowmore;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final LinearLayout llListDetails;

  @NonNull
  public final CardView photoDetailsCard;

  @NonNull
  public final ImageView photoMap;

  private DialogMediaDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailsShowmore, @NonNull TextView detailsTitle,
      @NonNull LinearLayout llListDetails, @NonNull CardView photoDetailsCard,
      @NonNull ImageView photoMap) {
    this.rootView = rootView;
    this.detailsShowmore = detailsShowmore;
    this.detailsTitle = detailsTitle;
    this.llListDetails = llListDetails;
    this.photoDetailsCard = photoDetailsCard;
    this.photoMap = photoMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMediaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMediaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind sees the layout root and not
    // the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_media_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMediaDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a break reports the missing one.
    int id;
    // Lookups run in a fixed order; if both details_title and photo_map are missing, only
    // details_title is reported because the first break ends the search.
    missingId: {
      id = R.id.details_showmore;
      // The target type is inferred from the variable, so an id on a view of another type throws
      // ClassCastException rather than reaching the missing-id report.
      TextView detailsShowmore = ViewBindings.findChildViewById(rootView, id);
      if (detailsShowmore == null) {
        break missingId;
      }

      id = R.id.details_title;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.ll_list_details;
      LinearLayout llListDetails = ViewBindings.findChildViewById(rootView, id);
      if (llListDetails == null) {
        break missingId;
      }

      id = R.id.photo_details_card;
      CardView photoDetailsCard = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsCard == null) {
        break missingId;
      }

      id = R.id.photo_map;
      ImageView photoMap = ViewBindings.findChildViewById(rootView, id);
      if (photoMap == null) {
        break missingId;
      }

      // All five children are known non-null here; only the root cast can still fail, if the
      // layout's root is not a LinearLayout.
      return new DialogMediaDetailBinding((LinearLayout) rootView, detailsShowmore, detailsTitle,
          llListDetails, photoDetailsCard, photoMap);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
