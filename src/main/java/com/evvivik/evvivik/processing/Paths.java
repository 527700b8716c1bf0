/*
 * App-private directory paths under getFilesDir, built once at class load, so ModuleApp.context
 * must be set before first use.
 */
package com.evvivik.evvivik.processing;

import com.briravio.evvivik.ModuleApp;

public class Paths {
    public static final String DOWNLOADS = ModuleApp.context.getFilesDir() + "/" + "Download";
    public static final String COLLAGE_EDITS = ModuleApp.context.getFilesDir() + "/" + "CollageEdits";

    private Paths() {
    }
}
