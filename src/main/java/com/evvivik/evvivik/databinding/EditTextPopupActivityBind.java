/*
 * Declares the data-binding class for the activity_edit_text_popup layout, exposing the text field
 * and its background LinearLayout. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.activity_edit_text_popup, with the non-deprecated ones supplying DataBindingUtil's
 * default component. A concrete subclass provides the two views through the protected constructor.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.views.EditTextWithBackAction;

public abstract class EditTextPopupActivityBind extends ViewDataBinding {
  @NonNull
  public final EditTextWithBackAction etText;

  @NonNull
  public final LinearLayout llBackground;

  /**
   * Receives views that the subclass has already looked up; _localFieldCount is passed straight
   * through to ViewDataBinding.
   */
  protected EditTextPopupActivityBind(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextWithBackAction etText, LinearLayout llBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.llBackground = llBackground;
  }

  @NonNull
  public static EditTextPopupActivityBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with the default component, so both paths
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextPopupActivityBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditTextPopupActivityBind>inflateInternal(inflater, R.layout.activity_edit_text_popup, root, attachToRoot, component);
  }

  @NonNull
  public static EditTextPopupActivityBind inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextPopupActivityBind inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is not attached and gets no parent
    // layout params.
    return ViewDataBinding.<EditTextPopupActivityBind>inflateInternal(inflater, R.layout.activity_edit_text_popup, null, false, component);
  }

  public static EditTextPopupActivityBind bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditTextPopupActivityBind bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class result; callers receive this abstract type rather than the concrete
    // subclass.
    return (EditTextPopupActivityBind)bind(component, view, R.layout.activity_edit_text_popup);
  }
}
