/*
 * Browses device images in the shared explorer fragment and adds storage-permission handling for
 * it. verifyPermissions checks storage access, and requirePermission shows a PermissionDialog
 * built from the storage strings. Its callback runs when the dialog calls back. When observers are
 * bound, the gallery root is loaded. The subscription screen is then opened once for users who are
 * not subscribed, guarded by a preference flag.
 */
package com.evvivik.evvivik.ui.explorers.gallery

import android.Manifest
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.evvivik.evvivik.R
import com.evvivik.evvivik.billing.SubscriptionManager
import com.evvivik.evvivik.preferences.PreferenceHandler
import com.evvivik.evvivik.ui.base.checkStoragePermissions
import com.evvivik.evvivik.ui.dialogs.PermissionDialog
import com.evvivik.evvivik.ui.explorers.BaseImageExplorerFragment
import com.evvivik.evvivik.ui.premium_module.fragment.EvvivikSubscribeFragment

class GalleryExplorerFragment : BaseImageExplorerFragment<GalleryExplorerViewModel>(
    GalleryExplorerViewModel::class.java
) {
    val permissions: Array<String>
    val permissionsRequestCode = 34

    /**
     * On API 33 (TIRAMISU) and later, only READ_MEDIA_IMAGES is requested. Older versions request
     * both read and write external storage.
     */
    init {
        permissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES) else arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
    }

    override fun bindObservers() {
        super.bindObservers()
        callViewmodel {
            // The root load is requested before the context check, so it happens even if the
            // fragment is detached.
            viewmodel.loadNext(GalleryExplorerViewModel.ROOT)

            val context = activity ?: return@callViewmodel

            // The flag is saved before the screen opens, so later calls see it as shown and the
            // upgrade screen opens at most once, even if the user leaves without subscribing.
            if (!PreferenceHandler.didShowUpgradeScreen() && !SubscriptionManager.isSubscribed()) {
                PreferenceHandler.setUpgradeScreenShown()
                EvvivikSubscribeFragment.startFragment(context, null)
            }
        }
    }

    fun requestStoragePermission(callback: () -> Unit) {
        // Without a context it returns early; no dialog is shown and the callback is never
        // invoked.
        val contextLocal = context ?: return
        val storageDenied = contextLocal.getString(R.string.permission_storage_denied)
        val permissionsApproved = contextLocal.getString(R.string.permission_storage_grant)
        val permissionsDescription = contextLocal.getString(R.string.permission_storage_grant_message)
        val never = contextLocal.getString(R.string.permission_storage_never)
        val grantPermissionsButton = contextLocal.getString(R.string.permission_grant_settings)

        // The lambda before the strings wraps the caller's callback. The trailing lambda receives
        // the built dialog and decides how it is displayed.
        PermissionDialog.show(
            contextLocal,
            permissions,
            { callback() },
            permissionsDescription,
            permissionsApproved,
            storageDenied,
            never,
            grantPermissionsButton
        ) { dialog ->
            val manager = fragmentManager ?: return@show
            // Nothing is shown if fragmentManager is null. Otherwise the dialog is shown under the
            // tag "Permissions".
            dialog.show(manager, "Permissions")
        }
    }

    override fun verifyPermissions(): Boolean = context.checkStoragePermissions()

    override fun requirePermission(callback: () -> Unit) = requestStoragePermission(callback)

    companion object {
        @JvmStatic
        fun newInstance(
            mode: Int,
            navigationSubject: MutableLiveData<Int>?
        ): GalleryExplorerFragment {
            // mode and navigationSubject are set as properties on the new instance, not passed as
            // arguments.
            val fragment = GalleryExplorerFragment()
            fragment.mode = mode
            fragment.navigationSubject = navigationSubject
            return fragment
        }
    }
}
