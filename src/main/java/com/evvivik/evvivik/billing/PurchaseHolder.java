package com.evvivik.evvivik.billing;

/**
 * A store purchase (a Purchase for Google Play) with its store and, once the receipt was verified,
 * the verified receipt. Serialised with Gson by SubCacheManager.
 */
public class PurchaseHolder<T> {

    private final StoreType storeType;
    private final T obj;
    private final Object receipt;

    public PurchaseHolder(StoreType storeType, T obj) {
        this(storeType, obj, null);
    }

    public PurchaseHolder(StoreType storeType, T obj, Object receipt) {
        this.storeType = storeType;
        this.obj = obj;
        this.receipt = receipt;
    }

    public StoreType getStoreType() {
        return storeType;
    }

    public T getObject() {
        return obj;
    }

    public Object getReceipt() {
        return receipt;
    }
}
