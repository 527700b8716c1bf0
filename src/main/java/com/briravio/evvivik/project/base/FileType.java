/*
 * Maps the two supported image formats to extension strings and back, builds file names from a
 * base name plus extension, and converts a type to Android's Bitmap.CompressFormat.
 */
package com.briravio.evvivik.project.base;

import android.graphics.Bitmap;

public enum FileType {
    JPG("jpeg"), PNG("png");

    private String ext;

    /**
     * Matches exactly "jpeg" or "png", so "jpg" throws here, unlike getExt(String) below.
     */
    public static FileType byExt(String ext) {
        for(FileType t : FileType.values()) {
            if(t.getExt().equals(ext)) {
                return t;
            }
        }
        throw new IllegalStateException("Invalid FileType "+ ext);
    }

    FileType(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }

    public static String jpg(String filename) {
        return filename + "." + JPG.getExt();
    }

    public static String png(String filename) {
        return filename + "." + PNG.getExt();
    }

    public static String ext(String filename, FileType type) {
        return filename + "." + type.getExt();
    }

    public static FileType getExt(String path) {
        // A case-sensitive suffix check that accepts both ".jpeg" and ".jpg" for JPG, so "a.JPG"
        // throws.
        if(path.endsWith(".jpeg") || path.endsWith(".jpg")) {
            return JPG;
        } else if(path.endsWith(".png")) {
            return PNG;
        } else{
           throw new IllegalStateException("Invalid FileType for path " + path);
        }
    }

    public static Bitmap.CompressFormat toCompressFormat(FileType type) {
        // Anything that is not JPG, including null, maps to PNG.
        if(type == FileType.JPG) {
            return Bitmap.CompressFormat.JPEG;
        } else {
            return Bitmap.CompressFormat.PNG;
        }
    }

}
