package com.evvivik.auth.home.api

import com.evvivik.auth.home.api.model.BaseRespoinse
import com.evvivik.auth.home.api.model.FindNameOrEmailRequest
import com.evvivik.auth.home.api.model.FindNameOrEmailResponse
import com.evvivik.auth.home.api.model.LoginRequest
import com.evvivik.auth.home.api.model.LoginResponse
import com.evvivik.auth.home.api.model.RegisterRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Account calls on the main API (ApiClient.BASE_URL). Paths have no leading slash, so they resolve
 * under the base URL's path, like the amf/ calls of EvvivikService.
 */
interface AuthService {

    /**
     * Error 0 is a login; error 9 means the social account is not linked to a user yet.
     */
    @POST("amf/user.login")
    fun login(@Body request: LoginRequest): Single<BaseRespoinse<LoginResponse>>

    /**
     * A successful registration also signs the user in, so it answers like login.
     */
    @POST("amf/user.webregister")
    fun register(@Body request: RegisterRequest): Single<BaseRespoinse<LoginResponse>>

    /**
     * The answer comes in thedata.
     */
    @POST("amf/user.findbynameoremail")
    fun findEmailOrUsernameDuplicate(@Body request: FindNameOrEmailRequest): Single<BaseRespoinse<FindNameOrEmailResponse>>
}
