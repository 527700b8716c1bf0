package com.evvivik.evvivik.util;

/**
 * String helpers for file paths.
 */
public class StringUtils {

    /**
     * Last segment of a path: "/storage/emulated/0/DCIM/Camera" gives "Camera". A trailing
     * separator is ignored.
     */
    public static String getFolderName(String path) {
        if (path == null) {
            return null;
        }
        String trimmed = path;
        while (trimmed.length() > 1 && trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }
}
