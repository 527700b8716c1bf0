/*
 * Declares the binding for the sub_effect_item layout. It holds the badge ImageView and the bound
 * SubEffect, and leaves setItem to a subclass. Its static inflate and bind methods are the entry
 * points. The overloads without a component pass DataBindingUtil's default component to the forms
 * that take one. Those call ViewDataBinding's inflateInternal or bind with
 * R.layout.sub_effect_item, so every entry point resolves the same layout.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.data.SubEffect;

public abstract class SubEffectItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView childRowBadge;

  @Bindable
  protected SubEffect mItem;

  protected SubEffectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView childRowBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childRowBadge = childRowBadge;
  }

  public abstract void setItem(@Nullable SubEffect item);

  @Nullable
  public SubEffect getItem() {
    return mItem;
  }

  @NonNull
  public static SubEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubEffectItemBinding>inflateInternal(inflater, R.layout.sub_effect_item, root, attachToRoot, component);
  }

  @NonNull
  public static SubEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach returns a binding whose root is detached; the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<SubEffectItemBinding>inflateInternal(inflater, R.layout.sub_effect_item, null, false, component);
  }

  public static SubEffectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubEffectItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubEffectItemBinding)bind(component, view, R.layout.sub_effect_item);
  }
}
