/*
 * connection() hands out one cached Single per billing client. The queries, the purchase screen
 * and any needed acknowledgement chain their work onto it with flatMap, so they run once the
 * client is ready. The client and its Single are shared state guarded by the object's lock. drop
 * clears them when setup fails or the service disconnects, so the next call builds a fresh client.
 * Purchase results come in through one listener handed to each client and leave through
 * observeUpdates, where acknowledgeSubscription can be applied before they are acted on.
 */
package com.evvivik.evvivik.billing.rxBilling.client

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.evvivik.evvivik.billing.rxBilling.connection.BillingClientFactory
import com.evvivik.evvivik.billing.rxBilling.exception.BillingException
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * A purchase flow's result as the store reports it.
 */
class PurchasesUpdate(val code: Int, val purchases: List<Purchase>)

/**
 * Rx calls over the Play billing client for the app's subscriptions. Every call waits for the
 * connection; the first one starts it, and a failed connection is tried again by the next call.
 */
class RxBillingImpl(private val billingClientFactory: BillingClientFactory) {

    /**
     * A PublishSubject keeps nothing, so an update that arrives while no one observes is lost.
     */
    private val updates = PublishSubject.create<PurchasesUpdate>()
    /**
     * The same listener goes to each client built in connection(), so updates from a rebuilt
     * client reach the same subject. A null list becomes empty.
     */
    private val updatesListener = PurchasesUpdatedListener { result, purchases ->
        updates.onNext(PurchasesUpdate(result.responseCode, purchases ?: emptyList()))
    }
    private var billingClient: BillingClient? = null
    private var connection: Single<BillingClient>? = null

    @Synchronized
    private fun connection(): Single<BillingClient> {
        connection?.let { return it }
        val client = billingClientFactory.createBillingClient(updatesListener)
        // Single.create is lazy and cache() shares it, so startConnection runs on the first
        // subscription only. Each later subscriber gets the same client or error.
        val ready = Single.create<BillingClient> { emitter ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (result.responseCode == BillingResponseCode.OK) {
                        emitter.onSuccess(client)
                    } else {
                        drop(client)
                        emitter.tryOnError(BillingException.from(result))
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect can arrive after the Single already succeeded; tryOnError then
                    // drops the error, but the reset still makes the next call reconnect.
                    drop(client)
                    emitter.tryOnError(BillingException.ServiceUnavailableException(
                        BillingResponseCode.SERVICE_DISCONNECTED, "Billing service disconnected"))
                }
            })
        }.cache()
        billingClient = client
        connection = ready
        return ready
    }

    @Synchronized
    private fun drop(client: BillingClient) {
        // The identity check keeps a late callback from an old client from clearing a newer
        // connection; the old client is still ended.
        if (billingClient === client) {
            billingClient = null
            connection = null
        }
        client.endConnection()
    }

    fun connect() {
        // Starts the connection early. A failure is only logged, and the next call tries again.
        connection().subscribe({}, { Log.w(TAG, "Billing connection failed: $it") })
    }

    fun disconnect() {
        synchronized(this) { billingClient }?.let { drop(it) }
    }

    /** The subscriptions the user owns. */
    fun getSubscriptions(): Single<List<Purchase>> = connection().flatMap { client ->
        Single.create<List<Purchase>> { emitter ->
            val params = QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()
            client.queryPurchasesAsync(params) { result, purchases ->
                if (result.responseCode == BillingResponseCode.OK) emitter.onSuccess(purchases)
                else emitter.tryOnError(BillingException.from(result))
            }
        }
    }

    /** The subscription packs on sale. */
    fun getSubscriptionProductDetails(): Single<List<ProductDetails>> = connection().flatMap { client ->
        Single.create<List<ProductDetails>> { emitter ->
            val products = SUBSCRIPTION_IDS.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(ProductType.SUBS).build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            client.queryProductDetailsAsync(params) { result, details ->
                if (result.responseCode == BillingResponseCode.OK) emitter.onSuccess(details)
                else emitter.tryOnError(BillingException.from(result))
            }
        }
    }

    /** Opens the store's purchase screen; the purchase itself arrives through [observeUpdates]. */
    fun launchFlow(activity: Activity, params: BillingFlowParams): Completable = connection().flatMapCompletable { client ->
        Completable.fromAction {
            val result = client.launchBillingFlow(activity, params)
            if (result.responseCode != BillingResponseCode.OK) throw BillingException.from(result)
        }
    }

    /**
     * BUFFER keeps updates queued for a downstream that requests slowly.
     */
    fun observeUpdates(): Flowable<PurchasesUpdate> = updates.toFlowable(BackpressureStrategy.BUFFER)

    /** Acknowledges the update's new purchases, as the store requires, then passes the update on. */
    fun acknowledgeSubscription(update: PurchasesUpdate): Single<PurchasesUpdate> {
        // Only purchases in PURCHASED state that are not yet acknowledged; pending ones are left
        // for a later update.
        val pending = update.purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
        // A non-OK code, such as a cancelled flow, or nothing to acknowledge passes the update
        // through without connecting.
        if (update.code != BillingResponseCode.OK || pending.isEmpty()) return Single.just(update)
        // concatMap acknowledges one purchase at a time in order. The first failure stops the
        // rest, and the Single errors instead of emitting the update.
        return connection().flatMap { client ->
            Observable.fromIterable(pending).concatMapCompletable { purchase ->
                Completable.create { emitter ->
                    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    client.acknowledgePurchase(params) { result ->
                        if (result.responseCode == BillingResponseCode.OK) emitter.onComplete()
                        else emitter.tryOnError(BillingException.from(result))
                    }
                }
            }.toSingleDefault(update)
        }
    }

    companion object {
        private const val TAG = "RxBillingImpl"
        private val SUBSCRIPTION_IDS = listOf("evvivik_mobile", "evvivik_complete")
    }
}
