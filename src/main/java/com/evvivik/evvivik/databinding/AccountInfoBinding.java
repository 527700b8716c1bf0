/*
 * Abstract data-binding class for the fragment_account_info layout: it keeps references to the
 * account screen's views and a bindable SettingsContract.Presenter handler variable. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and every bind overload
 * ends in ViewDataBinding.bind; the non-deprecated overloads pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass implements setHandler and the
 * binding logic.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.login.views.EvvivikHeaderLoginView;
import com.evvivik.evvivik.ui.login.views.EvvivikHeaderLogoutView;
import com.evvivik.evvivik.ui.settings.SettingsContract;

@SuppressWarnings("SpellCheckingInspection")
public abstract class AccountInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button facebookButton;

  @NonNull
  public final ImageView googleDriveIcon;

  @NonNull
  public final ImageView iconFacebook;

  @NonNull
  public final ImageView iconInstagram;

  @NonNull
  public final EvvivikHeaderLoginView evvivikHeaderLogin;

  @NonNull
  public final EvvivikHeaderLogoutView evvivikHeaderLogout;

  @NonNull
  public final LinearLayout rootContainer;

  @Bindable
  protected SettingsContract.Presenter mHandler;

  /**
   * Receives views the subclass has already located and stores them; _localFieldCount goes
   * straight to ViewDataBinding.
   */
  protected AccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button facebookButton, ImageView googleDriveIcon, ImageView iconFacebook,
      ImageView iconInstagram, EvvivikHeaderLoginView evvivikHeaderLogin,
      EvvivikHeaderLogoutView evvivikHeaderLogout, LinearLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.facebookButton = facebookButton;
    this.googleDriveIcon = googleDriveIcon;
    this.iconFacebook = iconFacebook;
    this.iconInstagram = iconInstagram;
    this.evvivikHeaderLogin = evvivikHeaderLogin;
    this.evvivikHeaderLogout = evvivikHeaderLogout;
    this.rootContainer = rootContainer;
  }

  public abstract void setHandler(@Nullable SettingsContract.Presenter handler);

  @Nullable
  public SettingsContract.Presenter getHandler() {
    return mHandler;
  }

  /**
   * attachToRoot follows LayoutInflater: when true, the inflated view is added to root at once.
   */
  @NonNull
  public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountInfoBinding>inflateInternal(inflater, R.layout.fragment_account_info, root, attachToRoot, component);
  }

  /**
   * Passes a null root and false, so the new view is not attached and no parent layout parameters
   * are applied; the caller must add it to a container.
   */
  @NonNull
  public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccountInfoBinding>inflateInternal(inflater, R.layout.fragment_account_info, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_account_info layout; the result is cast to
   * AccountInfoBinding.
   */
  public static AccountInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountInfoBinding)bind(component, view, R.layout.fragment_account_info);
  }
}
