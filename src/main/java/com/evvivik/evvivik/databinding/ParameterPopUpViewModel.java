/*
 * Defines the data-binding type for the pop-up view layout, carrying a parameter name and value as
 * strings plus two flags, visibility and active. Each property pairs a getter here with an
 * abstract setter implemented by a concrete subclass, so any view update on change belongs to that
 * subclass. The static inflate and bind overloads all resolve to R.layout.layout_pop_up_view. The
 * non-deprecated ones fill in DataBindingUtil's default component.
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

public abstract class ParameterPopUpViewModel extends ViewDataBinding {

  @Bindable
  protected String mParameterName;

  @Bindable
  protected String mParameterValue;

  /**
   * Java booleans default to false, so both flags read false until a setter assigns them.
   */
  @Bindable
  protected boolean mIsVisible;

  @Bindable
  protected boolean mActive;

  protected ParameterPopUpViewModel(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setParameterName(@Nullable String parameterName);

  @Nullable
  public String getParameterName() {
    return mParameterName;
  }

  public abstract void setParameterValue(@Nullable String parameterValue);

  @Nullable
  public String getParameterValue() {
    return mParameterValue;
  }

  public abstract void setIsVisible(boolean isVisible);

  public boolean getIsVisible() {
    return mIsVisible;
  }

  public abstract void setActive(boolean active);

  public boolean getActive() {
    return mActive;
  }

  @NonNull
  public static ParameterPopUpViewModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ParameterPopUpViewModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When given, root supplies layout parameters for the inflated view and, with attachToRoot
    // true, also receives it as a child.
    return ViewDataBinding.<ParameterPopUpViewModel>inflateInternal(inflater, R.layout.layout_pop_up_view, root, attachToRoot, component);
  }

  @NonNull
  public static ParameterPopUpViewModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ParameterPopUpViewModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent, so the caller attaches the returned binding's root view
    // itself.
    return ViewDataBinding.<ParameterPopUpViewModel>inflateInternal(inflater, R.layout.layout_pop_up_view, null, false, component);
  }

  public static ParameterPopUpViewModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ParameterPopUpViewModel bind(@NonNull View view, @Nullable Object component) {
    return (ParameterPopUpViewModel)bind(component, view, R.layout.layout_pop_up_view);
  }
}
