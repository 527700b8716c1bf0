/*
 * Describes the two premium packs and derives their display prices from Google Play ProductDetails
 * obtained through SubscriptionManager. Position chooses which product id subscriptionHolder looks
 * for, and position 1 is treated as billed annually. Each getter reads the last pricing phase of
 * the base-plan offer and returns null when no matching holder is loaded.
 */
package com.evvivik.evvivik.billing

import com.android.billingclient.api.ProductDetails
import com.evvivik.evvivik.R

class PackModel(
    position: Int,
    packTitleId: Int,
    packBillingModeId: Int,
    packDescriptionId: Int,
    isBestValue: Boolean,
) : BasePackModel(position, packTitleId, packBillingModeId, packDescriptionId, isBestValue) {

    companion object {
        /**
         * Each model's index in this array equals its position, and subscriptionHolder and
         * isBilledAnually depend on that position.
         */
        val models = arrayOf(
            PackModel(
                0,
                R.string.premium_pack_1_name,
                R.string.premium_pack_1_billing_mode,
                R.string.premium_pack_1_description,
                false
            ),
            PackModel(
                1,
                R.string.premium_pack_2_name,
                R.string.premium_pack_2_billing_mode,
                R.string.premium_pack_2_description,
                true
            )
        )
    }

    val totalPrice : String?
        get() {
            return subscriptionHolder?.let {
                val productDetails = it.getObject() as ProductDetails
                // Dividing micros by 10000 gives hundredths, and truncating to Int before dividing
                // by 100 drops sub-cent fractions. For example, 4990000 micros gives 499.0, then
                // 4.99, printed right after the currency code.
                val singlePrice = productDetails.getPriceAmountMicros() / 10000f
                "${productDetails.getPriceCurrencyCode()}${singlePrice.toInt() / 100f}"
            }
        }

    val subscriptionPrice: String?
        get() {
            return subscriptionHolder?.let {
                val productDetails = it.getObject() as ProductDetails
                val singlePrice = productDetails.getPriceAmountMicros() / 10000f
                "${productDetails.getPriceCurrencyCode()}${singlePrice.toInt() / 100f}"
            }
        }

    val monthlyPrice : String?
        get() {
            return subscriptionHolder?.let {
                val productDetails = it.getObject() as ProductDetails
                // Annual billing splits the yearly amount over 12 months: 59990000 micros / 120000
                // is 499.91, which truncates to 499 and prints as 4.99.
                val singlePrice = if(isBilledAnually) productDetails.getPriceAmountMicros() / 120000f else productDetails.getPriceAmountMicros() / 10000f
                "${productDetails.getPriceCurrencyCode()}${singlePrice.toInt() / 100f}"
            }
        }

    val isBilledAnually: Boolean
        get() = position == 1

    val subscriptionHolder: SubscriptionHolder<*>?
        get() {
            // Returns the first Google Play holder whose product id matches this position and
            // skips other stores. The cast assumes every Google Play holder wraps ProductDetails,
            // and a position other than 0 or 1 never matches.
            SubscriptionManager.getInstance().subscriptionHolders?.let { holders ->
                for (holder in holders) {
                    if (holder.storeType == StoreType.GPLAY) {
                        if (position == 0) {
                            if ((holder.getObject() as ProductDetails).getProductId() == "evvivik_mobile") {
                                return holder
                            }
                        }
                        if (position == 1) {
                            if ((holder.getObject() as ProductDetails).getProductId() == "evvivik_complete") {
                                return holder
                            }
                        }
                    }
                }
            }

            return null
        }

    val skuSymbol: String?
        get() = subscriptionHolder?.run{
            val productDetails = getObject() as ProductDetails
            productDetails.getPriceCurrencyCode()
        }

    // Price of the last pricing phase of the base plan (the offer without an id)
    fun ProductDetails.getPriceAmountMicros(): Long {
        val offer = subscriptionOfferDetails?.find { it.getOfferId() == null }
        // With no base-plan offer or pricing phase this falls back to 1 micro, so price getters
        // print 0.0 instead of returning null.
        return offer?.pricingPhases?.getPricingPhaseList()?.lastOrNull()?.getPriceAmountMicros() ?: 1L
    }

    fun ProductDetails.getPriceCurrencyCode(): String {
        val offer = subscriptionOfferDetails?.find { it.getOfferId() == null }
        return offer?.pricingPhases?.getPricingPhaseList()?.lastOrNull()?.getPriceCurrencyCode() ?: ""
    }
}
