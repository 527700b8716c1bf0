package com.evvivik.auth.home.social

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/**
 * Signs in with Instagram through InstagramLoginDialogFragment; activity must be a
 * FragmentActivity. The token and user id of the last sign-in are kept in memory for the login
 * request and the callback service.
 */
class InstagramLoginManager(activity: Activity, val callbacks: InstagramLoginDialogFragment.LoginCallbacks) : BaseLoginManager(activity) {

    override fun onLogin() {
        val dialog = InstagramLoginDialogFragment()
        dialog.setLoginCallbacks(callbacks)
        dialog.show((activity as FragmentActivity).supportFragmentManager, InstagramLoginDialogFragment::class.java.name)
    }

    companion object {
        internal var signedInToken: String? = null
        internal var signedInUserId: String? = null

        /**
         * "" until a sign-in succeeded.
         */
        fun getAccessToken(): String = signedInToken ?: ""

        fun getUserId(): Any = signedInUserId ?: ""
    }
}
