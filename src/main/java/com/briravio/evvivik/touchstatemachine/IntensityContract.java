/*
 * Receives the start, steps and end of an intensity drag, and supplies its width.
 */
package com.briravio.evvivik.touchstatemachine;

public interface IntensityContract {
    public void onIntensityChangeStart(Touch startTouch);

    public int getWidth();

    void onIntensityChanged(float value);

    public void onIntensityChangeEnd(Touch endTouch);
}
