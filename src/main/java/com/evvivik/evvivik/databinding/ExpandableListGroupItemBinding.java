/*
 * Wraps the expandable_list_group_item layout, holding an icon, a text view and the background
 * layout. inflate inflates without attaching, optionally adds the root to parent, and calls bind.
 * bind finds the icon and the text by id and throws NullPointerException naming the first one that
 * is missing.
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

public final class ExpandableListGroupItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupIcon;

  @NonNull
  public final LinearLayout groupItemBackground;

  @NonNull
  public final TextView groupText;

  private ExpandableListGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView groupIcon, @NonNull LinearLayout groupItemBackground,
      @NonNull TextView groupText) {
    this.rootView = rootView;
    this.groupIcon = groupIcon;
    this.groupItemBackground = groupItemBackground;
    this.groupText = groupText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableListGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while parent still supplies layout params;
    // the attach happens below, and only on request.
    View root = inflater.inflate(R.layout.expandable_list_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableListGroupItemBinding bind(@NonNull View rootView) {
      // id holds the first required view that could not be found
      int id;
      // id is set before each search, so a break out of this block leaves it holding the id of the
      // view not found, which the message below turns into a resource name.
      missingId: {
          id = R.id.group_icon;
          ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
          if (groupIcon == null) {
              break missingId;
          }

          // The background is the root view itself, so no lookup can fail here, and
          // groupItemBackground and getRoot return the same LinearLayout.
          LinearLayout groupItemBackground = (LinearLayout) rootView;

          id = R.id.group_text;
          TextView groupText = ViewBindings.findChildViewById(rootView, id);
          if (groupText == null) {
              break missingId;
          }

          return new ExpandableListGroupItemBinding((LinearLayout) rootView, groupIcon,
              groupItemBackground, groupText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
