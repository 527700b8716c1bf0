package com.evvivik.apis.services;

import com.evvivik.auth.home.Constants;
import com.evvivik.evvivik.imports.PhotoServerPlugin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the stand-in account server (stubs/.../AccountServer) once per Robolectric sandbox, tells it
 * the Instagram stand-in of the same sandbox (PhotoServerPlugin), and points the app's base URLs at
 * it before each test's Application is created, so no test reaches the production hosts. Registered
 * in META-INF/services. A server started elsewhere is used instead when
 * -Devvivik.account.server=URL (its root, ending with a slash) is given.
 */
public class AccountServerPlugin implements TestEnvironmentLifecyclePlugin {

    static final String PROPERTY = "evvivik.account.server";

    private static AccountServer server;

    @Override
    public void onSetupApplicationState() {
        String url = System.getProperty(PROPERTY);
        if (url == null) {
            synchronized (AccountServerPlugin.class) {
                if (server == null) {
                    try {
                        server = AccountServer.start(0);
                    } catch (java.io.IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            url = server.instagram(PhotoServerPlugin.server().url(), Constants.INSTANCE.getINSTAGRAM_CLIENT_ID()).url();
        }
        ApiClient.BASE_URL = url + "api/";
        ApiClient.CALLBACK_URL = url;
    }
}
