/*
 * Serves as the data-binding base for R.layout.fragment_adjustments_seekbar: it holds the label,
 * the percentage text, the container and the SeekBar, plus two bindable view models. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout, and bind ends in
 * ViewDataBinding.bind with it. The binding component defaults to
 * DataBindingUtil.getDefaultComponent(). The setters are abstract, so storing a model is up to a
 * concrete subclass; the getters just return the protected fields.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.ui.edit.model.ExtendedColorPickerViewModel;

public abstract class AdjustmentsSeekBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView adjustmentText;

  @NonNull
  public final TextView percentage;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final SeekBar seekbar;

  @Bindable
  protected ExtendedColorPickerViewModel mVm;

  /**
   * Second bindable model, null until setCpVm in a subclass stores one; it is independent of mVm,
   * and either may be set alone.
   */
  @Bindable
  protected ColorPickerViewModel mCpVm;

  /**
   * Passes the component, root and field count straight to ViewDataBinding and only stores the
   * four views; both view models start null.
   */
  protected AdjustmentsSeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adjustmentText, TextView percentage, LinearLayout seekBarLayout, SeekBar seekbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustmentText = adjustmentText;
    this.percentage = percentage;
    this.seekBarLayout = seekBarLayout;
    this.seekbar = seekbar;
  }

  public abstract void setVm(@Nullable ExtendedColorPickerViewModel vm);

  @Nullable
  public ExtendedColorPickerViewModel getVm() {
    return mVm;
  }

  public abstract void setCpVm(@Nullable ColorPickerViewModel cpVm);

  @Nullable
  public ColorPickerViewModel getCpVm() {
    return mCpVm;
  }

  @NonNull
  public static AdjustmentsSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; the deprecated overload below lets callers pass their
    // own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdjustmentsSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attaching is handled inside inflateInternal through
    // attachToRoot rather than by an explicit addView.
    return ViewDataBinding.<AdjustmentsSeekBarBinding>inflateInternal(inflater, R.layout.fragment_adjustments_seekbar, root, attachToRoot, component);
  }

  @NonNull
  public static AdjustmentsSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdjustmentsSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the result is a detached tree.
    return ViewDataBinding.<AdjustmentsSeekBarBinding>inflateInternal(inflater, R.layout.fragment_adjustments_seekbar, null, false, component);
  }

  @NonNull
  public static AdjustmentsSeekBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdjustmentsSeekBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on ViewDataBinding.bind to build the binding for this layout from the view; the cast
    // assumes the result is of this type.
    return (AdjustmentsSeekBarBinding)bind(component, view, R.layout.fragment_adjustments_seekbar);
  }
}
