/*
 * Message holding a single PointF, stored and returned as passed without copying.
 */
package com.evvivik.evvivik.events;

import android.graphics.PointF;

public class CloneSourceOffsetChanged {
    private final PointF pointF;
    public CloneSourceOffsetChanged(PointF pointF){
        this.pointF = pointF;
    }

    public PointF getPointF() {
        return pointF;
    }
}
