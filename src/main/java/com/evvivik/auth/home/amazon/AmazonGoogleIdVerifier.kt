/*
 * Checks a Google ID token and turns its claims into a Result. verifyIdToken waits one second,
 * verifies the token on the io scheduler, and delivers the outcome on the Android main thread;
 * every call shares the single verifier built with the instance.
 */
package com.evvivik.auth.home.amazon

import com.google.api.client.googleapis.auth.oauth2.GoogleIdToken
import com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.evvivik.auth.home.Constants
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class AmazonGoogleIdVerifier {

    /**
     * The audience limits accepted tokens to those issued for AMAZON_CLIENT_ID.
     */
    private val verifier = GoogleIdTokenVerifier.Builder(NetHttpTransport(), JacksonFactory.getDefaultInstance())
        .setAudience(Collections.singletonList(Constants.AMAZON_CLIENT_ID))
        .build()

    fun verifyIdToken(idToken: String?, accessToken: String?): Single<Result> {
        return Single.fromCallable {
            // Wait a second before verifying the token
            try { Thread.sleep(1000) } catch (e: Exception) { }

            // A null from verify means the token failed its checks, giving Result(false) with
            // every other field null.
            val googleIdToken: GoogleIdToken = verifier.verify(idToken) ?: return@fromCallable Result(
                false)
            val payload = googleIdToken.payload

            // If email or a name claim is absent, the String cast throws and the Single emits an
            // error instead of a Result.
            Result(true,
                payload.subject,
                accessToken,
                idToken,
                payload["email"] as String,
                payload["given_name"] as String,
                payload["family_name"] as String)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
    
    class Result(
        val valid: Boolean,
        val userId: String? = null, 
        val accessToken: String? = null,
        val idToken: String? = null,
        val email: String? = null,
        val firstName: String? = null,
        val lastName: String? = null
    )
}
