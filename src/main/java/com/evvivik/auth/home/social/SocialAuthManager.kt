/*
 * Routes social sign-in requests to provider-specific login managers and turns each provider's
 * outcome into a Result passed to activity.authManager.handleResult. onSocialAuth picks the
 * manager by SocialAuthType, and each manager reports back through a callback object built here.
 * Facebook outcomes depend on register() having handed callbackManager to facebookManager and on
 * the host forwarding results to onActivityResult. The Amazon Google flow reports its outcome
 * through the static AmazonGoogleActivityHandler.account, which is reset before each attempt and
 * read when request code 333 comes back.
 */
package com.evvivik.auth.home.social

import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.evvivik.auth.home.AuthActivity
import com.evvivik.auth.home.ModuleAppProvider

class SocialAuthManager(val activity: AuthActivity) : LoginCallBacks {
    /**
     * One instance for the lifetime of this object: register, unregister and onActivityResult must
     * all use this same manager, or Facebook outcomes will not reach the callback below.
     */
    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Each provider manager is lazy, so only providers actually used are built; reading the
     * property is enough to construct it.
     */
    val amazonGoogleLoginManager by lazy {
        AmazonGoogleLoginManager(activity)
    }

    val facebookManager by lazy {
        // Every Facebook outcome becomes a Result with no payload, so the LoginResult from
        // onSuccess is not passed on.
        FacebookLoginManager(activity, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                activity.authManager.handleResult(
                    Result(
                        Result.ResultType.RESULT_CANCEL,
                        SocialAuthType.FACEBOOK
                    )
                )
            }

            override fun onError(error: FacebookException) {
                activity.authManager.handleResult(
                    Result(
                        Result.ResultType.RESULT_ERROR,
                        SocialAuthType.FACEBOOK
                    )
                )
            }

            override fun onSuccess(result: LoginResult) {
                activity.authManager.handleResult(
                    Result(
                        Result.ResultType.RESULT_OK,
                        SocialAuthType.FACEBOOK
                    )
                )
            }
        })
    }

    val googleManager by lazy {
        GoogleLoginManager(activity, object : GoogleLoginDialogFragment.LoginCallbacks {
            // The payload is read from GoogleSignIn's stored last account rather than passed in by
            // the callback, and that call can return null.
            override fun onLoginSuccessfully() {
                activity.authManager.handleResult(
                    Result(
                        Result.ResultType.RESULT_OK,
                        SocialAuthType.GOOGLE,
                        GoogleSignIn.getLastSignedInAccount(activity)
                    )
                )
            }

            override fun onLoginFailed() {
                activity.authManager.handleResult(
                    Result(
                        Result.ResultType.RESULT_ERROR,
                        SocialAuthType.GOOGLE
                    )
                )
            }

            override fun onLoginCanceled() {
                activity.authManager.handleResult(
                    Result(
                        Result.ResultType.RESULT_CANCEL,
                        SocialAuthType.GOOGLE
                    )
                )
            }
        })
    }

    val instagramManager by lazy {
        InstagramLoginManager(activity, object : InstagramLoginDialogFragment.LoginCallbacks {
            override fun onLoginSuccessfully() {
                activity.authManager.handleResult(
                    Result(
                        Result.ResultType.RESULT_OK,
                        SocialAuthType.INSTAGRAM
                    )
                )
            }

            override fun onLoginFailed() {
                activity.authManager.handleResult(
                    Result(
                        Result.ResultType.RESULT_ERROR,
                        SocialAuthType.INSTAGRAM
                    )
                )
            }

            override fun onLoginCanceled() {
                activity.authManager.handleResult(
                    Result(
                        Result.ResultType.RESULT_CANCEL,
                        SocialAuthType.INSTAGRAM
                    )
                )
            }
        })
    }

    /**
     * The provider dispatch runs only inside the block given to activity.checkNetworkThenRun.
     */
    override fun onSocialAuth(socialAuthType: SocialAuthType) =
        activity.checkNetworkThenRun {
            when (socialAuthType) {
                SocialAuthType.FACEBOOK -> facebookManager.onLogin()
                SocialAuthType.INSTAGRAM -> instagramManager.onLogin()
                SocialAuthType.GOOGLE -> {
                    // The Amazon build signs in to Google through its own flow
                    if ("com.evvivik.amazon" == ModuleAppProvider.getInstance().context.packageName) {
                        // Clearing the shared account first keeps one from an earlier sign-in from
                        // being reported as success by onActivityResult.
                        AmazonGoogleActivityHandler.account = null
                        amazonGoogleLoginManager.onLogin()
                    } else {
                        googleManager.onLogin()
                    }
                }
                else -> {}
            }
        }

    fun register() {
        // Reading facebookManager here forces its lazy creation.
        facebookManager.register(callbackManager)
    }

    fun unregister() {
        // If register was never called, this still builds facebookManager before unregistering.
        facebookManager.unregister(callbackManager)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Facebook manager first, whatever the request code; the 333
        // check below runs in addition.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        // Result of the Amazon Google sign-in flow
        if (requestCode == 333) {
            // A null account, including one left by the reset in onSocialAuth, is reported as an
            // error, not a cancel.
            if (AmazonGoogleActivityHandler.account == null) {
                activity.authManager.handleResult(
                    Result(
                        Result.ResultType.RESULT_ERROR,
                        SocialAuthType.GOOGLE_AMAZON
                    )
                )
            } else {
                activity.authManager.handleResult(
                    Result(
                        Result.ResultType.RESULT_OK,
                        SocialAuthType.GOOGLE_AMAZON,
                        AmazonGoogleActivityHandler.account
                    )
                )
            }
        }
    }

    /**
     * GOOGLE and GOOGLE_AMAZON share the platform "google", so platform alone cannot tell the two
     * flows apart.
     */
    enum class SocialAuthType(val platform: String) {
        FACEBOOK("facebook"),
        INSTAGRAM("instagram"),
        GOOGLE_AMAZON("google"),
        GOOGLE("google"),
    }

    class Result(
        val type: ResultType,
        val socialAuthSocialAuthType: SocialAuthType,
        val payload: Any? = null
    ) {
        /**
         * The payload is left out of the string form, so logging a Result does not print the
         * account object.
         */
        override fun toString(): String {
            return "Result(type=$type, socialAuthSocialAuthType=$socialAuthSocialAuthType)"
        }

        enum class ResultType {
            RESULT_OK, RESULT_CANCEL, RESULT_ERROR
        }
    }
}
