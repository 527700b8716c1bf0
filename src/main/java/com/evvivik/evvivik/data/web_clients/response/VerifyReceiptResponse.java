/*
 * Holds a receipt-verification reply: whether a receipt was found, whether it is valid, a user
 * number, and a receipt payload whose type the caller picks through the RECEIPT parameter. Two
 * payload shapes are static nested classes, AmazonReceipt wrapping a Response, and
 * PurchaseReceipt, so the same wrapper can carry either. Lombok @Getter generates accessors such
 * as isFound, isReceiptValid, getUser and getReceipt.
 */
package com.evvivik.evvivik.data.web_clients.response;

import lombok.Getter;

@Getter
public class VerifyReceiptResponse<RECEIPT> {
    private final boolean found, receiptValid;
    private final int user;

    private final RECEIPT receipt;

    public VerifyReceiptResponse(boolean found, boolean receiptValid, int user, RECEIPT receipt) {
        this.found = found;
        this.receiptValid = receiptValid;
        this.user = user;
        this.receipt = receipt;
    }

    /**
     * Static nested, so it can be created without a VerifyReceiptResponse instance; its single
     * field is read through the hand-written getResponse rather than a Lombok getter.
     */
    public static class AmazonReceipt {
        private final Response _response;

        public AmazonReceipt(Response response) {
            _response = response;
        }

        public Response getResponse() {
            return _response;
        }

        @Getter
        public static class Response {
            /**
             * Dates are boxed Long and may hold null; the booleans and quantity are primitives and
             * cannot.
             */
            private final Long purchaseDate,cancelDate;
            private final boolean betaProduct,testTransaction;
            private final int quantity;
            private final String productType,productId,receiptId,parentProductId;

            public Response(Long purchaseDate, boolean betaProduct, int quantity, Long cancelDate, String productType, String productId, String receiptId, boolean testTransaction, String parentProductId) {
                this.purchaseDate = purchaseDate;
                this.betaProduct = betaProduct;
                this.quantity = quantity;
                this.cancelDate = cancelDate;
                this.productType = productType;
                this.productId = productId;
                this.receiptId = receiptId;
                this.testTransaction = testTransaction;
                this.parentProductId = parentProductId;
            }
        }
    }

    @Getter
    public static class PurchaseReceipt {
        private final boolean autoRenewing;
        private final String cancelReason,countryCode,developerPayload,emailAddress;
        /**
         * Time and money values are boxed Long and purchaseType a boxed Integer, so each may be
         * null; check before unboxing to avoid a NullPointerException.
         */
        private final Long expiryTimeMillis;
        private final String familyName,givenName,kind,linkedPurchaseToken,orderId;
        private final Long paymentState,priceAmountMicros;
        private final String priceCurrencyCode,profileId,profileName;
        private final Integer purchaseType;
        /**
         * startTimeMillis is a String, unlike the Long expiry and cancellation times, so it needs
         * parsing before arithmetic or comparison with them.
         */
        private final String startTimeMillis;
        private final Long userCancellationTimeMillis;

        public PurchaseReceipt(boolean autoRenewing, String cancelReason, String countryCode, String developerPayload, String emailAddress, Long expiryTimeMillis, String familyName, String givenName, String kind, String linkedPurchaseToken, String orderId, Long paymentState, Long priceAmountMicros, String priceCurrencyCode, String profileId, String profileName, Integer purchaseType, String startTimeMillis, Long userCancellationTimeMillis) {
            this.autoRenewing = autoRenewing;
            this.cancelReason = cancelReason;
            this.countryCode = countryCode;
            this.developerPayload = developerPayload;
            this.emailAddress = emailAddress;
            this.expiryTimeMillis = expiryTimeMillis;
            this.familyName = familyName;
            this.givenName = givenName;
            this.kind = kind;
            this.linkedPurchaseToken = linkedPurchaseToken;
            this.orderId = orderId;
            this.paymentState = paymentState;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.profileId = profileId;
            this.profileName = profileName;
            this.purchaseType = purchaseType;
            this.startTimeMillis = startTimeMillis;
            this.userCancellationTimeMillis = userCancellationTimeMillis;
        }
    }
}
