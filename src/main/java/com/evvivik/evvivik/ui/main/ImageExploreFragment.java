/*
 * Shows a grid of albums and photos for one source, chosen by the integer exploreType from the
 * fragment arguments: 0 is the camera, 1 is device storage, and 2 to 4 are remote imports.
 * onCreateView builds the grid. onViewCreated asks for any needed permission, which leads to
 * openImportFolders. For storage, that starts PrepareStorageAlbumsTask, whose callback goes
 * through show to openFolder, which switches between the grid and the empty text and records
 * navigation history in backStackNavigation and lastOpened. Navigation, refresh and progress
 * requests arrive as EventBus events, which are only received between onResume and onPause, and
 * every view method needs bind from onCreateView.
 */
package com.evvivik.evvivik.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.data.Album;
import com.evvivik.evvivik.data.Directory;
import com.evvivik.evvivik.data.Photo;
import com.evvivik.evvivik.data.providers.BackStackNavigationData;
import com.evvivik.evvivik.databinding.ImageExploreFragmentBind;
import com.evvivik.evvivik.databinding.NoImagesItemBind;
import com.evvivik.evvivik.events.CloseFolderEvent;
import com.evvivik.evvivik.events.HomeNavigateResetEvent;
import com.evvivik.evvivik.events.ImageExploreNavigateResetEvent;
import com.evvivik.evvivik.events.NavigateBackEvent;
import com.evvivik.evvivik.events.NavigateForwardEvent;
import com.evvivik.evvivik.events.ShowProgressEvent;
import com.evvivik.evvivik.imports.Import;
import com.evvivik.evvivik.imports.google.DriveHelper;
import com.evvivik.evvivik.preferences.PreferenceHandler;
import com.evvivik.evvivik.ui.base.BaseActivity;
import com.evvivik.evvivik.ui.base.PermissionCallback;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.ui.camera.CameraActivity;
import com.evvivik.evvivik.ui.importer.CollageImporterActivity;
import com.evvivik.evvivik.ui.tasks.PrepareStorageAlbumsTask;
import com.evvivik.evvivik.util.StorageUtils;
import com.evvivik.evvivik.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ImageExploreFragment extends Fragment {

    /**
     * Read from the "mode" argument. Any mode other than MODE_EXPLORE takes the importer branches,
     * which cast the host activity to CollageImporterActivity.
     */
    public static final int MODE_EXPLORE = 2;
    public static final int MODE_IMPORT = 3;

    /**
     * Column counts used both in setupViews and in onConfigurationChanged: landscape always gets 4
     * columns, whatever the device, and portrait gets 3 on tablets and 2 otherwise.
     */
    public static final int GRID_SPAN_COUNT_PORTRAIT_MOBILE = 2;
    public static final int GRID_SPAN_COUNT_PORTRAIT_TABLET = 3;
    public static final int GRID_SPAN_COUNT_LANDSCAPE = 4;
    /**
     * Source index read from the "ExploreType" argument; the switches in this class handle the
     * values 0 to 7, and each handles a different subset of them.
     */
    private int exploreType;

    private int mode = MODE_EXPLORE;

    private ImageExploreFragmentBind bind;

    /**
     * refreshing is set by refreshAlbums and cleared in show; while it is set, show calls
     * openFolder with goInTree false, so a refresh replaces the current level instead of pushing a
     * new one.
     */
    private boolean isTablet, refreshing;

    /**
     * Levels shown before the current one, newest last; lastOpened holds the current level and is
     * pushed here only when a further level opens.
     */
    private ArrayList<BackStackNavigationData> backStackNavigation = new ArrayList<>();

    private BackStackNavigationData lastOpened;

    /**
     * Makes onResume reload only after a real pause, not on the first resume after the view is
     * created.
     */
    private boolean onPauseCalled = false;

    private PrepareStorageAlbumsTask prepareStorageAlbumsTask;

    private ImageExploreViewModel viewModel = new ImageExploreViewModel();

    /**
     * Storage paths of the current listing and of the one before it; only one earlier level is
     * kept.
     */
    private String[] parents, previousParents;

    private boolean isRoot;

    public int getExploreType() {
        return this.exploreType;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, exploreType stays 0 and mode stays MODE_EXPLORE.
        if (getArguments() == null) return;

        this.exploreType = getArguments().getInt("ExploreType");
        this.mode = getArguments().getInt("mode", MODE_EXPLORE);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bind = DataBindingUtil.inflate(inflater, R.layout.fragment_image_explore, container, false);

        // setupViews must run after the inflate because it configures views through bind.
        bind.setVm(viewModel);

        setupViews();
        return bind.getRoot();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In explore mode, only the fragment whose type matches the parent EditFragment's selected
        // type asks for permission; with any other parent, no check is made here. Import mode
        // always checks.
        if (this.mode == MODE_EXPLORE) {
            if (getParentFragment() != null && getParentFragment() instanceof EditFragment) {

                if (((EditFragment) getParentFragment()).getSelectedType() == this.exploreType)
                    checkPermission();
            }
        } else checkPermission();

        // Runs whether or not the permission check above was made.
        showImportLoginIfNecessary();
    }

    /**
     * After a successful login, reloads the source's content through the same path used at
     * startup.
     */
    private Import.OnLoginFinished onLoginFinished = this::openImportFolders;

    /**
     * Bundles the keys that onCreate reads back; "emptyPathsCapacity" is stored with them.
     */
    public static ImageExploreFragment newInstance(int type, int mode, int emptyPathsCapacity) {
        ImageExploreFragment imageExploreFragment = new ImageExploreFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("ExploreType", type);
        bundle.putInt("mode", mode);
        bundle.putInt("emptyPathsCapacity", emptyPathsCapacity);
        imageExploreFragment.setArguments(bundle);

        return imageExploreFragment;
    }

    /**
     * A one-item adapter that shows the no-images layout in the noImagesText list; there is
     * nothing to bind per item.
     */
    private void setupNoImagesText() {
        bind.noImagesText.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                NoImagesItemBind itemBind = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                        R.layout.no_images_item, viewGroup, false);

                return new NoImageViewHolder(itemBind);
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }
        });
    }

    /**
     * Clears the navigation history, which is why navigateReset can reuse this method; it also
     * installs a new GridLayoutManager each time it is called. Example: a phone in portrait gets 2
     * columns, and a tablet in landscape gets 4.
     */
    private void setupViews() {
        this.backStackNavigation.clear();
        this.lastOpened = null;

        this.isTablet = this.getResources().getBoolean(R.bool.isTablet);

        FragmentActivity activity = getActivity();

        int numberOfColumns = GRID_SPAN_COUNT_PORTRAIT_MOBILE;

        int orientation = this.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            numberOfColumns = GRID_SPAN_COUNT_LANDSCAPE;
        else if (this.isTablet) numberOfColumns = GRID_SPAN_COUNT_PORTRAIT_TABLET;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, numberOfColumns);

        bind.rvImageExplore.setLayoutManager(gridLayoutManager);
        bind.swipeRefreshLayout.setOnRefreshListener(this::refreshAlbums);

        // The button's tag is the permission result stored by showPermissionDenied: on Deny it
        // asks again, and on any other result it opens the app settings, since asking again would
        // not show a dialog.
        bind.bGrantPermission.setOnClickListener(view -> {
            if (view.getTag() == PermissionCallback.Type.Deny) checkPermission();
            else Utils.goToAppSettings(getActivity());
        });
        bind.llPermissionDenied.setVisibility(View.GONE);
    }


    /**
     * Loads the top level for the current source. The camera type only hides the empty text, and
     * the remote types depend on their login state.
     */
    private void openImportFolders() {
        switch (this.exploreType) {
            case 0: // camera
                bind.noImagesText.setVisibility(View.GONE);
                break;

            case 1: // device storage

                // Without READ_EXTERNAL_STORAGE, nothing is loaded and the view stays as it is.
                if (ContextCompat.checkSelfPermission(EvvivikApplication.getInstance(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    viewModel.setProgress(true);

                    String[] mnt = null;

                    List<StorageUtils.StorageInfo> storageList = StorageUtils.getStorageList();

                    // mnt stays null when there are no storage volumes, and that null is passed on
                    // as the root parameter list.
                    if (storageList != null && storageList.size() > 0) {
                        mnt = new String[storageList.size()];
                        for (int i = 0; i < storageList.size(); i++) {
                            mnt[i] = storageList.get(i).path;
                        }
                    }

                    getAlbumsFromStorage(true, mnt);
                }
                break;

            case 2: // Facebook
                loadImports(PreferenceHandler.isLoggedOnFacebook());
                break;

            case 3: // Instagram
                loadImports(PreferenceHandler.isLoggedOnInstagram());

                break;

            case 4: // Google Drive
                loadImports(DriveHelper.isLoggedIn());
                break;
        }
    }

    /**
     * When logged out, openFolder with two nulls shows the empty text; because the lists are
     * empty, goInTree has no effect on the history.
     */
    private void loadImports(boolean loggedIn) {
        if (loggedIn) getAlbumsFromImport(null, true);
        else openFolder(null, null, true);
    }

    /**
     * Sets the refresh flag first so that show treats the reload as a replacement. Each handled
     * type either reloads or stops the spinner itself.
     */
    public void refreshAlbums() {
        this.setRefreshing(true);

        switch (this.exploreType) {
            case 0: {
                bind.swipeRefreshLayout.setRefreshing(false);
                return;
            }

            case 1: {
                // No previous parents means the current listing is the top level, so it is
                // reloaded as root with the same paths.
                if (this.previousParents == null) this.isRoot = true;

                getAlbumsFromStorage(this.isRoot, this.parents);

                return;
            }

            // Types 5 to 7 have nothing to reload; the spinner is only hidden after a 500 ms
            // delay.
            case 5: {
                stopFakeLoadingAfterTime();
                return;
            }

            case 6: {
                stopFakeLoadingAfterTime();
                return;
            }

            case 7: {
                stopFakeLoadingAfterTime();
                return;
            }

            case 3: {
                refreshPhotos(PreferenceHandler.isLoggedOnInstagram());

                return;
            }
            case 4:
                if (DriveHelper.isLoggedIn()) {
                    refreshPhotos(DriveHelper.isLoggedIn());
                } else {
                    ((BaseActivity) getActivity()).doDriveSign();
                }
                return;

        }
    }


    /**
     * Re-requests the last opened import album (null for the top level), without the progress
     * indicator, because the swipe spinner is already showing.
     */
    private void refreshPhotos(boolean loggedIn) {
        if (!loggedIn) bind.swipeRefreshLayout.setRefreshing(false);
        else {
            getAlbumsFromImport(getLastAlbumImport(), false);
        }
    }

    /**
     * A null directory is shown as empty. Both branches pass !isRefreshing() as goInTree, so a
     * refresh never adds a history entry.
     */
    private void show(Directory directory) {

        if (directory == null) {
            setupNoImagesText();

            openFolder(null, null, !this.isRefreshing());
        } else {
            openFolder(directory.getAlbums(), directory.getPhotos(), !this.isRefreshing());
        }

        if (this.isRefreshing()) this.setRefreshing(false);

        // The spinner is hidden here whether or not a refresh was in progress.
        bind.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Cancels the running task so that an older listing cannot finish after a newer one. The old
     * parents then shift into previousParents. Example: the first load with [A, B] leaves previous
     * = null and parents = [A, B]; a refresh then leaves previous = [A, B] and parents = [A, B].
     */
    private void getAlbumsFromStorage(boolean root, String... params) {
        if (this.prepareStorageAlbumsTask != null) this.prepareStorageAlbumsTask.cancel(true);

        this.setPreviousParents(parents);
        this.setParents(params);
        this.isRoot = root;

        this.prepareStorageAlbumsTask = new PrepareStorageAlbumsTask(new PrepareStorageAlbumsTask.Callback() {
            @Override public void set(Directory directory) {
                // The progress indicator is cleared before the result is rendered, for both empty
                // and non-empty results.
                viewModel.setProgress(false);

                show(directory);
            }

        }, root, params);
        this.prepareStorageAlbumsTask.execute();
    }

    /**
     * Album path last requested from an import source; null means the top level. refreshPhotos
     * reuses it and closeFolder resets it.
     */
    private String lastAlbumImport;

    /**
     * Only records the path and shows the right indicator: the swipe spinner for the top level
     * (null) or the view model's progress for an album. When showProgress is false, no indicator
     * changes.
     */
    private void getAlbumsFromImport(String albumPath, boolean showProgress) {
        setLastAlbumImport(albumPath);

        if (showProgress) {
            if (albumPath == null) {
                bind.swipeRefreshLayout.setRefreshing(showProgress);
            } else viewModel.setProgress(showProgress);
        }
    }

    private void stopFakeLoadingAfterTime() {
        // Handler() binds to the calling thread's looper, here the main thread, so the spinner is
        // changed on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                bind.swipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
    }

    /**
     * Returns null and prints the stack trace when o is not an instance of clazz; a null o also
     * yields null.
     */
    public <T> T convertInstanceOfObject(Object o, Class<T> clazz) {
        try {
            return clazz.cast(o);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void openFolder(List<Album> albums, List<Photo> photos, boolean goInTree) {

        // In import mode, each photo's selected flag is reset from the activity's list of selected
        // paths, so the grid reflects photos already picked.
        if (this.mode == MODE_IMPORT) {
            if (photos != null && photos.size() > 0) {
                for (Photo photo : photos) {
                    if (((CollageImporterActivity) getActivity()).getSelectedPhotoPaths().contains(photo.getPath()))
                        photo.setSelected(true);
                    else photo.setSelected(false);

                }
            }

        }

        // Content counts as present when at least one album or photo exists; empty results leave
        // the history and lastOpened unchanged.
        if ((albums != null && albums.size() != 0) || (photos != null && photos.size() != 0)) {
            bind.noImagesText.setVisibility(View.GONE);
            bind.rvImageExplore.setVisibility(View.VISIBLE);

            if (goInTree) {
                // The first level only becomes lastOpened, with no event. Example: the first open
                // gives lastOpened = L0 and an empty stack; the next open gives stack [L0],
                // lastOpened = L1 and one NavigateForwardEvent.
                if (lastOpened != null) {
                    backStackNavigation.add(lastOpened);

                    EventBus.getDefault().post(new NavigateForwardEvent(-1, this.exploreType));
                }

                lastOpened = new BackStackNavigationData(albums, photos);
            }

        } else {
            setupNoImagesText();
            bind.noImagesText.setVisibility(View.VISIBLE);
            bind.rvImageExplore.setVisibility(View.GONE);
        }
    }

    /**
     * Registration here pairs with the unregister in onPause. After a pause, the history is reset
     * and the top level reloaded, because onPause cancelled any storage load.
     */
    @Override public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        if (onPauseCalled) {
            navigateReset(new ImageExploreNavigateResetEvent());
            // Cleared here as well because navigateReset returns early, without clearing it, when
            // the history is empty.
            lastOpened = null;
            openImportFolders();
            onPauseCalled = false;
        }
    }

    @Override public void onPause() {
        super.onPause();
        onPauseCalled = true;
        EventBus.getDefault().unregister(this);

        // Stops the spinner so it is not left running while the storage task is cancelled below.
        if (bind.swipeRefreshLayout != null) {
            bind.swipeRefreshLayout.setRefreshing(false);

            bind.swipeRefreshLayout.destroyDrawingCache();
            bind.swipeRefreshLayout.clearAnimation();
        }

        if (prepareStorageAlbumsTask != null) {
            prepareStorageAlbumsTask.cancel(true);
            // Dropping the reference lets the next getAlbumsFromStorage start without cancelling a
            // finished task.
            prepareStorageAlbumsTask = null;
        }
    }

    /**
     * Keeps the span rule from setupViews when the orientation changes without the view being
     * rebuilt. Orientations other than landscape and portrait leave the count unchanged.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Check orientation and calculate span count accordingly
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((GridLayoutManager) bind.rvImageExplore.getLayoutManager()).setSpanCount(GRID_SPAN_COUNT_LANDSCAPE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet) ((GridLayoutManager) bind.rvImageExplore.getLayoutManager()).setSpanCount(GRID_SPAN_COUNT_PORTRAIT_TABLET);
            else ((GridLayoutManager) bind.rvImageExplore.getLayoutManager()).setSpanCount(GRID_SPAN_COUNT_PORTRAIT_MOBILE);
        }
    }

    /**
     * A no-op at the top level. Otherwise setupViews clears the history and lastOpened, and
     * HomeNavigateResetEvent tells other subscribers about the reset.
     */
    @Subscribe
    public void navigateReset(ImageExploreNavigateResetEvent event) {
        if (backStackNavigation.size() == 0) return;

        setupViews();
        EventBus.getDefault().post(new HomeNavigateResetEvent());
    }

    /**
     * The login prompt depends on the host. Under HomeActivity, type 4 always calls doDriveSign,
     * while under CollageImporterActivity it is called only when not signed in. Instagram shows
     * its login only when logged out, with onLoginFinished as the follow-up.
     */
    public void showImportLoginIfNecessary() {
        if (getActivity() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getActivity();

            switch (this.exploreType) {
                case 2:
                    if (!PreferenceHandler.isLoggedOnFacebook()) {
                        //todo Facebook
                    }
                    break;
                case 3:
                    if (!PreferenceHandler.isLoggedOnInstagram())
                        homeActivity.showInstagramLogin(onLoginFinished);
                    break;
                case 4: {
                    ((HomeActivity) getActivity()).doDriveSign();
                }
                break;
            }
        } else if (getActivity() instanceof CollageImporterActivity) {
            CollageImporterActivity collageImporterActivity = (CollageImporterActivity) getActivity();

            switch (this.exploreType) {
                case 3:
                    if (!PreferenceHandler.isLoggedOnInstagram())
                        collageImporterActivity.showInstagramLogin(onLoginFinished);
                    break;
                case 4: {
                    if (!DriveHelper.isLoggedIn()) {
                        ((BaseActivity) getActivity()).doDriveSign();
                    }
                }
                break;
            }
        }
    }

    /**
     * Only camera and storage need a runtime permission here; every other type loads straight
     * away.
     */
    public void checkPermission() {

        switch (this.exploreType) {
            case 0: {

                if (mode == MODE_EXPLORE) {
                    HomeActivity activity = (HomeActivity) getActivity();
                    // showPermissionDenied runs for every result, so on Success it hides the
                    // denied panel and shows the content again.
                    activity.checkCameraPermission(type -> {
                        if (type == PermissionCallback.Type.Success)
                            activity.startActivity(CameraActivity.makeIntent(activity, mode));
                        showPermissionDenied(type);
                    });
                } else {
                    CollageImporterActivity activity = (CollageImporterActivity) getActivity();
                    activity.checkCameraPermission(type -> {
                        if (type == PermissionCallback.Type.Success) {
                            // Request code 300 is matched in onActivityResult, which passes the
                            // taken photo back to the importer.
                            startActivityForResult(CameraActivity.makeIntent(activity, mode), 300);
                        }
                        showPermissionDenied(type);

                    });
                }
            }
            break;

            case 1: {

                if (mode == MODE_EXPLORE) {
                    ((HomeActivity) getActivity()).checkStoragePermission(type -> {
                        if (type == PermissionCallback.Type.Success) {
                            openImportFolders();
                        }
                        showPermissionDenied(type);

                    });
                } else {
                    ((CollageImporterActivity) getActivity()).checkStoragePermission(type -> {
                        if (type == PermissionCallback.Type.Success) openImportFolders();
                        showPermissionDenied(type);
                    });
                }
            }
            break;

            default:
                openImportFolders();
                break;
        }
    }

    /**
     * Text and button label depend on the kind of denial: Deny offers to ask again, and any other
     * type points to the settings. For types other than 0 and 1, both strings stay empty.
     */
    private void showPermissionDenied(PermissionCallback.Type type) {
        if (type == PermissionCallback.Type.Success) {
            bind.llPermissionDenied.setVisibility(View.GONE);
            bind.swipeRefreshLayout.setVisibility(View.VISIBLE);
            return;

        }

        String text = "";
        String button = "";

        switch (exploreType) {
            case 0:
                if (type == PermissionCallback.Type.Deny) {
                    text = getString(R.string.permission_camera_denied);
                    button = getString(R.string.permission_camera_grant);
                } else {
                    text = getString(R.string.permission_camera_never);
                    button = getString(R.string.permission_grant_settings);
                }
                break;
            case 1:
                if (type == PermissionCallback.Type.Deny) {
                    text = getString(R.string.permission_storage_denied);
                    button = getString(R.string.permission_storage_grant);
                } else {
                    text = getString(R.string.permission_storage_never);
                    button = getString(R.string.permission_grant_settings);
                }
                break;
        }

        bind.tvPermissionDenied.setText(text);
        bind.bGrantPermission.setText(button);
        // The tag is read by the grant button's click listener in setupViews.
        bind.bGrantPermission.setTag(type);
        bind.llPermissionDenied.setVisibility(View.VISIBLE);
        bind.swipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the live list, so callers that change it change this fragment's history.
     */
    public ArrayList<BackStackNavigationData> getBackStackNavigation() {
        return backStackNavigation;
    }

    /**
     * The path is read from CameraActivity's static field and then cleared, so it is used once.
     * When a path was set, the importer receives RESULT_OK and finishes.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the camera started from the collage importer
        if (requestCode == 300 && CameraActivity.lastPathResult != null) {
            Intent resultImages = new Intent();

            ArrayList<String> paths = new ArrayList<>();
            paths.add(CameraActivity.lastPathResult);
            resultImages.putStringArrayListExtra("extra-import-type", paths);
            CameraActivity.lastPathResult = null;

            getActivity().setResult(Activity.RESULT_OK, resultImages);
            getActivity().finish();
        }
    }

    /**
     * Set by refreshAlbums and cleared by show; see the field.
     */
    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Subscribe
    public void closeFolder(CloseFolderEvent event) {
        if (this.exploreType != event.getExploreType()) return;

        this.setLastAlbumImport(null);

        int backStackIndex = backStackNavigation.size() - 1;

        List<Album> newAlbums = new ArrayList<>();

        // The popped level becomes the current one again. The grid itself is not redrawn here.
        lastOpened = new BackStackNavigationData(backStackNavigation.get(backStackIndex).dispAlbums, backStackNavigation.get(backStackIndex).photos);

        // Only one earlier level of paths is kept, so after going back once, previousParents is
        // null.
        this.setParents(this.previousParents);
        this.setPreviousParents(null);

        backStackNavigation.remove(backStackIndex);
        EventBus.getDefault().post(new NavigateBackEvent());
    }

    /**
     * Sticky, so a request posted before this fragment registered is still delivered on register
     * in onResume. It is removed only by the fragment of the matching type, so other types leave
     * it for that fragment.
     */
    @Subscribe(sticky = true)
    public void showProgress(ShowProgressEvent event) {
        if (this.exploreType != event.getExploreType()) return;

        EventBus.getDefault().removeStickyEvent(ShowProgressEvent.class);

        bind.swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Accessor for lastAlbumImport; see the field.
     */
    public String getLastAlbumImport() {
        return lastAlbumImport;
    }

    public void setLastAlbumImport(String lastAlbumImport) {
        this.lastAlbumImport = lastAlbumImport;
    }

    /**
     * Accessors for the paths of the current and previous storage listings, which
     * getAlbumsFromStorage and closeFolder shift between them.
     */
    public String[] getParents() {
        return parents;
    }

    public void setParents(String[] parents) {
        this.parents = parents;
    }

    public String[] getPreviousParents() {
        return previousParents;
    }

    public void setPreviousParents(String[] previousParents) {
        this.previousParents = previousParents;
    }

    /**
     * Holds the binding of the no-images item created by the adapter in setupNoImagesText.
     */
    class NoImageViewHolder extends RecyclerView.ViewHolder {
        protected NoImagesItemBind noImagesItemBind;

        public NoImageViewHolder(NoImagesItemBind itemBind) {
            super(itemBind.getRoot());
            this.noImagesItemBind = itemBind;
        }
    }
}
