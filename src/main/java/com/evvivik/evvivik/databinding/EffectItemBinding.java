/*
 * Declares the binding type for the effect_item layout: one TextView and a bindable String item,
 * with setItem left to the implementing subclass. The inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads that take one, and those call
 * inflateInternal with R.layout.effect_item. The bind overloads follow the same pattern for a view
 * that is already inflated, and the cast in bind assumes the view came from effect_item.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;

public abstract class EffectItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  /**
   * Holds the last value given to setItem; getItem returns it unchanged, and it stays null until
   * setItem is called.
   */
  @Bindable
  protected String mItem;

  protected EffectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  @NonNull
  public static EffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EffectItemBinding>inflateInternal(inflater, R.layout.effect_item, root, attachToRoot, component);
  }

  @NonNull
  public static EffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a parent.
    return ViewDataBinding.<EffectItemBinding>inflateInternal(inflater, R.layout.effect_item, null, false, component);
  }

  @NonNull
  public static EffectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EffectItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (EffectItemBinding)bind(component, view, R.layout.effect_item);
  }
}
