/*
 * Turns touch events into pan and zoom of a child view. localConsumeTouches runs a small state
 * machine over Mode, and one finger pans at once. A second finger puts the listener to sleep until
 * both fingers have moved enough to pick a two-finger drag (same direction) or a zoom (different
 * directions). Each step goes to the inner PanZoomCalculator, which keeps the pan in pixels and
 * the zoom factor, clamps them against window and content sizes, and pushes scale and translation
 * to the PanZoomContract. Leaving ZOOM through setMode tells the contract that zooming ended.
 */
package com.briravio.evvivik.touchstatemachine;

import android.graphics.PointF;
import android.util.Log;
import android.view.View;

public class PanZoomListener extends TouchConsumer {
    public static final String TAG = "Panzoomlistener_DEBUG";

    public static enum Mode{ NONE,DRAG_1_FINGER,DRAG_2_FINGERS,ZOOM};
    private Mode mode = Mode.NONE;
    private PanZoomCalculator panZoomCalculator;

    /**
     * Previous reference point for pan deltas: the single finger, or the two-finger midpoint.
     */
    private PointF start = new PointF();
    /**
     * Zoom pivot, set at the two-finger down and moved to the new midpoint after each zoom step.
     */
    private PointF mid = new PointF();
    /**
     * Finger spacing at the last zoom step or classification; each zoom step scales by the new
     * spacing divided by this.
     */
    private float prevDist = 1f;
    /**
     * Counts the two-finger down plus each later event where both fingers move; reset on any lift
     * and after classification.
     */
    private int activeNonLogicalTouches=0;

    private float minZoom;
    private float maxZoom;

    public PanZoomListener(View window, PanZoomContract child, float minZoom, float maxZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.panZoomCalculator = new PanZoomCalculator(window,child);
    }

    public float getMinZoom() {
        return this.minZoom;
    }
    /**
     * A new limit applies from the next zoom step; the current zoom is not re-clamped, since only
     * doZoom clamps it.
     */
    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }
    public float getMaxZoom() {
        return this.maxZoom;
    }
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public Mode getMode() {
        return this.mode;
    }
    /**
     * Fires onZoomingEnded only on a change away from ZOOM; setting ZOOM again or switching
     * between other modes sends nothing.
     */
    public void setMode(Mode m ) {
        if ( this.mode == Mode.ZOOM && m !=Mode.ZOOM ) {
            if ( this.panZoomCalculator != null ){
                if ( this.panZoomCalculator.child != null ) {
                    this.panZoomCalculator.child.onZoomingEnded();
                }
            }
        }
        this.mode = m;
    }

    @Override
    protected void localConsumeTouches(Touches touches){
        if ( touches.get( 0 ) != null && touches.get( 0 ).isMoving() && (touches.get( 0 ).getDx()>0 || touches.get( 0 ).getDy()>0)) {
            Log.d("PZL_Debug_Single", touches.get( 0 ).toString());
        }
        if ( touches.get( 1 ) != null && touches.get( 1 ).isMoving() && (touches.get( 1 ).getDx()>0 || touches.get( 1 ).getDy()>0)) {
            Log.d("PZL_Debug_Single", touches.get( 1 ).toString());
        }
        Log.d("PZL_Debug", touches.toString() );
        int nrActiveTouches = touches.getNrActiveTouches();
        Touch lastTouch = touches.getLastTouch();
        if ( lastTouch != null ) {

            // Get the last action.
            if (lastTouch.isDown()) {

                // One finger starts panning at once, with its position as the first reference
                // point.
                if (nrActiveTouches == 1) {
                    start.set(lastTouch.x, lastTouch.y);
                    this.setMode(Mode.DRAG_1_FINGER);
                    this.sleeping = false;
                } else if (nrActiveTouches == 2) {
                    // A second finger saves spacing and midpoint as baselines and sleeps; the old
                    // mode stays until the move branch classifies the gesture.
                    prevDist = spacing(touches);
                    midPoint(touches, mid);
                    start.set(mid.x, mid.y);

                    activeNonLogicalTouches++;
                    this.sleeping = true;
                } else{
                    this.sleeping = true;
                }
            } else {
                // Action.UP || Action.POINTER_UP
                if (nrActiveTouches == 0) {
                    // With no fingers left the mode goes to NONE, which ends a zoom through
                    // setMode.
                    this.setMode(Mode.NONE);
                } else if( nrActiveTouches == 1 ) {
                    doSyntheticTouch( touches, 0, false );
                } else if( nrActiveTouches == 2 ) {
                    doSyntheticTouch( touches, 0, false );
                }
                this.activeNonLogicalTouches=0;
            }
        } else {
            if ( !this.sleeping ) {
                if (this.getMode() == Mode.DRAG_1_FINGER){
                    Log.d(TAG, "Doing pan in mode = " + this.mode.name());
                    Touch touch = touches.get(0);

                    // The delta is taken from the last stored point, so start must be updated
                    // after every pan or motion would be counted twice.
                    panZoomCalculator.doPan(touch.x - start.x, touch.y - start.y);
                    start.set(touch.x, touch.y);
                } else if ( this.getMode() == Mode.DRAG_2_FINGERS){
                    Log.d(TAG, "Doing pan in mode = " + this.mode.name());
                    midPoint(touches,mid);
                    panZoomCalculator.doPan(mid.x - start.x, mid.y - start.y);
                    start.set(mid.x, mid.y);
                } else if ( this.getMode() == Mode.ZOOM ){
                    float newDist = spacing(touches);

                    // spacing returns 0 when a slot is empty, so the 10 px floor also skips frames
                    // missing a finger and keeps a zero spacing from becoming a zero scale.
                    // Example: spacing going from 100 to 120 gives a scale of 1.2, and prevDist
                    // becomes 120 for the next step.
                    if (newDist > 10f && touches.getNrActiveTouches() > 1) {
                        float scale = newDist / prevDist;
                        prevDist = newDist;
                        panZoomCalculator.doZoom(scale,mid);

                        PointF newMid = new PointF();
                        midPoint(touches,newMid);
                        // After zooming about the old midpoint, the content is panned by how far
                        // the midpoint moved, so it follows fingers that slide while pinching.
                        panZoomCalculator.doPan(newMid.x - mid.x, newMid.y - mid.y);
                        start.set(newMid.x, newMid.y);

                        mid = newMid;
                    }
                }
            } else {
                // Check that we are starting two-finger movement with both touches.
                if ( touches.get( 0 ) != null  && touches.get( 1 ) != null ) {
                    if ( touches.get( 0 ).isMoving() && touches.get( 1 ).isMoving() && touches.get( 0 ).isDownCalled() && touches.get( 1 ).isDownCalled() ) {
                        activeNonLogicalTouches++;
                        // The two-finger down leaves the counter at 1, so the second qualifying
                        // move after it (count 3) is the first that may classify. It does so only
                        // when each finger moved more than 1.5 along x or y.
                        if ( activeNonLogicalTouches > 2 && ( ( touches.get( 0 ).getDy() > 1.5f || touches.get( 0 ).getDx() > 1.5f ) && ( touches.get( 1 ).getDy() > 1.5f || touches.get( 1 ).getDx() > 1.5f ) ) ) {
                            Log.d( TAG, "Previous dist " + prevDist );
                            Touch.Direction firstDirection = touches.get( 0 ).getDirection();
                            Touch.Direction secondDirection = touches.get( 1 ).getDirection();
                            Log.d( TAG, "Directions t1: " + firstDirection + " , t2: " + secondDirection + " prevDist: " + prevDist + " currentDist:" + spacing( touches ) );
                            // Refreshing prevDist makes the first zoom ratio start from the
                            // current spacing instead of the spacing at the down.
                            prevDist = spacing( touches );
                            // Equal directions mean the fingers travel together and are read as a
                            // two-finger pan; any other pair is read as a pinch.
                            if ( firstDirection == secondDirection ) {
                                this.setMode( Mode.DRAG_2_FINGERS );

                            } else {
                                this.setMode( Mode.ZOOM );
                            }
                            Log.d( TAG, this.getMode().toString() );
                            this.sleeping = false;
                            this.activeNonLogicalTouches = 0;
                        } else {
                            // While waiting for classification the baseline spacing keeps
                            // following the fingers.
                            if ( touches.getNrActiveTouches() == 2 ) {
                                prevDist = spacing( touches );

                            }
                            this.setMode( Mode.NONE );
                        }
                    }
                }
            }
        }
    }


    /**
     * Euclidean distance between slots 0 and 1, or 0 when either is missing; fingers at (0, 0) and
     * (30, 40) give 50.
     */
    private float spacing(Touches multiTouchEvent) {
        Touch left = multiTouchEvent.get( 0 );
        Touch right = multiTouchEvent.get( 1 );
        if ( left!=null && right!=null ) {
            float x = left.x - right.x;
            float y = left.y - right.y;
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    /**
     * Writes the halfway point of slots 0 and 1 into point, so (0, 0) and (30, 40) give (15, 20);
     * with a slot missing, point keeps its old value.
     */
    private void midPoint(Touches multiTouchEvent, PointF point) {
        Touch left = multiTouchEvent.get( 0 );
        Touch right = multiTouchEvent.get( 1 );
        if ( left!=null && right!=null ) {
            float x = left.x + right.x;
            float y = left.y + right.y;
            point.set(x / 2, y / 2);
        }
    }

    /**
     * Values outside [minZoom, maxZoom] are ignored; an accepted zoom also recentres the pan.
     */
    public void setZoomTo( float zoom ) {
        this.panZoomCalculator.setZoomTo(zoom);
    }
    public void reset() {
        this.panZoomCalculator.reset();
    }

    /**
     * Non-static so doZoom and setZoomTo read the outer minZoom and maxZoom as the setters change
     * them. Every change of pan or zoom ends in onPanZoomChanged.
     */
    private class PanZoomCalculator{
        View window;
        PanZoomContract child;
        float[] childScale;
        float[] childTranslation;

        PointF currentPan = new PointF(0,0);
        float currentZoom = 1f;

        PanZoomCalculator(View window,PanZoomContract child){
            this.window = window;
            this.child = child;

            childScale = new float[2];
            childTranslation = new float[2];

            childScale[0] = childScale[1] = 1;
            childTranslation[0] = childTranslation[1] = 0;
        }

        /**
         * Clamps the new zoom, then shifts the pan so the content point under mid stays under it.
         * Each UL_M value is mid's position as a fraction of the zoomed window-sized width,
         * measured from content scaled about the centre and offset by the pan. The pan moves by
         * the change in that fraction times the new width. Example: w 1000, zoom 1 to 2, pan 0 and
         * mid.x 750 give 0.75 and 0.625, so pan.x becomes -250 and the point at 0.75 stays at 750.
         */
        void doZoom(float scale, PointF mid){
            float prevZoom = currentZoom;
            currentZoom *= scale;
            currentZoom = Math.max(minZoom, Math.min(maxZoom, currentZoom));

            float w = window.getWidth();
            float h = window.getHeight();

            float pw = w*prevZoom, ph=h*prevZoom;
            float cw = w*currentZoom, ch=h*currentZoom;

            float prevZoomUL_M_X = (0.5f*(pw-w)+mid.x-currentPan.x)/pw;
            float prevZoomUL_M_Y = (0.5f*(ph-h)+mid.y-currentPan.y)/ph;
            float currentZoomUL_M_X = (0.5f*(cw-w)+mid.x-currentPan.x)/cw;
            float currentZoomUL_M_Y = (0.5f*(ch-h)+mid.y-currentPan.y)/ch;

            currentPan.x += (currentZoomUL_M_X-prevZoomUL_M_X)*cw;
            currentPan.y += (currentZoomUL_M_Y-prevZoomUL_M_Y)*ch;

            onPanZoomChanged();
        }

        void doPan(float dx, float dy){
            currentPan.x+=dx;
            currentPan.y+=dy;

            onPanZoomChanged();
        }

        /**
         * Zooms outside [minZoom, maxZoom] are dropped with no change and no callback.
         */
        void setZoomTo( float zoom ) {
            if ( zoom >= minZoom && zoom <= maxZoom ) {
                float prevZoom = currentZoom;
                // currentPan is replaced by a new PointF rather than zeroed in place, so prevPan
                // keeps the old offset for the comparison and the child is notified only on a real
                // change.
                PointF prevPan = currentPan;

                currentZoom = zoom;
                currentPan = new PointF( 0, 0 );

                if ( currentZoom != prevZoom || !prevPan.equals( currentPan )){
                    onPanZoomChanged();
                }
            }
        }

        void reset(){
            float prevZoom = currentZoom;
            PointF prevPan = currentPan;

            currentZoom=1;
            currentPan = new PointF(0,0);

            if (currentZoom != prevZoom || !prevPan.equals(currentPan)){
                onPanZoomChanged();
            }
        }

        /**
         * Recomputes child scale and translation from window size, content size (width then
         * height), pan and zoom. The pan is clamped first: on an axis where the scaled content is
         * no larger than the window it is set to 0, and otherwise it is held within half the
         * overflow.
         */
        void onPanZoomChanged(){
            float w = window.getWidth();
            float h = window.getHeight();

            float[] childSize = child.getContentSize();
            float cw = childSize[0];
            float ch = childSize[1];
            float childA = cw / ch;

            float windowA = w / h;

            PointF panScale ;
            // panScale is the zoom at which the fitted content fills each axis. Example: window
            // 1000x2000 (ratio 0.5) and content 2000x1000 (ratio 2) give (1, 4), so width fills at
            // zoom 1 and height only past zoom 4.
            if (windowA<childA) {
                panScale = new PointF(1,childA/windowA);
            } else {
                panScale = new PointF(windowA/childA,1);
            }

            if (currentZoom<=panScale.x) {
                currentPan.x = 0;
            } else {
                // With w 1000, panScale.x 1 and zoom 2 the content is 2000 wide, so pan.x is held
                // within ±500.
                float maxPan = 0.5f*w*(currentZoom/panScale.x-1f);
                currentPan.x = Math.max(-maxPan, Math.min(maxPan, currentPan.x) );
            }

            if (currentZoom<=panScale.y) {
                currentPan.y = 0;
            } else {
                float maxPan = 0.5f*h*(currentZoom/panScale.y-1f);
                currentPan.y = Math.max(-maxPan, Math.min(maxPan, currentPan.y) );
            }

            PointF windowScale = new PointF(w/cw, h/ch);
            // The smaller ratio fits the whole content inside the window at zoom 1.
            float pivotScale = Math.min(windowScale.x, windowScale.y);

            float leftOffset = (w-cw*windowScale.x)*0.5f*currentZoom;
            float upOffset = (h-ch*windowScale.y)*0.5f*currentZoom;
            PointF translation = new PointF(currentPan.x + leftOffset, currentPan.y + upOffset);

            // Both axes get the same scale, keeping the content's aspect ratio; the same two
            // arrays go out on every call and are overwritten next time.
            childScale[0] = childScale[1] = currentZoom*pivotScale;

            childTranslation[0] = translation.x;
            childTranslation[1] = translation.y;

            child.setScale(childScale);
            child.setTranslation(childTranslation);
        }
    }
}
