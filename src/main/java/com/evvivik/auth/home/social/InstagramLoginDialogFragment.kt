package com.evvivik.auth.home.social

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.evvivik.apis.services.ApiClient
import com.evvivik.auth.databinding.AuthLayoutInstagramDialogBinding
import com.evvivik.auth.home.Constants
import com.google.gson.JsonParser
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Instagram OAuth in a web view. The authorize page redirects with a code to the app's callback
 * server (ApiClient.CALLBACK_URL + REDIRECT_PATH); that URL is then fetched here, and the server
 * answers it with the token it traded the code for: {"data":{"access_token":"..."}}.
 * Exactly one of the callbacks runs per dialog.
 */
open class InstagramLoginDialogFragment : DialogFragment() {

    private var loginCallbacks: LoginCallbacks? = null
    private var authComplete = false
    private var disposable: Disposable? = null

    fun setLoginCallbacks(loginCallbacks: LoginCallbacks) {
        this.loginCallbacks = loginCallbacks
    }

    interface LoginCallbacks {
        fun onLoginCanceled()
        fun onLoginSuccessfully()
        fun onLoginFailed()
    }

    /**
     * Returns the dialog's root view and the web view inside it.
     */
    protected open fun inflateWebView(inflater: LayoutInflater, container: ViewGroup?): Pair<View, WebView> {
        val binding = AuthLayoutInstagramDialogBinding.inflate(inflater, container, false)
        return Pair(binding.root, binding.webView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val (root, webView) = inflateWebView(inflater, container)
        val redirectUrl = ApiClient.CALLBACK_URL + REDIRECT_PATH
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.startsWith(redirectUrl)) return false
                onRedirect(url)
                return true
            }
        }
        webView.loadUrl(Uri.parse(AUTHORIZE_URL).buildUpon()
            .appendQueryParameter("client_id", Constants.INSTAGRAM_CLIENT_ID)
            .appendQueryParameter("redirect_uri", redirectUrl)
            .appendQueryParameter("scope", "user_profile,user_media")
            .appendQueryParameter("response_type", "code")
            .build().toString())
        return root
    }

    /**
     * A redirect without a code is a refusal (error=access_denied).
     */
    private fun onRedirect(url: String) {
        if (Uri.parse(url).getQueryParameter("code") == null) {
            finish(false)
            return
        }
        disposable = Single.fromCallable { fetchToken(url) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (token, userId) ->
                onTokenReceived(token, userId)
                finish(true)
            }, {
                it.printStackTrace()
                finish(false)
            })
    }

    /**
     * Blocking. Returns the access token and the Instagram user id.
     */
    protected open fun fetchToken(redirectUrl: String): Pair<String, String?> {
        val client = OkHttpClient()
        val token = client.newCall(Request.Builder().url(redirectUrl).build()).execute().use {
            JsonParser.parseString(it.body()!!.string()).asJsonObject
                .getAsJsonObject("data").get("access_token").asString
        }
        val meUrl = HttpUrl.get(GRAPH_URL).newBuilder().addPathSegment("me")
            .addQueryParameter("fields", "id").addQueryParameter("access_token", token).build()
        val userId = client.newCall(Request.Builder().url(meUrl).build()).execute().use {
            JsonParser.parseString(it.body()!!.string()).asJsonObject.get("id")?.asString
        }
        return Pair(token, userId)
    }

    protected open fun onTokenReceived(token: String, userId: String?) {
        InstagramLoginManager.signedInToken = token
        InstagramLoginManager.signedInUserId = userId
    }

    private fun finish(success: Boolean) {
        authComplete = true
        if (success) loginCallbacks?.onLoginSuccessfully() else loginCallbacks?.onLoginFailed()
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        disposable?.dispose()
        if (!authComplete) loginCallbacks?.onLoginCanceled()
        super.onDismiss(dialog)
    }

    companion object {
        /** Instagram's authorize page; settable so a stand-in server can be used. */
        @JvmField
        var AUTHORIZE_URL = "https://api.instagram.com/oauth/authorize"

        /** Instagram Graph API base, ending with a slash. */
        @JvmField
        var GRAPH_URL = "https://graph.instagram.com/"

        /** Path of the OAuth redirect under ApiClient.CALLBACK_URL. */
        @JvmField
        var REDIRECT_PATH = "callback/auth/instagram/redirect"
    }
}
