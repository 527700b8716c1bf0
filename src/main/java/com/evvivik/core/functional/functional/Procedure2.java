/*
 * Two-argument callback returning nothing; unlike its siblings, its method is named call.
 */
package com.evvivik.core.functional.functional;

public interface Procedure2<TYPE1, TYPE2> {
    void call(TYPE1 first, TYPE2 second);
}
