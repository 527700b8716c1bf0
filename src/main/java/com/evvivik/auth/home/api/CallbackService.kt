/*
 * Declares a Retrofit POST to the Instagram auth callback that sends the current access token as a
 * header and returns a Single.
 */
package com.evvivik.auth.home.api

import com.evvivik.auth.home.api.model.BaseRespoinse
import com.evvivik.auth.home.api.model.InstagramInfo
import com.evvivik.auth.home.social.InstagramLoginManager
import io.reactivex.Single
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface CallbackService {
    /**
     * The default header map is built again on every call, so each request carries whatever token
     * getAccessToken returns at that moment.
     */
    @POST("/callback/auth/instagram")
    fun getInstagramInfo(@HeaderMap headers: Map<String, String> = mapOf(Pair("token", InstagramLoginManager.Companion.getAccessToken()))): Single<BaseRespoinse<InstagramInfo>>
}
