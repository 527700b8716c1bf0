/*
 * Declares the binding for the textfont_popup layout. It exposes the cau, name and settings views
 * and a TexturePopUpViewModel, and leaves setVm to a subclass. Its static inflate and bind methods
 * are the entry points. The overloads without a component pass DataBindingUtil's default component
 * to the forms that take one. Those hand R.layout.textfont_popup to ViewDataBinding's
 * inflateInternal or bind, so every entry point resolves the same layout.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.TexturePopUpViewModel;
import com.evvivik.evvivik.views.CancelApplyUpgrade;

public abstract class TextFontBinding extends ViewDataBinding {
  @NonNull
  public final CancelApplyUpgrade cau;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout settings;

  @Bindable
  protected TexturePopUpViewModel mVm;

  protected TextFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CancelApplyUpgrade cau, TextView name, LinearLayout settings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cau = cau;
    this.name = name;
    this.settings = settings;
  }

  public abstract void setVm(@Nullable TexturePopUpViewModel vm);

  @Nullable
  public TexturePopUpViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static TextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TextFontBinding>inflateInternal(inflater, R.layout.textfont_popup, root, attachToRoot, component);
  }

  @NonNull
  public static TextFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root of the returned binding is detached; the caller
    // must add it to a view hierarchy.
    return ViewDataBinding.<TextFontBinding>inflateInternal(inflater, R.layout.textfont_popup, null, false, component);
  }

  public static TextFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TextFontBinding bind(@NonNull View view, @Nullable Object component) {
    return (TextFontBinding)bind(component, view, R.layout.textfont_popup);
  }
}
