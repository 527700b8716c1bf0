package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

/**
 * A view binding class for the layout layout_clone_source_offset.xml.
 */
public final class LayoutCloneSourceOffsetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A non-null view of type android.widget.CheckedTextView referenced by the
   * "ctv" ID.
   */
  @NonNull
  public final CheckedTextView ctv;

  private LayoutCloneSourceOffsetBinding(@NonNull View rootView, @NonNull CheckedTextView ctv) {
    this.rootView = rootView;
    this.ctv = ctv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the views defined in layout_clone_source_offset.xml into the provided parent.
   * The inflated views are attached to parent.
   *
   * @param inflater LayoutInflater used to inflate the views.
   * @param parent the parent to which the views are attached.
   */
  @NonNull
  public static LayoutCloneSourceOffsetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Also checked at run time, since Java callers can pass null despite the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Views are added straight into parent, so parent itself becomes the binding's root and is
    // what bind searches.
    inflater.inflate(R.layout.layout_clone_source_offset, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCloneSourceOffsetBinding bind(@NonNull View rootView) {
    int id;
    // The block is left as soon as a view is missing; id still holds the failing id, which the
    // message uses.
    missingId: {
      id = R.id.ctv;
      CheckedTextView ctv = ViewBindings.findChildViewById(rootView, id);
      if (ctv == null) {
        break missingId;
      }

      return new LayoutCloneSourceOffsetBinding(rootView, ctv);
    }
    // For a missing ctv, the message is the fixed text followed by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
