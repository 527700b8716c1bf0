/*
 * Routes each touch event on a view to a chain of touch consumers chosen by the current editing
 * state. The chain is picked by setState, so setState must run before the first touch, and again
 * after any listener setter. Each event first updates a per-pointer Touches record, with velocity
 * from a VelocityTracker. Then every consumer in the chain gets the event in order: a consumer is
 * blocked once an earlier one reports itself active. Touches lifted during the event are dropped
 * only after all consumers have seen them.
 */
package com.briravio.evvivik.touchstatemachine;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

public class TouchStateMachine implements View.OnTouchListener{
    private static final String TAG = "TouchStateMachine";
    private State state;
    /**
     * Wall-clock milliseconds of the latest event in which the pan/zoom consumer was active; 0
     * means not during the current gesture, which makes the brush guard's elapsed time huge and
     * lets the brush through.
     */
    private long lastPanzoomAction = 0;

    public enum State {
        NoEffects,
        Crop,
        EffectWithIntensity,
        Subeffect,
        SubeffectWithIntensity,
        Brush,
        TextureErase,
        TextObj,
        Pipette
    }

    private TouchConsumer[] consumers;
    private NoDistractionsListener noDistractionsListener;
    private PanZoomListener panZoomListener;
    private CropListener cropListener;
    private IntensityListener intensityListener;
    private SubeffectListener subeffectListener;
    private BrushListener brushListener;
    private TextObjListener textObjListener;
    private PipetteListener pipetteListener;
    /**
     * One Touches instance lives for the whole listener lifetime and is handed by reference to
     * every consumer on each event.
     */
    private Touches touches = new Touches();
    private VelocityTracker velocityTracker;
    private SimpleTouchListener simpleTouchListener;

    /**
     * Builds the array from the listener fields as they are now, so a listener set later is not
     * used until setState runs again; an unset listener goes in as null.
     */
    public void setState(State state) {
        Log.d(TAG, "new state - " + state.name());
        this.state = state;
        switch (state) {
            case NoEffects:
                // Order sets priority: earlier consumers are asked first, and any active one
                // blocks all later ones, so pan/zoom, always last here, only acts when nothing
                // else claims the gesture.
                consumers = new TouchConsumer[] {noDistractionsListener, panZoomListener, };
                break;
            case Crop:
                consumers = new TouchConsumer[] {noDistractionsListener, cropListener, panZoomListener, };
                break;
            case EffectWithIntensity:
                consumers = new TouchConsumer[] {noDistractionsListener, intensityListener, panZoomListener, };
                break;
            case Subeffect:
                consumers = new TouchConsumer[] {noDistractionsListener, subeffectListener, panZoomListener, };
                break;
            case SubeffectWithIntensity:
                consumers = new TouchConsumer[] {noDistractionsListener, intensityListener, subeffectListener, panZoomListener, };
                break;
            case TextObj:
                consumers = new TouchConsumer[] {noDistractionsListener, textObjListener, panZoomListener, };
                break;
            case Brush:
                consumers = new TouchConsumer[] {noDistractionsListener, brushListener, panZoomListener, };
                break;
            case TextureErase:
                consumers = new TouchConsumer[] {noDistractionsListener, brushListener, panZoomListener, };
                break;
            case Pipette:
                // Only the pipette listener gets touches, so pan/zoom and the other listeners are
                // off while picking.
                consumers = new TouchConsumer[] {pipetteListener, };
                break;
        }
    }

    public State getState() {
        return state;
    }

    public void setNoDistractionsListener(NoDistractionsListener noDistractionsListener) {
        this.noDistractionsListener = noDistractionsListener;
    }

    public void setPanZoomListener(PanZoomListener panZoomListener) {
        this.panZoomListener = panZoomListener;
    }

    public void setCropListener(CropListener cropListener) {
        this.cropListener = cropListener;
    }

    public void setIntensityListener(IntensityListener intensityListener) {
        this.intensityListener = intensityListener;
    }

    public void setSubeffectListener(SubeffectListener subeffectListener) {
        this.subeffectListener = subeffectListener;
    }

    public void setBrushListener(BrushListener brushListener) {
        this.brushListener = brushListener;
    }

    public void setTextObjListener(TextObjListener textObjListener) {
        this.textObjListener = textObjListener;
    }

    public void setPipetteListener(PipetteListener pipetteListener) {
        this.pipetteListener = pipetteListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getAction is compared unmasked, so this only catches the first pointer down and the last
        // pointer up, when the pointer index bits are zero; that matches the start and end of a
        // gesture.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (getSimpleTouchListener() != null) {
                    getSimpleTouchListener().onTouchStart();
                }
                // One tracker is obtained on first use and cleared at each new gesture, so
                // velocities never mix samples from an earlier gesture; ACTION_MOVE relies on this
                // having run.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    // Reset the velocity tracker back to its initial state.
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(motionEvent);
                break;
            }

            case MotionEvent.ACTION_UP:
                if (getSimpleTouchListener() != null) {
                    getSimpleTouchListener().onTouchEnd();
                }
                break;
        }

        Log.d("TSM", "Nr of active touches" + touches.getNrActiveTouches());
        processMotionEvent(motionEvent);
        // The reset happens before the consumers run, so the event that lifts the last finger
        // already lets the brush through.
        if (touches != null && touches.getNrActiveTouches() == 0)
            lastPanzoomAction = 0;

        handleConsumers();

        Log.d(TAG, motionEvent.getAction() + "");

        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void processMotionEvent(MotionEvent motionEvent) {
        // Masked action so that secondary pointers (POINTER_DOWN/UP) are handled by the same
        // branches as the first one.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                int actionIndex = motionEvent.getActionIndex();
                // The pointer id, not the index, keys the slot in Touches, because indices shift
                // as other fingers lift while ids stay stable for a pointer's lifetime.
                touches.down(new Touch(motionEvent.getPointerId(actionIndex), motionEvent.getEventTime(), motionEvent.getX(actionIndex), motionEvent.getY(actionIndex)), motionEvent.getEventTime());
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                touches.up(motionEvent.getPointerId(motionEvent.getActionIndex()), motionEvent.getEventTime());
                break;
            }

            // A cancel lifts every pointer still down, so active count and slots stay consistent.
            case MotionEvent.ACTION_CANCEL: {
                for (int i = 0; i < motionEvent.getPointerCount(); ++i)
                    touches.up(motionEvent.getPointerId(i), motionEvent.getEventTime());
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                velocityTracker.addMovement(motionEvent);
                // Units of 1000 give pixels per second; only the X velocity of each pointer is
                // passed on.
                velocityTracker.computeCurrentVelocity(1000);
                for(int i = 0; i < motionEvent.getPointerCount(); ++i)
                    touches.updatePos(motionEvent.getPointerId(i), motionEvent.getX(i), motionEvent.getY(i), motionEvent.getEventTime(), velocityTracker.getXVelocity(motionEvent.getPointerId(i)));
                break;
            }
        }

        Log.d(TAG, String.format("------------------------------\n%s", touches));
    }

    /**
     * Each consumer is told whether an earlier one in the array is already active, then given the
     * touches, and its own activity after consuming counts for those after it.
     */
    private void handleConsumers() {
        Log.d("TouchConsumer", "New touch data ------------");
        boolean anyActive = false;
        for(TouchConsumer c: consumers) {
            // Pan/zoom activity is read before it consumes this event, so the timestamp reflects
            // its state from earlier events.
            if(c instanceof PanZoomListener && c.isActive())
                lastPanzoomAction = System.currentTimeMillis();

            c.block(anyActive);

            // NOTE: brush can only be handled if pan zoom has not been active 500ms ago
            if (c instanceof BrushListener && (System.currentTimeMillis() - lastPanzoomAction) <= 500) {
                /* Pan/zoom was active too recently, skip the brush. */
            } else {
                c.consumeTouches(touches);
            }


            Log.d("TouchConsumer", c.getClass().getName() + " " + c.isActive());
            if(c.isActive())
                anyActive = true;
        }

        // Runs after every consumer, so a lifted touch is seen as up by each of them for exactly
        // one event before its slot is nulled.
        touches.cleanup();
    }

    public SimpleTouchListener getSimpleTouchListener() {
        return simpleTouchListener;
    }

    public void setSimpleTouchListener(SimpleTouchListener simpleTouchListener) {
        this.simpleTouchListener = simpleTouchListener;
    }
}
