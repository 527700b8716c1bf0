package com.evvivik.auth.home.social

/**
 * Every field can be null; token, idToken and userId default to null when a provider does not give
 * them.
 */
data class SocialAuthUser(
    val type: SocialAuthManager.SocialAuthType,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val token: String? = null,
    val idToken: String? = null,
    val userId: String? = null
)
