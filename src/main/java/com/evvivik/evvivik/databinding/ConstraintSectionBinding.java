/*
 * Declares the view holder for fragment_old_constraints. Its views are cancel and ok buttons, a
 * ListRecyclerView of constraints, the root LinearLayout and three plain views. It also keeps
 * three bindable variables. A ColorPickerViewModel's flags decide which sections show, an
 * ExpandableListViewModel supplies the list items, and an EditImageContract.Presenter receives the
 * button clicks. The setters are abstract so the concrete class can register observation and mark
 * dirty bits as it stores each value; the getters return the stored fields.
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
import com.evvivik.evvivik.ui.edit.EditImageContract;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel;
import com.evvivik.evvivik.views.recycler.ListRecyclerView;

public abstract class ConstraintSectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ListRecyclerView constraints;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final View vAbove;

  @NonNull
  public final View vBelow;

  @NonNull
  public final View vCenter;

  /**
   * The Impl reads its flags to choose the visibility of two sections; when it is null, both
   * sections are hidden.
   */
  @Bindable
  protected ColorPickerViewModel mVm;

  /**
   * Its constraints list feeds the constraints view; when it is null, a null list is passed.
   */
  @Bindable
  protected ExpandableListViewModel mExpandableListVM;

  /**
   * Not observed; the Impl reads it only at click time, so replacing it changes where clicks go
   * without a rebind.
   */
  @Bindable
  protected EditImageContract.Presenter mHandler;

  /**
   * Stores the views passed by the subclass in field order. The Impl passes 2 as _localFieldCount,
   * one slot for each observed view model.
   */
  protected ConstraintSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnOk, ListRecyclerView constraints, LinearLayout layout,
      View vAbove, View vBelow, View vCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.constraints = constraints;
    this.layout = layout;
    this.vAbove = vAbove;
    this.vBelow = vBelow;
    this.vCenter = vCenter;
  }

  public abstract void setVm(@Nullable ColorPickerViewModel vm);

  @Nullable
  public ColorPickerViewModel getVm() {
    return mVm;
  }

  public abstract void setExpandableListVM(@Nullable ExpandableListViewModel expandableListVM);

  @Nullable
  public ExpandableListViewModel getExpandableListVM() {
    return mExpandableListVM;
  }

  public abstract void setHandler(@Nullable EditImageContract.Presenter handler);

  @Nullable
  public EditImageContract.Presenter getHandler() {
    return mHandler;
  }

  /**
   * Every inflate overload loads fragment_old_constraints; the overloads taking a component are
   * deprecated, and the others pass the default component.
   */
  @NonNull
  public static ConstraintSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConstraintSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConstraintSectionBinding>inflateInternal(inflater, R.layout.fragment_old_constraints, root, attachToRoot, component);
  }

  @NonNull
  public static ConstraintSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConstraintSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConstraintSectionBinding>inflateInternal(inflater, R.layout.fragment_old_constraints, null, false, component);
  }

  /**
   * The view must come from fragment_old_constraints, since the result is cast to this type.
   */
  public static ConstraintSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConstraintSectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ConstraintSectionBinding)bind(component, view, R.layout.fragment_old_constraints);
  }
}
