/*
 * Turns a mostly horizontal single-finger drag into stepwise intensity changes for an
 * IntensityContract, on top of the inherited gesture flow. Each step's size grows with horizontal
 * velocity relative to the usable width, and no steps fire while the listener is disabled.
 */
package com.briravio.evvivik.touchstatemachine;

import android.graphics.RectF;
import android.util.Log;

import com.briravio.evvivik.util.ConfigUtils;
import com.briravio.evvivik.util.RBMath;

public class IntensityListener extends IntensitySubeffectListener {

    private float previousX;

    private float startX;

    /**
     * Distance the scaled travel must exceed before a step fires, and also how far startX advances
     * per step.
     */
    private float maxOffset;
    private float marginPx;

    private float availableWidth;

    private boolean enabled;

    private IntensityContract contract;

    public IntensityListener(IntensityContract contract) {
        super();
        this.enabled = true;
        this.contract = contract;
        this.marginPx = ConfigUtils.dpTopx(14);
        this.maxOffset = ConfigUtils.dpTopx(5);
    }

    @Override
    protected boolean isBadDirection(Touch movingTouch) {
        // With no move or recorded press the gesture counts as bad, so the base class sleeps.
        if (movingTouch == null || downPos == null) {
            return true;
        }
        float verticalDistance = Math.abs(movingTouch.y - downPos.y);
        // vertical movement within the tolerance does not count
        float countedVertical = verticalDistance <= toleranceDistancePx ? 0f : verticalDistance;
        // With a 20 px tolerance, 5 across and 15 down counts no vertical travel and is not bad,
        // while 5 across and 30 down is bad.
        return Math.abs(movingTouch.x - downPos.x) < countedVertical;
    }

    @Override
    protected boolean isGoodDirection(Touch movingTouch) {
        // Detection needs the touch outside the tolerance square around the press, with more
        // horizontal than vertical travel.
        return
                !RBMath.rectContains(
                        new RectF(
                                downPos.x - toleranceDistancePx,
                                downPos.y - toleranceDistancePx,
                                downPos.x + toleranceDistancePx,
                                downPos.y + toleranceDistancePx
                        ),
                        movingTouch.x, movingTouch.y
                )
                        && (Math.abs(movingTouch.x - downPos.x) > Math.abs(movingTouch.y - downPos.y));
    }

    @Override
    protected void onTouchDown(Touch touch) {
        if (touch.isDown()) {
            // Usable track width, leaving marginPx free on each side.
            availableWidth = contract.getWidth() - 2 * marginPx;

            startX = touch.x;
            previousX = touch.x;

            Log.d("DEBUG_INTENSITY", "Start x down" + startX);
            Log.d("DEBUG_INTENSITY", "Available Width" + availableWidth);
            contract.onIntensityChangeStart(touch);

        } else if (touch.isUp()) {
            contract.onIntensityChangeEnd(touch);
        }
    }

    @Override
    protected void onTouchUp(Touch touch) {
        if (touch.isDown()) {

            contract.onIntensityChangeStart(touch);
        } else if (touch.isUp()) {
            contract.onIntensityChangeEnd(touch);
        }
    }


    @Override
    protected void handleDetected(Touch touch) {
        // The factor is the truncated value of x velocity times 2 over the usable width, made
        // positive and raised by one, so it is at least 1.
        int velocityXPercent = (int) (touch.getVelocityX() * 2 / availableWidth);
        velocityXPercent = Math.abs(velocityXPercent) + 1;
        Log.d("DebugTouch", velocityXPercent + " ... velocity");
        // offset since the last step, scaled by the velocity factor
        float deltaX =
                (touch.x - startX) * velocityXPercent;
        Log.d("DebugTouch", touch.toString());

        // With width 1000 and x velocity 1500 the factor is 4; a touch 20 px right of startX gives
        // deltaX 80, and if that exceeds maxOffset the contract receives 0.04.
        if (!enabled || (Math.abs(deltaX) <= maxOffset))
            return;

        Log.d("DEBUG_INTENSITY", (startX + " / " + touch.x + " / " + deltaX / availableWidth));
        contract.onIntensityChanged(velocityXPercent * 0.01f * Math.signum(deltaX));
        // startX advances by maxOffset rather than jumping to the touch, so a distant finger keeps
        // firing one step per move until the scaled gap falls within the threshold.
        startX += maxOffset * Math.signum(deltaX);
    }

    /**
     * Reports the value directly, whether or not the listener is enabled.
     */
    public void updateValue(float value) {
        contract.onIntensityChanged(value);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
