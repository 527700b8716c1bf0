/*
 * Abstract binding for the activity_settings layout. It exposes the view pager, the tab layout and
 * the included toolbar's binding, plus bindable slots for a SettingsViewModel and a
 * SettingsContract.Presenter. Subclasses supply the setters. The static inflate and bind overloads
 * either use DataBindingUtil's default component or take one explicitly, then delegate to
 * ViewDataBinding with the layout id.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.settings.SettingsContract;
import com.evvivik.evvivik.ui.settings.SettingsViewModel;

@SuppressWarnings("unchecked")
public abstract class SettingsActivityBinding extends ViewDataBinding {
  /**
   * Holds the presenter. It is written only through the subclass's setHandler and read back by
   * getHandler.
   */
  @Bindable
  protected SettingsContract.Presenter mHandler;

  @Bindable
  protected SettingsViewModel mVm;

  @NonNull
  public final ViewPager settingsViewPager;

  @NonNull
  public final TabLayout tablayout;

  /**
   * Binding for the included toolbar layout, not a plain view.
   */
  @NonNull
  public final ToolbarBinding toolbarParent;

  protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager settingsViewPager, TabLayout tablayout, ToolbarBinding toolbarParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsViewPager = settingsViewPager;
    this.tablayout = tablayout;
    this.toolbarParent = toolbarParent;
  }

  public abstract void setVm(@Nullable SettingsViewModel vm);

  @Nullable
  public SettingsViewModel getVm() {
    return mVm;
  }

  public abstract void setHandler(@Nullable SettingsContract.Presenter handler);

  @Nullable
  public SettingsContract.Presenter getHandler() {
    return mHandler;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, the same one the non-deprecated overloads use.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Explicit-component variant; the layout id picks which binding is built.
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated detached and is not added to any container.
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  public static SettingsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view, looked up by the activity_settings layout id, and casts the
    // result to this type.
    return (SettingsActivityBinding)bind(component, view, R.layout.activity_settings);
  }
}
