/*
 * Declares the data-binding class for the activity_edit layout. It has public fields for its
 * fifteen views and four bindable variables: an edit-image view model, a color-picker view model,
 * an expandable-list view model and a presenter handler. Getters return the stored variables,
 * while the setters are abstract so the concrete binding decides whether to register observers and
 * schedule rebinds. All static inflate and bind overloads pass R.layout.activity_edit to
 * ViewDataBinding, and the non-deprecated ones supply DataBindingUtil's default component.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briravio.evvivik.graphics.view.EffectsView;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.EditImageContract;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.ui.edit.model.EditImageViewModel;
import com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel;
import com.evvivik.evvivik.ui.edit.views.ProjectControlsView;
import com.evvivik.evvivik.ui.selectable_list_view.SelectableListView;
import com.evvivik.evvivik.views.BottomToolbarController;
import com.evvivik.evvivik.views.TutorialView;
import com.evvivik.evvivik.views.effects.curves.CurvesOverlay;
import com.evvivik.evvivik.views.expandable.AnimatedExpandableListView;
import com.evvivik.evvivik.views.info_prompts.InfoPromptsView;

public abstract class EditImageActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout blockingView;

  @NonNull
  public final BottomToolbarController bottomContainer;

  @NonNull
  public final LinearLayout bottomContainer2;

  @NonNull
  public final SelectableListView categoryEffects;

  @NonNull
  public final CurvesOverlay curveOverlay;

  @NonNull
  public final EffectsView effectsView;

  @NonNull
  public final AnimatedExpandableListView filtersList;

  @NonNull
  public final InfoPromptsView infoPromptsView;

  @NonNull
  public final View listBackground;

  @NonNull
  public final ProjectControlsView projectControls;

  @NonNull
  public final RelativeLayout screen;

  @NonNull
  public final TextView selectedSubEffectName;

  @NonNull
  public final TutorialView tutorialView;

  @NonNull
  public final View vCenter;

  @NonNull
  public final FrameLayout wholeScreen;

  /**
   * Bindable fields are protected so the subclass writes them in its setters; each getter below
   * returns the last value set, which is null until then.
   */
  @Bindable
  protected EditImageViewModel mVm;

  @Bindable
  protected ColorPickerViewModel mColorPickerVM;

  @Bindable
  protected ExpandableListViewModel mExpandableListVM;

  @Bindable
  protected EditImageContract.Presenter mHandler;

  /**
   * _localFieldCount sizes the observer slots kept by the base class; the subclass passes 3, one
   * for each of the field ids 0 to 2 handled in its onFieldChange.
   */
  protected EditImageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout blockingView, BottomToolbarController bottomContainer,
      LinearLayout bottomContainer2, SelectableListView categoryEffects,
      CurvesOverlay curveOverlay, EffectsView effectsView, AnimatedExpandableListView filtersList,
      InfoPromptsView infoPromptsView, View listBackground, ProjectControlsView projectControls,
      RelativeLayout screen, TextView selectedSubEffectName, TutorialView tutorialView, View vCenter,
      FrameLayout wholeScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockingView = blockingView;
    this.bottomContainer = bottomContainer;
    this.bottomContainer2 = bottomContainer2;
    this.categoryEffects = categoryEffects;
    this.curveOverlay = curveOverlay;
    this.effectsView = effectsView;
    this.filtersList = filtersList;
    this.infoPromptsView = infoPromptsView;
    this.listBackground = listBackground;
    this.projectControls = projectControls;
    this.screen = screen;
    this.selectedSubEffectName = selectedSubEffectName;
    this.tutorialView = tutorialView;
    this.vCenter = vCenter;
    this.wholeScreen = wholeScreen;
  }

  /**
   * The subclass implementation also registers the model for change callbacks and requests a
   * rebind, so views that depend on it refresh.
   */
  public abstract void setVm(@Nullable EditImageViewModel vm);

  @Nullable
  public EditImageViewModel getVm() {
    return mVm;
  }

  @Nullable
  public ColorPickerViewModel getColorPickerVM() {
    return mColorPickerVM;
  }

  /**
   * In the subclass this only stores the value; nothing is re-bound when it changes.
   */
  public abstract void setColorPickerVM(@Nullable ColorPickerViewModel colorPickerVM);

  @Nullable
  public ExpandableListViewModel getExpandableListVM() {
    return mExpandableListVM;
  }

  public abstract void setExpandableListVM(@Nullable ExpandableListViewModel expandableListVM);

  @Nullable
  public EditImageContract.Presenter getHandler() {
    return mHandler;
  }

  /**
   * Stored only; the subclass's executeBindings never reads the handler, so changing it refreshes
   * no view.
   */
  public abstract void setHandler(@Nullable EditImageContract.Presenter handler);

  @NonNull
  public static EditImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload that takes an explicit component; inflateInternal inflates activity_edit
    // and returns its binding, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<EditImageActivityBinding>inflateInternal(inflater, R.layout.activity_edit, root, attachToRoot, component);
  }

  @NonNull
  public static EditImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is left unattached.
    return ViewDataBinding.<EditImageActivityBinding>inflateInternal(inflater, R.layout.activity_edit, null, false, component);
  }

  public static EditImageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditImageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated activity_edit view and casts the base-class result to this type.
    return (EditImageActivityBinding)bind(component, view, R.layout.activity_edit);
  }
}
