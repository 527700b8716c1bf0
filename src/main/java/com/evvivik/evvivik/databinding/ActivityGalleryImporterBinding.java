/*
 * Gives typed access to the gallery importer screen's layout: inflate builds
 * R.layout.activity_gallery_importer and hands the result to bind. bind requires a FrameLayout
 * fragment container and a toolbar child, and wraps the toolbar in a nested ToolbarMainBinding. A
 * missing child stops bind with a NullPointerException naming its resource id; otherwise the root
 * is cast to LinearLayout and stored with both.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class ActivityGalleryImporterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  private ActivityGalleryImporterBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ToolbarMainBinding toolbarLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryImporterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryImporterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens separately so bind receives
    // the inflated root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_gallery_importer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryImporterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Looks up R.id.toolbarLayout in camelCase, unlike the collage layout's toolbar_layout, so
      // this layout's toolbar must carry exactly this id for bind to succeed.
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      // The cast expects a LinearLayout root; any other root type throws a ClassCastException here
      // even though both children were found.
      return new ActivityGalleryImporterBinding((LinearLayout) rootView, fragmentContainer,
          binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
