/*
 * Declares the data-binding type for the no-images item layout, exposing one bindable Album item.
 * Every static inflate and bind method ends in a ViewDataBinding helper for
 * R.layout.no_images_item. The non-deprecated overloads supply DataBindingUtil's default component
 * and delegate to the deprecated ones that take it explicitly. setItem is abstract, so the
 * concrete binding decides how a new item is handled.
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
import com.evvivik.evvivik.data.Album;

public abstract class NoImagesItemBind extends ViewDataBinding {
  /**
   * Written by the subclass's setItem and returned by getItem. It may be null.
   */
  @Bindable
  protected Album mItem;

  protected NoImagesItemBind(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Album item);

  @Nullable
  public Album getItem() {
    return mItem;
  }

  @NonNull
  public static NoImagesItemBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoImagesItemBind inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NoImagesItemBind>inflateInternal(inflater, R.layout.no_images_item, root, attachToRoot, component);
  }

  @NonNull
  public static NoImagesItemBind inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoImagesItemBind inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NoImagesItemBind>inflateInternal(inflater, R.layout.no_images_item, null, false, component);
  }

  public static NoImagesItemBind bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoImagesItemBind bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which class to build for the view. The returned
    // ViewDataBinding is then cast to this type.
    return (NoImagesItemBind)bind(component, view, R.layout.no_images_item);
  }
}
