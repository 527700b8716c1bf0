/*
 * Callback that takes no arguments and returns nothing, usable as a lambda.
 */
package com.evvivik.core.functional.functional;

public interface Procedure0 {
    void run();
}
