package com.evvivik.evvivik.imports;

import com.evvivik.evvivik.imports.instagram.InstagramRestClient;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the stand-in photo services (stubs/.../PhotoServer) once per test JVM and points the
 * explorers' service URLs at it before each test, so no test reaches the real services. Tests hand
 * it their folder of photos through server().serve(...). Registered in META-INF/services.
 */
public class PhotoServerPlugin implements TestEnvironmentLifecyclePlugin {

    private static PhotoServer server;

    public static synchronized PhotoServer server() {
        if (server == null) {
            try {
                server = PhotoServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    @Override
    public void onSetupApplicationState() {
        server().serve(null, null);
        InstagramRestClient.BASE_URL = server().url();
    }
}
