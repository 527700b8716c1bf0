/*
 * Holds one application-wide Context in a static singleton; init must run with the Application
 * before getInstance, which otherwise returns null, and getContext hands that Application back.
 */
package com.evvivik.auth.home;

import android.app.Application;
import android.content.Context;

public class ModuleAppProvider {
    private final Context context;

    private static ModuleAppProvider instance;

    private ModuleAppProvider(final Context context) {
        this.context = context;
    }

    public static void init(final Application application) {
        ModuleAppProvider.instance = new ModuleAppProvider(application);
    }

    public static ModuleAppProvider getInstance() {
        return ModuleAppProvider.instance;
    }

    public Context getContext() {
        return context;
    }
}
