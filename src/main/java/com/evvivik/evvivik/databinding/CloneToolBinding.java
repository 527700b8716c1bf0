/*
 * Abstract binding for the clone tool layout. It holds final references to the header icons, the
 * size, hardness and slider rows, their seek bars and labels, plus the bindable handler and view
 * model. The static inflate and bind overloads all target layout_clone_tool, and
 * CloneToolBindingImpl implements the two setters.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.Actions;
import com.evvivik.evvivik.ui.edit.model.CloneToolViewModel;

public abstract class CloneToolBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once by the constructor from the views found in the inflated
   * layout.
   */
  public final LinearLayout container;

  public final ImageView ivBrush;

  public final ImageView ivErase;

  public final ImageView ivHand;

  public final ImageView ivReset;

  public final LinearLayout llHardness;

  public final LinearLayout llHeader;

  public final LinearLayout llSize;

  public final LinearLayout llSlider;

  public final SeekBar skHardness;

  public final SeekBar skSize;

  public final SeekBar skSlider;

  public final TextView tvHardness;

  public final TextView tvNextParam;

  public final TextView tvSize;

  public final TextView tvSlider;

  /**
   * Click handler, marked Bindable so it can be set by variable id and reported through
   * property-change notifications.
   */
  @Bindable
  protected Actions.Clone mHandler;

  /**
   * View model whose sizeSelected, sizeText and hardnessText drive the layout in the
   * implementation.
   */
  @Bindable
  protected CloneToolViewModel mCloneToolVm;

  /**
   * _localFieldCount tells the base class how many observable objects the implementation will
   * register.
   */
  protected CloneToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView ivBrush, ImageView ivErase, ImageView ivHand,
      ImageView ivReset, LinearLayout llHardness, LinearLayout llHeader, LinearLayout llSize,
      LinearLayout llSlider, SeekBar skHardness, SeekBar skSize, SeekBar skSlider,
      TextView tvHardness, TextView tvNextParam, TextView tvSize, TextView tvSlider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivBrush = ivBrush;
    this.ivErase = ivErase;
    this.ivHand = ivHand;
    this.ivReset = ivReset;
    this.llHardness = llHardness;
    this.llHeader = llHeader;
    this.llSize = llSize;
    this.llSlider = llSlider;
    this.skHardness = skHardness;
    this.skSize = skSize;
    this.skSlider = skSlider;
    this.tvHardness = tvHardness;
    this.tvNextParam = tvNextParam;
    this.tvSize = tvSize;
    this.tvSlider = tvSlider;
  }

  /**
   * The implementation stores the value, marks a dirty bit and requests a rebind.
   */
  public abstract void setHandler(Actions.Clone handler);

  /**
   * Returns the last value set, or null before any setter call.
   */
  public Actions.Clone getHandler() {
    return mHandler;
  }

  public abstract void setCloneToolVm(CloneToolViewModel cloneToolVm);

  public CloneToolViewModel getCloneToolVm() {
    return mCloneToolVm;
  }

  /**
   * Uses the default binding component from DataBindingUtil.
   */
  public static CloneToolBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloneToolBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates layout_clone_tool and returns its binding; when attachToRoot is false, the view is
    // not added to root.
    return ViewDataBinding.<CloneToolBinding>inflateInternal(inflater, R.layout.layout_clone_tool, root, attachToRoot, component);
  }

  public static CloneToolBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloneToolBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<CloneToolBinding>inflateInternal(inflater, R.layout.layout_clone_tool, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static CloneToolBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloneToolBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from layout_clone_tool.
    return (CloneToolBinding)bind(component, view, R.layout.layout_clone_tool);
  }
}
