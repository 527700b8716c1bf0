/*
 * Lists saved projects and lets the user open one, or select several to share or delete. A
 * ProjectStateChangedEvent from EventBus moves currentProjectsState between the three codes.
 * Leaving a selection mode without cancelling runs the pending delete or share, and
 * setCheckVisibility then shows or hides the checkboxes to match the state. The list is loaded
 * from EditProject.getAll on create and reloaded on resume. Share work runs off the main thread
 * under a CompositeDisposable that is cleared on pause.
 */
package com.evvivik.evvivik.ui.projects;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.edit.CollageProject;
import com.briravio.evvivik.project.edit.EditProject;
import com.google.gson.Gson;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.data.ProjectViewModel;
import com.evvivik.evvivik.databinding.ProjectsFragmentBind;
import com.evvivik.evvivik.events.ProjectStateChangedEvent;
import com.evvivik.evvivik.navigation.models.ProjectIntentModel;
import com.evvivik.evvivik.ui.base.BaseActivity;
import com.evvivik.evvivik.ui.base.PermissionCallback;
import com.evvivik.evvivik.ui.collage.CollageActivity;
import com.evvivik.evvivik.ui.collage.core.model.CollageCellModel;
import com.evvivik.evvivik.ui.collage.core.model.CollageModel;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.util.Utils;
import com.evvivik.evvivik.views.recycler.ActionHandler;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import evvivik.loadingindicator.EventUtils;

public class ProjectsFragment extends Fragment {
    // 1000: normal, 1001: selecting for share, 1002: selecting for delete
    private int currentProjectsState;

    private ProjectsFragmentBind bind;
    private ProjectsViewModel pvm;
    private ActionHandler<ProjectViewModel> handler;
    /**
     * Holds the background share subscription so onPause can cancel it; clear() leaves the
     * container usable for the next share.
     */
    private final CompositeDisposable compositeDisposable;

    public ProjectsFragment() {
        this.currentProjectsState = 1000;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.bind = DataBindingUtil.inflate(inflater, R.layout.fragment_projects, container, false);

        this.pvm = new ProjectsViewModel();
        pvm.setProjects(EditProject.getAll(getActivity()));
        bind.setVm(pvm);
        this.handler = new ActionHandler<ProjectViewModel>() {
            @Override
            public void onItemClick(ProjectViewModel viewModel, int position) {
                // Any other state value makes a tap do nothing.
                switch (currentProjectsState) {
                    case 1000:
                        // A project that is not an EditProject must be a CollageProject, because
                        // the else branch casts it.
                        if (viewModel.project instanceof EditProject) {
                            Intent intent = EditImageActivityManager.intentToStartFromProjectPath(getContext(),
                                    new ProjectIntentModel.Builder().setProjectPath(viewModel.project.getBasepath()).create());
                            startActivity(intent);

                            getActivity().overridePendingTransition(0, R.anim.fade_out);
                        } else {
                            BaseProject.setCollageProject((CollageProject) viewModel.project);
                            // The collage layout is stored on the project as JSON and rebuilt with
                            // Gson into a CollageModel, which is set on the project just
                            // registered as current.
                            CollageModel collageModel = new Gson().fromJson(BaseProject.getCurrentCollageProject().getCollageJson(), CollageModel.class);
                            BaseProject.getCurrentCollageProject().setCollageModel(collageModel);

                            // If parsing yields null, no activity starts and the tap does nothing;
                            // otherwise each cell loads its cache before the collage screen opens.
                            if (BaseProject.getCurrentCollageProject().getCollageModel() != null) {
                                for (CollageCellModel cellModel : ((CollageModel) BaseProject.getCurrentCollageProject().getCollageModel()).getCellsModels())
                                    cellModel.loadCache();

                                Intent intent = new Intent(getActivity(), CollageActivity.class);
                                startActivity(intent);
                            }
                        }
                        break;
                    case 1001:
                    case 1002:
                        viewModel.toggleSelected();
                        bind.rvProjects.getAdapter().notifyItemChanged(position);
                        break;
                }
            }

            @Override
            public void onItemLongClick(ProjectViewModel viewModel, int position) {
            }
        };

        bind.rvProjects.setHandler(this.handler);

        return bind.getRoot();
    }

    public static ProjectsFragment newInstance() {
        ProjectsFragment fragment = new ProjectsFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering before the permission early return means the unregister in onPause is
        // matched even when the reload is skipped.
        EventBus.getDefault().register(this);

        // When resuming from a permission request, the current wrappers are kept, and with them
        // their selected flags, instead of rebuilding the list.
        if (((BaseActivity) getActivity()).inspectOnResumeFromPermissions())
            return;

        pvm.setProjects(EditProject.getAll(getActivity()));
    }

    @Override
    public void onPause() {
        super.onPause();

        this.compositeDisposable.clear();
        EventBus.getDefault().unregister(this);
    }

    private void setCheckVisibility() {
        // The normal state hides the checkboxes and clears every selection. Both selection states
        // show the checkboxes and keep the current selection. Setting the view model again pushes
        // the change to the layout.
        switch (this.currentProjectsState) {
            case 1000:
                pvm.setProjectsCheckedState(false);
                pvm.resetSelectState();
                bind.setVm(pvm);
                break;
            case 1001:
            case 1002:
                pvm.setProjectsCheckedState(true);
                bind.setVm(pvm);
                break;
        }
    }

    @Subscribe
    public void onProjectStateChanged(ProjectStateChangedEvent event) {
        int previousState = this.currentProjectsState;
        // The state is updated before acting, so the setCheckVisibility calls made after a delete
        // or share see 1000 and hide the checkboxes.
        this.currentProjectsState = event.getProjectState();

        // Example: previous 1002, new 1000, not cancelled, so none of the three conditions holds
        // and the selected projects are deleted. A cancel, entering a mode from 1000, or switching
        // between 1001 and 1002 only updates the checkboxes.
        if (event.isCancel() || previousState == 1000 || this.currentProjectsState != 1000) {
            setCheckVisibility();
        } else {
            switch (previousState) {
                case 1002:
                    deleteSelectedProjects();
                    break;
                case 1001:
                    shareSelectedProjectsWithCheck();
                    break;
            }
        }
    }

    private void deleteSelectedProjects() {
        // getSelectedProjects returns a new list, so removing entries from pvm.projects inside
        // this loop does not disturb the iteration.
        for (ProjectViewModel projectViewModel : this.getSelectedProjects()) {
            projectViewModel.project.delete();
            pvm.remove(projectViewModel);
        }
        // remove does not notify bindings, so this single refresh updates the list after all
        // removals.
        pvm.refresh();
        setCheckVisibility();
    }

    private void shareSelectedProjectsWithCheck() {
        ((BaseActivity) getActivity()).checkStoragePermission(new PermissionCallback() {
            @Override
            public void onDecision(Type type) {
                // A refused permission still returns to the normal display, with nothing shared.
                if (type == Type.Success)
                    shareSelectedProjects();
                else
                    setCheckVisibility();
            }
        });
    }

    private void shareSelectedProjects() {
        EventUtils.showProgress();

        // defer runs the loop at subscription time on a computation thread, so each beginShare
        // call happens off the main thread; completion is then handled on the main thread.
        this.compositeDisposable.add(Completable.defer(() -> {
            for (ProjectViewModel projectViewModel : this.getSelectedProjects())
                projectViewModel.project.beginShare();
            return Completable.complete();
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> EventUtils.showProgress())
                .subscribe(() -> {
                    // Projects whose shareImgPath is still null after beginShare are skipped, so
                    // this list can be shorter than the selection, or empty.
                    ArrayList<String> paths = new ArrayList<>();

                    for (ProjectViewModel projectViewModel : this.getSelectedProjects())
                        if (projectViewModel.project.shareImgPath != null)
                            paths.add(projectViewModel.project.shareImgPath);

                    Utils.shareImages(getActivity(), paths);
                    EventUtils.hideProgress();

                    setCheckVisibility();
                }, e -> {
                    // On error only the progress indicator is hidden; the state, selection and
                    // checkboxes stay unchanged.
                    e.printStackTrace();
                    EventUtils.hideProgress();
                }));
    }

    /**
     * For request code 10101, endShare runs on every listed project, not only the selected ones.
     * Other request codes are ignored, and resultCode is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // returning from the share screen
        if (requestCode == 10101)
            for (ProjectViewModel project : pvm.projects)
                project.project.endShare();
    }

    /**
     * Collects the wrappers whose selected flag is set, in list order. When nothing is selected
     * the list is empty, so a delete removes nothing and a share passes an empty path list.
     */
    private ArrayList<ProjectViewModel> getSelectedProjects() {
        ArrayList<ProjectViewModel> selectedProjects = new ArrayList<>();

        for (ProjectViewModel projectViewModel : pvm.projects)
            if (projectViewModel.selected)
                selectedProjects.add(projectViewModel);

        return selectedProjects;
    }

    /**
     * pvm is created in onCreateView, so this must not be called before the view exists.
     */
    public boolean isEmpty() {
        return pvm.projects.isEmpty();
    }
}
