/*
 * Declares the typed view holder for the section_color_picker layout. Each public final field
 * keeps one view of that layout, and mVm keeps the ColorPickerViewModel that the concrete subclass
 * reads when it updates views. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one layout resource. The
 * caller therefore receives an instance whose subclass has filled the fields. setVm is abstract
 * because, in ColorPickerBindingImpl, storing the model also registers observation, marks a dirty
 * bit and schedules a rebind.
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
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.views.recycler.SquareSatBriView;

public abstract class ColorPickerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout colorPickerSection;

  @NonNull
  public final ImageView cpCircle;

  @NonNull
  public final ImageView cpCursor;

  @NonNull
  public final RelativeLayout cpViewContainer;

  @NonNull
  public final ImageView cpViewHue;

  @NonNull
  public final SquareSatBriView cpViewSatBri;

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
  public final LinearLayout llColorPrev;

  @NonNull
  public final ImageView pipetteImg;

  /**
   * Written only through setVm; it may be null, and the Impl then shows both bound views with
   * visibility 0.
   */
  @Bindable
  protected ColorPickerViewModel mVm;

  /**
   * The subclass calls this after locating every view; the views arrive in field order and are
   * stored as given. _localFieldCount tells the base class how many observable objects it may
   * register; the Impl passes 1, for the view model.
   */
  protected ColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout colorPickerSection, ImageView cpCircle, ImageView cpCursor,
      RelativeLayout cpViewContainer, ImageView cpViewHue, SquareSatBriView cpViewSatBri,
      RelativeLayout hecCodeSection, EditText hexCode, ImageView ivColor,
      LinearLayout ivColorContainer, ImageView ivColorPrev, LinearLayout llColorPrev,
      ImageView pipetteImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorPickerSection = colorPickerSection;
    this.cpCircle = cpCircle;
    this.cpCursor = cpCursor;
    this.cpViewContainer = cpViewContainer;
    this.cpViewHue = cpViewHue;
    this.cpViewSatBri = cpViewSatBri;
    this.hecCodeSection = hecCodeSection;
    this.hexCode = hexCode;
    this.ivColor = ivColor;
    this.ivColorContainer = ivColorContainer;
    this.ivColorPrev = ivColorPrev;
    this.llColorPrev = llColorPrev;
    this.pipetteImg = pipetteImg;
  }

  public abstract void setVm(@Nullable ColorPickerViewModel vm);

  /**
   * Returns the last value given to setVm, or null before any call.
   */
  @Nullable
  public ColorPickerViewModel getVm() {
    return mVm;
  }

  /**
   * Inflates section_color_picker with the default binding component; with attachToRoot false,
   * root only supplies layout parameters and the caller adds the returned root view itself.
   */
  @NonNull
  public static ColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ColorPickerBinding>inflateInternal(inflater, R.layout.section_color_picker, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, the same as passing null root and attachToRoot false.
   */
  @NonNull
  public static ColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ColorPickerBinding>inflateInternal(inflater, R.layout.section_color_picker, null, false, component);
  }

  /**
   * The view must come from section_color_picker, since the result is cast to this type.
   */
  public static ColorPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColorPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ColorPickerBinding)bind(component, view, R.layout.section_color_picker);
  }
}
