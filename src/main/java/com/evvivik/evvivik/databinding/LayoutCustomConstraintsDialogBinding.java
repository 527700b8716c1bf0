/*
 * Holds typed references to the root LinearLayout and the four child views of the
 * layout_custom_constraints_dialog layout, so callers reach them without repeated lookups. Either
 * inflate overload builds the view tree and hands it to bind, which finds each child by id and
 * constructs the instance. bind can also be called directly on a tree inflated elsewhere. Fields
 * are set once in the private constructor, so an instance stays tied to the tree it was bound
 * from.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class LayoutCustomConstraintsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etWidth;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private LayoutCustomConstraintsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull Button btnOk, @NonNull EditText etHeight,
      @NonNull EditText etWidth) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etHeight = etHeight;
    this.etWidth = etWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomConstraintsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomConstraintsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while leaving attachment to the next step. If attachToParent is true, parent must not be
    // null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_custom_constraints_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomConstraintsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_height;
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_width;
      EditText etWidth = ViewBindings.findChildViewById(rootView, id);
      if (etWidth == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, since getRoot
      // promises that type.
      return new LayoutCustomConstraintsDialogBinding((LinearLayout) rootView, btnCancel, btnOk,
          etHeight, etWidth);
    }
    // Reached only after a break; getResourceName turns the int id into its full resource name so
    // the message names the view. For example, a tree that lacks only btnOk reports the btnOk id,
    // because btnCancel was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
