/*
 * An empty class with no fields; only its type carries meaning.
 */
package com.evvivik.core;

public class NoInternetConnectionEvent {
}
