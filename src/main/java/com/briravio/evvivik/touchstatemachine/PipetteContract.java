/*
 * Callbacks for touch position, last-finger release, and pipette activation and deactivation.
 */
package com.briravio.evvivik.touchstatemachine;

public interface PipetteContract {
    void onScreenTouched( float xPercentage, float yPercentage );

    void onLastScreenTouchReleased();

    void onPipetteActivated();

    void onPipetteDeactivated();
}
