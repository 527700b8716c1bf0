/*
 * Builds a login payload from fixed client settings plus one credentials map, which the init block
 * fills from the constructor arguments. Every credential key is written even when its argument is
 * null, so the map always holds username, email, password, authservice, token, idToken and id. The
 * password is passed through ApiClient.md5 before it is stored.
 */
package com.evvivik.auth.home.api.model

import com.evvivik.apis.services.ApiClient

class LoginRequest(userName: String?, email: String?, password: String?, platform: String?, accessToken: String? = null, idToken: String? = null, userId: String? = null) {
    private val fMerge: Boolean = true
    private val locale: String = "en_US"
    private val privacypolicyrequired: Boolean = true
    private val version = 2
    private val obCabapilities = HashMap<String, Any?>().apply {
        put("flashVersion", "none")
        put("os", "Android")
        put("userAgent", "Android")
    }
    private val credentials = arrayOf<HashMap<String, Any?>>(
            HashMap<String, Any?>()
                    .apply {
                        put("authtype", "picnik")
                    }
    )

    /**
     * This runs after the property initializers, so credentials already holds its one map with
     * authtype "picnik"; a non-null platform replaces that value with "thirdparty".
     */
    init {

        credentials.get(0).apply {

            // Logins through a third-party platform use a different auth type
            if (platform != null) {
                put("authtype", "thirdparty")
            }
            put("username", userName)
            put("email", email)
            put("password", ApiClient.md5(password))
            put("authservice", platform)
            if (accessToken == null)
                put("token", null)
            else
                put("token", accessToken)
            if (idToken == null)
                put("idToken", null)
            else
                put("idToken", idToken)
            if (userId == null)
                put("id", null)
            else
                put("id", userId)
        }


    }
}
