/*
 * Loads Facebook directories through FacebookHelper. When logged out, load resets navigation
 * before fetching, and init skips the first load.
 */
package com.evvivik.evvivik.ui.explorers.facebook

import com.evvivik.evvivik.data.Directory
import com.evvivik.evvivik.imports.facebook.FacebookHelper
import com.evvivik.evvivik.ui.explorers.BaseImageExplorerViewModel

class FacebookImageExplorerViewModel : BaseImageExplorerViewModel() {
    override fun load(path: String?): Directory {
        // Resets navigation first, then still asks FacebookHelper for the directory.
        if (!FacebookHelper.isLoggedIn()) {
            resetNavigation()
        }
        return FacebookHelper.instance.getDirectory(path)
    }

    override fun init() {
        if (FacebookHelper.isLoggedIn()) {
            loadNext(null)
        }
    }
}
