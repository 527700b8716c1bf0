/*
 * The pressed state drives the drawing: drawableStateChanged invalidates the view, and onDraw
 * picks the disc size from isPressed(). A click runs the action given to setup, if there is one,
 * before the normal click handling.
 */
package com.evvivik.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shutter button: a white ring around a white disc that shrinks while pressed. A click runs the
 * action given to setup.
 */
public class RecordButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Runnable onTakePicture;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setup(Runnable onTakePicture) {
        this.onTakePicture = onTakePicture;
    }

    @Override
    public boolean performClick() {
        if (onTakePicture != null) {
            onTakePicture.run();
        }
        return super.performClick();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The ring is inset by the stroke width so it stays inside the view: a 100 px square at
        // density 2 gives a stroke of 8 and r = 42.
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        // Pressed shrinks the disc to 65% of r instead of 80%: with r = 42 that is 27.3 against
        // 33.6.
        canvas.drawCircle(cx, cy, r * (isPressed() ? 0.65f : 0.8f), paint);
    }
}
