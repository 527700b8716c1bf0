/*
 * Drives the sign-in and sign-up screens. It sends login, registration and existence-check
 * requests through DataProvider.authService and reports each outcome to the UI by posting one-shot
 * UIEvent or UIEventData values to its LiveData fields. findEmail and findUsername clear both
 * cached identifiers and then record the one they checked; loginUser and registerUser read those
 * values, so a lookup has to come first. handleSocialLogin logs in with provider tokens, and a
 * server answer of error 9 is routed through a thrown NewSocialUserFoundException to
 * onSocialAuthUser for registerSocialUser to finish. Every response with error 0 is saved to
 * UserCache before the result is posted.
 */
package com.evvivik.auth.home

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.evvivik.apis.services.ApiClient
import com.evvivik.auth.home.amazon.AmazonGoogleIdVerifier
import com.evvivik.auth.home.api.DataProvider
import com.evvivik.auth.home.api.model.FindNameOrEmailRequest
import com.evvivik.auth.home.api.model.LoginRequest
import com.evvivik.auth.home.api.model.RegisterRequest
import com.evvivik.auth.home.data.UserCache
import com.evvivik.auth.home.social.InstagramLoginManager
import com.evvivik.auth.home.social.SocialAuthManager
import com.evvivik.auth.home.social.SocialAuthUser
import com.evvivik.core.AuthError
import com.evvivik.core.base.BaseViewModel
import com.evvivik.core.base.UIEvent
import com.evvivik.core.base.UIEventData
import io.reactivex.Single
import java.net.UnknownHostException

class AuthViewModel : BaseViewModel() {

    /**
     * Carries the AuthError mapped from a login response code. It is also set to UNKNOWN_ERROR
     * when a password login stream fails, and by findEmail for failures other than
     * UnknownHostException.
     */
    val onLoginRequestFinished = MutableLiveData<UIEventData<AuthError>>()
    /**
     * Carries the AuthError from a register response code, or UNKNOWN_ERROR when the register
     * stream itself fails.
     */
    val onRegisterRequestFinished = MutableLiveData<UIEventData<AuthError>>()
    /**
     * Fires when a provider reports RESULT_ERROR, or when a social login stream fails with
     * anything other than NewSocialUserFoundException.
     */
    val onSocialLoginFailed = MutableLiveData<UIEvent>()

    /**
     * Cleared at the start of every lookup and set only by a successful findEmail response. While
     * it is null, registerUser returns without sending anything.
     */
    var cachedEmail: String? = null
    /**
     * Set only by a successful findUsername response. When it is non-null, loginUser sends a
     * username-based login.
     */
    var cachedUsername: String? = null

    /**
     * onEmailFound fires when the server reports fExists true. onNewEmailFound fires when fExists
     * is false or missing.
     */
    val onEmailFound = MutableLiveData<UIEvent>()
    val onNewEmailFound = MutableLiveData<UIEvent>()

    /**
     * onUsernameNotFound also fires when the lookup request fails, in which case cachedUsername
     * stays null.
     */
    val onUsernameFound = MutableLiveData<UIEvent>()
    val onUsernameNotFound = MutableLiveData<UIEvent>()

    /**
     * Posted when a social login returns error 9. It carries a SocialAuthUser prefilled from
     * provider data, ready to pass to registerSocialUser.
     */
    val onSocialAuthUser = MutableLiveData<UIEventData<SocialAuthUser>>()

    /**
     * Only findEmail posts this, when its request fails with UnknownHostException.
     */
    val onNoInternetConnection = MutableLiveData<UIEvent>()

    /**
     * Cancelled with interruption allowed at the start of each social login and again in
     * onCleared.
     */
    var facebookRequest : GraphRequestAsyncTask? = null

    /**
     * Dispatches first on provider and then on result type. RESULT_OK starts a login request,
     * RESULT_ERROR posts onSocialLoginFailed, and any other result type does nothing. Each call
     * subscribes on its own, so a second call while a request is in flight starts a parallel
     * login.
     */
    fun handleSocialLogin(result: SocialAuthManager.Result) {

        //Cancel previous Facebook profile request
        if (facebookRequest != null)
            facebookRequest?.cancel(true)

        when(result.socialAuthSocialAuthType) {
            SocialAuthManager.SocialAuthType.FACEBOOK -> when(result.type) {
                SocialAuthManager.Result.ResultType.RESULT_OK -> {

                    // Sends the token and userId of the current Facebook AccessToken. If no token
                    // is current, both values are sent as null.
                    DataProvider.authService.login(LoginRequest(null, null, null, "facebook", AccessToken.getCurrentAccessToken()?.token, userId = AccessToken.getCurrentAccessToken()?.userId))
                            .flatMap { response ->

                                // Error 9: no account is linked to this social login yet
                                if (response.error == 9) {

                                    // executeAndWait blocks whatever thread runs this flatMap
                                    // until the Graph API returns the name and email fields.
                                    val request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), null)
                                    val parameters = Bundle()
                                    parameters.putString("fields", "id,first_name,last_name,email")
                                    request.parameters = parameters
                                    val graphResponse = request.executeAndWait()

                                    // JSONObject.getString throws when a field is absent, for
                                    // example when no email is returned. That exception becomes a
                                    // stream error and ends in onSocialLoginFailed instead of
                                    // onSocialAuthUser.
                                    val socialAuthUser = SocialAuthUser(SocialAuthManager.SocialAuthType.FACEBOOK, graphResponse.jsonObject?.getString("first_name"),
                                            graphResponse.jsonObject?.getString("last_name"), graphResponse.jsonObject?.getString("email"), AccessToken.getCurrentAccessToken()?.token, userId = AccessToken.getCurrentAccessToken()?.userId)

                                    // Stores the Facebook email under "facebook_email" in private
                                    // preferences. apply writes it asynchronously.
                                    ModuleAppProvider.getInstance().context.
                                        getSharedPreferences("EvvivikPrefs", Context.MODE_PRIVATE).edit().putString("facebook_email", socialAuthUser.email).apply()

                                    // Throwing inside flatMap turns into onError, so the new user
                                    // reaches the subscriber's error branch rather than its
                                    // success branch.
                                    throw NewSocialUserFoundException(socialAuthUser)
                                } else {

                                    // For every code other than 9, the profile is still fetched so
                                    // the stored email is refreshed. The login response is then
                                    // passed through unchanged.
                                    val request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), null)
                                    val parameters = Bundle()
                                    parameters.putString("fields", "id,first_name,last_name,email")
                                    request.parameters = parameters
                                    val graphResponse = request.executeAndWait()

                                    val socialAuthUser = SocialAuthUser(SocialAuthManager.SocialAuthType.FACEBOOK, graphResponse.jsonObject?.getString("first_name"),
                                            graphResponse.jsonObject?.getString("last_name"), graphResponse.jsonObject?.getString("email"), AccessToken.getCurrentAccessToken()?.token, userId = AccessToken.getCurrentAccessToken()?.userId)

                                    ModuleAppProvider.getInstance().context.
                                        getSharedPreferences("EvvivikPrefs", Context.MODE_PRIVATE).edit().putString("facebook_email", socialAuthUser.email).apply()

                                    Single.just(response)

                                }

                            }
                            .compose(transformApiCall())
                            .subscribe({ response ->
                                if (response.error == 0)
                                    // Only error 0 is stored. Any other code still reaches
                                    // onLoginRequestFinished below.
                                    UserCache.getInstance().setLoginResponse(response.data).save()

                                // Posted for every response that reaches the success branch,
                                // including server error codes other than 9.
                                onLoginRequestFinished.value = UIEventData(AuthError.createFromCode(response.error))
                                       }, { exception ->
                                if (exception is NewSocialUserFoundException)
                                    onSocialAuthUser.value = UIEventData(exception.socialAuthUser)
                                else
                                    onSocialLoginFailed.value = UIEvent()

                                // The stack trace is printed on both the new-user path and real
                                // failures.
                                exception.printStackTrace() })

                }
                SocialAuthManager.Result.ResultType.RESULT_ERROR -> {
                    onSocialLoginFailed.value = UIEvent()
                }
                else -> {}
            }
            SocialAuthManager.SocialAuthType.INSTAGRAM -> when(result.type){
                SocialAuthManager.Result.ResultType.RESULT_OK -> {

                    // The Instagram user id is converted with toString before it is sent.
                    DataProvider.authService.login(LoginRequest(null, null, null, "instagram", InstagramLoginManager.getAccessToken(), userId = InstagramLoginManager.getUserId().toString()))
                            .flatMap { response ->
                                if (response.error == 9){

                                    // blockingGet waits for the Instagram profile. If that call
                                    // fails, the error propagates and ends in onSocialLoginFailed.
                                    val socialAuthUsers = DataProvider.callbackService.getInstagramInfo().blockingGet()

                                    // Email is set to an empty string here. registerSocialUser's
                                    // non-null assertion only rejects null, so that empty string
                                    // is sent on registration.
                                    val socialAuthuser = SocialAuthUser(SocialAuthManager.SocialAuthType.INSTAGRAM, socialAuthUsers.user?.firstName, socialAuthUsers.user?.lastName, "",
                                            InstagramLoginManager.getAccessToken(),
                                            userId = InstagramLoginManager.getUserId().toString()
                                    )

                                    throw NewSocialUserFoundException(socialAuthuser)

                                } else {
                                    Single.just(response)
                                }
                            }
                            .compose(transformApiCall())
                            .subscribe ({ response ->
                                if (response.error == 0)
                                    UserCache.getInstance().setLoginResponse(response.data).save()

                                // Any code other than 9 ends here, and the UI receives the
                                // AuthError mapped from it.
                                onLoginRequestFinished.value = UIEventData(AuthError.createFromCode(response.error)) }
                            ) { exception ->
                                if (exception is NewSocialUserFoundException)
                                    onSocialAuthUser.value = UIEventData(exception.socialAuthUser)
                                else
                                    onSocialLoginFailed.value = UIEvent()

                                exception.printStackTrace()
                            }
                }
                SocialAuthManager.Result.ResultType.RESULT_ERROR -> {
                    onSocialLoginFailed.value = UIEvent()
                }
                else -> {}
            }

            SocialAuthManager.SocialAuthType.GOOGLE -> when(result.type) {
                SocialAuthManager.Result.ResultType.RESULT_OK -> {

                    // With a null payload, no request is made and nothing is posted, so the UI
                    // receives no event for this result.
                    if(result.payload != null) {
                        // The payload is cast to GoogleSignInAccount while the request is built. A
                        // payload of another type throws synchronously out of handleSocialLogin
                        // instead of through the stream.
                        DataProvider.authService
                            .login(
                                LoginRequest(
                                    null,
                                    null,
                                    null,
                                    "google",
                                    idToken = (result.payload as GoogleSignInAccount).idToken,
                                    userId = (result.payload as GoogleSignInAccount).id
                                )
                            )
                            .flatMap { response ->

                                if (response.error == 9) {

                                    // Names and email come from the payload, but idToken and
                                    // userId are read from GoogleSignIn.getLastSignedInAccount and
                                    // are null when no account is signed in.
                                    val socialAuthUser = SocialAuthUser(
                                        SocialAuthManager.SocialAuthType.GOOGLE,
                                        (result.payload as GoogleSignInAccount).givenName,
                                        (result.payload as GoogleSignInAccount).familyName,
                                        (result.payload as GoogleSignInAccount).email,
                                        idToken = GoogleSignIn.getLastSignedInAccount(ModuleAppProvider.getInstance().context)?.idToken,
                                        userId = GoogleSignIn.getLastSignedInAccount(ModuleAppProvider.getInstance().context)?.id
                                    )
                                    throw NewSocialUserFoundException(socialAuthUser)
                                } else {
                                    Single.just(response)
                                }

                            }
                            .compose(transformApiCall())
                            .subscribe({ response ->

                                if (response.error == 0)
                                    // As in the other providers, only error 0 updates the cached
                                    // login before the result is posted.
                                    UserCache.getInstance().setLoginResponse(response.data).save()

                                onLoginRequestFinished.value = UIEventData(AuthError.createFromCode(response.error))
                            }, { exception ->
                                if(exception is NewSocialUserFoundException)
                                    onSocialAuthUser.value = UIEventData(exception.socialAuthUser)
                                else
                                    onSocialLoginFailed.value = UIEvent()

                                exception.printStackTrace() })
                    }

                }
                SocialAuthManager.Result.ResultType.RESULT_ERROR -> {
                    onSocialLoginFailed.value = UIEvent()
                }
                else -> {}
            }

            // Logs in with platform "google", like GOOGLE, but takes the token and ids from an
            // AmazonGoogleIdVerifier.Result payload.
            SocialAuthManager.SocialAuthType.GOOGLE_AMAZON -> when(result.type){
                SocialAuthManager.Result.ResultType.RESULT_OK -> {

                    if(result.payload != null) {
                        DataProvider.authService
                            .login(
                                LoginRequest(
                                    null,
                                    null,
                                    null,
                                    "google",
                                    idToken = (result.payload as AmazonGoogleIdVerifier.Result).idToken,
                                    userId = (result.payload as AmazonGoogleIdVerifier.Result).userId
                                )
                            )
                            .flatMap { response ->

                                if (response.error == 9){
                                    // The new user is tagged GOOGLE_AMAZON, so registerSocialUser
                                    // sends that type's platform value.
                                    val socialAuthUser = SocialAuthUser(SocialAuthManager.SocialAuthType.GOOGLE_AMAZON, (result.payload as AmazonGoogleIdVerifier.Result).firstName, (result.payload as AmazonGoogleIdVerifier.Result).lastName, (result.payload as AmazonGoogleIdVerifier.Result).email,
                                        idToken = (result.payload as AmazonGoogleIdVerifier.Result).idToken,
                                        userId = (result.payload as AmazonGoogleIdVerifier.Result).userId
                                    )

                                    throw NewSocialUserFoundException(socialAuthUser)
                                } else {
                                    Single.just(response)
                                }
                            }
                            .compose(transformApiCall())
                            .subscribe ({ response ->

                                if (response.error == 0)
                                    UserCache.getInstance().setLoginResponse(response.data).save()

                                onLoginRequestFinished.value = UIEventData(AuthError.createFromCode(response.error)) }
                            ){exception ->
                                if (exception is NewSocialUserFoundException)
                                    // A new user is routed to onSocialAuthUser, and any other
                                    // error is reported as a failed social login.
                                    onSocialAuthUser.value = UIEventData(exception.socialAuthUser)
                                else
                                    onSocialLoginFailed.value = UIEvent()

                                exception.printStackTrace()
                            }
                    }
                }
                SocialAuthManager.Result.ResultType.RESULT_ERROR -> {
                    onSocialLoginFailed.value = UIEvent()
                }
                else -> {}
            }
        }
    }

    /**
     * Registers with the provider's platform and tokens and no password. email, firstName and
     * lastName are asserted non-null, so a null in any of them throws before a request is made.
     */
    fun registerSocialUser(socialAuthUser: SocialAuthUser) {
        DataProvider.authService.register(RegisterRequest(platform = socialAuthUser.type.platform, accessToken = socialAuthUser.token, idToken = socialAuthUser.idToken, email = socialAuthUser.email!!, firstName = socialAuthUser.firstName!!, lastName = socialAuthUser.lastName!!))
                .compose(transformApiCall())
                .subscribe({ response ->
                    if (response.error == 0)
                        // A successful registration is saved as the login, so the user is signed
                        // in without a separate login call.
                        UserCache.getInstance().setLoginResponse(response.data).save()

                    onRegisterRequestFinished.value = UIEventData(AuthError.createFromCode(response.error))
                })
                { exception ->
                    exception.printStackTrace()
                    // Every stream failure, network or otherwise, is reported as UNKNOWN_ERROR.
                    onRegisterRequestFinished.value = UIEventData(AuthError.UNKNOWN_ERROR)
                }
    }

    /**
     * Depends on an earlier successful findEmail. The password goes through ApiClient.md5 before
     * it is placed in the request.
     */
    fun registerUser(firstName: String, lastName: String, password: String) {

        // Without a cached email, no request is sent and no event is posted.
        val email = cachedEmail ?: return

        DataProvider.authService.register(RegisterRequest(ApiClient.md5(password), email, firstName = firstName, lastName = lastName))
                .compose(transformApiCall())
                .subscribe({ response ->
                    if (response.error == 0)
                        UserCache.getInstance().setLoginResponse(response.data).save()

                    onRegisterRequestFinished.value = UIEventData(AuthError.createFromCode(response.error))
                })
                { exception ->
                    exception.printStackTrace()
                    onRegisterRequestFinished.value = UIEventData(AuthError.UNKNOWN_ERROR)
                }
    }

    /**
     * Sends an email login when cachedEmail is set and a username login when cachedUsername is
     * set. The lookups clear both values, so normally only one request goes out. With neither set,
     * nothing happens and no event is posted.
     */
    fun loginUser(password: String) {

        val email = cachedEmail
        if (email != null) {
            DataProvider.authService.login(LoginRequest(null, email, password, null, null, null, null))
                .compose(transformApiCall())
                .subscribe({ response ->
                    if (response.error == 0)
                        // Only a successful email login is cached; the result is posted in every
                        // case.
                        UserCache.getInstance().setLoginResponse(response.data).save()

                    onLoginRequestFinished.value = UIEventData(AuthError.createFromCode(response.error))
                })
                { exception ->
                    exception.printStackTrace()
                    onLoginRequestFinished.value = UIEventData(AuthError.UNKNOWN_ERROR)
                }
        }

        val username = cachedUsername
        if (username != null) {
            // Same flow as the email login, with the username in the first LoginRequest field.
            DataProvider.authService.login(LoginRequest(username, null, password, null, null, null, null))
                .compose(transformApiCall())
                .subscribe({ response ->
                    if (response.error == 0)
                        UserCache.getInstance().setLoginResponse(response.data).save()

                    onLoginRequestFinished.value = UIEventData(AuthError.createFromCode(response.error))
                })
                { exception ->
                    exception.printStackTrace()
                    onLoginRequestFinished.value = UIEventData(AuthError.UNKNOWN_ERROR)
                }
        }

    }

    /**
     * Clears both cached values first, so an older email lookup cannot redirect loginUser.
     * cachedUsername is then set on any successful response, whether the name exists or not.
     */
    fun findUsername(username: String) {
        cachedEmail = null
        cachedUsername = null

        DataProvider.authService.findEmailOrUsernameDuplicate(FindNameOrEmailRequest(username))
            .compose(transformApiCall())
            .subscribe({ response ->
                cachedUsername = username

                // Comparing with true treats a null thedata or a null fExists as not found.
                if (response.thedata?.fExists == true)
                    onUsernameFound.value = UIEvent()
                else onUsernameNotFound.value = UIEvent()
            })
            { exception ->
                exception.printStackTrace()
                onUsernameNotFound.value = UIEvent()
            }
    }

    /**
     * Mirrors findUsername, except that errors are split into network and other failures. Any
     * successful response sets cachedEmail, which registerUser needs.
     */
    fun findEmail(email: String) {
        cachedEmail = null
        cachedUsername = null

        DataProvider.authService.findEmailOrUsernameDuplicate(FindNameOrEmailRequest(email = email))
                .compose(transformApiCall())
                .subscribe({ response ->
                    cachedEmail = email

                    // A true flag leads to password login, and false or missing leads to
                    // registration with this email.
                    if (response.thedata?.fExists == true)
                        onEmailFound.value = UIEvent()
                    else onNewEmailFound.value = UIEvent()
                })
                { exception ->

                    exception.printStackTrace()

                    // UnknownHostException is what a failed host lookup throws, for example with
                    // no network. Any other failure is reported through onLoginRequestFinished.
                    if (exception is UnknownHostException) {
                        onNoInternetConnection.value = UIEvent()
                    } else {
                        onLoginRequestFinished.value = UIEventData(AuthError.UNKNOWN_ERROR)
                    }
                }
    }

    /**
     * Cancels any pending Facebook profile request when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()

        //Cancel Facebook profile request if viewModel destroyed
        if (facebookRequest != null)
            facebookRequest?.cancel(true)
    }

    /**
     * Holds a nullable server error code. LoginRequestState is a concrete subtype that adds no
     * state.
     */
    abstract class BaseRequestState(val error: Int?)

    class LoginRequestState(error: Int?) : BaseRequestState(error)

}
