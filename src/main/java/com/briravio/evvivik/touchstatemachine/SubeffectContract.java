/*
 * Callbacks for a released touch and a changed scroll distance.
 */
package com.briravio.evvivik.touchstatemachine;

public interface SubeffectContract {
    public void onReleaseTouch();

    public void onScrollDistanceChanged(float scrollDistance);

}
