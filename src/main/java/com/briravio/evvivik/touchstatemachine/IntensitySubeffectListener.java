/*
 * Drives a single-finger directional gesture. A press records where it began, and the subclass
 * sorts later moves as bad, good or undecided. Once a move is good, every later move goes to
 * handleDetected until release. The subclass sees every press and release through onTouchDown and
 * onTouchUp before the base class decides whether to sleep.
 */
package com.briravio.evvivik.touchstatemachine;

import android.graphics.PointF;

import com.briravio.evvivik.util.ConfigUtils;

/**
 * The listener for the intensity subeffect.
 * <p/>
 * A down event records the start position; moves are then classified as
 * a good or bad direction. The subeffect ends when the user lifts the
 * finger and can be started again with a new down event.
 */
public abstract class IntensitySubeffectListener extends TouchConsumer {
    protected boolean detected;
    protected PointF downPos;
    protected PointF prevPos;

    /**
     * Dead-zone radius around the press, 10 dp in pixels, used by subclasses in their direction
     * tests.
     */
    protected float toleranceDistancePx;

    public IntensitySubeffectListener() {
        super();
        this.toleranceDistancePx = ConfigUtils.dpTopx(10);
    }

    protected abstract boolean isGoodDirection(Touch movingTouch);

    protected abstract boolean isBadDirection(Touch movingTouch);

    protected abstract void handleDetected(Touch movingTouch);

    protected abstract void onTouchDown(Touch touchDown);

    protected abstract void onTouchUp(Touch touchUp);

    /**
     * Hook called once per detected gesture when the last finger lifts; it does nothing here.
     */
    protected void handleReleaseTouch() {

    }

    @Override
    protected void localConsumeTouches(Touches allTouches) {

        Touch currTouch = allTouches.getLastTouch();

        if (currTouch != null) {
            if (currTouch.isDown()) {
                onTouchDown(currTouch);
                // A second finger sleeps the gesture, while a sole finger resets detection and
                // records its position.
                if (allTouches.getNrActiveTouches() > 1) {
                    sleeping = true;
                } else {
                    sleeping = false;
                    detected = false;
                    prevPos = downPos = new PointF(currTouch.x, currTouch.y);
                }
            } else if (currTouch.isUp()) {
                onTouchUp(currTouch);
                if (allTouches.getNrActiveTouches() == 0) {
                    if (detected) {
                        handleReleaseTouch();
                        detected = false;
                    }
                } else if (allTouches.getNrActiveTouches() == 1) {
                    // A release that leaves one finger hands that finger to doSyntheticTouch.
                    doSyntheticTouch(allTouches, 0, false);
                }
            }
        } else if (!sleeping) {
            Touch movingTouch = allTouches.get(0);
            if (!detected) {
                // Sorting stops once a gesture is detected; a bad direction sleeps it, and a move
                // that is neither leaves it undecided for the next move.
                if (isBadDirection(movingTouch)) {
                    sleeping = true;
                } else if (isGoodDirection(movingTouch)) {
                    detected = true;
                }
            }
            if (detected) {
                handleDetected(movingTouch);
            }
        }
    }
}
