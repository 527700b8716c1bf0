/*
 * Holds typed references to the twelve views of R.layout.layout_color_picker, including the hex
 * EditText, the cursor and preview ImageViews, and a SquareSatBriView. inflate attaches the layout
 * to a parent and then binds that parent, so the parent becomes the root. bind looks the ids up
 * one after another and throws a NullPointerException naming the first absent one; only when all
 * twelve succeed is the private constructor called to store them. Some fields are read from ids
 * written with underscores, for example hecCodeSection from R.id.hec_code_section, so a search in
 * layout files must use the id form.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.views.recycler.SquareSatBriView;

/**
 * All fields are final and only bind creates instances, so the set of views is fixed for the
 * binding's lifetime.
 */
public final class LayoutColorPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout hecCodeSection;

  @NonNull
  public final EditText hexCode;

  @NonNull
  public final ImageView ivColor;

  @NonNull
  public final LinearLayout ivColorContainer;

  @NonNull
  public final ImageView ivColorPrev;

  @NonNull
  public final ImageView ivHueCursor;

  @NonNull
  public final ImageView ivPipette;

  @NonNull
  public final ImageView ivSatBrieCursor;

  @NonNull
  public final ImageView ivViewHue;

  @NonNull
  public final LinearLayout llColorPrev;

  @NonNull
  public final SquareSatBriView satBriView;

  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Stores the references without checks; bind guarantees none of them is null.
   */
  private LayoutColorPickerBinding(@NonNull View rootView, @NonNull RelativeLayout hecCodeSection,
      @NonNull EditText hexCode, @NonNull ImageView ivColor,
      @NonNull LinearLayout ivColorContainer, @NonNull ImageView ivColorPrev,
      @NonNull ImageView ivHueCursor, @NonNull ImageView ivPipette,
      @NonNull ImageView ivSatBrieCursor, @NonNull ImageView ivViewHue,
      @NonNull LinearLayout llColorPrev, @NonNull SquareSatBriView satBriView,
      @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.hecCodeSection = hecCodeSection;
    this.hexCode = hexCode;
    this.ivColor = ivColor;
    this.ivColorContainer = ivColorContainer;
    this.ivColorPrev = ivColorPrev;
    this.ivHueCursor = ivHueCursor;
    this.ivPipette = ivPipette;
    this.ivSatBrieCursor = ivSatBrieCursor;
    this.ivViewHue = ivViewHue;
    this.llColorPrev = llColorPrev;
    this.satBriView = satBriView;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails immediately with the message "parent", because the NonNull annotation alone does not
    // stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent; bind then searches under parent.
    inflater.inflate(R.layout.layout_color_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutColorPickerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves id set to the lookup that just failed, which is the only state the error
    // code after this block needs.
    missingId: {
      id = R.id.hec_code_section;
      RelativeLayout hecCodeSection = ViewBindings.findChildViewById(rootView, id);
      if (hecCodeSection == null) {
        break missingId;
      }

      id = R.id.hexCode;
      EditText hexCode = ViewBindings.findChildViewById(rootView, id);
      if (hexCode == null) {
        break missingId;
      }

      id = R.id.iv_color;
      ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.ivColorContainer;
      LinearLayout ivColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivColorContainer == null) {
        break missingId;
      }

      id = R.id.iv_color_prev;
      ImageView ivColorPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivColorPrev == null) {
        break missingId;
      }

      id = R.id.ivHueCursor;
      ImageView ivHueCursor = ViewBindings.findChildViewById(rootView, id);
      if (ivHueCursor == null) {
        break missingId;
      }

      id = R.id.ivPipette;
      ImageView ivPipette = ViewBindings.findChildViewById(rootView, id);
      if (ivPipette == null) {
        break missingId;
      }

      id = R.id.ivSatBrieCursor;
      ImageView ivSatBrieCursor = ViewBindings.findChildViewById(rootView, id);
      if (ivSatBrieCursor == null) {
        break missingId;
      }

      id = R.id.ivViewHue;
      ImageView ivViewHue = ViewBindings.findChildViewById(rootView, id);
      if (ivViewHue == null) {
        break missingId;
      }

      id = R.id.ll_color_prev;
      LinearLayout llColorPrev = ViewBindings.findChildViewById(rootView, id);
      if (llColorPrev == null) {
        break missingId;
      }

      id = R.id.satBriView;
      // The result is cast to SquareSatBriView, so a view of another class under this id throws
      // ClassCastException instead of taking the missing-view path.
      SquareSatBriView satBriView = ViewBindings.findChildViewById(rootView, id);
      if (satBriView == null) {
        break missingId;
      }

      id = R.id.viewContainer;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // Only reachable after all twelve lookups returned views of the expected classes.
      return new LayoutColorPickerBinding(rootView, hecCodeSection, hexCode, ivColor,
          ivColorContainer, ivColorPrev, ivHueCursor, ivPipette, ivSatBrieCursor, ivViewHue,
          llColorPrev, satBriView, viewContainer);
    }
    // Converts the failing id to its full resource name for the message; an id unknown to the
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
