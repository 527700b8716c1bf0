/*
 * Base for gesture handlers that receive Touches snapshots through consumeTouches, which passes
 * them to the subclass's localConsumeTouches unless the consumer is blocked while fingers are
 * still down. isActive reports true only when the consumer is neither blocked nor sleeping. On the
 * first delivery after a blocked-to-unblocked change with a finger still down, the first touch is
 * replayed as a synthetic lift followed by a fresh press at its press position. The subclass thus
 * sees a gesture that starts cleanly.
 */
package com.briravio.evvivik.touchstatemachine;

import android.util.Log;

import java.lang.ref.WeakReference;

public abstract class TouchConsumer {
    protected boolean sleeping = false;
    protected boolean blocked = false;
    private boolean justUnblocked;
    private WeakReference<Touch> lastUpTouchAfterJustUnblocked;

    public void block(boolean blockState) {
        // Set only on the change from blocked to unblocked; blocking again, or unblocking twice,
        // clears it.
        justUnblocked = blocked && !blockState;
        blocked = blockState;
    }

    public boolean isActive() {
        Log.d(this.getClass().getName(),"blocked: "+blocked+", sleeping: "+sleeping+" active:"+(!blocked&&!sleeping));
        return !blocked && !sleeping;
    }

    /**
     * Works on a copy of the touches: it lifts the chosen finger and delivers that, then removes
     * lifted touches and re-adds the finger as a new press and delivers again. With atOrigin, the
     * weak reference remembers the synthetic lift so wasLastTouchUpAfterJustBlocked can recognise
     * it, and the press is placed at the original press point.
     */
    protected void doSyntheticTouch(Touches touches, int touchIndex, boolean atOrigin) {
        Touch t = touches.get(touchIndex);
        if(t == null)
            return;
        Touches copy = touches.copy();
        copy.up(t.id,t.ts);
        if (atOrigin)
            lastUpTouchAfterJustUnblocked = new WeakReference<Touch>(copy.getTouchWithId(t.id));
        else
            lastUpTouchAfterJustUnblocked = null;
        consumeTouches(copy);
        copy.cleanup();
        Touch synthetic = new Touch(t);
        if(atOrigin) {
            synthetic.x = t.downx;
            synthetic.y = t.downy;
        }
        copy.down(synthetic,t.ts);
        consumeTouches(copy);
    }

    public final void consumeTouches(Touches touches) {
        if(justUnblocked) {
            // Cleared before the replay because doSyntheticTouch calls consumeTouches again; left
            // set, that call would replay once more.
            justUnblocked = false;
            if(touches.getNrActiveTouches() > 0)
                doSyntheticTouch(touches,0,true);
        }
        // A blocked consumer still receives the delivery in which no finger remains down, so it
        // can finish or reset at gesture end.
        if(!blocked || touches.getNrActiveTouches() == 0)
            localConsumeTouches(touches);
    }

    protected abstract void localConsumeTouches(Touches touches);

    public String toString() {
        return String.format("%s(S(%b), B(%b))",getClass().getSimpleName(),sleeping,blocked);
    }

    public boolean wasLastTouchUpAfterJustBlocked(Touch t) {
        return lastUpTouchAfterJustUnblocked != null &&
                lastUpTouchAfterJustUnblocked.get() != null &&
                lastUpTouchAfterJustUnblocked.get().equals(t);
    }
}
