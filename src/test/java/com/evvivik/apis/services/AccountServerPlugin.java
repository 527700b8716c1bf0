package com.evvivik.apis.services;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the stand-in account server (stubs/.../AccountServer) once per test JVM and points the
 * app's base URLs at it before each test's Application is created, so no test reaches the
 * production hosts. Registered in META-INF/services. A server started elsewhere is used instead
 * when -Devvivik.account.server=URL (its root, ending with a slash) is given.
 */
public class AccountServerPlugin implements TestEnvironmentLifecyclePlugin {

    static final String PROPERTY = "evvivik.account.server";

    @Override
    public void onSetupApplicationState() {
        synchronized (System.class) {
            if (System.getProperty(PROPERTY) == null) {
                try {
                    System.setProperty(PROPERTY, AccountServer.start(0).url());
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        ApiClient.BASE_URL = System.getProperty(PROPERTY) + "api/";
        ApiClient.CALLBACK_URL = System.getProperty(PROPERTY);
    }
}
