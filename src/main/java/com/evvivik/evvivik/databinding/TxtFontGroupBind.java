/*
 * Holds the FontGroupViewModel bound by the txt_font_group layout. Its static methods inflate that
 * layout or attach to a view built from it, returning the binding ViewDataBinding creates. No view
 * references are kept as fields. setGroup is left to the concrete subclass, and getGroup returns
 * the last group set, or null before one is set.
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
import com.evvivik.evvivik.ui.edit.model.FontGroupViewModel;

public abstract class TxtFontGroupBind extends ViewDataBinding {
  @Bindable
  protected FontGroupViewModel mGroup;

  /**
   * _localFieldCount is the number of observable slots the subclass uses.
   */
  protected TxtFontGroupBind(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setGroup(@Nullable FontGroupViewModel group);

  @Nullable
  public FontGroupViewModel getGroup() {
    return mGroup;
  }

  /**
   * Uses the default DataBindingComponent; a true attachToRoot adds the inflated view to root.
   */
  @NonNull
  public static TxtFontGroupBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxtFontGroupBind inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TxtFontGroupBind>inflateInternal(inflater, R.layout.txt_font_group, root, attachToRoot, component);
  }

  @NonNull
  public static TxtFontGroupBind inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxtFontGroupBind inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the view unattached and the root's layout_ attributes
    // unapplied.
    return ViewDataBinding.<TxtFontGroupBind>inflateInternal(inflater, R.layout.txt_font_group, null, false, component);
  }

  /**
   * Attaches to a view already inflated from txt_font_group, using the default component.
   */
  public static TxtFontGroupBind bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TxtFontGroupBind bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the base bind.
    return (TxtFontGroupBind)bind(component, view, R.layout.txt_font_group);
  }
}
