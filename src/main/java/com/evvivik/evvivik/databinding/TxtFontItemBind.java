/*
 * Declares the view fields and model field for the txt_font_item layout and the ways to create
 * one. inflate builds new views from R.layout.txt_font_item, and bind attaches to a view already
 * inflated from it. Overloads without a component pass DataBindingUtil.getDefaultComponent() on to
 * the overloads that take one. The concrete subclass fills the view fields and implements setItem.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.model.FontItemViewModel;

public abstract class TxtFontItemBind extends ViewDataBinding {
    @NonNull
    public final CheckBox cbProjects;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView tvSample;
    /**
     * Current row model, set by setItem in the subclass and read back by getItem.
     */
    @Bindable
    protected FontItemViewModel mItem;

    protected TxtFontItemBind(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox cbProjects, LinearLayout container, TextView tvSample) {
        // _localFieldCount is the number of observable slots the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.cbProjects = cbProjects;
        this.container = container;
        this.tvSample = tvSample;
    }
    public abstract void setItem(@Nullable FontItemViewModel Item);
    @Nullable
    public FontItemViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static TxtFontItemBind inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TxtFontItemBind inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding for this layout id, which is then cast to this type.
        return (TxtFontItemBind) ViewDataBinding.inflateInternal(inflater, R.layout.txt_font_item, root, attachToRoot, component);
    }
    @NonNull
    public static TxtFontItemBind inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TxtFontItemBind inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the new view is not attached and gets no layout params
        // from a parent.
        return (TxtFontItemBind) ViewDataBinding.inflateInternal(inflater, R.layout.txt_font_item, null, false, component);
    }
    @NonNull
    public static TxtFontItemBind bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TxtFontItemBind bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed by txt_font_item, so view is expected to come from that layout.
        return (TxtFontItemBind)bind(component, view, R.layout.txt_font_item);
    }
}
