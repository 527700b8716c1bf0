/*
 * Declares the view holder for fragment_color_picker_tab_item, exposing its tab label and its
 * indicator view. It has no bindable variables, so its whole API is the view fields plus the
 * inflate and bind overloads, all of which resolve to that one layout resource.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;

public abstract class ColorPickerTabItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tab;

  @NonNull
  public final View tabIndicator;

  /**
   * The Impl passes 0 as _localFieldCount because nothing in this layout is observed.
   */
  protected ColorPickerTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tab, View tabIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tab = tab;
    this.tabIndicator = tabIndicator;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated item is added to
   * root at once.
   */
  @NonNull
  public static ColorPickerTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColorPickerTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ColorPickerTabItemBinding>inflateInternal(inflater, R.layout.fragment_color_picker_tab_item, root, attachToRoot, component);
  }

  @NonNull
  public static ColorPickerTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColorPickerTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ColorPickerTabItemBinding>inflateInternal(inflater, R.layout.fragment_color_picker_tab_item, null, false, component);
  }

  /**
   * The view must be the root of fragment_color_picker_tab_item, since the result is cast to this
   * type.
   */
  public static ColorPickerTabItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColorPickerTabItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ColorPickerTabItemBinding)bind(component, view, R.layout.fragment_color_picker_tab_item);
  }
}
