/*
 * Hosts a tab bar of photo sources and swaps the matching explorer fragment into a child container
 * whenever a tab is selected. Tab titles come from a string array, and each entry's index doubles
 * as its tab position and explore type. The view is inflated and the list filled first; then the
 * tabs are built, tab 1 is selected, and the fragment joins the EventBus. Between resume and pause
 * it observes connectivity and sends network-backed tabs back to tab 1 when offline. A tap on the
 * first tab opens the camera directly instead of selecting it.
 */
package com.evvivik.evvivik.ui.main

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.google.android.material.tabs.TabLayout
import com.evvivik.core.EvvivikConnectivityManager
import com.evvivik.evvivik.R
import com.evvivik.evvivik.analytics.AnalyticsManager
import com.evvivik.evvivik.data.ExploreType
import com.evvivik.evvivik.databinding.EditFragmentBind
import com.evvivik.evvivik.events.HomeNavigateResetEvent
import com.evvivik.evvivik.events.LoginImportCanceledEvent
import com.evvivik.evvivik.ui.base.BaseActivity
import com.evvivik.evvivik.ui.base.ConnectionLiveData
import com.evvivik.evvivik.ui.base.EvvivikApplication
import com.evvivik.evvivik.ui.base.checkCameraPermissions
import com.evvivik.evvivik.ui.camera.CameraActivity
import com.evvivik.evvivik.ui.dialogs.PermissionDialog
import com.evvivik.evvivik.ui.explorers.facebook.FacebookImageExplorerFragment
import com.evvivik.evvivik.ui.explorers.gallery.GalleryExplorerFragment
import com.evvivik.evvivik.ui.explorers.googleDrive.GoogleDriveImageExplorerFragment
import com.evvivik.evvivik.ui.explorers.instagram.InstagramImageExplorerFragment
import com.evvivik.evvivik.util.Utils
import com.evvivik.evvivik.views.ExploreFragmentPagerAdapter

import kotlin.jvm.JvmStatic
import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EditFragment : Fragment() {

    /**
     * Maximum finger travel, in touch-event pixels, on each axis for a down/up pair to count as a
     * tap rather than a drag.
     */
    private val CLICK_ACTION_THRESHOLD = 200

    private var adapter: ExploreFragmentPagerAdapter? =
        null

    lateinit var bind: EditFragmentBind
    private var connectionLiveData: ConnectionLiveData? =
        null
    private var networkReceiver: BroadcastReceiver? = null

    /**
     * Written on ACTION_DOWN on the first tab and read back on the matching ACTION_UP.
     */
    private var startX = 0f
    private var startY = 0f

    private var pageChanged = false
    /**
     * Set only through newInstance, handed to the gallery, Facebook, Instagram and Google Drive
     * explorers, and cleared in onDestroy.
     */
    private var navigationSubject: MutableLiveData<Int>? =
        null
    /**
     * Each element's position here equals its tab position, which onTabSelected, selectTab and
     * getSelectedType all index by.
     */
    private val imageExplorerTitles = ArrayList<ExploreType>()

    companion object {
        @JvmStatic
        fun newInstance(navigationSubject: MutableLiveData<Int>): EditFragment {
            val f = EditFragment()
            f.navigationSubject = navigationSubject
            return f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bind = DataBindingUtil.inflate(inflater, R.layout.fragment_edit, container, false)
        init()
        return bind.root
    }

    private fun init() {
        // Each title becomes ExploreType(title, index), so the explore type equals the array
        // index: the third entry gets type 2.
        val list = EvvivikApplication.getInstance().resources.getStringArray(R.array.explorer_types).toList()
            .mapIndexed { index, s -> ExploreType(s, index) }
        // init runs on every onCreateView, so the list is cleared first to keep a recreated view
        // from doubling the entries.
        imageExplorerTitles.clear()
        imageExplorerTitles.addAll(list)
    }

    private fun setupTabNavigation() {
        // Tabs are added in list order, keeping tab position and list index aligned.
        imageExplorerTitles.forEachIndexed{ index, item ->
            Log.d("Test", ""+index)
            val tab = bind.tablayout.newTab()
            tab.text = item.title
            bind.tablayout.addTab(tab, index)
        }

        // The TabLayout's first child is the strip holding the tab views; its first child, used
        // below, is the first tab's view.
        val tab = bind.tablayout.getChildAt(0) as ViewGroup
        Utils.changeTabsFont(bind.tablayout)

        // A click on the first tab opens the camera instead of selecting the tab
        tab.getChildAt(0).setOnTouchListener { v, event ->
            when (event!!.getAction()) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    // The tap test compares the ACTION_UP position against the start recorded on
                    // ACTION_DOWN.
                    val endX = event.x;
                    val endY = event.y;

                    if (isAClick(startX, endX, startY, endY)) {

                        context?.let {
                            // The camera is not opened on Chrome OS devices
                            if (it.packageManager.hasSystemFeature("org.chromium.arc.device_management"))
                                // Returning true consumes the touch, so on such devices the tap
                                // does nothing at all.
                                return@setOnTouchListener true

                            // Without camera permission a dialog is shown; its first callback
                            // opens the camera once access is granted, and the last shows a dialog
                            // through the fragment manager.
                            if (!it.checkCameraPermissions()) {
                                PermissionDialog.show(it, arrayOf(Manifest.permission.CAMERA), {
                                    it.startActivity(CameraActivity.makeIntent(it, 2))
                                }, it!!.getString(R.string.permission_camera_grant_message),
                                    it!!.getString(R.string.permission_camera_grant),
                                    it!!.getString(R.string.permission_camera_denied),
                                    it!!.getString(R.string.permission_camera_never),
                                    it!!.getString(R.string.permission_grant_settings),
                                    {
                                        fragmentManager?.let { manager ->
                                            it.show(manager, "Permissions")
                                        }
                                    })
                            } else {
                                it.startActivity(CameraActivity.makeIntent(it, 2))
                            }

                        }
                    }
                }
            }

            // Every touch on this tab is consumed, so tapping never selects tab 0; it can only
            // become selected in code.
            true
        }

        bind.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Relies on tab position matching the list index.
                val item = imageExplorerTitles[tab.position]

                // Types 0 and 1 need no network; any other type is opened only when connected,
                // otherwise tab 1 is selected, which re-enters this listener and opens the
                // gallery.
                if (item.exploreType != 0 && item.exploreType != 1) {
                    if (EvvivikConnectivityManager.getInstance().isConnected(true)) {
                        selectTab(tab.position)
                    } else {
                        bind.tablayout.getTabAt(1)?.select()
                    }
                } else {
                    selectTab(tab.position)
                }
            }
        })
    }

    private fun selectTab(position: Int) {
        val item = imageExplorerTitles[position]


        // The reset event is posted before the new explorer replaces the current one.
        EventBus.getDefault().post(HomeNavigateResetEvent())

        // Cases follow the string-array order; positions 0 and anything beyond 4 both open
        // ImageExploreFragment with the item's explore type and log "Camera".
        when(position) {
            0 -> {
                childFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, ImageExploreFragment.newInstance(item.exploreType, 2, 0))
                        .commit()

                getAnalyticsManager()?.logPhotoSourceSelected("Camera")
            }
            1 -> {
                childFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, GalleryExplorerFragment.newInstance(2, navigationSubject))
                        .commit()

                getAnalyticsManager()?.logPhotoSourceSelected("Gallery")
            }
            2 -> {
                childFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, FacebookImageExplorerFragment.newInstance(2, navigationSubject))
                        .commit()

                getAnalyticsManager()?.logPhotoSourceSelected("Facebook")
            }
            3 -> {
                childFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, InstagramImageExplorerFragment.newInstance(2, navigationSubject))
                        .commit()

                getAnalyticsManager()?.logPhotoSourceSelected("Instagram")
            }
            4 -> {
                childFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, GoogleDriveImageExplorerFragment.newInstance(2, navigationSubject))
                        .commit()

                getAnalyticsManager()?.logPhotoSourceSelected("Google Drive")
            }
            else -> {
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, ImageExploreFragment.newInstance(item.exploreType, 2, 0))
                    .commit()

                getAnalyticsManager()?.logPhotoSourceSelected("Camera")
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTabNavigation()
        // Tabs are added before the listener exists, so the automatic selection of tab 0 opens
        // nothing; selecting tab 1 here fires the listener and loads the gallery.
        bind.tablayout.getTabAt(1)?.select()

        // Registered here and unregistered in onDestroyView, matching the lifetime of the binding
        // that onLoginImportCanceled touches.
        EventBus.getDefault().register(this)
    }

    /**
     * Works only while a tab is selected, since the selected position indexes the list directly.
     */
    fun getSelectedType() = imageExplorerTitles[bind.tablayout.selectedTabPosition].exploreType

    override fun onResume() {
        super.onResume()
        registerNetworkReceiver()

        (activity as HomeActivity).inspectOnResumeFromPermissions()
    }

    override fun onPause() {
        // Observers are removed before super.onPause, pairing with the registration in onResume.
        unregisterNetworkReceiver()
        super.onPause()
    }

    @Subscribe
    fun onLoginImportCanceled(event: LoginImportCanceledEvent) {
        // A cancelled login import falls back to the gallery tab.
        bind.tablayout.getTabAt(1)?.select()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Drops the reference to the shared navigation LiveData once the fragment is destroyed.
        navigationSubject = null
        super.onDestroy()
    }

    private fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
        val differenceX = abs(startX - endX)
        val differenceY = abs(startY - endY)

        // Both axes must stay within the threshold: down at (10, 10) and up at (150, 300) moves
        // 140 and 290, so 290 > 200 and it is not a tap.
        return (!(differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD))
    }

    fun registerNetworkReceiver() {
        val context = context
        if (context != null) {
            // A new ConnectionLiveData is created on each resume, and its observers are removed
            // again in onPause.
            connectionLiveData = ConnectionLiveData(context)
            connectionLiveData?.observe(this, Observer { isConnected ->
                if (bind.tablayout.selectedTabPosition != 0 && bind.tablayout.selectedTabPosition != 1) {
                    if (EvvivikConnectivityManager.getInstance().isConnected(true)) {
                    } else {
                        bind.tablayout.getTabAt(1)?.select()
                    }
                }
            })
        }
    }

    /**
     * Stops observing connectivity changes
     */
    fun unregisterNetworkReceiver() {
        if (connectionLiveData != null) {
            // Removes every observer this fragment holds on the current ConnectionLiveData; the
            // object itself is replaced on the next resume.
            connectionLiveData!!.removeObservers(this)
        }
    }

    fun getAnalyticsManager(): AnalyticsManager? {
        // Returns null when detached or when the activity is neither BaseActivity type, so the ?.
        // calls above silently skip logging.
        activity?.let {
            when(it) {
                is BaseActivity -> {
                    return it.analyticsManager
                }
                is com.evvivik.evvivik.ui.mvvm.BaseActivity<*> -> {
                    return it.analyticsManager
                }
            }
        }

        return null
    }

}
