/*
 * Declares the data-binding type for the fragment_help_about layout. It has fourteen view fields
 * (buttons, icon views and text views) and one bindable variable, a SettingsContract.Presenter
 * handler. Subclasses must supply setHandler, while getHandler simply returns the stored field.
 * Every inflate and bind overload ends in ViewDataBinding with this layout id. The overloads that
 * take no component pass DataBindingUtil's default component.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.settings.SettingsContract;
import com.evvivik.evvivik.views.AwesomeTextView;
import com.evvivik.evvivik.views.TypefaceTextView;

public abstract class HelpAboutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOpenPrivacy;

  @NonNull
  public final Button btnOpenProgram;

  @NonNull
  public final Button btnRateUs;

  @NonNull
  public final Button btnSendFeedback;

  @NonNull
  public final AwesomeTextView ivFacebook;

  @NonNull
  public final AwesomeTextView ivFlickr;

  @NonNull
  public final AwesomeTextView ivInstagram;

  @NonNull
  public final AwesomeTextView ivTwitter;

  @NonNull
  public final TypefaceTextView tvAbout1;

  @NonNull
  public final TypefaceTextView tvAbout2;

  @NonNull
  public final TypefaceTextView tvAbout3;

  @NonNull
  public final TypefaceTextView tvAbout4;

  @NonNull
  public final TypefaceTextView tvAbout5;

  @NonNull
  public final TypefaceTextView tvCredit;

  @Bindable
  protected SettingsContract.Presenter mHandler;

  /**
   * _localFieldCount is passed to ViewDataBinding and sets how many observable fields this binding
   * tracks. The view arguments are stored as given.
   */
  protected HelpAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOpenPrivacy, Button btnOpenProgram, Button btnRateUs, Button btnSendFeedback,
      AwesomeTextView ivFacebook, AwesomeTextView ivFlickr, AwesomeTextView ivInstagram,
      AwesomeTextView ivTwitter, TypefaceTextView tvAbout1, TypefaceTextView tvAbout2,
      TypefaceTextView tvAbout3, TypefaceTextView tvAbout4, TypefaceTextView tvAbout5,
      TypefaceTextView tvCredit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpenPrivacy = btnOpenPrivacy;
    this.btnOpenProgram = btnOpenProgram;
    this.btnRateUs = btnRateUs;
    this.btnSendFeedback = btnSendFeedback;
    this.ivFacebook = ivFacebook;
    this.ivFlickr = ivFlickr;
    this.ivInstagram = ivInstagram;
    this.ivTwitter = ivTwitter;
    this.tvAbout1 = tvAbout1;
    this.tvAbout2 = tvAbout2;
    this.tvAbout3 = tvAbout3;
    this.tvAbout4 = tvAbout4;
    this.tvAbout5 = tvAbout5;
    this.tvCredit = tvCredit;
  }

  /**
   * Abstract, so each subclass decides what happens when the handler changes.
   */
  public abstract void setHandler(@Nullable SettingsContract.Presenter handler);

  @Nullable
  public SettingsContract.Presenter getHandler() {
    return mHandler;
  }

  @NonNull
  public static HelpAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload only adds the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HelpAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root and returns the binding built for it. When
    // attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<HelpAboutBinding>inflateInternal(inflater, R.layout.fragment_help_about, root, attachToRoot, component);
  }

  @NonNull
  public static HelpAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HelpAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attaching, so the caller must add the root view somewhere itself.
    return ViewDataBinding.<HelpAboutBinding>inflateInternal(inflater, R.layout.fragment_help_about, null, false, component);
  }

  public static HelpAboutBinding bind(@NonNull View view) {
    // Uses the default component and delegates.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind for a view that is already inflated, then casts the
    // result to this type.
    return (HelpAboutBinding)bind(component, view, R.layout.fragment_help_about);
  }
}
