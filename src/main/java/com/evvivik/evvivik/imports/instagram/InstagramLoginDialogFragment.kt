/*
 * Plugs the app's layout and token storage into the auth module's Instagram dialog: it hands over
 * the layout's root and WebView, trades the redirect URL for a token through InstagramRestClient,
 * and saves that token in preferences.
 */
package com.evvivik.evvivik.imports.instagram

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.evvivik.evvivik.databinding.DialogLoginInstagramBinding
import com.evvivik.evvivik.preferences.PreferenceHandler
import java.io.IOException

/**
 * The Instagram sign-in of the photo import: the auth module's OAuth dialog in the app's layout,
 * storing the token for InstagramHelper.
 */
class InstagramLoginDialogFragment : com.evvivik.auth.home.social.InstagramLoginDialogFragment() {

    /**
     * Declares no members of its own and only re-exports the base dialog's callbacks under this
     * class.
     */
    interface LoginCallbacks : com.evvivik.auth.home.social.InstagramLoginDialogFragment.LoginCallbacks

    override fun inflateWebView(inflater: LayoutInflater, container: ViewGroup?): Pair<View, WebView> {
        val binding = DialogLoginInstagramBinding.inflate(inflater, container, false)
        return Pair(binding.root, binding.webView)
    }

    override fun fetchToken(redirectUrl: String): Pair<String, String?> {
        // execute() runs the request on the calling thread; an error answer has a null body, and
        // that, a missing data object or a missing token all end in the IOException.
        val token = InstagramRestClient.getInstance().getAccessToken(redirectUrl).execute().body()?.data?.access_token
            ?: throw IOException("No access token in the answer")
        return Pair(token, null)
    }

    override fun onTokenReceived(token: String, userId: String?) {
        PreferenceHandler.saveInstagramAccessToken(token)
    }
}
