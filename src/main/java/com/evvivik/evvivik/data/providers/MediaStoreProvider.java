/*
 * Declares an empty provider class with no fields or methods.
 */
package com.evvivik.evvivik.data.providers;

public class MediaStoreProvider {
}
