/*
 * Callback that does some work and reports a boolean result.
 */
package com.briravio.evvivik.util;

public interface BoolRunnable {
    boolean run();
}
