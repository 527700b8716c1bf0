package com.briravio.evvivik;

import android.app.Application;
import android.content.Context;

/**
 * The graphics module's hold on the application: its context and the screen size. The application
 * calls init first thing in onCreate.
 */
public class ModuleApp {
    public static Context context;
    public static ModuleAppProvider appProvider;

    public interface ModuleAppProvider {
        float getScreenWidth();
        float getScreenHeight();
    }

    public static void init(Application application, ModuleAppProvider provider) {
        context = application;
        appProvider = provider;
    }
}
