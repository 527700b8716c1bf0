package com.evvivik.evvivik.processing;

import com.evvivik.evvivik.data.ExploreType;

/**
 * Where an image path points: a file on the device (STORAGE, IMPORT), an online photo that has to
 * be downloaded first (FACEBOOK, INSTAGRAM, GDRIVE), or nothing (NONE).
 */
public enum PathSource {
    STORAGE,
    IMPORT,
    NONE,
    FACEBOOK,
    INSTAGRAM,
    GDRIVE;

    /**
     * The source of a photo of the given ExploreType; camera, gallery and blank images are files.
     */
    public static PathSource create(int exploreType) {
        switch (exploreType) {
            case ExploreType.FACEBOOK:
                return FACEBOOK;
            case ExploreType.INSTAGRAM:
                return INSTAGRAM;
            case ExploreType.GOOGLE_DRIVE:
                return GDRIVE;
            default:
                return STORAGE;
        }
    }
}
