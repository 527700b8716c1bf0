/*
 * Callback receiving the crop rectangle after it changes.
 */
package com.briravio.evvivik.touchstatemachine;

import android.graphics.RectF;

public interface CropContract {
    abstract void onAreaChanged(RectF area);
}
