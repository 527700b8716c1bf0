/*
 * Typed access to the icon, message and title views of the layout_core_success layout. inflate
 * adds the layout's views into a required parent and then binds against that parent, so the parent
 * itself becomes the root. bind looks up each view by id and throws if any one is absent.
 */
package com.evvivik.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.core.R;

public final class LayoutCoreSuccessBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvStatusTitle;

  private LayoutCoreSuccessBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvMessage, @NonNull TextView tvStatusTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoreSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because the views are attached directly into it; passing null throws a
    // NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_core_success, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCoreSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching. A break out of this labelled block therefore
    // leaves id naming the first missing view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      return new LayoutCoreSuccessBinding(rootView, ivIcon, tvMessage, tvStatusTitle);
    }
    // The full resource name, ending in something like id/tvMessage, identifies which view was
    // missing in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
