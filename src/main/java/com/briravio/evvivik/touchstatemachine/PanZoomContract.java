/*
 * Content size, scale and translation setters, and a zoom-end signal for pan-zoom code.
 */
package com.briravio.evvivik.touchstatemachine;

public interface PanZoomContract {
    public float[] getContentSize();
    public void setTranslation(float[]translation);
    public void setScale(float[]scale);
    public void onZoomingEnded();
}
