/*
 * Hosts one image-source explorer, picked by an intent extra, and collects the image paths the
 * user selects so it can return them to the caller. onCreate reads the source mode and the slot
 * count, and loadFragment swaps in the matching explorer. The explorers call selectImagePath and
 * unselectImagePath. Clicking the save icon copies selectedPhotoPaths into the result and finishes
 * with RESULT_OK. While a project is being edited, the save icon is hidden and the first selection
 * submits at once. Back presses use the navigation level that the explorers publish through
 * navigationSubject.
 */
package com.evvivik.evvivik.ui.importer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.briravio.evvivik.project.base.BaseProject
import com.evvivik.evvivik.R
import com.evvivik.evvivik.databinding.ActivityGalleryImporterBinding
import com.evvivik.evvivik.ui.base.BaseActivity
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.explorers.events.Navigation
import com.evvivik.evvivik.ui.explorers.facebook.FacebookImageExplorerFragment
import com.evvivik.evvivik.ui.explorers.gallery.GalleryExplorerFragment
import com.evvivik.evvivik.ui.explorers.googleDrive.GoogleDriveImageExplorerFragment
import com.evvivik.evvivik.ui.explorers.instagram.InstagramImageExplorerFragment
import com.evvivik.evvivik.ui.main.ImageExploreFragment

import java.util.ArrayList
import java.util.LinkedList

import org.greenrobot.eventbus.EventBus

class CollageImporterActivity  : BaseActivity(){
    /**
     * This holds the slot count from EXTRA_ARRAY_PATHS_SIZE. It defaults to 0 when the extra is
     * missing.
     */
    private var emptyPathsSize : Int = 0
    private var fragment: Fragment? = null
    private var mode: Int = 0
    private lateinit var binding: ActivityGalleryImporterBinding


    //this is passed back to the app
    val selectedPhotoPaths: LinkedList<String> = LinkedList()

    //this holds the current list of added image paths
    val currentSelectedPhotoPaths: LinkedList<String> = LinkedList()

    /**
     * The check uses equality, not >=. For example, with a count of 4 it becomes true after the
     * fourth selection. With the default of 0 it is true only while nothing is selected.
     */
    val isMaxSelected:Boolean
        get() = selectedPhotoPaths.size == emptyPathsSize

    private val navigationSubject: MutableLiveData<Int> = MutableLiveData()
    /**
     * Updated by the observer in onCreate. It stays 0 in mode 0, because the camera explorer is
     * never given navigationSubject.
     */
    private var navigationLevel = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryImporterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = intent
        // When the extra is missing, the mode defaults to 1, which selects the gallery explorer in
        // loadFragment.
        mode = intent.getIntExtra(EXTRA_IMPORT_TYPE, 1)
        emptyPathsSize = intent.getIntExtra(EXTRA_ARRAY_PATHS_SIZE, 0)

        loadFragment(mode)

        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.back_24dp)
        binding.toolbarLayout.toolbar.setNavigationOnClickListener  { onBackPressed() }

        val savePathsFrame = findViewById<FrameLayout>(R.id.save_icon)

        // When an edit project exists, the icon is hidden. Instead, selectImagePath triggers its
        // click for the user.
        if (BaseProject.getCurrentEditProject() != null) {
            savePathsFrame.gone()
        }else{
            savePathsFrame.visible()
        }

        savePathsFrame.setOnClickListener {
            // An ArrayList is built because putStringArrayListExtra accepts only an ArrayList, not
            // the LinkedList that holds the selection.
            val intent = Intent()
            // Convert LinkedList to ArrayList
            val arrayList: ArrayList<String> = ArrayList()
            for (string in selectedPhotoPaths) {
                arrayList.add(string)
            }


            intent.putStringArrayListExtra(EXTRA_IMPORT_RESULT, arrayList)
            // The mode is sent back so the caller can tell which source the paths came from.
            intent.putExtra(EXTRA_IMPORT_TYPE, mode)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Only non-null levels are stored, so the last published level is kept for onBackPressed.
        navigationSubject.observe(this) { navigationLevel ->
            navigationLevel?.let { this.navigationLevel = it }
        }
    }

    private fun loadFragment(exploreType: Int) {
        // Only the values 0 to 4 assign a fragment. Any other mode leaves fragment null on the
        // first call, so no transaction is committed.
        when (exploreType) {
            0 -> {
                // The camera explorer receives the slot count instead of navigationSubject.
                fragment = ImageExploreFragment.newInstance(exploreType, 3, emptyPathsSize,)
                analyticsManager.logPhotoSourceSelected("Camera")
            }
            1 -> {
                fragment = GalleryExplorerFragment.newInstance(3, navigationSubject)
                analyticsManager.logPhotoSourceSelected("Gallery")
            }
            2 -> {
                fragment =
                    FacebookImageExplorerFragment.newInstance(3, navigationSubject)
                analyticsManager.logPhotoSourceSelected("Facebook")
            }
            3 -> {
                fragment =
                    InstagramImageExplorerFragment.newInstance(3, navigationSubject)
                analyticsManager.logPhotoSourceSelected("Instagram")
            }
            4 -> {
                fragment =
                    GoogleDriveImageExplorerFragment.newInstance(3, navigationSubject)
                analyticsManager.logPhotoSourceSelected("Google Drive")
            }
        }

        // commitNow attaches the explorer synchronously, before the rest of onCreate runs.
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, it)
                .commitNow()

        }
    }

    /**
     * A null path is ignored. Duplicates are not checked, so the same path can be added twice to
     * both lists.
     */
    fun selectImagePath(imagePath: String?) {
        if (imagePath != null) {
            selectedPhotoPaths.add(imagePath)
            currentSelectedPhotoPaths.add(imagePath)
            // In edit-project mode, the click fires right after the first add, so the result holds
            // that single path.
            if ( BaseProject.getCurrentEditProject() != null && currentSelectedPhotoPaths.size > 0 ) {
                val sf = findViewById<FrameLayout>(R.id.save_icon)
                sf.callOnClick()
            }
        }
    }

    /**
     * Removes only the first matching entry from each list.
     */
    fun unselectImagePath(imagePath: String?) {
        selectedPhotoPaths.remove(imagePath)
        currentSelectedPhotoPaths.remove(imagePath)
    }

    /**
     * Returns the path's index among the selections, or -1 when it is not selected.
     */
    fun getPositionOfImagePath(path: String?): Int {
        return currentSelectedPhotoPaths.indexOf(path)
    }

    fun containsImagePath(path: String?): Boolean {
        return currentSelectedPhotoPaths.contains(path)
    }

    companion object {
        /**
         * These keys are shared with the caller for both the launch extras and the result extras.
         */
        const val EXTRA_IMPORT_TYPE = "extra-import-type"
        const val EXTRA_IMPORT_RESULT = "extra-import-result"
        const val EXTRA_ARRAY_PATHS_SIZE = "extra-array-paths-size"
    }


    override fun onBackPressed() {
        // Above level 1, the back press is posted as Navigation.Back for the explorer to step up
        // one level. Otherwise the activity closes normally.
        if (navigationLevel > 1) {
            EventBus.getDefault().post(Navigation.Back())
        } else {
            super.onBackPressed()
        }
    }
}
