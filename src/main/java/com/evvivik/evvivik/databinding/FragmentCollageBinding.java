/*
 * Binds the fragment_collage layout, whose root is a ScrollView, to its four
 * CollageItemsGridLayout children. inflate builds the tree and passes its root to bind. bind
 * checks each grid by id and either returns an instance with all four filled or throws an
 * exception naming the first missing grid.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.collage.CollageItemsGridLayout;

public final class FragmentCollageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CollageItemsGridLayout gridBasic;

  @NonNull
  public final CollageItemsGridLayout gridGrid;

  @NonNull
  public final CollageItemsGridLayout gridJigsaw;

  @NonNull
  public final CollageItemsGridLayout gridOneBigPhoto;

  private FragmentCollageBinding(@NonNull ScrollView rootView,
      @NonNull CollageItemsGridLayout gridBasic, @NonNull CollageItemsGridLayout gridGrid,
      @NonNull CollageItemsGridLayout gridJigsaw,
      @NonNull CollageItemsGridLayout gridOneBigPhoto) {
    this.rootView = rootView;
    this.gridBasic = gridBasic;
    this.gridGrid = gridGrid;
    this.gridJigsaw = gridJigsaw;
    this.gridOneBigPhoto = gridOneBigPhoto;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that LayoutParams can be built for it. Attaching happens in the
    // next step, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_collage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollageBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order gridBasic, gridGrid, gridJigsaw, gridOneBigPhoto, and that order
    // decides which id is reported. For example, if only gridJigsaw is absent, two lookups succeed
    // and the third breaks with id set to R.id.gridJigsaw.
    missingId: {
      id = R.id.gridBasic;
      CollageItemsGridLayout gridBasic = ViewBindings.findChildViewById(rootView, id);
      if (gridBasic == null) {
        break missingId;
      }

      id = R.id.gridGrid;
      CollageItemsGridLayout gridGrid = ViewBindings.findChildViewById(rootView, id);
      if (gridGrid == null) {
        break missingId;
      }

      id = R.id.gridJigsaw;
      CollageItemsGridLayout gridJigsaw = ViewBindings.findChildViewById(rootView, id);
      if (gridJigsaw == null) {
        break missingId;
      }

      id = R.id.gridOneBigPhoto;
      CollageItemsGridLayout gridOneBigPhoto = ViewBindings.findChildViewById(rootView, id);
      if (gridOneBigPhoto == null) {
        break missingId;
      }

      // The root must be a ScrollView, otherwise the cast throws ClassCastException.
      return new FragmentCollageBinding((ScrollView) rootView, gridBasic, gridGrid, gridJigsaw,
          gridOneBigPhoto);
    }
    // id still holds the value from the lookup that broke out, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
