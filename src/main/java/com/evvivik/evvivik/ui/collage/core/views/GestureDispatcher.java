/*
 * Turns raw pinch and drag deltas into an accumulated zoom and offset, and leaves bounds checking
 * and applying them to subclasses. scale starts at the minimum zoom and is clamped on each pinch
 * step. Each drag adds its scaled delta to dx and dy. Both paths call ensureScrollValues before
 * applying the result.
 */
package com.evvivik.evvivik.ui.collage.core.views;

import android.util.Log;
import android.view.ScaleGestureDetector;

/*
    The class responsible for handling the scale and dragging gestures
 */
public abstract class GestureDispatcher implements GestureListener {
    /**
     * Factor of the last applied pinch step; 0 means there is no previous step to compare signs
     * with.
     */
    float lastScaleFactor = 0f;
    float dx = 0;
    float dy = 0;

    float scale;

    /*
        zoom constraints
     */
    protected final float MIN_ZOOM;
    protected final float MAX_ZOOM;

    public GestureDispatcher(float minZoom, float maxZoom) {
        MIN_ZOOM = minZoom;
        MAX_ZOOM = maxZoom;
        scale = minZoom;
    }

    public GestureDispatcher() {
        this(0.8f, 2.5f);
    }

    @Override
    public void onDispatchScaleGesture(ScaleGestureDetector detector) {
        Log.d("GestureDetectors", "Scale in progress" + (detector.getCurrentSpan() - detector.getPreviousSpan()));
        float scaleFactor = detector.getScaleFactor();
        Log.d("GestureDetectors", "Scale in progress" + detector.getScaleFactor());

        // A step whose sign differs from the previous one is skipped, and the stored factor is
        // reset, so the following step applies normally.
        if(lastScaleFactor != 0f && (Math.signum(scaleFactor) != Math.signum(lastScaleFactor))){
            lastScaleFactor = 0f;
        }else{
            scale *= scaleFactor;
            // Multiplies, then clamps; e.g. scale 2.0 with factor 1.5 gives 3.0, which the default
            // limits cap at 2.5.
            scale = Math.max(MIN_ZOOM, Math.min(scale, MAX_ZOOM));
            lastScaleFactor = scaleFactor;
        }
        ensureScrollValues();
        applydScale(scale);
    }

    @Override
    public void onDispatchDrag(float distanceX, float distanceY) {
        // Subtracts the scroll distance divided by the subclass's speed; e.g. distanceX 20 at
        // speed 2 lowers dx by 10.
        dx -= distanceX/dragSpeedX();
        dy -= distanceY/dragSpeedY();
        Log.d("GestureDetectors", "on scroll");
        // Runs before applying, so the subclass can pull dx and dy back into range first.
        ensureScrollValues();
        applydTranslation(dx, dy);
    }

    /*
        method prevents drag leaks out of the screen (mosty)
     */
    public abstract void ensureScrollValues();

    public abstract void applydTranslation(float dx, float dy);

    public abstract void applydScale(float scale);

    public abstract float dragSpeedX();

    public abstract float dragSpeedY();

    public void refresh(){
        applydTranslation(dx, dy);
        applydScale(scale);
    }

    public float getScale() {
        return scale;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    /**
     * Resets the state without applying it; call refresh afterwards to push the reset values to
     * the view.
     */
    public void reset(){
        scale = MIN_ZOOM;
        lastScaleFactor = 0f;
        dx = 0;
        dy = 0;
    }

    /**
     * Bypasses the MIN_ZOOM and MAX_ZOOM clamp used by pinch gestures.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }
}
