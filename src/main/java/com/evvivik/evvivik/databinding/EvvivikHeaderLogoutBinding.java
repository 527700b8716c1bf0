/*
 * Declares the typed view handle for layout_evvivik_header_logout. It exposes the restore button,
 * two LinearLayout containers, the header root and two text views, with the same bindable
 * presenter and subscription state as the login header. All static factories end in
 * ViewDataBinding.inflateInternal or bind with that layout id. EvvivikHeaderLogoutBindingImpl
 * provides the setters, and the getters here only return the stored fields.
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

public abstract class EvvivikHeaderLogoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRestore;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final LinearLayout headerRoot;

  @NonNull
  public final LinearLayout passwordContainer;

  @NonNull
  public final TypefaceTextView tvEmailAddress;

  @NonNull
  public final TypefaceTextView tvMembershipInfo;

  /**
   * Protected so the subclass setters can write them; until a setter runs, the getters return
   * null.
   */
  @Bindable
  protected SettingsContract.Presenter mHandler;

  @Bindable
  protected SubscriptionState mSubscriptionState;

  /**
   * The subclass passes _localFieldCount 1, one observable slot for the subscription state, and
   * takes each view from its bindings array before calling here.
   */
  protected EvvivikHeaderLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRestore, LinearLayout emailContainer, LinearLayout headerRoot,
      LinearLayout passwordContainer, TypefaceTextView tvEmailAddress,
      TypefaceTextView tvMembershipInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRestore = btnRestore;
    this.emailContainer = emailContainer;
    this.headerRoot = headerRoot;
    this.passwordContainer = passwordContainer;
    this.tvEmailAddress = tvEmailAddress;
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
  public static EvvivikHeaderLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil; the deprecated overload below takes one
    // explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvvivikHeaderLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvvivikHeaderLogoutBinding>inflateInternal(inflater, R.layout.layout_evvivik_header_logout, root, attachToRoot, component);
  }

  @NonNull
  public static EvvivikHeaderLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvvivikHeaderLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller has to add the returned headerRoot
    // to a container.
    return ViewDataBinding.<EvvivikHeaderLogoutBinding>inflateInternal(inflater, R.layout.layout_evvivik_header_logout, null, false, component);
  }

  public static EvvivikHeaderLogoutBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvvivikHeaderLogoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated layout_evvivik_header_logout.
    return (EvvivikHeaderLogoutBinding)bind(component, view, R.layout.layout_evvivik_header_logout);
  }
}
