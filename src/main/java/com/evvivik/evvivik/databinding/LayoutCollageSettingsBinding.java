/*
 * Gives typed, non-null references to the views of R.layout.layout_collage_settings, so callers
 * reach each tab, container and seekbar through a field instead of looking it up by id. There are
 * two entry points: inflate adds the layout's views to a given parent and then binds that parent,
 * while bind works on a view that already holds them. Both paths end in the private constructor,
 * which only stores what bind found. bind checks every required id and throws before constructing
 * if any is absent, so a binding object never holds a null view. The color picker region is
 * exposed as a nested ColorPickerBinding rather than as a plain View.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.collage.CollageSeekbar;
import com.evvivik.evvivik.views.AwesomeTextView;

/**
 * Instances can only come from bind, because the constructor is private, and every field is final
 * and set once.
 */
public final class LayoutCollageSettingsBinding implements ViewBinding {
  /**
   * Holds the view handed to bind; when the binding came from inflate this is the parent ViewGroup
   * itself, not a newly created child.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnAdjustements;

  @NonNull
  public final TextView btnBorders;

  @NonNull
  public final TextView btnCells;

  @NonNull
  public final LinearLayout btnContraints;

  @NonNull
  public final AwesomeTextView constraintsArrow;

  @NonNull
  public final RelativeLayout constraintsContainer;

  @NonNull
  public final LinearLayout containerAdjustments;

  @NonNull
  public final LinearLayout containerBorders;

  @NonNull
  public final LinearLayout containerCells;

  @NonNull
  public final RelativeLayout rootContainers;

  @NonNull
  public final LinearLayout rootTabs;

  @NonNull
  public final CollageSeekbar sbColumns;

  @NonNull
  public final CollageSeekbar sbProportions;

  @NonNull
  public final CollageSeekbar sbRoundness;

  @NonNull
  public final CollageSeekbar sbRows;

  @NonNull
  public final CollageSeekbar sbSpacing;

  @NonNull
  public final LinearLayout transparentBorderContainer;

  @NonNull
  public final AwesomeTextView transparentBordersOption;

  @NonNull
  public final TextView tvSelectedConstraint;

  /**
   * Wraps the view found under R.id.view_color_picker, so the picker's own children are reached
   * through this nested binding rather than through fields of this class.
   */
  @NonNull
  public final ColorPickerBinding viewColorPicker;

  /**
   * Only assigns fields; it relies on bind having already rejected every null lookup.
   */
  private LayoutCollageSettingsBinding(@NonNull View rootView, @NonNull TextView btnAdjustements,
      @NonNull TextView btnBorders, @NonNull TextView btnCells, @NonNull LinearLayout btnContraints,
      @NonNull AwesomeTextView constraintsArrow, @NonNull RelativeLayout constraintsContainer,
      @NonNull LinearLayout containerAdjustments, @NonNull LinearLayout containerBorders,
      @NonNull LinearLayout containerCells, @NonNull RelativeLayout rootContainers,
      @NonNull LinearLayout rootTabs, @NonNull CollageSeekbar sbColumns,
      @NonNull CollageSeekbar sbProportions, @NonNull CollageSeekbar sbRoundness,
      @NonNull CollageSeekbar sbRows, @NonNull CollageSeekbar sbSpacing,
      @NonNull LinearLayout transparentBorderContainer,
      @NonNull AwesomeTextView transparentBordersOption, @NonNull TextView tvSelectedConstraint,
      @NonNull ColorPickerBinding viewColorPicker) {
    this.rootView = rootView;
    this.btnAdjustements = btnAdjustements;
    this.btnBorders = btnBorders;
    this.btnCells = btnCells;
    this.btnContraints = btnContraints;
    this.constraintsArrow = constraintsArrow;
    this.constraintsContainer = constraintsContainer;
    this.containerAdjustments = containerAdjustments;
    this.containerBorders = containerBorders;
    this.containerCells = containerCells;
    this.rootContainers = rootContainers;
    this.rootTabs = rootTabs;
    this.sbColumns = sbColumns;
    this.sbProportions = sbProportions;
    this.sbRoundness = sbRoundness;
    this.sbRows = sbRows;
    this.sbSpacing = sbSpacing;
    this.transparentBorderContainer = transparentBorderContainer;
    this.transparentBordersOption = transparentBordersOption;
    this.tvSelectedConstraint = tvSelectedConstraint;
    this.viewColorPicker = viewColorPicker;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored root unchanged, which for the inflate path means the caller's parent.
    return rootView;
  }

  @NonNull
  public static LayoutCollageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so this check makes a null parent fail
    // at once with the message "parent" instead of somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated views to parent, so the
    // following bind searches for them under parent and getRoot later returns parent.
    inflater.inflate(R.layout.layout_collage_settings, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCollageSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Any break leaves this labeled block and skips the return, with id still holding the lookup
    // that failed. For example, if btnCells is absent, the first two lookups succeed, id equals
    // R.id.btnCells at the break, and the error below names that resource.
    missingId: {
      id = R.id.btnAdjustements;
      // findChildViewById is generic, so assigning its result to a TextView inserts a cast; a view
      // of a different class under this id throws ClassCastException rather than reaching the
      // break.
      TextView btnAdjustements = ViewBindings.findChildViewById(rootView, id);
      if (btnAdjustements == null) {
        break missingId;
      }

      id = R.id.btnBorders;
      TextView btnBorders = ViewBindings.findChildViewById(rootView, id);
      if (btnBorders == null) {
        break missingId;
      }

      id = R.id.btnCells;
      TextView btnCells = ViewBindings.findChildViewById(rootView, id);
      if (btnCells == null) {
        break missingId;
      }

      id = R.id.btnContraints;
      LinearLayout btnContraints = ViewBindings.findChildViewById(rootView, id);
      if (btnContraints == null) {
        break missingId;
      }

      id = R.id.constraintsArrow;
      AwesomeTextView constraintsArrow = ViewBindings.findChildViewById(rootView, id);
      if (constraintsArrow == null) {
        break missingId;
      }

      id = R.id.constraintsContainer;
      RelativeLayout constraintsContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintsContainer == null) {
        break missingId;
      }

      id = R.id.container_adjustments;
      LinearLayout containerAdjustments = ViewBindings.findChildViewById(rootView, id);
      if (containerAdjustments == null) {
        break missingId;
      }

      id = R.id.container_borders;
      LinearLayout containerBorders = ViewBindings.findChildViewById(rootView, id);
      if (containerBorders == null) {
        break missingId;
      }

      id = R.id.container_cells;
      LinearLayout containerCells = ViewBindings.findChildViewById(rootView, id);
      if (containerCells == null) {
        break missingId;
      }

      id = R.id.root_containers;
      RelativeLayout rootContainers = ViewBindings.findChildViewById(rootView, id);
      if (rootContainers == null) {
        break missingId;
      }

      id = R.id.root_tabs;
      LinearLayout rootTabs = ViewBindings.findChildViewById(rootView, id);
      if (rootTabs == null) {
        break missingId;
      }

      id = R.id.sbColumns;
      CollageSeekbar sbColumns = ViewBindings.findChildViewById(rootView, id);
      if (sbColumns == null) {
        break missingId;
      }

      id = R.id.sbProportions;
      CollageSeekbar sbProportions = ViewBindings.findChildViewById(rootView, id);
      if (sbProportions == null) {
        break missingId;
      }

      id = R.id.sbRoundness;
      CollageSeekbar sbRoundness = ViewBindings.findChildViewById(rootView, id);
      if (sbRoundness == null) {
        break missingId;
      }

      id = R.id.sbRows;
      CollageSeekbar sbRows = ViewBindings.findChildViewById(rootView, id);
      if (sbRows == null) {
        break missingId;
      }

      id = R.id.sbSpacing;
      CollageSeekbar sbSpacing = ViewBindings.findChildViewById(rootView, id);
      if (sbSpacing == null) {
        break missingId;
      }

      id = R.id.transparent_border_container;
      LinearLayout transparentBorderContainer = ViewBindings.findChildViewById(rootView, id);
      if (transparentBorderContainer == null) {
        break missingId;
      }

      id = R.id.transparent_borders_option;
      AwesomeTextView transparentBordersOption = ViewBindings.findChildViewById(rootView, id);
      if (transparentBordersOption == null) {
        break missingId;
      }

      id = R.id.tv_selected_constraint;
      TextView tvSelectedConstraint = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedConstraint == null) {
        break missingId;
      }

      id = R.id.view_color_picker;
      // Fetched as a plain View because only the included layout's root is needed here; its
      // children are resolved by the nested bind on the next line.
      View viewColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (viewColorPicker == null) {
        break missingId;
      }
      // Nothing here catches exceptions from the nested bind, so a failure inside the picker
      // layout propagates out of this method unchanged.
      ColorPickerBinding binding_viewColorPicker = ColorPickerBinding.bind(viewColorPicker);

      // Reached only after all twenty lookups returned a view, which is why every field of the new
      // binding is non-null.
      return new LayoutCollageSettingsBinding(rootView, btnAdjustements, btnBorders, btnCells,
          btnContraints, constraintsArrow, constraintsContainer, containerAdjustments,
          containerBorders, containerCells, rootContainers, rootTabs, sbColumns, sbProportions,
          sbRoundness, sbRows, sbSpacing, transparentBorderContainer, transparentBordersOption,
          tvSelectedConstraint, binding_viewColorPicker);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, the same exception type used for a
    // null parent in inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
