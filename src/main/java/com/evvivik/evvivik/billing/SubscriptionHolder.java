package com.evvivik.evvivik.billing;

/**
 * A store product on sale (a ProductDetails for Google Play) together with its store.
 */
public class SubscriptionHolder<T> {

    private final StoreType storeType;
    private final T obj;

    public SubscriptionHolder(StoreType storeType, T obj) {
        this.storeType = storeType;
        this.obj = obj;
    }

    public StoreType getStoreType() {
        return storeType;
    }

    public T getObject() {
        return obj;
    }
}
