/*
 * Lists Instagram directories through InstagramHelper's singleton, and only starts the first load
 * when a user is logged in.
 */
package com.evvivik.evvivik.ui.explorers.instagram

import com.evvivik.evvivik.data.Directory
import com.evvivik.evvivik.imports.instagram.InstagramHelper
import com.evvivik.evvivik.ui.explorers.BaseImageExplorerViewModel

class InstagramImageExplorerViewModel : BaseImageExplorerViewModel() {

    override fun init() {
        if (InstagramHelper.isLoggedIn()) loadNext(null)
    }

    override fun load(path: String?): Directory {
        // When logged out, navigation is reset, but the directory fetch below still runs and its
        // result is returned.
        if (!InstagramHelper.isLoggedIn()) resetNavigation()
        return InstagramHelper.instance.getDirectory(path)
    }

}
