/*
 * Abstract data-binding base for the fragment_default_output layout. It holds the five views the
 * layout exposes and the bindable presenter variable. The concrete subclass supplies setHandler
 * and all binding logic. Each static inflate and bind overload routes through ViewDataBinding with
 * this layout id, so the framework returns the implementation registered for that layout.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.settings.SettingsContract;
import com.evvivik.evvivik.views.TypefaceTextView;

public abstract class DefaultOutputBinding extends ViewDataBinding {
  @NonNull
  public final TypefaceTextView outputNumber;

  @NonNull
  public final TypefaceTextView qualityTitle;

  @NonNull
  public final TypefaceTextView radioJpeg;

  @NonNull
  public final TypefaceTextView radioPng;

  @NonNull
  public final SeekBar seekBarQuality;

  @Bindable
  protected SettingsContract.Presenter mHandler;

  protected DefaultOutputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefaceTextView outputNumber, TypefaceTextView qualityTitle, TypefaceTextView radioJpeg,
      TypefaceTextView radioPng, SeekBar seekBarQuality) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outputNumber = outputNumber;
    this.qualityTitle = qualityTitle;
    this.radioJpeg = radioJpeg;
    this.radioPng = radioPng;
    this.seekBarQuality = seekBarQuality;
  }

  /**
   * The implementation stores the handler, marks a dirty bit, notifies the property change and
   * schedules a rebind.
   */
  public abstract void setHandler(@Nullable SettingsContract.Presenter handler);

  @Nullable
  public SettingsContract.Presenter getHandler() {
    return mHandler;
  }

  @NonNull
  public static DefaultOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component defaults to the one registered globally with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DefaultOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the parent only supplies layout params; the returned binding
    // wraps the inflated layout either way.
    return ViewDataBinding.<DefaultOutputBinding>inflateInternal(inflater, R.layout.fragment_default_output, root, attachToRoot, component);
  }

  @NonNull
  public static DefaultOutputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DefaultOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<DefaultOutputBinding>inflateInternal(inflater, R.layout.fragment_default_output, null, false, component);
  }

  public static DefaultOutputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DefaultOutputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding; it fails if the
    // view was not inflated from fragment_default_output.
    return (DefaultOutputBinding)bind(component, view, R.layout.fragment_default_output);
  }
}
