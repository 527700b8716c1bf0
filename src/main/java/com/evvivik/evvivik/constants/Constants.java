/*
 * Collects fixed values shared across the app: the display name, an intent action and extra keys,
 * a request code, zoom limits, prefetch and backup counts, and a dialog width.
 */
package com.evvivik.evvivik.constants;

public class Constants {

    public static final String APP_NAME = "Evvivik";
    public static final String ACTION_OPEN_ALBUM = "com.evvivik.evvivik.OPEN_ALBUM";

    public static final int PICK_MEDIA_REQUEST = 44;
    public static final String PICK_MODE = "pick_mode";
    public static final String CONTENT = "content";
    public final int READ_EXTERNAL_STORAGE_ID = 12;


    public static final float MIN_ZOOM = 0.87f;
    public static final float MAX_ZOOM = 20f;

    public static final int PHOTOS_PREFETCHED = 2;
    public static final int ALBUMS_PREFETCHED = 23;
    public static final int ALBUMS_BACKUP = 60;

    public static final int LANDSCAPE_DIALOG_WIDTH = 400;

}
