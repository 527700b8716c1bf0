package com.evvivik.evvivik.data.web_clients.response;

/**
 * The account server's record of the signed-in user's subscription: the pack's product id, whether
 * it is active, and when it ends.
 */
public class SubscriptionData {

    /** No subscription on the account. */
    public static final SubscriptionData NONE = new SubscriptionData(null, false, null);

    private final String productId;
    private final boolean active;
    private final Long expiryTimeMillis;

    public SubscriptionData(String productId, boolean active, Long expiryTimeMillis) {
        this.productId = productId;
        this.active = active;
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * True when the account holds the given pack as active and not past its end.
     */
    public boolean isActive(String product) {
        return active && product.equals(productId)
                && (expiryTimeMillis == null || expiryTimeMillis > System.currentTimeMillis());
    }

    public long getExpiryInMillis() {
        return expiryTimeMillis != null ? expiryTimeMillis : 0L;
    }
}
