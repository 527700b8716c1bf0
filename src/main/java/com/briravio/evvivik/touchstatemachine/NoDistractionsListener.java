/*
 * Detects a single-finger tap and reports it through the contract's onTap. A lone finger going
 * down records its time and position. A second finger, or a move past the time or distance limit,
 * sets the inherited sleeping flag. That flag blocks the tap until every finger has lifted.
 */
package com.briravio.evvivik.touchstatemachine;

import android.graphics.PointF;

public class NoDistractionsListener extends TouchConsumer {
    private static final long TS_THRESHOLD = 200L;
    // Squared distance in pixels
    private static final float DIST_THRESHOLD = 200.0F;

    private NoDistractionsContract contract;
    private long downTs;
    private PointF downPos;

    public NoDistractionsListener(NoDistractionsContract contract){
        this.contract = contract;
    }

    void setContract(NoDistractionsContract contract){
        this.contract = contract;
    }

    NoDistractionsContract getContract(){
        return this.contract;
    }

    @Override
    protected void localConsumeTouches(Touches touches){

        Touch lastTouch = touches.getLastTouch();

        if ( lastTouch != null){
            if (lastTouch.isDown()) {
                if ( touches.getNrActiveTouches()>1){
                    this.sleeping=true;
                } else {
                    downTs = lastTouch.ts;
                    downPos = new PointF( lastTouch.x, lastTouch.y );
                }
            } else if (lastTouch.isUp()){
                if ( !this.sleeping && inTime(lastTouch) && inRange(lastTouch)) {
                    contract.onTap((int)lastTouch.x, (int)lastTouch.y);
                }
                // Clearing only at zero active touches keeps the remaining finger of a two-finger
                // gesture from producing a tap when it lifts.
                if ( touches.getNrActiveTouches() == 0){
                    this.sleeping=false;
                }
            }
        } else {
            if ( !this.sleeping ) {
                Touch upEvent = touches.get( 0 );
                if ( !inTime(upEvent) || !inRange(upEvent)) {
                    this.sleeping = true;
                }
            }
        }
    }
    // When the contract asks to disable the threshold, no touch counts as in time.
    private boolean inTime(Touch touch) {
        if ( this.contract != null ) {
            return !(this.contract.disableThreshold() || touch.ts - downTs > TS_THRESHOLD);
        }
        return touch.ts - downTs <= TS_THRESHOLD;
    }
    /**
     * Comparing squared distances avoids a square root; downPos must already be set by a
     * single-finger down.
     */
    private boolean inRange(Touch touch) {
        return (downPos.x - touch.x)*(downPos.x - touch.x) + (downPos.y - touch.y)*(downPos.y - touch.y) <=  DIST_THRESHOLD;
    }
}
