package com.evvivik.auth.home.social

/**
 * Told which social sign-in button was tapped.
 */
interface LoginCallBacks {
    fun onSocialAuth(socialAuthType: SocialAuthManager.SocialAuthType)
}
