/*
 * Turns vertical drags into scroll updates for a subeffect by supplying the direction tests and
 * handlers that IntensitySubeffectListener calls, forwarding each detected move and the release to
 * the SubeffectContract.
 */
package com.briravio.evvivik.touchstatemachine;

import android.graphics.PointF;
import android.graphics.RectF;

import com.briravio.evvivik.util.RBMath;

public class SubeffectListener extends IntensitySubeffectListener {
    private SubeffectContract contract;

    public SubeffectListener(SubeffectContract contract) {
        this.contract = contract;
    }

    @Override
    protected void onTouchDown(Touch touch) {
        //Not used in subeffectListener
    }

    @Override
    protected void onTouchUp(Touch touch) {
        //Not used in subeffectListener
    }

    @Override
    protected boolean isBadDirection(Touch t) {
        // A touch is in the wrong direction when its vertical travel is smaller than its
        // horizontal travel, except that horizontal travel within toleranceDistancePx counts as
        // zero, so small sideways jitter never rejects it; e.g. tolerance 10, dx 5 gives maxDy 0,
        // and dy < 0 is never true.
        float maxDy = Math.abs(t.x - downPos.x);
        if (maxDy <= toleranceDistancePx) {
            maxDy = 0;
        }
        float dy = Math.abs(t.y - downPos.y);
        return dy < maxDy;
    }

    @Override
    protected boolean isGoodDirection(Touch t) {
        // The touch must have left a square of half-side toleranceDistancePx around downPos and
        // moved more vertically than horizontally.
        RectF minArea = new RectF(
                downPos.x - toleranceDistancePx,
                downPos.y - toleranceDistancePx,
                downPos.x + toleranceDistancePx,
                downPos.y + toleranceDistancePx);
        return (!RBMath.rectContains(minArea, t.x, t.y)
                && Math.abs(t.y - downPos.y) > Math.abs(t.x - downPos.x));
    }

    @Override
    protected void handleDetected(Touch t) {
        // Moving the finger up gives a positive delta because screen y grows downward; prevPos is
        // then advanced so the next call reports only the new step.
        float distanceDelta = prevPos.y - t.y;
        contract.onScrollDistanceChanged(distanceDelta);
        prevPos = new PointF(t.x, t.y);
    }

    @Override
    protected void handleReleaseTouch() {
        contract.onReleaseTouch();
    }

    public SubeffectContract getContract() {
        return contract;
    }
}
