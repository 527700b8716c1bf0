package com.evvivik.auth.home.social

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/**
 * Signs in with Google Play services through GoogleLoginDialogFragment; activity must be a
 * FragmentActivity.
 */
class GoogleLoginManager(activity: Activity, val callbacks: GoogleLoginDialogFragment.LoginCallbacks) : BaseLoginManager(activity) {

    override fun onLogin() {
        val dialog = GoogleLoginDialogFragment()
        dialog.setLoginCallbacks(callbacks)
        dialog.show((activity as FragmentActivity).supportFragmentManager, GoogleLoginDialogFragment::class.java.name)
    }
}
