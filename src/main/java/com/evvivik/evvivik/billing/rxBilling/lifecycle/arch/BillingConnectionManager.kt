package com.evvivik.evvivik.billing.rxBilling.lifecycle.arch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.evvivik.evvivik.billing.rxBilling.client.RxBillingImpl

/**
 * Keeps the billing client connected while its lifecycle owner is started (wired through the
 * generated BillingConnectionManager_LifecycleAdapter).
 */
@Suppress("DEPRECATION")
class BillingConnectionManager(private val rxBilling: RxBillingImpl) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun connect() {
        rxBilling.connect()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun disconnect() {
        rxBilling.disconnect()
    }
}
