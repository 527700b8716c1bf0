/*
 * Wraps the expandable_list_child_item layout, holding its root LinearLayout, two ImageViews and a
 * TextView. inflate creates the view tree unattached, optionally adds it to parent, then hands it
 * to bind. bind looks up each required child by id and fails on the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class ExpandableListChildItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView childIcon;

  @NonNull
  public final ImageView childRowBadge;

  @NonNull
  public final TextView childText;

  private ExpandableListChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView childIcon, @NonNull ImageView childRowBadge, @NonNull TextView childText) {
    this.rootView = rootView;
    this.childIcon = childIcon;
    this.childRowBadge = childRowBadge;
    this.childText = childText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableListChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expandable_list_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableListChildItemBinding bind(@NonNull View rootView) {
      // id holds the first required view that could not be found
      int id;
      // Each step assigns id before searching, so when a break leaves the block, id names exactly
      // the view that was missing. For example, if child_icon is found but child_row_badge is not,
      // the message names child_row_badge.
      missingId: {
          id = R.id.child_icon;
          ImageView childIcon = ViewBindings.findChildViewById(rootView, id);
          if (childIcon == null) {
              break missingId;
          }

          id = R.id.child_row_badge;
          ImageView childRowBadge = ViewBindings.findChildViewById(rootView, id);
          if (childRowBadge == null) {
              break missingId;
          }

          id = R.id.child_text;
          TextView childText = ViewBindings.findChildViewById(rootView, id);
          if (childText == null) {
              break missingId;
          }

          // Reached only when all three views were found; the root cast assumes the layout's root
          // is a LinearLayout.
          return new ExpandableListChildItemBinding((LinearLayout) rootView, childIcon,
              childRowBadge, childText);
      }
      // getResourceName turns the numeric id into its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
