/*
 * Holds the touches of one gesture in a list indexed by pointer id, with null for ids not in use,
 * and keeps a count of fingers currently down. down, updatePos and up are fed from motion events,
 * and cleanup nulls the lifted touches afterwards. lastTouch marks the touch whose down or up
 * state changed in the latest event; a move clears it. Consumers read touches either by pointer id
 * or by their order among those still down.
 */
package com.briravio.evvivik.touchstatemachine;

import java.util.ArrayList;

public class Touches {
    private ArrayList<Touch> data = new ArrayList<>();
    private Touch lastTouch;
    private int nrActiveTouches;

    /**
     * Deep copy: each touch is duplicated and null slots are kept, so ids still index the same
     * positions. When lastTouch is in the list, the copy points to its own duplicate of that
     * touch.
     */
    public Touches copy() {
        Touches newTouches = new Touches();
        for(int i = 0; i < data.size(); ++i) {
            Touch t = data.get(i);
            if( t == null)
                newTouches.data.add(null);
            else
                newTouches.data.add(new Touch(t));
        }

        if(lastTouch != null) {
            int idx = data.indexOf(lastTouch);
            newTouches.lastTouch = idx >= 0 ? newTouches.data.get(idx) : new Touch(lastTouch);
        }

        newTouches.nrActiveTouches = this.nrActiveTouches;
        return newTouches;
    }

    public void down(Touch t, long time) {
        t.down(time);
        // Pads with nulls so set() can address slot t.id; for id 3 in a one-slot list, three nulls
        // are added, giving size 4.
        ensureTouchesIsPrepared(t.id + 1);
        data.set(t.id, t);
        lastTouch = t;

        nrActiveTouches++;
    }

    public void updatePos(int id, float x, float y, long time, float vel) {
        data.get(id).updatePos(x, y, time, vel);
        lastTouch = null;
    }

    public void up(int id, long time) {
        Touch t = data.get(id);
        if(t == null)
            return;

        t.up(time);
        lastTouch = t;
        // The count drops here, not in cleanup, so it is already right while consumers still see
        // the lifted touch.
        --nrActiveTouches;
    }

    // removes touches that are up
    public void cleanup() {
        for(int i =0; i < data.size(); ++i) {
            Touch t = data.get(i);
            if(t == null)
                continue;

            if(t.isUp()) {
                data.set(i, null);
            }
        }
    }

    public Touch getLastTouch() {
        return this.lastTouch;
    }

    public int getNrActiveTouches() {
        return this.nrActiveTouches;
    }

    // returns the index-th touch that is still down
    public Touch get(int index) {
        // Example: slots [A up, null, B, C] give get(0) = B and get(1) = C; null is returned when
        // fewer touches are down than index + 1.
        for(int i = 0; i < data.size(); ++i) {
            Touch t = data.get(i);
            if (t == null)
                continue;

            if (!t.isUp()) {
                if(index == 0) {
                    return t;
                }
                --index;
            }
        }
        return null;
    }

    public Touch getTouchWithId(int id) {
        return data.get(id);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < data.size(); ++i)
            sb.append(String.format(" %d %s\n", i, data.get(i)));

        return sb.toString();
    }

    private void ensureTouchesIsPrepared(int minSize){
        data.ensureCapacity(minSize);
        for(int i = data.size(); i < minSize; ++i) {
            data.add(null);
        }
    }
}
