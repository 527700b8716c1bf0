package com.evvivik.evvivik.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.data.ProjectViewModel;
import com.evvivik.evvivik.views.recycler.ActionHandler;

/**
 * Data-binding base for project_item, one cell of the projects grid. Its views are held privately
 * by the subclass; handler, item and position are only stored here.
 */
public abstract class ProjectItemBinding extends ViewDataBinding {

  @Bindable
  protected ActionHandler mHandler;
  @Bindable
  protected ProjectViewModel mItem;
  @Bindable
  protected Integer mPosition;

  protected ProjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHandler(@Nullable ActionHandler handler);

  public abstract void setItem(@Nullable ProjectViewModel item);

  public abstract void setPosition(@Nullable Integer position);
}
