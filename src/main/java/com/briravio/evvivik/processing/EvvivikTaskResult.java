/*
 * A callback pair that receives either the computed value or the exception raised while producing
 * it.
 */
package com.briravio.evvivik.processing;

public interface EvvivikTaskResult<T> {
    void onResult(T result);
    void onError(Exception e);
}
