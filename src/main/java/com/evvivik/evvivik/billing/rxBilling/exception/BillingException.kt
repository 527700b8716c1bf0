package com.evvivik.evvivik.billing.rxBilling.exception

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult

/**
 * A failed billing call, by the store's response code.
 */
sealed class BillingException(val code: Int, message: String) : Exception(message) {

    /** The device has no store, or its billing version is not supported. */
    class BillingUnavailableException(message: String) :
        BillingException(BillingResponseCode.BILLING_UNAVAILABLE, message)

    /** The store's billing service is unavailable, disconnected or timed out. */
    class ServiceUnavailableException(code: Int, message: String) : BillingException(code, message)

    /** Any other failure code. */
    class FailureException(code: Int, message: String) : BillingException(code, message)

    companion object {
        @JvmStatic
        fun from(result: BillingResult): BillingException {
            val message = "Billing response ${result.responseCode}: ${result.debugMessage}"
            return when (result.responseCode) {
                BillingResponseCode.BILLING_UNAVAILABLE -> BillingUnavailableException(message)
                BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingResponseCode.SERVICE_DISCONNECTED,
                BillingResponseCode.SERVICE_TIMEOUT -> ServiceUnavailableException(result.responseCode, message)
                else -> FailureException(result.responseCode, message)
            }
        }
    }
}
