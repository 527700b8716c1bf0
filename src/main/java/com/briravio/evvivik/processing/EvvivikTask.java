/*
 * Wraps a Callable with a random UUID string generated at construction, so two tasks wrapping the
 * same Callable still get distinct ids.
 */
package com.briravio.evvivik.processing;

import java.util.UUID;
import java.util.concurrent.Callable;

public class EvvivikTask<RESULT> {

    private final String id;
    private final Callable<RESULT> callable;

    public static <T> EvvivikTask<T> createTask(Callable<T> callable) {
        return new EvvivikTask<>(callable);
    }

    private EvvivikTask(Callable<RESULT> callable) {
        // A fresh id for each instance, never derived from the callable.
        id = UUID.randomUUID().toString();
        this.callable = callable;
    }

    public String getId() {
        return id;
    }

    public Callable<RESULT> getCallable() {
        return callable;
    }
}
