/*
 * Stores the list of purchase holders in preferences as encrypted JSON and reads it back as typed
 * Google Play purchases. Both methods derive the same key from the app's first install time. A
 * reinstall changes that time, so a cache written before it can no longer be decrypted and loading
 * returns null. Both methods print and swallow every exception.
 */
package com.evvivik.evvivik.util

import android.content.Context
import com.android.billingclient.api.Purchase
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.evvivik.evvivik.billing.PurchaseHolder
import com.evvivik.evvivik.billing.StoreType
import com.evvivik.evvivik.data.web_clients.response.VerifyReceiptResponse
import com.evvivik.evvivik.preferences.PreferenceHandler

object SubCacheManager {

    fun cacheSubscriptions(context: Context, purchaseHolders: List<PurchaseHolder<Any>>) {
        // The key is the first 16 characters of SHA1Generator.SHA1 applied to firstInstallTime as
        // a decimal string, and tryLoadSubscription must compute it the same way.
        val key = SHA1Generator.SHA1(
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).firstInstallTime.toString()
        )
            .substring(0, 16)

        val gson = GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues().create()
        val json = gson.toJson(purchaseHolders)
        try {
            // If encryption throws, setPrefX is never reached and the earlier stored value stays.
            PreferenceHandler.setPrefX(CryptUtil.encrypt(json, key))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun tryLoadSubscription(context: Context): List<PurchaseHolder<Any>>? {
        val key = SHA1Generator.SHA1(
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).firstInstallTime.toString()
        )
            .substring(0, 16)
        val source = PreferenceHandler.getPrefX()
        try {
            val json = CryptUtil.decrypt(source, key)

            val listType = object : TypeToken<List<PurchaseHolder<Any>>>() {}.type
            val gson =
                GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues().create()
            // Gson has no concrete type for the Any fields, so object and receipt come back as
            // generic maps. Below, each is written back to JSON and parsed again into Purchase and
            // PurchaseReceipt.
            val googlePurchases: List<PurchaseHolder<Any>> = gson.fromJson(json, listType)
            val results = mutableListOf<PurchaseHolder<Any>>()
            for (googlePurchase in googlePurchases) {
                // Only Google Play entries that have a receipt are kept, so a cache holding none
                // of them loads as an empty list rather than null.
                if (googlePurchase.storeType == StoreType.GPLAY) {
                    if (googlePurchase.receipt != null) {
                        val gson = GsonBuilder().serializeNulls()
                            .serializeSpecialFloatingPointValues().create()
                        val purchase: Purchase = gson.fromJson(
                            gson.toJson(googlePurchase.`object`),
                            Purchase::class.java
                        )
                        val receipt = gson.fromJson(
                            gson.toJson(googlePurchase.receipt),
                            VerifyReceiptResponse.PurchaseReceipt::class.java
                        )
                        results.add(
                            PurchaseHolder(
                                googlePurchase.storeType,
                                purchase,
                                receipt
                            )
                        )
                    }
                }
            }
            return results
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
