/*
 * Gives the rb_seekbar binding its public view fields and its factory methods. Every inflate
 * overload ends in inflateInternal with R.layout.rb_seekbar, using the default binding component
 * unless one is passed. bind wraps a view that was already inflated from that layout. The name,
 * slider and value views are fixed by the constructor, while the model is stored by the subclass
 * through setVm and read back by getVm.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel;

/**
 * Data-binding base for rb_seekbar: a name, a value and a SeekBar bound to an RBSeekBarViewModel.
 */
public abstract class RBSeekBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final SeekBar slider;

  @NonNull
  public final TextView value;

  @Bindable
  protected RBSeekBarViewModel mVm;

  protected RBSeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, SeekBar slider, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.slider = slider;
    this.value = value;
  }

  public abstract void setVm(@Nullable RBSeekBarViewModel vm);

  @Nullable
  public RBSeekBarViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static RBSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot decides whether the view is also added to it,
    // as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RBSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RBSeekBarBinding>inflateInternal(inflater, R.layout.rb_seekbar, root, attachToRoot, component);
  }

  @NonNull
  public static RBSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RBSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached and gets no layout params from a
    // parent.
    return ViewDataBinding.<RBSeekBarBinding>inflateInternal(inflater, R.layout.rb_seekbar, null, false, component);
  }

  @NonNull
  public static RBSeekBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RBSeekBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is chosen by the rb_seekbar layout id, so view must come from that layout for
    // this cast to hold.
    return (RBSeekBarBinding)bind(component, view, R.layout.rb_seekbar);
  }
}
