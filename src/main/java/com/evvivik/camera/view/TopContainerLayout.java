/*
 * A FrameLayout that lets an outside listener watch touch events as they pass down through it,
 * before any child handles them. onInterceptTouchEvent hands each event it sees to the listener
 * set with setOnDispatchTouchListener and then falls back to the default interception, so children
 * still get their touches.
 */
package com.evvivik.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TopContainerLayout extends FrameLayout {

    public TopContainerLayout(Context context) {
        super(context);
    }

    public TopContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getOnDispatchTouchListener() != null) {
            // The listener's return value is ignored, so the listener cannot consume the event or
            // stop it reaching the children.
            getOnDispatchTouchListener().onTouch(this, ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private OnTouchListener onDispatchTouchListener;

    public OnTouchListener getOnDispatchTouchListener() {
        return onDispatchTouchListener;
    }

    public void setOnDispatchTouchListener(OnTouchListener onDispatchTouchListener) {
        this.onDispatchTouchListener = onDispatchTouchListener;
    }
}
