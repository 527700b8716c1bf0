/*
 * Callback taking three typed arguments and returning nothing, usable as a lambda.
 */
package com.evvivik.core.functional.functional;

@SuppressWarnings("WeakerAccess")
public interface Procedure3<TYPE1, TYPE2, TYPE3> {
    void run(TYPE1 first, TYPE2 second, TYPE3 third);
}
