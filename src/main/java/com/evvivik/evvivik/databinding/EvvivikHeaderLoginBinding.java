/*
 * Declares the typed view handle for layout_evvivik_header_login: the restore button, the header
 * root and the membership text, plus two bindable values, a settings presenter and a subscription
 * state. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with that layout id. The setters are left abstract for EvvivikHeaderLoginBindingImpl, which
 * stores the value and schedules a rebind, while the getters here only return the stored fields.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.SubscriptionState;
import com.evvivik.evvivik.ui.settings.SettingsContract;
import com.evvivik.evvivik.views.TypefaceTextView;

public abstract class EvvivikHeaderLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRestore;

  @NonNull
  public final LinearLayout headerRoot;

  @NonNull
  public final TypefaceTextView tvMembershipInfo;

  /**
   * Both bindable fields are written only by the subclass setters, so the getters return null
   * until a setter has run.
   */
  @Bindable
  protected SettingsContract.Presenter mHandler;

  @Bindable
  protected SubscriptionState mSubscriptionState;

  /**
   * _localFieldCount tells the base class how many observable slots to keep; the subclass passes
   * 1, a slot for the subscription state.
   */
  protected EvvivikHeaderLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRestore, LinearLayout headerRoot, TypefaceTextView tvMembershipInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRestore = btnRestore;
    this.headerRoot = headerRoot;
    this.tvMembershipInfo = tvMembershipInfo;
  }

  public abstract void setHandler(@Nullable SettingsContract.Presenter handler);

  @Nullable
  public SettingsContract.Presenter getHandler() {
    return mHandler;
  }

  public abstract void setSubscriptionState(@Nullable SubscriptionState subscriptionState);

  @Nullable
  public SubscriptionState getSubscriptionState() {
    return mSubscriptionState;
  }

  @NonNull
  public static EvvivikHeaderLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands DataBindingUtil's current default component to the deprecated overload below, which
    // does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvvivikHeaderLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvvivikHeaderLoginBinding>inflateInternal(inflater, R.layout.layout_evvivik_header_login, root, attachToRoot, component);
  }

  @NonNull
  public static EvvivikHeaderLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvvivikHeaderLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add headerRoot to a
    // container itself.
    return ViewDataBinding.<EvvivikHeaderLoginBinding>inflateInternal(inflater, R.layout.layout_evvivik_header_login, null, false, component);
  }

  /**
   * view must be the root of an inflated layout_evvivik_header_login.
   */
  public static EvvivikHeaderLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvvivikHeaderLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (EvvivikHeaderLoginBinding)bind(component, view, R.layout.layout_evvivik_header_login);
  }
}
