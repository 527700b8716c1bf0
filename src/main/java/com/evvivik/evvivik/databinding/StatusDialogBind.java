/*
 * Abstract binding for the dialog_status layout. It holds three bindable values, a success flag, a
 * show-message flag and a message string, and exposes the message TextView. Subclasses implement
 * the setters that store these values and schedule a rebind. The static inflate and bind overloads
 * use DataBindingUtil's default component or an explicit one and delegate to ViewDataBinding with
 * the dialog_status layout id.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;

@SuppressWarnings("unchecked")
public abstract class StatusDialogBind extends ViewDataBinding {
  /**
   * Boxed, so it can be null, which the implementing binding treats as false.
   */
  @Bindable
  protected Boolean mIsSuccess;

  /**
   * Boxed and nullable; null is treated like false by the implementation, hiding the message.
   */
  @Bindable
  protected Boolean mShowMessage;

  /**
   * Nullable text for tvMessage.
   */
  @Bindable
  protected String mMessage;

  @NonNull
  public final TextView tvMessage;

  protected StatusDialogBind(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMessage = tvMessage;
  }

  public abstract void setIsSuccess(@Nullable Boolean isSuccess);

  @Nullable
  public Boolean getIsSuccess() {
    return mIsSuccess;
  }

  public abstract void setShowMessage(@Nullable Boolean showMessage);

  @Nullable
  public Boolean getShowMessage() {
    return mShowMessage;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @NonNull
  public static StatusDialogBind inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusDialogBind inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Explicit-component variant; the layout id selects which binding is built.
    return ViewDataBinding.<StatusDialogBind>inflateInternal(inflater, R.layout.dialog_status, root, attachToRoot, component);
  }

  @NonNull
  public static StatusDialogBind inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusDialogBind inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the root detached.
    return ViewDataBinding.<StatusDialogBind>inflateInternal(inflater, R.layout.dialog_status, null, false, component);
  }

  public static StatusDialogBind bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatusDialogBind bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view looked up by the dialog_status layout id and casts the result.
    return (StatusDialogBind)bind(component, view, R.layout.dialog_status);
  }
}
