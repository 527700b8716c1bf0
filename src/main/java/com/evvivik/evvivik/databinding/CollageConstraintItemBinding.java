/*
 * Abstract binding for the collage constraint list item. It exposes the single name label and the
 * bindable CollageConstraints item, and its static inflate and bind helpers all target
 * collage_constraint_item.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.collage.core.CollageConstraints;

public abstract class CollageConstraintItemBinding extends ViewDataBinding {
  public final TextView tvName;

  /**
   * The implementation observes this item and reads its name and selected state.
   */
  @Bindable
  protected CollageConstraints mItem;

  /**
   * _localFieldCount is the number of observable objects the implementation registers.
   */
  protected CollageConstraintItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  /**
   * The implementation stores the item, registers it and requests a rebind.
   */
  public abstract void setItem(CollageConstraints item);

  /**
   * Null until setItem is called.
   */
  public CollageConstraints getItem() {
    return mItem;
  }

  /**
   * The default component comes from DataBindingUtil.
   */
  public static CollageConstraintItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageConstraintItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<CollageConstraintItemBinding>inflateInternal(inflater, R.layout.collage_constraint_item, root, attachToRoot, component);
  }

  public static CollageConstraintItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageConstraintItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<CollageConstraintItemBinding>inflateInternal(inflater, R.layout.collage_constraint_item, null, false, component);
  }

  /**
   * Wraps an already inflated item view, which must come from collage_constraint_item for the cast
   * in the component overload to hold.
   */
  public static CollageConstraintItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageConstraintItemBinding bind(View view, Object component) {
    return (CollageConstraintItemBinding)bind(component, view, R.layout.collage_constraint_item);
  }
}
