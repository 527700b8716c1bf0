/*
 * A click flips cameraType between 0 and 1 through setCameraType, which schedules a redraw, and
 * only then reports the new value to the listener, so the listener and the next onDraw see the
 * same state. onDraw reads only cameraType and the view size. One Paint serves the arcs, arrow
 * heads and dot, switching style as it goes.
 */
package com.evvivik.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Front/back camera toggle. cameraType is 0 for the front camera and 1 for the back camera; each
 * click switches it and tells the listener. Draws two circling arrows, plus a dot for the front
 * camera.
 */
public class CameraSwitchView extends View {

    public interface OnCameraTypeChangeListener {
        void onCameraTypeChanged(int cameraType);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Starts at 1, so the first draw has no dot and the first click reports 0.
     */
    private int cameraType = 1;
    private OnCameraTypeChangeListener onCameraTypeChangeListener;

    public CameraSwitchView(Context context) {
        this(context, null);
    }

    public CameraSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
        invalidate();
    }

    public void setOnCameraTypeChangeListener(OnCameraTypeChangeListener onCameraTypeChangeListener) {
        this.onCameraTypeChangeListener = onCameraTypeChangeListener;
    }

    @Override
    public boolean performClick() {
        // Any value other than 0 counts as 1 here, so a value of 5 set through setCameraType
        // becomes 0 on the next click.
        setCameraType(cameraType == 0 ? 1 : 0);
        if (onCameraTypeChangeListener != null) {
            onCameraTypeChangeListener.onCameraTypeChanged(cameraType);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.6f;
        arcBounds.set(cx - r, cy - r, cx + r, cy + r);
        // Reset to STROKE on each draw because the dot below leaves the paint in FILL.
        paint.setStyle(Paint.Style.STROKE);
        // Two half circles with a gap at the left and the right, each ending in an arrow head.
        for (int start : new int[]{200, 20}) {
            // Sweeps 140 degrees clockwise from 200 and from 20, covering 200 to 340 and 20 to
            // 160. That leaves 40-degree gaps around 0 (right) and 180 (left).
            canvas.drawArc(arcBounds, start, 140, false, paint);
            double end = Math.toRadians(start + 140);
            float x = cx + (float) Math.cos(end) * r, y = cy + (float) Math.sin(end) * r;
            float head = r * 0.35f;
            canvas.drawLine(x, y, x - (float) Math.cos(end - 0.6) * head, y - (float) Math.sin(end - 0.6) * head, paint);
            canvas.drawLine(x, y, x - (float) Math.cos(end + 2.2) * head, y - (float) Math.sin(end + 2.2) * head, paint);
        }
        if (cameraType == 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r * 0.25f, paint);
        }
    }
}
