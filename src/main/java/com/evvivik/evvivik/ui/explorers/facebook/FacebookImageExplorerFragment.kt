/*
 * Shows Facebook images inside the shared explorer fragment and adds a sign-in button that is
 * hidden or shown on each resume, depending on whether Facebook reports a login. One
 * CallbackManager per fragment is registered with FacebookHelper from onStart to onStop, and
 * activity results are passed to it. Login and logout events from EventBus make the view model
 * refresh. Logout is a sticky event and is removed once handled.
 */
package com.evvivik.evvivik.ui.explorers.facebook

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.facebook.CallbackManager
import com.evvivik.evvivik.imports.facebook.FacebookHelper
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.explorers.BaseImageExplorerFragment
import com.evvivik.evvivik.ui.explorers.events.FacebookEvents
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FacebookImageExplorerFragment : BaseImageExplorerFragment<FacebookImageExplorerViewModel>(FacebookImageExplorerViewModel::class.java) {
    /**
     * Created once per fragment, so the same object is registered, unregistered and given activity
     * results.
     */
    val callbackManager: CallbackManager

    init {
        callbackManager = CallbackManager.Factory.create()
    }

    override fun initViews() {
        super.initViews()
        binding.btnSignIn.setOnClickListener { doFacebookLogin() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun bindObservers() {
        super.bindObservers()
    }

    /**
     * Not sticky, so a login posted while this fragment is not subscribed is not replayed to it
     * later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriveLogin(event: FacebookEvents.Login) {
        viewmodel.refresh()
    }

    /**
     * Sticky, so a logout posted before this fragment subscribes is still delivered. Removing it
     * afterwards keeps it from being replayed to other subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDriveLogout(event: FacebookEvents.LogOut) {
        viewmodel.refresh()
        EventBus.getDefault().removeStickyEvent(FacebookEvents.LogOut::class.java)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the manager is registered only while the fragment
        // is started.
        FacebookHelper.instance.register(callbackManager)
    }

    override fun onStop() {
        super.onStop()
        FacebookHelper.instance.unregister(callbackManager)
    }

    override fun onResume() {
        // Runs before super.onResume, so the button matches the current login state every time the
        // fragment comes back into view.
        if (FacebookHelper.isLoggedIn()) binding.btnSignIn.gone() else binding.btnSignIn.visible()
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gives activity results to the Facebook callback manager as well as the base handling.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            mode: Int,
            navigationSubject: MutableLiveData<Int>?
        ): FacebookImageExplorerFragment {
            // mode and navigationSubject are set as properties on the new instance, not passed as
            // arguments.
            val fragment = FacebookImageExplorerFragment()
            fragment.mode = mode
            fragment.navigationSubject = navigationSubject
            return fragment
        }
    }
}
