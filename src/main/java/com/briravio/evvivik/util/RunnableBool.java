/*
 * Callback whose single method receives one boolean value when run.
 */
package com.briravio.evvivik.util;

public interface RunnableBool {
    void run(boolean b);
}
