package com.briravio.evvivik.graphics.opengl;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Reports pending GL errors. It logs them rather than throwing, so a failed call leaves the
 * object in the state the caller documents (for example a texture with id 0).
 */
public class GLErrors {
    private static final String TAG = "GLErrors";

    /**
     * Drains and logs every pending error.
     *
     * @return whether there was any
     */
    public static boolean check(String where) {
        boolean failed = false;
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, where + ": glError 0x" + Integer.toHexString(error));
            failed = true;
        }
        return failed;
    }
}
