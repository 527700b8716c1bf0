/*
 * Gives typed access to the views of the section_touch_up layout and holds the two values that
 * layout binds to: a TouchUpViewModel and an Actions.TouchUp handler. The static inflate and bind
 * methods create or attach an instance through ViewDataBinding. ViewDataBinding builds the
 * concrete subclass and passes every view into the constructor. The setters are left to that
 * subclass. Callers inflate or bind first, then call setTouchUpVm and setHandler. The getters only
 * return what the last setter stored, so they give null until then.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.Actions;
import com.evvivik.evvivik.ui.edit.model.TouchUpViewModel;
import com.evvivik.evvivik.views.SegmentedControl;

/**
 * Abstract so the layout-specific binding logic lives in a subclass; this class keeps only the
 * view references and the bound variables.
 */
public abstract class TouchUpBinding extends ViewDataBinding {
  /**
   * Slot 0 of the mapped views, the layout's root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivBrush;

  @NonNull
  public final ImageView ivErase;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final LinearLayout llCustomColor;

  /**
   * The implementation makes this VISIBLE only while the view model reports size not selected and
   * the size container not hidden, and GONE otherwise; llSize follows the opposite sizeSelected
   * case under the same hide rule.
   */
  @NonNull
  public final LinearLayout llHardness;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llSize;

  @NonNull
  public final LinearLayout llSlider;

  @NonNull
  public final LinearLayout llSliderPercent;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final RadioButton rbColor1;

  @NonNull
  public final RadioButton rbColor2;

  @NonNull
  public final RadioButton rbColor3;

  @NonNull
  public final RadioButton rbColor4;

  @NonNull
  public final RadioButton rbColor5;

  @NonNull
  public final RadioButton rbGroupColor1;

  @NonNull
  public final RadioButton rbGroupColor2;

  @NonNull
  public final RadioButton rbGroupColor3;

  @NonNull
  public final RadioButton rbGroupColor4;

  @NonNull
  public final RadioGroup rgColorGroups;

  @NonNull
  public final RadioGroup rgColorSections;

  @NonNull
  public final SegmentedControl scUnits;

  @NonNull
  public final SeekBar skHardness;

  @NonNull
  public final SeekBar skSize;

  @NonNull
  public final SeekBar skSlider;

  @NonNull
  public final SeekBar skSliderPercent;

  @NonNull
  public final LinearLayout tabSection;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final TextView tvHardness;

  /**
   * The one clickable view with a binding. Its click calls the handler's onModeChanged, and its
   * text is the hardness text while size is selected and the size text otherwise.
   */
  @NonNull
  public final TextView tvNextParam;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSlider;

  @NonNull
  public final TextView tvSliderPercent;

  @NonNull
  public final TextView tvSliderPercentValue;

  /**
   * Observed by the implementation in local field slot 0, so property changes on it schedule a
   * rebind; replace it only through setTouchUpVm.
   */
  @Bindable
  protected TouchUpViewModel mTouchUpVm;

  /**
   * Not observed. The click callback reads it at click time, so a new handler takes effect without
   * any rebind.
   */
  @Bindable
  protected Actions.TouchUp mHandler;

  /**
   * The first three arguments go to ViewDataBinding; _localFieldCount is the number of observable
   * slots the subclass uses (1, for the view model). Each view argument is stored as given in its
   * final field, so a caller's argument order must match this parameter list exactly.
   */
  protected TouchUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView ivBrush, ImageView ivErase, ImageView ivHand,
      ImageView ivReset, LinearLayout llCustomColor, LinearLayout llHardness,
      LinearLayout llHeader, LinearLayout llSize, LinearLayout llSlider, LinearLayout llSliderPercent,
      LinearLayout llTabs, RadioButton rbColor1, RadioButton rbColor2, RadioButton rbColor3,
      RadioButton rbColor4, RadioButton rbColor5, RadioButton rbGroupColor1,
      RadioButton rbGroupColor2, RadioButton rbGroupColor3, RadioButton rbGroupColor4,
      RadioGroup rgColorGroups, RadioGroup rgColorSections, SegmentedControl scUnits,
      SeekBar skHardness, SeekBar skSize, SeekBar skSlider, SeekBar skSliderPercent,
      LinearLayout tabSection, LinearLayout tabs, TextView tvHardness, TextView tvNextParam,
      TextView tvSize, TextView tvSlider, TextView tvSliderPercent, TextView tvSliderPercentValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivBrush = ivBrush;
    this.ivErase = ivErase;
    this.ivHand = ivHand;
    this.ivReset = ivReset;
    this.llCustomColor = llCustomColor;
    this.llHardness = llHardness;
    this.llHeader = llHeader;
    this.llSize = llSize;
    this.llSlider = llSlider;
    this.llSliderPercent = llSliderPercent;
    this.llTabs = llTabs;
    this.rbColor1 = rbColor1;
    this.rbColor2 = rbColor2;
    this.rbColor3 = rbColor3;
    this.rbColor4 = rbColor4;
    this.rbColor5 = rbColor5;
    this.rbGroupColor1 = rbGroupColor1;
    this.rbGroupColor2 = rbGroupColor2;
    this.rbGroupColor3 = rbGroupColor3;
    this.rbGroupColor4 = rbGroupColor4;
    this.rgColorGroups = rgColorGroups;
    this.rgColorSections = rgColorSections;
    this.scUnits = scUnits;
    this.skHardness = skHardness;
    this.skSize = skSize;
    this.skSlider = skSlider;
    this.skSliderPercent = skSliderPercent;
    this.tabSection = tabSection;
    this.tabs = tabs;
    this.tvHardness = tvHardness;
    this.tvNextParam = tvNextParam;
    this.tvSize = tvSize;
    this.tvSlider = tvSlider;
    this.tvSliderPercent = tvSliderPercent;
    this.tvSliderPercentValue = tvSliderPercentValue;
  }

  /**
   * Implemented to register the model for change tracking, mark it dirty and request a rebind;
   * null is accepted.
   */
  public abstract void setTouchUpVm(@Nullable TouchUpViewModel touchUpVm);

  @Nullable
  public TouchUpViewModel getTouchUpVm() {
    return mTouchUpVm;
  }

  /**
   * Implemented to store the handler and mark it dirty; views only use it when tvNextParam is
   * clicked.
   */
  public abstract void setHandler(@Nullable Actions.TouchUp handler);

  @Nullable
  public Actions.TouchUp getHandler() {
    return mHandler;
  }

  /**
   * Overload using the default DataBindingComponent; attachToRoot follows LayoutInflater, adding
   * the inflated view to root when true.
   */
  @NonNull
  public static TouchUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TouchUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates section_touch_up and returns the binding built for it; the type argument only fixes
    // the return type.
    return ViewDataBinding.<TouchUpBinding>inflateInternal(inflater, R.layout.section_touch_up, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is returned unattached and the root's layout_ attributes
   * are not applied.
   */
  @NonNull
  public static TouchUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TouchUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TouchUpBinding>inflateInternal(inflater, R.layout.section_touch_up, null, false, component);
  }

  /**
   * Attaches to a view already inflated from section_touch_up, using the default component.
   */
  public static TouchUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TouchUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the base bind; the layout id selects which
    // binding to build.
    return (TouchUpBinding)bind(component, view, R.layout.section_touch_up);
  }
}
