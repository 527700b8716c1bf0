/*
 * Callbacks for a touch sequence's start, each raw MotionEvent and its end.
 */
package com.briravio.evvivik.touchstatemachine;

import android.view.MotionEvent;

public interface SimpleTouchListener {
    void onTouchStart();
    void onTouch(MotionEvent me);
    void onTouchEnd();
}
