/*
 * Holds one process-wide wrapper around the system ConnectivityManager. init must run before
 * getInstance, which otherwise throws NullPointerException through the !! operator. The overload
 * of isConnected can also post NoInternetConnectionEvent on the default EventBus.
 */
package com.evvivik.core

import android.content.Context
import android.net.ConnectivityManager
import org.greenrobot.eventbus.EventBus

class EvvivikConnectivityManager private constructor(private val context: Context) {

    private val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    companion object {
        private var instance: EvvivikConnectivityManager? = null

        fun init(context: Context) {
            // A second call replaces the instance, and the given context is held for as long as
            // the instance lives.
            instance = EvvivikConnectivityManager(context)
        }

        @JvmStatic
        fun getInstance(): EvvivikConnectivityManager = instance!!
    }

    fun isConnected(): Boolean {
        val networkInfo = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    fun isConnected(showAlert: Boolean): Boolean {
        val isConnected = isConnected()
        // Posts only when an alert is requested and there is no connection; the return value is
        // the same either way.
        with(showAlert && !isConnected) {
            if (this) {
                EventBus.getDefault().post(NoInternetConnectionEvent())
            }
        }
        return isConnected
    }

}
