/*
 * Declares the binding type for the effect_item_category layout, which exposes no view fields and
 * instead carries three bindable values: an ActionHandler, the String item and its Integer
 * position. Subclasses implement the three setters, while the getters only return the stored
 * fields. Inflation and binding go through the same default-component overloads as the other
 * data-binding types here, each ending in inflateInternal or bind with
 * R.layout.effect_item_category.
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
import com.evvivik.evvivik.views.recycler.ActionHandler;

public abstract class EffectItemCategoryBinding extends ViewDataBinding {

  /**
   * Receives the row's clicks; it may be null, in which case the implementing subclass drops the
   * click instead of failing.
   */
  @Bindable
  protected ActionHandler mHandler;
  @Bindable
  protected String mItem;
  /**
   * Boxed Integer, so it can be null when no position has been set.
   */
  @Bindable
  protected Integer mPosition;

  protected EffectItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }

  public abstract void setHandler(@Nullable ActionHandler Handler);

  @Nullable
  public ActionHandler getHandler() {
    return mHandler;
  }

  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static EffectItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EffectItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<EffectItemCategoryBinding>inflateInternal(inflater, R.layout.effect_item_category, root, attachToRoot, component);
  }

  @NonNull
  public static EffectItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EffectItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EffectItemCategoryBinding>inflateInternal(inflater, R.layout.effect_item_category, null, false, component);
  }

  @NonNull
  public static EffectItemCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EffectItemCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (EffectItemCategoryBinding)bind(component, view, R.layout.effect_item_category);
  }
}
