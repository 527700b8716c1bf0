/*
 * Holds the application Context in a static instance that init sets; getInstance returns null
 * until init runs, and each init call replaces the earlier instance.
 */
package com.evvivik.apis;

import android.app.Application;
import android.content.Context;

public class ModuleApiProvider {
    private static ModuleApiProvider instance;

    private final Context context;

    private ModuleApiProvider(Context context) {
        this.context = context;
    }

    public static void init(Application application) {
        instance = new ModuleApiProvider(application);
    }

    public static ModuleApiProvider getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
