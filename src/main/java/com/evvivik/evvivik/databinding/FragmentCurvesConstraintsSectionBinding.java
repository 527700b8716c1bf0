/*
 * Binds the fragment_curves_constraints_section layout, a LinearLayout root holding cancel and OK
 * text buttons and a FrameLayout container. inflate builds the tree and passes its root to bind.
 * bind checks the three children by id and returns an instance, or throws naming the first missing
 * one. The root is reachable both through getRoot and through the layout field.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class FragmentCurvesConstraintsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final FrameLayout constraintContainer;

  @NonNull
  public final LinearLayout layout;

  private FragmentCurvesConstraintsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk,
      @NonNull FrameLayout constraintContainer, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.constraintContainer = constraintContainer;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurvesConstraintsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurvesConstraintsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's root. The view is
    // added to the parent in the next step only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_curves_constraints_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurvesConstraintsSectionBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, with id set to the lookup that failed. The order
    // btnCancel, btnOk, constraintContainer decides which one is reported.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.constraintContainer;
      FrameLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      // The root view itself is also exposed as "layout".
      LinearLayout layout = (LinearLayout) rootView;

      // rootView and layout are the same object. findChildViewById searches only descendants, so
      // the root could not have been found by id and is cast directly. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new FragmentCurvesConstraintsSectionBinding((LinearLayout) rootView, btnCancel, btnOk,
          constraintContainer, layout);
    }
    // Reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
