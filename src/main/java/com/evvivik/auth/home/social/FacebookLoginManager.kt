/*
 * Starts a Facebook SDK login for the given activity, asking for email, public profile and user
 * photo read permissions. The supplied callback receives the result once register has attached it
 * to a CallbackManager, and unregister detaches that manager's callback.
 */
package com.evvivik.auth.home.social

import android.app.Activity

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookLoginManager(activity: Activity, val callback: FacebookCallback<LoginResult>) : BaseLoginManager(activity) {

    override fun onLogin() {
        requestSignIn()
    }

    private fun requestSignIn() {
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile", "user_photos"))
    }

    private fun requestSignOut() {
        LoginManager.getInstance().logOut()
    }

    fun register(callbackManager: CallbackManager) {
        LoginManager.getInstance().registerCallback(callbackManager, callback)
    }

    fun unregister(callbackManager: CallbackManager) {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

}
