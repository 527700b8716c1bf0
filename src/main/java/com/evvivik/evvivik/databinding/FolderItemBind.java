/*
 * Declares the binding type for the folder_item layout, which shows one Album: a photo, its name
 * and its count, plus the container and stack layouts around them. All six views are public final
 * fields filled once by the constructor. The Album lives in mItem, whose setter is left to the
 * implementing subclass. The static inflate and bind methods end in inflateInternal or bind with
 * R.layout.folder_item, using DataBindingUtil's default component when none is given.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.data.Album;
import com.evvivik.evvivik.views.SquareRelativeLayout;

public abstract class FolderItemBind extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout llStack;

  @NonNull
  public final SquareRelativeLayout srlPhoto;

  @NonNull
  public final TextView tvAlbumCount;

  @NonNull
  public final TextView tvAlbumName;

  /**
   * Last Album passed to setItem, or null before the first call; getItem returns the field
   * directly.
   */
  @Bindable
  protected Album mItem;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the implementing
   * subclass passes 0.
   */
  protected FolderItemBind(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView ivPhoto, LinearLayout llStack,
      SquareRelativeLayout srlPhoto, TextView tvAlbumCount, TextView tvAlbumName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivPhoto = ivPhoto;
    this.llStack = llStack;
    this.srlPhoto = srlPhoto;
    this.tvAlbumCount = tvAlbumCount;
    this.tvAlbumName = tvAlbumName;
  }

  public abstract void setItem(@Nullable Album item);

  @Nullable
  public Album getItem() {
    return mItem;
  }

  @NonNull
  public static FolderItemBind inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderItemBind inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the inflated root; with attachToRoot true, the root is also added to
    // root.
    return ViewDataBinding.<FolderItemBind>inflateInternal(inflater, R.layout.folder_item, root, attachToRoot, component);
  }

  @NonNull
  public static FolderItemBind inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderItemBind inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FolderItemBind>inflateInternal(inflater, R.layout.folder_item, null, false, component);
  }

  @NonNull
  public static FolderItemBind bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderItemBind bind(@NonNull View view, @Nullable Object component) {
    return (FolderItemBind)bind(component, view, R.layout.folder_item);
  }
}
