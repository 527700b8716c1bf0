/*
 * Declares what the fragment_projects binding exposes. The grid is a public final field set once
 * by the constructor. The current ProjectsViewModel is stored by the subclass's setVm and handed
 * back unchanged by getVm.
 */
package com.evvivik.evvivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.ui.projects.ProjectsViewModel;
import com.evvivik.evvivik.views.recycler.GridRecyclerView;

/**
 * Data-binding base for fragment_projects: the project grid bound to a ProjectsViewModel.
 */
public abstract class ProjectsFragmentBind extends ViewDataBinding {
  @NonNull
  public final GridRecyclerView rvProjects;

  @Bindable
  protected ProjectsViewModel mVm;

  protected ProjectsFragmentBind(Object _bindingComponent, View _root, int _localFieldCount,
      GridRecyclerView rvProjects) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProjects = rvProjects;
  }

  public abstract void setVm(@Nullable ProjectsViewModel vm);

  @Nullable
  public ProjectsViewModel getVm() {
    // Null until setVm has been called with a model.
    return mVm;
  }
}
