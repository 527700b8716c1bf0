/*
 * Shows albums and photos from a BaseImageExplorerViewModel in a grid and turns user actions into
 * viewmodel calls. Tapping an album, pulling to refresh and receiving a Navigation.Back event call
 * loadNext, refresh and loadPrevious respectively. Tapping a photo opens the editor in explore
 * mode, or toggles its selection in the importer activity otherwise. Each Directory emitted on
 * dataSubject replaces the whole adapter and toggles the empty view. initViews must install the
 * GridLayoutManager before onConfigurationChanged casts it.
 */
package com.evvivik.evvivik.ui.explorers

import android.content.res.Configuration
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.evvivik.evvivik.R
import com.evvivik.evvivik.data.Album
import com.evvivik.evvivik.data.Photo
import com.evvivik.evvivik.navigation.models.ImageIntentModel
import com.evvivik.evvivik.processing.PathSource
import com.evvivik.evvivik.ui.base.BaseFragment
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.edit.EditImageActivityManager
import com.evvivik.evvivik.ui.explorers.events.Navigation
import com.evvivik.evvivik.ui.importer.CollageImporterActivity
import com.evvivik.evvivik.views.recycler.ImageExploreAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply the concrete viewmodel class and may override the permission hooks used by
 * callViewmodel.
 */
abstract class BaseImageExplorerFragment<VIEWMODEL : BaseImageExplorerViewModel>(viewmodelClass: Class<VIEWMODEL>) : BaseFragment<VIEWMODEL>(viewmodelClass) {

    companion object {
        /**
         * Only MODE_EXPLORE opens the editor on a photo tap; any other value, such as MODE_IMPORT,
         * switches to selection behaviour.
         */
        const val MODE_EXPLORE = 2
        const val MODE_IMPORT = 3
        @JvmStatic
        val GRID_SPAN_COUNT_LANDSCAPE = 4
        @JvmStatic
        val GRID_SPAN_COUNT_PORTRAIT_MOBILE = 2
        @JvmStatic
        val GRID_SPAN_COUNT_PORTRAIT_TABLET = 3
    }

    var adapter: ImageExploreAdapter? = null
    var navigationSubject: MutableLiveData<Int>? = null
    /**
     * Copied into each adapter when it is built, so a change takes effect only on the next
     * rebuild.
     */
    var mode = MODE_EXPLORE

    var calledOnPause = false

    /**
     * Only landscape and portrait change the span; any other orientation value leaves the current
     * column count.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (binding.rv.layoutManager as GridLayoutManager).spanCount = GRID_SPAN_COUNT_LANDSCAPE
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // A missing context makes the comparison false, so the phone count is used.
            if (context?.resources?.getBoolean(R.bool.isTablet) == true) {
                (binding.rv.layoutManager as GridLayoutManager).spanCount = GRID_SPAN_COUNT_PORTRAIT_TABLET
            } else {
                (binding.rv.layoutManager as GridLayoutManager).spanCount = GRID_SPAN_COUNT_PORTRAIT_MOBILE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        calledOnPause = true
    }

    override fun onResume() {
        super.onResume()
        if (calledOnPause) {
            calledOnPause = false
        }
    }

    protected open fun verifyPermissions(): Boolean { return true }
    protected open fun requirePermission(callback: () -> Unit) { }

    /**
     * Album taps pass album.id to loadNext as the path to open. Both album and photo taps are
     * ignored while the pull-to-refresh spinner is showing, so that a tap cannot start a load
     * during a refresh.
     */
    fun getNewAdapter(albums: List<Album<Any>>?, photos: List<Photo>?, mode: Int): ImageExploreAdapter {
        return ImageExploreAdapter(this, albums, photos, mode, { album ->
            if (!binding.srl.isRefreshing) {
                viewmodel.loadNext(album.id as String?)
            }
        }) { photo, index ->
            activity?.apply {
                if (!binding.srl.isRefreshing) {
                    if (mode == MODE_EXPLORE) {
                        // The editor intent carries the photo path and a PathSource built from the
                        // photo type; the pending transition uses no enter animation and a
                        // fade-out exit.
                        val intent = EditImageActivityManager.intentToStartFromImagePath(context, ImageIntentModel.Builder().setImagePath(photo.path).setPathSource(PathSource.create(photo.type)).create())
                        startActivity(intent)
                        overridePendingTransition(0, R.anim.fade_out)
                    } else {
                        // In any other host activity, a photo tap outside explore mode does
                        // nothing.
                        if (context is CollageImporterActivity) {
                            val fragmentActivity = (context as CollageImporterActivity)
                            val path = photo.path
                            // The tap toggles selection. Once isMaxSelected is true, taps on
                            // unselected photos are ignored, while selected photos can still be
                            // unselected.
                            if (fragmentActivity.containsImagePath(path)) {
                                fragmentActivity.unselectImagePath(path)
                                adapter?.notifySelectedItems()
                                adapter?.notifyItemChanged(index)
                            } else if (!fragmentActivity.isMaxSelected){
                                fragmentActivity.selectImagePath(path)
                                adapter?.notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same column rule as onConfigurationChanged, except that any non-landscape orientation counts
     * as portrait here.
     */
    override fun initViews() {
        // Set our layout manager
        val layoutManager = GridLayoutManager(activity, if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            GRID_SPAN_COUNT_LANDSCAPE
        } else {
            if (context?.resources?.getBoolean(R.bool.isTablet) == true) {
                GRID_SPAN_COUNT_PORTRAIT_TABLET
            } else {
                GRID_SPAN_COUNT_PORTRAIT_MOBILE
            }
        })
        binding.rv.layoutManager = layoutManager
        // Create an empty, temporary adapter until valid data is placed into our adapter
        adapter = getNewAdapter(null, null, mode)
        binding.rv.adapter = adapter
        // Pull to refresh callback
        binding.srl.setOnRefreshListener {
            // Refresh goes through the permission gate in callViewmodel.
            callViewmodel {
                viewmodel.refresh()
            }
        }
    }

    /**
     * The references are dropped before super, so the fragment no longer holds the adapter or the
     * subject once its view is gone.
     */
    override fun onDestroyView() {
        adapter = null
        navigationSubject = null
        super.onDestroyView()
    }

    override fun bindObservers() {
        // The viewmodel writes the navigation stack depth into this subject after each successful
        // load.
        viewmodel.navigationSubject = navigationSubject
        viewmodel.dataSubject.observe(this) { data ->
            if (data != null) {
                adapter = getNewAdapter(data.albums, data.photos, mode)
                binding.rv.adapter = adapter
                // The empty view appears only when both lists are non-null and have size 0. For
                // example, null albums with empty photos makes the first test false, so the empty
                // view is hidden.
                if (data.albums?.size == 0 && data.photos?.size == 0) {
                    binding.tvEmptyView.visible()
                } else {
                    binding.tvEmptyView.gone()
                }
            } else {
                adapter = getNewAdapter(null, null, mode)
                binding.rv.adapter = adapter

                binding.tvEmptyView.visible()
            }
        }
        // A fresh observer each time: the subject outlives this fragment, and a non-capturing
        // lambda is one shared instance, which LiveData refuses for a second fragment.
        viewmodel.navigationSubject?.observe(this, object : androidx.lifecycle.Observer<Int> { override fun onChanged(value: Int) {} })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNavigateBack(event: Navigation.Back) {
        // Goes back one level in the viewmodel's navigation stack.
        viewmodel.loadPrevious()
    }

    /**
     * While the pull-to-refresh spinner is active, the base progress indicator stays off. The
     * spinner stops once state is false or null.
     */
    override fun onProgressChanged(state: Boolean?) {
        if (binding.srl.isRefreshing) {
            super.onProgressChanged(false)
            if (state != true) {
                binding.srl.isRefreshing = false
            }
        } else {
            super.onProgressChanged(state)
        }
    }

    /**
     * Runs the action at once when verifyPermissions allows it. Otherwise progressSubject is set
     * to false, which the viewmodel's loaders require before they start, and the action is passed
     * to requirePermission. By default requirePermission does nothing.
     */
    fun callViewmodel(method: () -> Unit) {
        if (verifyPermissions()) {
            method()
        } else {
            viewmodel.progressSubject.value = false
            requirePermission(method)
        }
    }

}
