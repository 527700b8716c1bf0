/*
 * Loads gallery directories through GalleryHelper. The ROOT marker stands for all device storages
 * together; any other path is loaded alone. init does nothing, so loading starts only when the
 * fragment calls loadNext.
 */
package com.evvivik.evvivik.ui.explorers.gallery

import com.evvivik.evvivik.data.Directory
import com.evvivik.evvivik.imports.gallery.GalleryHelper
import com.evvivik.evvivik.ui.explorers.BaseImageExplorerViewModel
import com.evvivik.evvivik.util.StorageUtils

class GalleryExplorerViewModel : BaseImageExplorerViewModel() {
    override fun init() = Unit

    override fun load(path: String?): Directory {
        // Equal to ROOT: pass true with every storage path. Otherwise pass false with a
        // one-element array holding the given path.
        return if (path == ROOT) {
            GalleryHelper.instance.getDirectory(true, storagePaths)
        } else GalleryHelper.instance
            .getDirectory(false, arrayOf(path))
    }

    val storagePaths: Array<String>
        get() {
            // Recomputed on every read. A null or empty storage list gives an empty array, and two
            // storages give two paths in list order.
            val storages = StorageUtils.getStorageList()
            var paths = arrayOf<String>()
            if (storages != null && storages.size > 0) {
                paths = Array(storages.size) { storages[it].path }
            }
            return paths
        }

    override fun rootPath(): String = ROOT

    companion object {
        /**
         * A fixed marker compared by value in load and returned by rootPath.
         */
        const val ROOT = "ROOT"
    }
}
