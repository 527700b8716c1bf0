package com.evvivik.auth.home.social

import android.app.Activity

/**
 * One social sign-in flow, started from activity by onLogin.
 */
abstract class BaseLoginManager(val activity: Activity) {

    abstract fun onLogin()
}
