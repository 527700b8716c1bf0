package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

/**
 * A view binding class for the layout layout_collage_seekbar.xml.
 */
public final class LayoutCollageSeekbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A non-null view of type android.widget.TextView referenced by the
   * "name" ID.
   */
  @NonNull
  public final TextView name;

  /**
   * A non-null view of type android.widget.SeekBar referenced by the
   * "slider" ID.
   */
  @NonNull
  public final SeekBar slider;

  /**
   * A non-null view of type android.widget.TextView referenced by the
   * "value" ID.
   */
  @NonNull
  public final TextView value;

  private LayoutCollageSeekbarBinding(@NonNull View rootView, @NonNull TextView name,
      @NonNull SeekBar slider, @NonNull TextView value) {
    this.rootView = rootView;
    this.name = name;
    this.slider = slider;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the views defined in layout_collage_seekbar.xml into the provided parent.
   * The inflated views are attached to parent.
   *
   * @param inflater LayoutInflater used to inflate the views.
   * @param parent the parent to which the views are attached.
   */
  @NonNull
  public static LayoutCollageSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Also checked at run time, since Java callers can pass null despite the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Views are added straight into parent, so bind searches parent and uses it as the root.
    inflater.inflate(R.layout.layout_collage_seekbar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCollageSeekbarBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order name, slider, value. Only the first missing one is named in
    // the exception, because id is left pointing at it.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.slider;
      SeekBar slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // All three views were found under rootView, so none of the fields can be null.
      return new LayoutCollageSeekbarBinding(rootView, name, slider, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
