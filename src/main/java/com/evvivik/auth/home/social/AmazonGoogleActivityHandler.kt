/*
 * Receives an OAuth redirect URI in its launching intent, pulls the id and access tokens out of
 * it, and verifies them asynchronously. It then stores the result in the companion field account
 * and finishes. Verification starts on every onResume, and the subscription is disposed in
 * onPause. Leaving the screen mid-request therefore drops the result with account still null, and
 * returning starts verification again.
 */
package com.evvivik.auth.home.social

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.evvivik.auth.R
import com.evvivik.auth.home.amazon.AmazonGoogleIdVerifier

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class AmazonGoogleActivityHandler : AppCompatActivity() {

    companion object {
        /**
         * Shared across instances; null means verification failed, is still pending or was
         * interrupted.
         */
        var account: AmazonGoogleIdVerifier.Result? = null
    }

    var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_activity_amazon_handler)
    }


    private fun startVerify() {
        val token = this.intent.data.toString()
        var idToken:String? = null
        var accessToken:String? = null

        try {
            // Splits the whole URI on '&' and strips the prefix, so "...&id_token=abc&..." yields
            // "abc". If no part matches, indexing the empty list throws and idToken stays null.
            idToken = token.split("&").filter { it.startsWith("id_token=") }[0].replace("id_token=", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            accessToken = token.split("&").filter { it.startsWith("access_token=") }[0].replace("access_token=", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AmazonGoogleIdVerifier().verifyIdToken(idToken, accessToken).subscribe(object : SingleObserver<AmazonGoogleIdVerifier.Result> {
            override fun onSuccess(it: AmazonGoogleIdVerifier.Result) {
                account = it
                finish()
            }

            override fun onSubscribe(d: Disposable) {
                disposable = d
                account = null
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                account = null
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        startVerify()
    }

    override fun onPause() {
        super.onPause()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
            disposable = null
        }
    }
}
