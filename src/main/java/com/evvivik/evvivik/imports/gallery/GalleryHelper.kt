/*
 * Builds a Directory of GalleryAlbum and GalleryPhoto objects from the file system. For a folder
 * level, getDirectory lists each given folder's files directly. For the root level it gathers
 * images through devicePhotos, which asks the media store and falls back to walking the given
 * roots, then groups the images by parent folder. A group whose folder is one of the given roots
 * becomes loose photos, and each other group becomes an album. Every image passes through isImage
 * and toPhoto.
 */
package com.evvivik.evvivik.imports.gallery

import android.provider.MediaStore
import com.evvivik.evvivik.data.Album
import com.evvivik.evvivik.data.Directory
import com.evvivik.evvivik.data.Photo
import com.evvivik.evvivik.data.gallery.GalleryAlbum
import com.evvivik.evvivik.data.gallery.GalleryPhoto
import com.evvivik.evvivik.ui.base.EvvivikApplication
import java.io.File

/**
 * Lists the device's images (.jpg, .jpeg, .png; paths with "cache" left out). The root level
 * shows every folder holding images as an album, newest first, plus the images lying directly in
 * a storage root; a folder shows its own images, newest first.
 */
class GalleryHelper {

    /** Paths that are null are skipped. */
    fun getDirectory(root: Boolean, folders: Array<out String?>): Directory {
        val paths = folders.filterNotNull()
        if (paths.isEmpty()) return Directory(ArrayList(), ArrayList())
        if (!root) {
            // listFiles returns null for a missing or unreadable folder, and orEmpty turns that
            // into no photos. Subfolders are not entered at this level.
            val photos = paths.flatMap { File(it).listFiles()?.filter(::isImage).orEmpty() }.map(::toPhoto)
            return Directory(ArrayList(), ArrayList<Photo>(photos.sortedByDescending { it.lastModified }))
        }
        // Keys are parent paths as File returns them; the contains check below compares them to
        // the given roots as plain strings.
        val byFolder = devicePhotos(paths).groupBy { File(it.path).parent.orEmpty() }
        val rootPhotos = ArrayList<Photo>()
        val albums = ArrayList<GalleryAlbum>()
        for ((folder, folderPhotos) in byFolder) {
            val newestFirst = folderPhotos.sortedByDescending { it.lastModified }
            if (paths.contains(folder)) {
                rootPhotos.addAll(newestFirst)
                continue
            }
            albums.add(GalleryAlbum().apply {
                id = folder
                path = folder
                name = File(folder).name
                // groupBy never makes an empty group, so newestFirst[0] exists and is the newest
                // image, used as the cover and the album date.
                thumbnail = newestFirst[0].path
                count = newestFirst.size
                lastModified = newestFirst[0].lastModified
                photos = ArrayList<Photo>(newestFirst)
            })
        }
        rootPhotos.sortByDescending { it.lastModified }
        // Albums are ordered by their newest image, e.g. a folder last written at 200 comes before
        // one last written at 100.
        return Directory(ArrayList<Album<*>>(albums.sortedByDescending { it.lastModified }), rootPhotos)
    }

    /** The images the media store knows; a walk of the storage roots where no media store answers. */
    private fun devicePhotos(roots: List<String>): List<GalleryPhoto> {
        val cursor = try {
            EvvivikApplication.getInstance().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        } catch (e: Exception) {
            // A query that throws and a null cursor both lead to the walk over the roots.
            null
        } ?: return roots.flatMap { walk(File(it)) }.map(::toPhoto)
        val files = ArrayList<File>()
        cursor.use {
            val column = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (it.moveToNext()) {
                // Media store rows may point at files that no longer exist; isImage checks isFile,
                // so those rows are dropped.
                it.getString(column)?.let { path -> File(path).takeIf(::isImage)?.let(files::add) }
            }
        }
        return files.map(::toPhoto)
    }

    private fun walk(folder: File): List<File> = folder.listFiles().orEmpty().flatMap {
        when {
            isImage(it) -> listOf(it)
            // Hidden folders are skipped, but hidden image files are not, since isImage is tested
            // first.
            it.isDirectory && !it.isHidden -> walk(it)
            else -> emptyList()
        }
    }

    private fun isImage(file: File): Boolean {
        // Lowercasing makes the extension test ignore case, e.g. IMG.JPG matches. The cache test
        // runs on the whole absolute path, so images in any folder whose name contains cache are
        // excluded.
        val path = file.absolutePath.lowercase()
        return file.isFile && !path.contains("cache") &&
            (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png"))
    }

    private fun toPhoto(file: File) = GalleryPhoto().apply {
        path = file.absolutePath
        lastModified = file.lastModified()
    }

    companion object {
        @JvmField
        val instance = GalleryHelper()
    }
}
