package com.evvivik.evvivik.billing;

import java.util.List;

/**
 * A purchase flow's outcome: the store's response code (0 done, 1 cancelled by the user) and the
 * purchases it reported.
 */
public class PurchaseHolderUpdate {

    private final int responseCode;
    private final List<PurchaseHolder<Object>> purchases;

    public PurchaseHolderUpdate(int responseCode, List<PurchaseHolder<Object>> purchases) {
        this.responseCode = responseCode;
        this.purchases = purchases;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public List<PurchaseHolder<Object>> getPurchases() {
        return purchases;
    }
}
