/*
 * Shows a gallery in one RecyclerView, with album folders first and then photos; either list may
 * be null. Positions below the album count are folders, and the rest are photos offset by that
 * count. getItemViewType makes this split, and onCreateViewHolder inflates the matching
 * data-binding layout. Clicks are reported through the two callbacks. In mode 3 the host
 * fragment's activity is cast to CollageImporterActivity to show each photo's selection state, and
 * notifySelectedItems refreshes those rows.
 */
package com.evvivik.evvivik.views.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.briravio.evvivik.project.base.BaseProject
import com.evvivik.evvivik.R
import com.evvivik.evvivik.data.Album
import com.evvivik.evvivik.data.Photo
import com.evvivik.evvivik.databinding.FolderItemBind
import com.evvivik.evvivik.databinding.ImageItemBind
import com.evvivik.evvivik.ui.importer.CollageImporterActivity

class ImageExploreAdapter(private val mContext: Fragment, private val albums: List<Album<Any>>?,
                          private val photos: List<Photo>?, private val mode: Int,
                          private val onAlbumSelected: (Album<Any>) -> Unit,
                          private val onPhotoSelected: (Photo, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private fun getFoldersSize(): Int {
        return albums?.size ?: 0
    }

    private fun getPhotosSize(): Int {
        return photos?.size ?: 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return if (viewType == FOLDER) {
            val folderItemBinding = DataBindingUtil.inflate<FolderItemBind>(inflater, R.layout.folder_item, viewGroup, false)
            FolderExploreViewHolder(folderItemBinding!!)
        } else {
            val imageItemBind = DataBindingUtil.inflate<ImageItemBind>(inflater, R.layout.image_item, viewGroup, false)
            ImageExploreViewHolder(imageItemBind!!)
        }
    }

    override fun onBindViewHolder(customViewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each branch checks that its list is non-null as well as the view type, so a row whose
        // list is null is left unbound.
        if (albums != null && getItemViewType(position) == FOLDER) {
            val bindFolder = (customViewHolder as FolderExploreViewHolder).folderItemBind
            val album = albums[position]
            bindFolder.item = album
            // The position is captured when the row is bound, and the album is looked up again
            // when it is clicked.
            customViewHolder.itemView.setOnClickListener { onAlbumSelected.invoke(albums[position]) }

        } else if (photos != null && getItemViewType(position) == IMAGE) {
            val bindImage = (customViewHolder as ImageExploreViewHolder).imageItemBind
            // Photo rows come after all folders. With 3 albums, adapter position 5 maps to
            // photos[2].
            val photo = photos[position - getFoldersSize()]
            // Collage mode: show the selection order of each picked photo
            if (mode == 3) {
                // The selection number is shown only when no project is being edited.
                bindImage.showPosition = BaseProject.getCurrentEditProject() == null
                // The activity's index is shifted by one for display, so a photo at index 0 shows
                // as 1.
                bindImage.position = (mContext.activity as CollageImporterActivity).getPositionOfImagePath(photo.path) + 1
                bindImage.setSelected((mContext.activity as CollageImporterActivity).containsImagePath(photo.path))
            }
            bindImage.item = photo
            // The callback receives the adapter position, not the photo index, so with albums
            // present that position includes the folder count.
            customViewHolder.itemView.setOnClickListener { onPhotoSelected.invoke(photo, position) }
        }
    }

    /**
     * Refreshes only the rows whose photo path is in the activity's current selection, and skips
     * paths that are not in this list. It needs photos to be non-null and the host activity to be
     * a CollageImporterActivity. With 2 albums and a selected path at photos index 4, row 6 is
     * refreshed.
     */
    fun notifySelectedItems() {
        val current = (mContext.activity as CollageImporterActivity).currentSelectedPhotoPaths
        val paths = photos!!.map { it.path }.toMutableList()
        for (o in current) {
            val pos = paths.indexOf(o)
            if (pos != -1) {
                notifyItemChanged(getFoldersSize() + pos)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 2 folders, positions 0 and 1 are FOLDER and every later position is IMAGE.
        return if (position < getFoldersSize()) FOLDER else IMAGE
    }

    override fun getItemCount(): Int {
        return getFoldersSize() + getPhotosSize()
    }

    class ImageExploreViewHolder(val imageItemBind: ImageItemBind) : RecyclerView.ViewHolder(imageItemBind.root)

    class FolderExploreViewHolder(var folderItemBind: FolderItemBind) : RecyclerView.ViewHolder(folderItemBind.root)

    companion object {
        /**
         * Keys for intent extras, exposed to Java callers as static fields.
         */
        @JvmField
        val INTENT_THUMBNAIL = "thumbnail"
        @JvmField
        val INTENT_PATH = "path"
        @JvmField
        val INTENT_TYPE = "type"
        @JvmField
        val INTENT_CUSTOM_PATH = "custom_path"
        @JvmField
        val INTENT_EDIT_PROJECT_TYPE = "edit_project_type"

        /**
         * View type ids returned by getItemViewType and compared in onCreateViewHolder.
         */
        private val FOLDER = 0
        private val IMAGE = 1
    }
}
