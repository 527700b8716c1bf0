/*
 * Keeps the projects screen in step with its ProjectsViewModel. setVm and the model's property
 * notifications set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits, rereads the list and the empty flag from the model, and applies them to the
 * grid and the empty message. The model is watched as local field 0, so onFieldChange routes its
 * notifications to onChangeVm.
 */
package com.evvivik.evvivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.projects.ProjectsViewModel;

/**
 * Binds ProjectsViewModel to fragment_projects: vm.projects fills the grid (slot 2, id
 * rvProjects) and vm.projectsListEmpty shows the empty message (slot 1, tag binding_1) in place of
 * the grid. Dirty bits: 0x1 vm replaced, 0x2 vm.projects (77), 0x4 vm.projectsListEmpty (78),
 * 0x8 full rebind. ProjectsViewModel only notifies 77, so the empty state is reread with the list.
 */
public class ProjectsFragmentBindImpl extends ProjectsFragmentBind {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // rvProjects has an id, so it is mapped into slot 2 through this table; the root and the
        // empty message are found by their tags.
        sViewsWithIds.put(R.id.rvProjects, 2);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ProjectsFragmentBindImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProjectsFragmentBindImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot for the watched view model; bindings[2] becomes the public
        // rvProjects field.
        super(bindingComponent, root, 1
            , (com.evvivik.evvivik.views.recycler.GridRecyclerView) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes both the 0xb and the 0xf tests, so the first pass sets the list
                // and both visibilities.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (108 == variableId) {
            setVm((ProjectsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ProjectsViewModel Vm) {
        // Switches observation to the new model, so notifications from the previous one stop
        // reaching this binding.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ProjectsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(ProjectsViewModel Vm, int fieldId) {
        // Field id 0 means every property changed. It sets the same bit as replacing the model,
        // which rereads both values.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProjectsViewModel vm = mVm;
        java.util.List<com.evvivik.evvivik.data.ProjectViewModel> vmProjects = null;
        boolean vmProjectsListEmpty = false;

        // 0xb covers vm, vm.projects or a full rebind. When only projectsListEmpty changed (0x4),
        // the list is neither reread nor reset.
        if ((dirtyFlags & 0xbL) != 0) {
                if (vm != null) {
                    // read vm.projects
                    vmProjects = vm.projects;
                }
        }
        // 0xf includes every bit, so any pass rereads the empty flag. Example: a projects
        // notification sets 0x2; both 0x2 & 0xb and 0x2 & 0xf are nonzero, so the list and both
        // visibilities are refreshed.
        if ((dirtyFlags & 0xfL) != 0) {
                // With no model the flag stays false, so the grid is shown with a null list and
                // the message is hidden.
                if (vm != null) {
                    // read vm.projectsListEmpty
                    vmProjectsListEmpty = vm.isProjectsListEmpty();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            this.rvProjects.setItems(vmProjects);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The two views always take opposite visibility, so exactly one of message and grid is
            // shown.
            this.mboundView1.setVisibility(vmProjectsListEmpty ? View.VISIBLE : View.GONE);
            this.rvProjects.setVisibility(vmProjectsListEmpty ? View.GONE : View.VISIBLE);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.projects
        flag 2 (0x4L): vm.projectsListEmpty
        flag 3 (0x8L): null
    flag mapping end*/
}
