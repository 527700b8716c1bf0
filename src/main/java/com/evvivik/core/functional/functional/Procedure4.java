/*
 * Callback taking four typed arguments and returning nothing, usable as a lambda.
 */
package com.evvivik.core.functional.functional;

public interface Procedure4<TYPE1, TYPE2, TYPE3, TYPE4> {
    void run(TYPE1 first, TYPE2 second, TYPE3 third, TYPE4 fourth);
}
