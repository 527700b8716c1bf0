/*
 * Shows Google Drive images in the shared explorer fragment. Sign-in starts when observers are
 * bound and again when the button is tapped. Login and logout are both sticky events handled the
 * same way: the navigation stack is emptied, depth 0 is published, the view model refreshes, and
 * the sticky event is removed. The sign-in button is hidden or shown on each resume from
 * DriveHelper's login state.
 */
package com.evvivik.evvivik.ui.explorers.googleDrive

import androidx.lifecycle.MutableLiveData
import com.evvivik.evvivik.imports.google.DriveHelper
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.explorers.BaseImageExplorerFragment
import com.evvivik.evvivik.ui.explorers.events.GoogleDriveEvents
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoogleDriveImageExplorerFragment :
    BaseImageExplorerFragment<GoogleDriveImageExplorerViewModel>(
        GoogleDriveImageExplorerViewModel::class.java
    ) {
    override fun bindObservers() {
        super.bindObservers()
        // Starts sign-in as soon as observers are bound, not only when the button is tapped.
        doDriveSign()
    }

    override fun initViews() {
        super.initViews()
        binding.btnSignIn.setOnClickListener { doDriveSign() }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDriveLogin(event: GoogleDriveEvents.Login) {
        // The stack is cleared before its size is read, so observers of navigationSubject always
        // receive 0.
        viewmodel.navigationStack.clear()
        viewmodel.navigationSubject?.setValue(
            viewmodel.navigationStack.size
        )
        viewmodel.refresh()
        // Removed after handling, so the same login is not delivered again to later subscribers.
        EventBus.getDefault().removeStickyEvent(GoogleDriveEvents.Login::class.java)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDriveLogout(event: GoogleDriveEvents.LogOut) {
        viewmodel.navigationStack.clear()
        viewmodel.navigationSubject?.setValue(
            viewmodel.navigationStack.size
        )
        viewmodel.refresh()
        // Removed after handling, so the same logout is not replayed.
        EventBus.getDefault().removeStickyEvent(GoogleDriveEvents.LogOut::class.java)
    }

    override fun onResume() {
        // Runs before super.onResume, so the button matches the current Drive login state every
        // time the fragment comes back into view.
        if (DriveHelper.isLoggedIn()) binding.btnSignIn.gone() else binding.btnSignIn.visible()
        super.onResume()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            mode: Int,
            navigationSubject: MutableLiveData<Int>?
        ): GoogleDriveImageExplorerFragment {
            val fragment = GoogleDriveImageExplorerFragment()
            fragment.mode = mode
            fragment.navigationSubject = navigationSubject
            return fragment
        }
    }
}
