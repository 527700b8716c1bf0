/*
 * Wraps a Google Play Billing client in RxJava streams and offers static helpers that inspect
 * lists of purchase holders. The constructor builds an RxBillingImpl from the application context
 * and registers a BillingConnectionManager on the owner's lifecycle, so connection handling
 * follows that lifecycle. The instance methods turn subscription queries, product details and
 * purchase updates into PurchaseHolder or SubscriptionHolder values tagged with the GPLAY store
 * type. The companion helpers cast each holder's object to Purchase and match products by id, read
 * expiry times from attached receipts, or return a purchase's raw JSON.
 */
package com.evvivik.evvivik.billing.rxBilling

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.evvivik.evvivik.billing.PurchaseHolder
import com.evvivik.evvivik.billing.PurchaseHolderUpdate
import com.evvivik.evvivik.billing.StoreType
import com.evvivik.evvivik.billing.SubscriptionHolder
import com.evvivik.evvivik.billing.rxBilling.client.RxBillingImpl
import com.evvivik.evvivik.billing.rxBilling.connection.BillingClientFactory
import com.evvivik.evvivik.billing.rxBilling.lifecycle.arch.BillingConnectionManager
import com.evvivik.evvivik.data.web_clients.response.VerifyReceiptResponse
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxBillingManager(lifecycleOwner: LifecycleOwner, applicationContext: Application) {

    private var rxBilling: RxBillingImpl = RxBillingImpl(BillingClientFactory(applicationContext))

    init {
        lifecycleOwner.lifecycle.addObserver(BillingConnectionManager(rxBilling))
    }

    fun getPurchasedSubscriptions(): Single<List<PurchaseHolder<Any>>> {
        log("Purchase request  called")

        return rxBilling.getSubscriptions().map { it.map { PurchaseHolder(type, it) } }
    }

    fun getStoreProducts(): Single<List<SubscriptionHolder<Any>>> {
        return rxBilling.getSubscriptionProductDetails().map { it.map { SubscriptionHolder(type, it) } }
    }

    fun initiatePurchase(activity: Activity, subscriptionHolder: SubscriptionHolder<*>): Completable {
        log("Purchase initiate  data response: $subscriptionHolder")

        // The cast throws ClassCastException if the holder carries anything other than
        // ProductDetails.
        val productDetail = subscriptionHolder.`object` as ProductDetails

        // Only one product is put into the flow, and it uses the first subscription offer in the
        // list.
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetail)
                // to get an offer token, call ProductDetails.subscriptionOfferDetails()
                // for a list of offers that are available to the user
                .setOfferToken(productDetail.subscriptionOfferDetails?.firstOrNull()?.offerToken.toString())
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        return rxBilling.launchFlow(activity, billingFlowParams)
    }

    fun observeUpdates(): Flowable<PurchaseHolderUpdate> {
        return rxBilling.observeUpdates()
            .flatMap {
                rxBilling.acknowledgeSubscription(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        Single.just(PurchaseHolderUpdate(it.code, it.purchases.map { PurchaseHolder(type, it) }))
                    }.toFlowable()
            }
    }

    companion object {
        @JvmStatic
        val type = StoreType.GPLAY

        @JvmStatic
        fun isCompletePurchased(holders: List<PurchaseHolder<Any>>?): Boolean {
            return checkPurchase("evvivik_complete", holders)
        }

        @JvmStatic
        fun isMobilePurchased(holders: List<PurchaseHolder<Any>>?): Boolean {
            return checkPurchase("evvivik_mobile", holders)
        }

        /**
         * Returns true at the first holder whose purchase is PURCHASED and lists the product id. A
         * null or empty list gives false, and so does a pending purchase. For example, one PENDING
         * "evvivik_complete" purchase makes isCompletePurchased false.
         */
        @JvmStatic
        fun checkPurchase(sku: String, holders: List<PurchaseHolder<Any>>?): Boolean {

            holders?.forEach { holder ->

                val purchase = holder.`object` as Purchase

                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.products.contains(sku)) {
                    return true
                }

            }
            return false
        }

        /**
         * Unlike checkPurchase, this ignores purchase state and returns the first holder whose
         * products contain the id. It returns null when there is no match or the list is null.
         */
        @JvmStatic
        fun getPurchase(sku: String, holders: List<PurchaseHolder<Any>>?): PurchaseHolder<Any>? {
            holders?.forEach { holder ->

                val purchase = holder.`object` as Purchase

                if (purchase.products.contains(sku)) {
                    return holder
                }

            }
            return null
        }


        /**
         * Gives 0L when no holder matches, the holder has no receipt, or the receipt has no
         * expiry. The receipt must be a VerifyReceiptResponse.PurchaseReceipt, otherwise the cast
         * throws. Because getPurchase ignores state, the expiry can come from a purchase that is
         * not yet PURCHASED.
         */
        @JvmStatic
        fun getCompleteExprInMillis(holders: List<PurchaseHolder<Any>>?): Long {
            val purchaseHolder: PurchaseHolder<Any>? = RxBillingManager.getPurchase("evvivik_complete", holders)
            if (purchaseHolder != null) {
                if (purchaseHolder.receipt != null) {
                    val receipt = purchaseHolder.receipt as VerifyReceiptResponse.PurchaseReceipt
                    if (receipt.expiryTimeMillis != null) {
                        return receipt.expiryTimeMillis!!
                    }
                }
            }
            return 0L
        }


        @JvmStatic
        fun isSubscribed(holders: List<PurchaseHolder<Any>>?): Boolean {
            // If the mobile check succeeds, the complete check is skipped.
            return isMobilePurchased(holders) || isCompletePurchased(holders)
        }

        @JvmStatic
        private fun log(message: String) {
            Log.d("RxBillingManager", message)
        }

        /**
         * Takes a non-null list, unlike the other helpers. It returns the original JSON of the
         * first purchase that contains "evvivik_complete", whatever its state, or null if none
         * does.
         */
        @JvmStatic
        fun getCompletePaymentJson(purchaseHolders: List<PurchaseHolder<Any>>): String? {

            purchaseHolders.forEach { purchaseHolder ->
                val purchase = purchaseHolder.`object` as Purchase
                if (purchase.products.contains("evvivik_complete")) {
                    return purchase.originalJson
                }

            }
            return null
        }

        /**
         * Works the same way as getCompleteExprInMillis, but for "evvivik_mobile".
         */
        @JvmStatic
        fun getMobileExprInMillis(holders: List<PurchaseHolder<Any>>?): Long {
            val purchaseHolder: PurchaseHolder<Any>? = RxBillingManager.getPurchase("evvivik_mobile", holders)
            if (purchaseHolder != null) {
                if (purchaseHolder.receipt != null) {
                    val receipt = purchaseHolder.receipt as VerifyReceiptResponse.PurchaseReceipt
                    if (receipt.expiryTimeMillis != null) {
                        return receipt.expiryTimeMillis!!
                    }
                }
            }
            return 0L
        }

        @JvmStatic
        fun getPurchaseJson( purchaseHolder: PurchaseHolder<Any>) : String{
            val purchase = purchaseHolder.`object` as Purchase
            return purchase.originalJson
        }

        // Receipt parsing is not implemented; always returns null.
        @JvmStatic
        fun getReceiptFromJson(gson: Gson, json : String) : Any?{
            return null
        }

    }

}
