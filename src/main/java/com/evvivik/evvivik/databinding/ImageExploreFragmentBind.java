/*
 * Declares the binding type for the image explore fragment layout. It exposes the
 * permission-denied panel, grant button, swipe refresh container and two RecyclerViews as final
 * fields, and holds the view model the layout reads. Callers get an instance through the static
 * inflate or bind factories, which all resolve to the fragment_image_explore layout. Setting the
 * model is left to the subclass so it can register the model for change tracking and schedule a
 * rebind.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.main.ImageExploreViewModel;

public abstract class ImageExploreFragmentBind extends ViewDataBinding {
  @NonNull
  public final Button bGrantPermission;

  @NonNull
  public final LinearLayout llPermissionDenied;

  @NonNull
  public final RecyclerView noImagesText;

  @NonNull
  public final RecyclerView rvImageExplore;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvPermissionDenied;

  /**
   * Read by the subclass when bindings run. It stays null until setVm is called, and getVm returns
   * it unchanged.
   */
  @Bindable
  protected ImageExploreViewModel mVm;

  /**
   * The view arguments arrive already cast from the subclass's mapped bindings array.
   * _localFieldCount is the number of observable objects that subclass tracks.
   */
  protected ImageExploreFragmentBind(Object _bindingComponent, View _root, int _localFieldCount,
      Button bGrantPermission, LinearLayout llPermissionDenied, RecyclerView noImagesText,
      RecyclerView rvImageExplore, SwipeRefreshLayout swipeRefreshLayout,
      TextView tvPermissionDenied) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bGrantPermission = bGrantPermission;
    this.llPermissionDenied = llPermissionDenied;
    this.noImagesText = noImagesText;
    this.rvImageExplore = rvImageExplore;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvPermissionDenied = tvPermissionDenied;
  }

  public abstract void setVm(
      @Nullable ImageExploreViewModel vm);

  @Nullable
  public ImageExploreViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ImageExploreFragmentBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component. With attachToRoot false, root only supplies
    // layout parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageExploreFragmentBind inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageExploreFragmentBind>inflateInternal(inflater, R.layout.fragment_image_explore, root, attachToRoot, component);
  }

  @NonNull
  public static ImageExploreFragmentBind inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageExploreFragmentBind inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImageExploreFragmentBind>inflateInternal(inflater, R.layout.fragment_image_explore, null, false, component);
  }

  public static ImageExploreFragmentBind bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageExploreFragmentBind bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_image_explore layout, since the cast relies on
    // the library returning this type for that layout id.
    return (ImageExploreFragmentBind)bind(component, view, R.layout.fragment_image_explore);
  }
}
