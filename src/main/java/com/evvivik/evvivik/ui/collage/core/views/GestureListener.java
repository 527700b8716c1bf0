/*
 * Callback pair for delivering pinch-scale and drag gestures to a handler.
 */
package com.evvivik.evvivik.ui.collage.core.views;

import android.view.ScaleGestureDetector;

public interface GestureListener {
    void onDispatchScaleGesture(ScaleGestureDetector detector);
    void onDispatchDrag(float dx, float dy);
}
