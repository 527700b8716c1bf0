/*
 * Opens the Google OAuth authorization page in a Custom Tab, requesting an id token and a code
 * with email and profile scopes, redirected back to the app's own scheme. The tab starts for
 * result with request code 333 and keeps no history entry.
 */
package com.evvivik.auth.home.social

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import com.evvivik.auth.home.Constants

class AmazonGoogleLoginManager(activity: Activity) : BaseLoginManager(activity) {


    override fun onLogin() {
        val uri = "https://accounts.google.com/o/oauth2/v2/auth?redirect_uri=com.evvivik.auth:/oauth2redirect&client_id=${Constants.AMAZON_CLIENT_ID}&nonce=n-0S6_WzA2Mj&response_type=id_token code&scope=email profile"
        val customTabsIntent = CustomTabsIntent.Builder()
            .build()
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        customTabsIntent.intent.setData(Uri.parse(uri))
        activity.startActivityForResult(customTabsIntent.intent, 333)
    }


}
