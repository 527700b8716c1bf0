/*
 * Gives typed access to a layout whose one required child is a RelativeLayout with id progress,
 * together with the root view it was found in. inflate adds the layout's views directly into the
 * given parent and then binds the parent itself, so the parent becomes the root. bind throws if
 * the child cannot be found.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class ProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout progress;

  /**
   * The constructor is private, so instances come only from bind, after the child has been found.
   */
  private ProgressViewBinding(@NonNull View rootView, @NonNull RelativeLayout progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be absent here, because the layout is always attached to it and it then
    // serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the new views to that parent, so the lookup that follows
    // searches the parent.
    inflater.inflate(R.layout.progress_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        // Leaving the labeled block skips the return and reaches the error path with id still
        // holding the id that was not found.
        break missingId;
      }

      return new ProgressViewBinding(rootView, progress);
    }
    // The numeric id is turned into its full resource name so the exception message can name the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
