/*
 * Declares the binding type for one image_item cell. It exposes the square container, the
 * selection overlay and the preview image. It also holds four values the layout reads: the photo,
 * whether the cell is selected, whether to show a position, and the position itself. Each value
 * has a getter here and an abstract setter, which the concrete subclass implements to mark that
 * value dirty and request a rebind. The static inflate and bind factories all resolve to the
 * image_item layout.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.data.Photo;
import com.evvivik.evvivik.views.SquareRelativeLayout;

public abstract class ImageItemBind extends ViewDataBinding {
  @NonNull
  public final SquareRelativeLayout container;

  @NonNull
  public final FrameLayout foregroundSelected;

  @NonNull
  public final ImageView photoPreview;

  @Bindable
  protected Photo mItem;

  /**
   * Boxed so it may be null, and the subclass treats null as false when deciding overlay
   * visibility.
   */
  @Bindable
  protected Boolean mSelected;

  @Bindable
  protected Boolean mShowPosition;

  /**
   * Also nullable. When the position is shown, the subclass unboxes a null value to 0.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * The views arrive cast from the subclass's mapped array, and container is the layout's root
   * view itself.
   */
  protected ImageItemBind(Object _bindingComponent, View _root, int _localFieldCount,
      SquareRelativeLayout container, FrameLayout foregroundSelected, ImageView photoPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.foregroundSelected = foregroundSelected;
    this.photoPreview = photoPreview;
  }

  public abstract void setItem(@Nullable Photo item);

  @Nullable
  public Photo getItem() {
    return mItem;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  public abstract void setShowPosition(@Nullable Boolean showPosition);

  @Nullable
  public Boolean getShowPosition() {
    return mShowPosition;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static ImageItemBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component. With attachToRoot false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageItemBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageItemBind>inflateInternal(inflater, R.layout.image_item, root, attachToRoot, component);
  }

  @NonNull
  public static ImageItemBind inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageItemBind inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root must be added to a hierarchy
    // by the caller.
    return ViewDataBinding.<ImageItemBind>inflateInternal(inflater, R.layout.image_item, null, false, component);
  }

  public static ImageItemBind bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageItemBind bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an image_item layout for the cast to hold.
    return (ImageItemBind)bind(component, view, R.layout.image_item);
  }
}
