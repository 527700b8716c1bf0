package com.evvivik.evvivik.billing.rxBilling.connection

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Builds the billing client that RxBillingImpl connects. [clientBuilder] builds the Play Store
 * client; a test may replace it to hand in a client of its own.
 */
class BillingClientFactory(context: Context) {

    private val context: Context = context.applicationContext

    fun createBillingClient(listener: PurchasesUpdatedListener): BillingClient = clientBuilder(context, listener)

    companion object {
        @JvmStatic
        var clientBuilder: (Context, PurchasesUpdatedListener) -> BillingClient = { context, listener ->
            BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build()
        }
    }
}
