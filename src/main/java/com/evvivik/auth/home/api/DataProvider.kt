/*
 * Holds one shared instance of each API interface, created once through ApiClient.
 */
package com.evvivik.auth.home.api

import com.evvivik.apis.services.ApiClient

object DataProvider {

    val authService = ApiClient.getInstance().createService(AuthService::class.java)

    val callbackService = ApiClient.getInstance().createCallbackService(CallbackService::class.java)
}
