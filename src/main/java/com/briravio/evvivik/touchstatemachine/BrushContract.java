package com.briravio.evvivik.touchstatemachine;

import android.graphics.PointF;

/*
    Callbacks for the brush listener, which tracks the position history
    of a single touch at a time.
 */
public interface BrushContract {
    public String getEffect();
    public boolean isEnabled();
    public void brushStart();
    /**
     * differenceToPrevious is (0,0) for the first position of a stroke.
     */
    public void newPosition(PointF position, PointF differenceToPrevious);
    public void brushEnd();
}
