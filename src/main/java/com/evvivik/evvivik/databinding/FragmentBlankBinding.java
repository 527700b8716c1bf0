/*
 * Holds typed references to the views of the fragment_blank layout, whose root is a FrameLayout,
 * so callers read fields instead of searching the view tree. Both inflate overloads build the tree
 * and pass its root to bind. bind looks up each required child by id in a fixed order. It then
 * either returns an instance with every field filled or throws an exception naming the first view
 * it could not find. An instance never changes after construction, and all its fields point into
 * one inflated tree.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.views.AwesomeTextView;

public final class FragmentBlankBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which hands back the same FrameLayout that bind
   * received.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AwesomeTextView backgroundColorArrow;

  @NonNull
  public final ImageView backgroundColorCircle;

  @NonNull
  public final LinearLayout btnBackgroundColor;

  @NonNull
  public final LinearLayout btnConstraint;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout constraintsSection;

  @NonNull
  public final EditText heightEditText;

  @NonNull
  public final LinearLayout transparentContainer;

  @NonNull
  public final AwesomeTextView transparentIcon;

  @NonNull
  public final AwesomeTextView tvConstraintArrow;

  @NonNull
  public final TextView tvConstraintName;

  @NonNull
  public final EditText widthEditText;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private FragmentBlankBinding(@NonNull FrameLayout rootView,
      @NonNull AwesomeTextView backgroundColorArrow, @NonNull ImageView backgroundColorCircle,
      @NonNull LinearLayout btnBackgroundColor, @NonNull LinearLayout btnConstraint,
      @NonNull TextView btnOk, @NonNull LinearLayout constraintsSection,
      @NonNull EditText heightEditText, @NonNull LinearLayout transparentContainer,
      @NonNull AwesomeTextView transparentIcon, @NonNull AwesomeTextView tvConstraintArrow,
      @NonNull TextView tvConstraintName, @NonNull EditText widthEditText) {
    this.rootView = rootView;
    this.backgroundColorArrow = backgroundColorArrow;
    this.backgroundColorCircle = backgroundColorCircle;
    this.btnBackgroundColor = btnBackgroundColor;
    this.btnConstraint = btnConstraint;
    this.btnOk = btnOk;
    this.constraintsSection = constraintsSection;
    this.heightEditText = heightEditText;
    this.transparentContainer = transparentContainer;
    this.transparentIcon = transparentIcon;
    this.tvConstraintArrow = tvConstraintArrow;
    this.tvConstraintName = tvConstraintName;
    this.widthEditText = widthEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build LayoutParams, so the
    // root's layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the inflater build LayoutParams for
    // that parent type. Attaching is done separately afterwards because inflating with attach set
    // to true would return the parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlankBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks straight out of this labeled block to the throw at the end. id always
    // holds the id being checked, so after a break it names the first missing view in this order.
    // For example, if background_color_arrow is present but background_color_circle is not, the
    // second check breaks and the message names background_color_circle.
    missingId: {
      id = R.id.background_color_arrow;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id, which triggers the break.
      AwesomeTextView backgroundColorArrow = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorArrow == null) {
        break missingId;
      }

      id = R.id.background_color_circle;
      ImageView backgroundColorCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorCircle == null) {
        break missingId;
      }

      id = R.id.btn_background_color;
      LinearLayout btnBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundColor == null) {
        break missingId;
      }

      id = R.id.btn_constraint;
      LinearLayout btnConstraint = ViewBindings.findChildViewById(rootView, id);
      if (btnConstraint == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.constraints_section;
      LinearLayout constraintsSection = ViewBindings.findChildViewById(rootView, id);
      if (constraintsSection == null) {
        break missingId;
      }

      id = R.id.height_edit_text;
      EditText heightEditText = ViewBindings.findChildViewById(rootView, id);
      if (heightEditText == null) {
        break missingId;
      }

      id = R.id.transparent_container;
      LinearLayout transparentContainer = ViewBindings.findChildViewById(rootView, id);
      if (transparentContainer == null) {
        break missingId;
      }

      id = R.id.transparent_icon;
      AwesomeTextView transparentIcon = ViewBindings.findChildViewById(rootView, id);
      if (transparentIcon == null) {
        break missingId;
      }

      id = R.id.tv_constraint_arrow;
      AwesomeTextView tvConstraintArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvConstraintArrow == null) {
        break missingId;
      }

      id = R.id.tv_constraint_name;
      TextView tvConstraintName = ViewBindings.findChildViewById(rootView, id);
      if (tvConstraintName == null) {
        break missingId;
      }

      id = R.id.width_edit_text;
      EditText widthEdit = ViewBindings.findChildViewById(rootView, id);
      if (widthEdit == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root type throws
      // ClassCastException here, even after all twelve children were found.
      return new FragmentBlankBinding((FrameLayout) rootView, backgroundColorArrow,
          backgroundColorCircle, btnBackgroundColor, btnConstraint, btnOk, constraintsSection,
          heightEditText, transparentContainer, transparentIcon, tvConstraintArrow,
          tvConstraintName, widthEdit);
    }
    // getResourceName gives the full "package:type/name" form, e.g. "com.evvivik.evvivik:id/btnOk",
    // so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so this exception always reports a required view that is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
