/*
 * Shows the Instagram image explorer and keeps its sign-in button in step with the login state
 * reported by InstagramHelper. The button appears only while logged out. Every login or logout
 * event hides or shows it and then reloads the explorer through the view model. The sign-in flow
 * starts when the button is clicked and again once the base class binds observers. Both event
 * handlers run on the main thread because they touch views.
 */
package com.evvivik.evvivik.ui.explorers.instagram

import androidx.lifecycle.MutableLiveData

import com.evvivik.evvivik.imports.instagram.InstagramHelper
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.explorers.BaseImageExplorerFragment
import com.evvivik.evvivik.ui.explorers.events.InstagramEvents

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class InstagramImageExplorerFragment : BaseImageExplorerFragment<InstagramImageExplorerViewModel>(InstagramImageExplorerViewModel::class.java) {

    override fun initViews() {
        super.initViews()
        // The same sign-in call is used for the button and for the automatic attempt in
        // bindObservers.
        binding.btnSignIn.setOnClickListener { doInstagramSignIn() }
    }

    override fun bindObservers() {
        super.bindObservers()
        // The sign-in is started here, after super.bindObservers(), so the base observers are
        // already attached when it begins.
        doInstagramSignIn()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriveLogin(event: InstagramEvents.Login) {
        if (InstagramHelper.isLoggedIn()) binding.btnSignIn.gone()
        else binding.btnSignIn.visible()
        // The refresh lets the listing reload for the new login state, since load() resets
        // navigation when logged out.
        viewmodel.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriveLogout(event: InstagramEvents.Logout) {
        if (InstagramHelper.isLoggedIn()) binding.btnSignIn.gone()
        else binding.btnSignIn.visible()
        viewmodel.refresh()
    }

    override fun onResume() {
        // The visibility is checked again on resume, because the login state may have changed
        // while the fragment was paused.
        if (InstagramHelper.isLoggedIn()) binding.btnSignIn.gone()
        else binding.btnSignIn.visible()
        super.onResume()
    }


    companion object {
        @JvmStatic
        fun newInstance(mode: Int, navigationSubject: MutableLiveData<Int>?) =
            InstagramImageExplorerFragment().apply {
                // Both values are set as plain properties on the new instance rather than passed
                // as fragment arguments.
                this.mode = mode
                this.navigationSubject = navigationSubject
            }
    }
}
