package com.evvivik.evvivik.billing;

/**
 * The store a product or purchase comes from: Google Play, or the Amazon app store of the Amazon
 * build.
 */
public enum StoreType {
    GPLAY,
    AMAZON
}
