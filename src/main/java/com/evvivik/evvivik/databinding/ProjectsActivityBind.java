package com.evvivik.evvivik.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for activity_projects. root is the layout's root FrameLayout (id root), the
 * container the projects fragment is added to.
 */
public abstract class ProjectsActivityBind extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  protected ProjectsActivityBind(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }
}
