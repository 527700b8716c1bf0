/*
 * Declares the view references and bindable variables for the section_resize_photo layout, plus
 * static factories that inflate or bind that layout and return the typed binding. The setters for
 * the UI handler and view model are abstract. A subclass must store their arguments into
 * mUiHandler and mVm for the getters to return them.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.ResizePhotoViewModel;
import com.evvivik.evvivik.ui.edit.resize.ResizeUILogic;
import com.evvivik.evvivik.views.SegmentedControl;

public abstract class ResizePhotoBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox cbKeepProportions;

    @NonNull
    public final CheckBox cbUsePercentages;

    @NonNull
    public final EditText dpiEditText;

    @NonNull
    public final EditText heightEditText;

    @NonNull
    public final LinearLayout resizePhotoSection;

    @NonNull
    public final SegmentedControl scUnits;

    @NonNull
    public final TextView tvKeepProportions;

    @NonNull
    public final TextView tvResizeError;

    @NonNull
    public final TextView tvUsePercentages;

    @NonNull
    public final EditText widthEditText;

    /**
     * Target for the section's click actions. The subclass reads it when a click arrives.
     */
    @Bindable
    protected ResizeUILogic mUiHandler;

    @Bindable
    protected ResizePhotoViewModel mVm;

    /**
     * Views arrive already located and cast by the subclass. _localFieldCount is the number of
     * observable slots that subclass registers.
     */
    protected ResizePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 CheckBox cbKeepProportions, CheckBox cbUsePercentages, EditText dpiEditText,
                                 EditText heightEditText, LinearLayout resizePhotoSection,
                                 SegmentedControl scUnits, TextView tvKeepProportions, TextView tvResizeError,
                                 TextView tvUsePercentages, EditText widthEditText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbKeepProportions = cbKeepProportions;
        this.cbUsePercentages = cbUsePercentages;
        this.dpiEditText = dpiEditText;
        this.heightEditText = heightEditText;
        this.resizePhotoSection = resizePhotoSection;
        this.scUnits = scUnits;
        this.tvKeepProportions = tvKeepProportions;
        this.tvResizeError = tvResizeError;
        this.tvUsePercentages = tvUsePercentages;
        this.widthEditText = widthEditText;
    }

    public static ResizePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ResizePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates section_resize_photo under root and returns its binding. attachToRoot has the
        // usual LayoutInflater meaning.
        return ViewDataBinding.<ResizePhotoBinding>inflateInternal(inflater, R.layout.section_resize_photo, root, attachToRoot, component);
    }

    public static ResizePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ResizePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated view is left detached for the caller
        // to add.
        return ViewDataBinding.<ResizePhotoBinding>inflateInternal(inflater, R.layout.section_resize_photo, null, false, component);
    }

    public static ResizePhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ResizePhotoBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated. The cast assumes the view comes from
        // section_resize_photo.
        return (ResizePhotoBinding)bind(component, view, R.layout.section_resize_photo);
    }

    public abstract void setUiHandler(@Nullable ResizeUILogic UiHandler);

    public abstract void setVm(@Nullable ResizePhotoViewModel Vm);

    @Nullable
    public ResizePhotoViewModel getVm() {
        // Returns whatever the subclass stored from setVm. It is null until a model is set.
        return mVm;
    }

    @Nullable
    public ResizeUILogic getUiHandler() {
        return mUiHandler;
    }
}
