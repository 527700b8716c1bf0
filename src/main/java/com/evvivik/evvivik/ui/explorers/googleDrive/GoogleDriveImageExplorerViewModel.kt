/*
 * Loads Google Drive directories through DriveHelper. When logged out, load resets navigation
 * before fetching, and init skips the first load.
 */
package com.evvivik.evvivik.ui.explorers.googleDrive

import com.evvivik.evvivik.data.Directory
import com.evvivik.evvivik.imports.google.DriveHelper
import com.evvivik.evvivik.ui.explorers.BaseImageExplorerViewModel

class GoogleDriveImageExplorerViewModel : BaseImageExplorerViewModel() {
    var driveHelper: DriveHelper? = null
        private set

    override fun load(path: String?): Directory {
        // Resets navigation when signed out, then still requests the directory for the given path.
        if (!DriveHelper.isLoggedIn()) {
            resetNavigation()
        }
        return DriveHelper.instance.getDirectory(path)
    }

    override fun init() {
        if (DriveHelper.isLoggedIn()) {
            loadNext(null)
        }
    }
}
