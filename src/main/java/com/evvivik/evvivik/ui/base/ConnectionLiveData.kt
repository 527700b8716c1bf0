/*
 * Registers a connectivity broadcast receiver on the application context only while the LiveData
 * has active observers, and posts the active network's connected state on each broadcast.
 */
package com.evvivik.evvivik.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData

/**
 * Whether the device is online, updated on every connectivity change while observed.
 */
@Suppress("DEPRECATION")
class ConnectionLiveData(context: Context) : LiveData<Boolean>() {

    /**
     * Register and unregister both go to this application context, so the receiver holds no
     * Activity.
     */
    private val context = context.applicationContext
    private val connectivityManager = this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // No active network counts as offline; postValue lets the value be set from any
            // thread.
            postValue(connectivityManager.activeNetworkInfo?.isConnected == true)
        }
    }

    override fun onActive() {
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onInactive() {
        // LiveData calls onActive and onInactive in turn, so each registration is undone once.
        context.unregisterReceiver(receiver)
    }
}
