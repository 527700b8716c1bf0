/*
 * Gives typed access to the single AwesomeTextView in frame_transparent_corners_option and holds
 * the values that layout binds to: a ColorPickerViewModel and an EditImageContract.Presenter. The
 * static inflate and bind methods create or attach the concrete binding through ViewDataBinding,
 * and the concrete class implements the setters. The getters return the last values set, or null
 * before that.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.EditImageContract;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.views.AwesomeTextView;

public abstract class TransparentCornersOptionBinding extends ViewDataBinding {
  /**
   * Slot 1 of the mapped views; its text and colour follow the view model's rounded-corners state.
   */
  @NonNull
  public final AwesomeTextView transparentCornersOption;

  /**
   * Observed by the implementation, so its property changes schedule a rebind.
   */
  @Bindable
  protected ColorPickerViewModel mVm;

  /**
   * Only stored by the implementation; setting it schedules no rebind.
   */
  @Bindable
  protected EditImageContract.Presenter mHandler;

  /**
   * _localFieldCount is the number of observable slots the subclass uses; the one view is stored
   * as passed.
   */
  protected TransparentCornersOptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AwesomeTextView transparentCornersOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.transparentCornersOption = transparentCornersOption;
  }

  public abstract void setVm(@Nullable ColorPickerViewModel vm);

  @Nullable
  public ColorPickerViewModel getVm() {
    return mVm;
  }

  public abstract void setHandler(@Nullable EditImageContract.Presenter handler);

  @Nullable
  public EditImageContract.Presenter getHandler() {
    return mHandler;
  }

  /**
   * Uses the default DataBindingComponent; when attachToRoot is true the inflated view is added to
   * root.
   */
  @NonNull
  public static TransparentCornersOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransparentCornersOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransparentCornersOptionBinding>inflateInternal(inflater, R.layout.frame_transparent_corners_option, root, attachToRoot, component);
  }

  @NonNull
  public static TransparentCornersOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransparentCornersOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the view unattached and the root's layout_ attributes
    // unapplied.
    return ViewDataBinding.<TransparentCornersOptionBinding>inflateInternal(inflater, R.layout.frame_transparent_corners_option, null, false, component);
  }

  /**
   * Attaches to a view already inflated from frame_transparent_corners_option.
   */
  public static TransparentCornersOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransparentCornersOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the base bind.
    return (TransparentCornersOptionBinding)bind(component, view, R.layout.frame_transparent_corners_option);
  }
}
