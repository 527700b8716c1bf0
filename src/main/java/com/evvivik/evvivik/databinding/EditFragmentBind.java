/*
 * Declares the data-binding class for the fragment_edit layout, exposing its TabLayout and the
 * FrameLayout used as a fragment container. Every static inflate and bind method routes to
 * ViewDataBinding with R.layout.fragment_edit, and a concrete subclass supplies the two views
 * through the protected constructor.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.evvivik.evvivik.R;

public abstract class EditFragmentBind extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TabLayout tablayout;

  protected EditFragmentBind(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, TabLayout tablayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.tablayout = tablayout;
  }

  @NonNull
  public static EditFragmentBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass DataBindingUtil's default component, so a component set
    // globally applies without callers passing one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditFragmentBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditFragmentBind>inflateInternal(inflater, R.layout.fragment_edit, root, attachToRoot, component);
  }

  @NonNull
  public static EditFragmentBind inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditFragmentBind inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is not attached to anything.
    return ViewDataBinding.<EditFragmentBind>inflateInternal(inflater, R.layout.fragment_edit, null, false, component);
  }

  public static EditFragmentBind bind(@NonNull View view) {
    // Binds a view already inflated from fragment_edit, again using the default component, and
    // casts the base-class result in the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditFragmentBind bind(@NonNull View view, @Nullable Object component) {
    return (EditFragmentBind)bind(component, view, R.layout.fragment_edit);
  }
}
