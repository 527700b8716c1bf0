/*
 * Static helpers for the camera views. They find whether the device's natural orientation is
 * landscape, look up a MIME type from a URL's file extension, and convert density-independent
 * pixels to pixels.
 */
package com.evvivik.camera.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

public class Utils {

    public static int getDeviceDefaultOrientation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Configuration config = context.getResources().getConfiguration();

        int rotation = windowManager.getDefaultDisplay().getRotation();

        int landscape = Configuration.ORIENTATION_LANDSCAPE;
        int portrait = Configuration.ORIENTATION_PORTRAIT;

        // When the configuration is landscape at 0 or 180 degrees of rotation, the display's
        // natural orientation is landscape.
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && config.orientation == landscape) {
            return landscape;
        }
        // Likewise, a portrait configuration while turned by 90 or 270 degrees means the natural
        // orientation is landscape.
        if ((rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270) && config.orientation == portrait) {
            return landscape;
        }
        return portrait;
    }

    public static String getMimeType(String url) {
        // The result stays empty when no extension is found, and it becomes null when MimeTypeMap
        // knows no type for the extension.
        String type = "";
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension)) {
            type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension);
        } else {
            // This is a second attempt with all whitespace stripped, made only because the first
            // lookup found no extension.
            String test = MimeTypeMap.getFileExtensionFromUrl(url.replaceAll("\\s+",""));
            if (!TextUtils.isEmpty(test)) {
                type = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(test);
            }
        }
        return type;
    }

    public static int convertDipToPixels(Context context, int dips) {
        // The result is truncated toward zero, so 10 dp at density 1.5 gives 15 px and 1 dp at
        // density 0.75 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, context.getResources().getDisplayMetrics());
    }
}
