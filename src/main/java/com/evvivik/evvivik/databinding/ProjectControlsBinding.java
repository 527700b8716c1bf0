/*
 * Declares the typed binding for the project controls layout: six view fields, two bindable model
 * references and static factories. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads. Those overloads either inflate
 * layout_project_controls or bind an existing view through ViewDataBinding. Storing the models is
 * left to a subclass, and the getters return whatever that subclass last stored.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.EditImageViewModel;
import com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel;

public abstract class ProjectControlsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView eraseRedoIcon;

  @NonNull
  public final ImageView eraseUndoIcon;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ImageView redoIcon;

  @NonNull
  public final TextView tvPhotoSize;

  @NonNull
  public final ImageView undoIcon;

  /**
   * Holds the edit-image model that the subclass's setVm stores; getVm returns it and the subclass
   * reads it during binding.
   */
  @Bindable
  protected EditImageViewModel mVm;

  /**
   * Holds the expandable-list model stored by the subclass's setExpandableListVM and returned by
   * getExpandableListVM.
   */
  @Bindable
  protected ExpandableListViewModel mExpandableListVM;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks. The six views are
   * assigned once here and are final from then on.
   */
  protected ProjectControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView eraseRedoIcon, ImageView eraseUndoIcon, FloatingActionButton fabAdd,
      ImageView redoIcon, TextView tvPhotoSize, ImageView undoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eraseRedoIcon = eraseRedoIcon;
    this.eraseUndoIcon = eraseUndoIcon;
    this.fabAdd = fabAdd;
    this.redoIcon = redoIcon;
    this.tvPhotoSize = tvPhotoSize;
    this.undoIcon = undoIcon;
  }

  public abstract void setVm(@Nullable EditImageViewModel vm);

  @Nullable
  public EditImageViewModel getVm() {
    return mVm;
  }

  public abstract void setExpandableListVM(@Nullable ExpandableListViewModel expandableListVM);

  @Nullable
  public ExpandableListViewModel getExpandableListVM() {
    return mExpandableListVM;
  }

  @NonNull
  public static ProjectControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProjectControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates layout_project_controls and returns the binding created for it,
    // cast to this type.
    return ViewDataBinding.<ProjectControlsBinding>inflateInternal(inflater, R.layout.layout_project_controls, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProjectControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProjectControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and no attach, the views come back unattached, and the caller must add
    // getRoot() to a hierarchy.
    return ViewDataBinding.<ProjectControlsBinding>inflateInternal(inflater, R.layout.layout_project_controls, null, false, bindingComponent);
  }

  @NonNull
  public static ProjectControlsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProjectControlsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when view was inflated from layout_project_controls, since that layout
    // id is what this lookup is made for.
    return (ProjectControlsBinding)bind(bindingComponent, view, R.layout.layout_project_controls);
  }
}
