/*
 * Touch contract for crop handles: a press selects a handle and a move reshapes the rectangle.
 */
package com.evvivik.evvivik.views.crop;

public interface ConstraintPolicy {
    void onMouseDown(int eventX, int eventY);
    boolean onMouseMove(int eventX, int eventY);
}
