/*
 * Declares the typed view handle for dialog_save_options. It exposes cancel, save and three more
 * TextViews, two CheckBoxes, two LinearLayouts, a SegmentedControl and a SeekBar, plus one
 * bindable SaveDialogViewModel. The static inflate and bind overloads resolve through
 * ViewDataBinding.inflateInternal or bind with that layout id. setVm is left abstract for a
 * subclass to implement, and getVm returns whatever that subclass stored.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.SaveDialogViewModel;
import com.evvivik.evvivik.views.SegmentedControl;

public abstract class SaveOptionsDialogBind extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final CheckBox cbGallery;

  @NonNull
  public final CheckBox cbProjects;

  @NonNull
  public final TextView fileSizeImage;

  @NonNull
  public final TextView fileSizeProject;

  @NonNull
  public final TextView qualityPercentage;

  @NonNull
  public final LinearLayout radioGallery;

  @NonNull
  public final LinearLayout radioProjects;

  @NonNull
  public final TextView save;

  @NonNull
  public final SegmentedControl scFileType;

  @NonNull
  public final SeekBar seekbar;

  @Bindable
  protected SaveDialogViewModel mVm;

  /**
   * Every view arrives already resolved and is kept in a final field, so the handles never change
   * for the life of this binding.
   */
  protected SaveOptionsDialogBind(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, CheckBox cbGallery, CheckBox cbProjects, TextView fileSizeImage,
      TextView fileSizeProject, TextView qualityPercentage, LinearLayout radioGallery,
      LinearLayout radioProjects, TextView save, SegmentedControl scFileType, SeekBar seekbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.cbGallery = cbGallery;
    this.cbProjects = cbProjects;
    this.fileSizeImage = fileSizeImage;
    this.fileSizeProject = fileSizeProject;
    this.qualityPercentage = qualityPercentage;
    this.radioGallery = radioGallery;
    this.radioProjects = radioProjects;
    this.save = save;
    this.scFileType = scFileType;
    this.seekbar = seekbar;
  }

  public abstract void setVm(@Nullable SaveDialogViewModel vm);

  @Nullable
  public SaveDialogViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static SaveOptionsDialogBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the deprecated overload, which does the
    // inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SaveOptionsDialogBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SaveOptionsDialogBind>inflateInternal(inflater, R.layout.dialog_save_options, root, attachToRoot, component);
  }

  @NonNull
  public static SaveOptionsDialogBind inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SaveOptionsDialogBind inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller decides where the returned
    // root view is placed.
    return ViewDataBinding.<SaveOptionsDialogBind>inflateInternal(inflater, R.layout.dialog_save_options, null, false, component);
  }

  public static SaveOptionsDialogBind bind(@NonNull View view) {
    // view must be the root of an inflated dialog_save_options, the layout id passed on to bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SaveOptionsDialogBind bind(@NonNull View view, @Nullable Object component) {
    return (SaveOptionsDialogBind)bind(component, view, R.layout.dialog_save_options);
  }
}
