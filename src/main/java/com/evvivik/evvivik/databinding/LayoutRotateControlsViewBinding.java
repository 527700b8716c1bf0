/*
 * Binds the four image controls of the rotate-controls layout so callers get typed references
 * instead of repeated id lookups. The layout is inflated straight into a caller-supplied parent,
 * and that parent becomes the binding's root, so getRoot returns the same view that was passed to
 * inflate. bind checks the expected ids in a fixed order and builds the binding only when every
 * view is found; the first absent one ends the search and is reported by resource name.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class LayoutRotateControlsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivFlipHorizontal;

  @NonNull
  public final ImageView ivFlipVertical;

  @NonNull
  public final ImageView ivRotateLeft;

  @NonNull
  public final ImageView ivRotateRight;

  private LayoutRotateControlsViewBinding(@NonNull View rootView,
      @NonNull ImageView ivFlipHorizontal, @NonNull ImageView ivFlipVertical,
      @NonNull ImageView ivRotateLeft, @NonNull ImageView ivRotateRight) {
    this.rootView = rootView;
    this.ivFlipHorizontal = ivFlipHorizontal;
    this.ivFlipVertical = ivFlipVertical;
    this.ivRotateLeft = ivRotateLeft;
    this.ivRotateRight = ivRotateRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the layout's views are added directly to it. The explicit check
   * makes a null argument fail at once with the message parent, even where the annotation is not
   * enforced.
   */
  @NonNull
  public static LayoutRotateControlsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching during inflation is what lets bind(parent) find the new views under the parent.
    inflater.inflate(R.layout.layout_rotate_controls_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRotateControlsViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ivFlipHorizontal;
      ImageView ivFlipHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivFlipHorizontal == null) {
        break missingId;
      }

      id = R.id.ivFlipVertical;
      ImageView ivFlipVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivFlipVertical == null) {
        break missingId;
      }

      id = R.id.ivRotateLeft;
      ImageView ivRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateLeft == null) {
        break missingId;
      }

      id = R.id.ivRotateRight;
      ImageView ivRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateRight == null) {
        break missingId;
      }

      return new LayoutRotateControlsViewBinding(rootView, ivFlipHorizontal, ivFlipVertical,
          ivRotateLeft, ivRotateRight);
    }
    // This is reached only through a break. For example, if ivRotateLeft is absent, id still holds
    // R.id.ivRotateLeft and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
