/*
 * Wraps each BaseProject in a ProjectViewModel for data binding and applies checkbox and selection
 * changes to the whole list. Every mutator except remove ends with notifyPropertyChanged(77), so
 * bound views refresh.
 */
package com.evvivik.evvivik.ui.projects;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.data.ProjectViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProjectsViewModel extends BaseObservable {

    @Bindable
    public List<ProjectViewModel> projects = new ArrayList<>();

    public void setProjects(List<BaseProject> projects) {
        // A new list replaces the old one, so a list fetched earlier from projects is left
        // unchanged.
        this.projects = new ArrayList<>();
        for (BaseProject project : projects)
            this.projects.add(new ProjectViewModel(project));

        notifyPropertyChanged(77);
    }

    public void remove(ProjectViewModel projectViewModel){
        // Nothing is notified here; callers call refresh after their removals.
        this.projects.remove(projectViewModel);
    }

    public void refresh(){
        notifyPropertyChanged(77);
    }

    @Bindable
    public boolean isProjectsListEmpty(){
        return projects.isEmpty();
    }

    public void setProjectsCheckedState(boolean checked){
        for (ProjectViewModel project : projects)
            project.checkboxVisible = checked;

        notifyPropertyChanged(77);
    }

    public void resetSelectState(){
        for (ProjectViewModel project: projects){
            project.selected = false;
        }
        notifyPropertyChanged(77);
    }
}
