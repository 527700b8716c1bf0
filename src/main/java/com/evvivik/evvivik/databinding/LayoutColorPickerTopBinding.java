/*
 * Declares the data-binding class for R.layout.layout_color_picker_top: typed fields for
 * twenty-five views plus seven bindable slots for view models and handlers. The class is abstract,
 * so a concrete subclass supplies the bodies of the seven setters, while the getters here return
 * the protected fields. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id, falling back to DataBindingUtil's default component
 * when none is given. Unlike the plain view bindings, this class performs no missing-view check of
 * its own; the views arrive already resolved through the constructor.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.EditImageContract;
import com.evvivik.evvivik.ui.edit.activity.EditMenuItem;
import com.evvivik.evvivik.ui.edit.model.Actions;
import com.evvivik.evvivik.ui.edit.model.CloneToolViewModel;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.ui.edit.model.EditImageViewModel;
import com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel;
import com.evvivik.evvivik.views.effects.components.EffectToolbarView;
import com.evvivik.evvivik.views.effects.curves.CurveOverlayControllerView;

/**
 * Extends ViewDataBinding rather than implementing ViewBinding, so the binding can also carry the
 * variables declared below in addition to the view references.
 */
public abstract class LayoutColorPickerTopBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final TextView btnAdjustements;

  @NonNull
  public final TextView btnPresets;

  @NonNull
  public final ImageView circleImg;

  @NonNull
  public final EffectToolbarView colorPickerMenu;

  @NonNull
  public final LinearLayout colorPickerTopSection;

  @NonNull
  public final LinearLayout colors;

  @NonNull
  public final RelativeLayout constraintSection;

  @NonNull
  public final LinearLayout cropSection;

  @NonNull
  public final CurveOverlayControllerView curveOverlayController;

  @NonNull
  public final LinearLayout curvesControllers;

  @NonNull
  public final LinearLayout curvesControllersContainer;

  @NonNull
  public final ImageView ivCloneSelectionView;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final LinearLayout llMirrorHorizontal;

  @NonNull
  public final LinearLayout llMirrorVertial;

  @NonNull
  public final LinearLayout llRotateLeft;

  @NonNull
  public final LinearLayout llRotateRight;

  @NonNull
  public final LinearLayout llStraighten;

  @NonNull
  public final LinearLayout mirrorAdjustments;

  @NonNull
  public final AppCompatTextView percentage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView selectedEffectName;

  @NonNull
  public final LinearLayout tabSection;

  @NonNull
  public final LinearLayout tabs;

  /**
   * Marked Bindable so the data-binding library can treat vm as an observable property; like the
   * other m-prefixed fields, it is written only by the concrete setVm.
   */
  @Bindable
  protected EditImageViewModel mVm;

  @Bindable
  protected ColorPickerViewModel mColorPickerVM;

  @Bindable
  protected ExpandableListViewModel mExpandableListVM;

  @Bindable
  protected EditImageContract.Presenter mHandler;

  @Bindable
  protected CloneToolViewModel mCloneToolVm;

  @Bindable
  protected Actions.Clone mCloneHandler;

  @Bindable
  protected EditMenuItem mMenuItem;

  /**
   * Protected, so only subclasses call it; it stores the views it receives without null checks.
   */
  protected LayoutColorPickerTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSection, TextView btnAdjustements, TextView btnPresets,
      ImageView circleImg, EffectToolbarView colorPickerMenu, LinearLayout colorPickerTopSection,
      LinearLayout colors, RelativeLayout constraintSection, LinearLayout cropSection,
      CurveOverlayControllerView curveOverlayController, LinearLayout curvesControllers,
      LinearLayout curvesControllersContainer, ImageView ivCloneSelectionView,
      LinearLayout llExpand, LinearLayout llMirrorHorizontal, LinearLayout llMirrorVertial,
      LinearLayout llRotateLeft, LinearLayout llRotateRight, LinearLayout llStraighten,
      LinearLayout mirrorAdjustments, AppCompatTextView percentage, ProgressBar progressBar,
      TextView selectedEffectName, LinearLayout tabSection, LinearLayout tabs) {
    // The binding component, root view and _localFieldCount are handed on unchanged to
    // ViewDataBinding before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSection = bottomSection;
    this.btnAdjustements = btnAdjustements;
    this.btnPresets = btnPresets;
    this.circleImg = circleImg;
    this.colorPickerMenu = colorPickerMenu;
    this.colorPickerTopSection = colorPickerTopSection;
    this.colors = colors;
    this.constraintSection = constraintSection;
    this.cropSection = cropSection;
    this.curveOverlayController = curveOverlayController;
    this.curvesControllers = curvesControllers;
    this.curvesControllersContainer = curvesControllersContainer;
    this.ivCloneSelectionView = ivCloneSelectionView;
    this.llExpand = llExpand;
    this.llMirrorHorizontal = llMirrorHorizontal;
    this.llMirrorVertial = llMirrorVertial;
    this.llRotateLeft = llRotateLeft;
    this.llRotateRight = llRotateRight;
    this.llStraighten = llStraighten;
    this.mirrorAdjustments = mirrorAdjustments;
    this.percentage = percentage;
    this.progressBar = progressBar;
    this.selectedEffectName = selectedEffectName;
    this.tabSection = tabSection;
    this.tabs = tabs;
  }

  /**
   * Abstract: what setting the view model does, including whether mVm is updated, depends on the
   * concrete subclass.
   */
  public abstract void setVm(@Nullable EditImageViewModel vm);

  /**
   * Returns whatever the subclass last stored in mVm, or null if nothing has been stored yet.
   */
  @Nullable
  public EditImageViewModel getVm() {
    return mVm;
  }

  public abstract void setColorPickerVM(@Nullable ColorPickerViewModel colorPickerVM);

  @Nullable
  public ColorPickerViewModel getColorPickerVM() {
    return mColorPickerVM;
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

  public abstract void setCloneToolVm(@Nullable CloneToolViewModel cloneToolVm);

  @Nullable
  public CloneToolViewModel getCloneToolVm() {
    return mCloneToolVm;
  }

  public abstract void setCloneHandler(@Nullable Actions.Clone cloneHandler);

  @Nullable
  public Actions.Clone getCloneHandler() {
    return mCloneHandler;
  }

  public abstract void setMenuItem(@Nullable EditMenuItem menuItem);

  @Nullable
  public EditMenuItem getMenuItem() {
    return mMenuItem;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters and the view is not added to
   * it; true attaches it.
   */
  @NonNull
  public static LayoutColorPickerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil, so callers need not
    // pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutColorPickerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this layout's id to inflateInternal; the explicit type argument fixes the return type
    // to this class.
    return ViewDataBinding.<LayoutColorPickerTopBinding>inflateInternal(inflater, R.layout.layout_color_picker_top, root, attachToRoot, component);
  }

  /**
   * Inflates without any parent, so the view starts detached and the caller must add it to a
   * hierarchy.
   */
  @NonNull
  public static LayoutColorPickerTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutColorPickerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means no parent supplies layout parameters for the
    // inflated view.
    return ViewDataBinding.<LayoutColorPickerTopBinding>inflateInternal(inflater, R.layout.layout_color_picker_top, null, false, component);
  }

  @NonNull
  public static LayoutColorPickerTopBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutColorPickerTopBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id and casts the result, so the view
    // must come from layout_color_picker_top for the cast to hold.
    return (LayoutColorPickerTopBinding)bind(component, view, R.layout.layout_color_picker_top);
  }
}
