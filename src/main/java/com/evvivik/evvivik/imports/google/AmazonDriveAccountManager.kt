/*
 * Starts a browser OAuth sign-in for read-only Drive access, which the Amazon build uses in place
 * of Play Services. getIntent builds a Custom Tab intent aimed at the authorization URL, and both
 * doLogin overloads launch it for a result, from an activity or from a fragment.
 */
package com.evvivik.evvivik.imports.google

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment

import com.evvivik.auth.home.Constants

object AmazonDriveAccountManager {
    fun doLogin(activity: Activity) {
        activity.startActivityForResult(getIntent(), DriveHelper.REQUEST_CODE_SIGN_IN_AMAZON)
    }

    fun doLogin(fragment: Fragment) {
        fragment.startActivityForResult(
            getIntent(),
            DriveHelper.REQUEST_CODE_SIGN_IN_AMAZON_FRAGMENT
        )
    }

    private fun getIntent(): Intent {
        val amazonUrl =
            "https://accounts.google.com/o/oauth2/v2/auth?redirect_uri=com.evvivik.auth:/oauth2redirect&client_id=" +
                Constants.AMAZON_CLIENT_ID +
                "&nonce=n-0S6_WzA2Mj&response_type=id_token code token&scope=" +
                "email profile https://www.googleapis.com/auth/drive.readonly"
        val tab = CustomTabsIntent.Builder().build()
        // Assigning flags replaces any that the builder set, and NO_HISTORY keeps the tab off the
        // back stack once the user leaves it.
        tab.intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        tab.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        tab.intent.data = Uri.parse(amazonUrl)

        return tab.intent
    }
}
