/*
 * Holds the fields sent to register an account; several optional fields default to null or the
 * string "true", and source is computed from the app's package name when the object is built.
 */
package com.evvivik.auth.home.api.model

import com.evvivik.auth.home.ModuleAppProvider

data class RegisterRequest(
    val md5pass: String? = null,
    val email: String,
    val wantsmail: String? = "true",
    val privacypolicyaccepted: String? = "true",
    val firstName: String,
    val lastName: String,
    val platform: String? = null,
    val accessToken: String? = null,
    val idToken: String? = null,
    val noGuestCreate: String? = "true",
    val source: String = if (ModuleAppProvider.getInstance().context.packageName == "com.evvivik.amazon") "Amazon Fire" else "Android",
)
