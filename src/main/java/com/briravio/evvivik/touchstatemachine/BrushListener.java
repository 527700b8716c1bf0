/*
 * Turns single-finger touches into brush strokes for a BrushContract, reporting each down or move
 * position with its offset from the previous one. Any other touch count, or a disabled contract,
 * reports a start or end and clears the stroke.
 */
package com.briravio.evvivik.touchstatemachine;

import android.graphics.PointF;
import android.util.Log;

public class BrushListener extends TouchConsumer {
    public static final String TAG = "BrushListener";

    private BrushContract contract;
    PointF lastPosition;

    public BrushListener(BrushContract contract) {
        this.contract = contract;
    }

    @Override
    protected void localConsumeTouches(Touches allTouches) {
        Log.d(TAG, "Consuming touches started");
        int nrTouches = allTouches.getNrActiveTouches();
        Log.d(TAG, "NrActiveTouches " + nrTouches + " , " + contract.isEnabled());
        if(nrTouches == 1 && (contract.isEnabled())) {
            sleeping = false;
            Touch movingTouch = allTouches.get(0);

            if (movingTouch == null)
                return;

            if (movingTouch.isDown() || movingTouch.isMoving()) {
                PointF pos = new PointF(movingTouch.x, movingTouch.y);

                // The first point of a stroke has no predecessor, so it reports a zero offset.
                if(lastPosition == null) {
                    contract.newPosition(pos, new PointF(0f,0f));
                } else {
                    contract.newPosition(pos, new PointF(pos.x - lastPosition.x, pos.y - lastPosition.y));
                }

                lastPosition = pos;
            }
        } else {
            // Only two touches or a disabled contract put the listener to sleep; zero or three
            // touches while enabled keep it awake.
            sleeping = nrTouches == 2 || !contract.isEnabled();

            if(lastPosition == null) {
                contract.brushStart();
            } else {
                contract.brushEnd();
            }
            lastPosition = null;
        }
    }

    public BrushContract getContract() {
        return contract;
    }
}
