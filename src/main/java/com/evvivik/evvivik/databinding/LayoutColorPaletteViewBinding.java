/*
 * Gives typed access to the two views of R.layout.layout_color_palette_view: a FrameLayout
 * container and a RadioGroup. It follows the same path as the other plain bindings, where inflate
 * attaches the layout to a parent and then binds that parent. bind throws a NullPointerException
 * naming the first id it cannot find, so both fields are non-null once an instance exists.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class LayoutColorPaletteViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout colorContainer;

  @NonNull
  public final RadioGroup rbMainColors;

  private LayoutColorPaletteViewBinding(@NonNull View rootView,
      @NonNull FrameLayout colorContainer, @NonNull RadioGroup rbMainColors) {
    this.rootView = rootView;
    this.colorContainer = colorContainer;
    this.rbMainColors = rbMainColors;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColorPaletteViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent, so the parent becomes the binding's root.
    inflater.inflate(R.layout.layout_color_palette_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutColorPaletteViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // If colorContainer is missing, id still equals R.id.colorContainer at the break and the
    // message names it, even when rbMainColors is missing too.
    missingId: {
      id = R.id.colorContainer;
      FrameLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.rbMainColors;
      RadioGroup rbMainColors = ViewBindings.findChildViewById(rootView, id);
      if (rbMainColors == null) {
        break missingId;
      }

      // Reached only when both lookups found a view of the expected class.
      return new LayoutColorPaletteViewBinding(rootView, colorContainer, rbMainColors);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
