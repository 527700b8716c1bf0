/*
 * Single-argument callback returning nothing, so a one-parameter lambda can implement it.
 */
package com.evvivik.core.functional.functional;

@SuppressWarnings("WeakerAccess")
public interface Procedure1<TYPE> {
    void run(TYPE value);
}
