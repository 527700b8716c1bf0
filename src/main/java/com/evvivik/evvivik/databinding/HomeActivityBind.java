/*
 * Declares the data-binding type for the activity_home layout. Its fields hold an action bar
 * container, five TabBarItem buttons, a FrameLayout used as the fragment container, and the
 * binding of an included toolbar layout. It declares no bindable variables. Every inflate and bind
 * overload ends in ViewDataBinding with R.layout.activity_home, and the overloads that take no
 * component use DataBindingUtil's default one.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.views.TabBarItem;

public abstract class HomeActivityBind extends ViewDataBinding {
  @NonNull
  public final LinearLayout barAction;

  @NonNull
  public final TabBarItem blankButton;

  @NonNull
  public final TabBarItem collageButton;

  @NonNull
  public final TabBarItem editButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TabBarItem layoutsButton;

  @NonNull
  public final TabBarItem projectsButton;

  /**
   * Held as a nested binding, so the toolbar's views are reached through this object and not as
   * fields of this class.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  /**
   * _localFieldCount goes to ViewDataBinding, and the views are stored exactly as passed.
   */
  protected HomeActivityBind(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout barAction, TabBarItem blankButton, TabBarItem collageButton,
      TabBarItem editButton, FrameLayout fragmentContainer, TabBarItem layoutsButton,
      TabBarItem projectsButton, ToolbarMainBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barAction = barAction;
    this.blankButton = blankButton;
    this.collageButton = collageButton;
    this.editButton = editButton;
    this.fragmentContainer = fragmentContainer;
    this.layoutsButton = layoutsButton;
    this.projectsButton = projectsButton;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static HomeActivityBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_home into root and adds it there when attachToRoot is true, then returns
    // its binding.
    return ViewDataBinding.<HomeActivityBind>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityBind inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and delegates.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityBind inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attaching, so the caller must place the root view itself.
    return ViewDataBinding.<HomeActivityBind>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static HomeActivityBind bind(@NonNull View view) {
    // Uses the default component and delegates.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityBind bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated through ViewDataBinding's static bind and casts the
    // result to this type.
    return (HomeActivityBind)bind(component, view, R.layout.activity_home);
  }
}
