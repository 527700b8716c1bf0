/*
 * A click advances currentFlasMode through setCurrentFlasMode, which schedules a redraw, and then
 * hands the new mode to the listener. onDraw rebuilds the bolt path from the view size on each
 * draw and adds a diagonal stroke or a letter depending on the mode. One Paint serves all of it.
 */
package com.evvivik.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flash mode toggle. currentFlasMode is 0 for on, 1 for off and 2 for auto; each click moves to
 * the next mode (on, off, auto, on...) and tells the listener. Draws a lightning bolt, struck
 * through when off and with an "A" when auto.
 */
public class FlashSwitchView extends View {

    public interface FlashSwitchListener {
        void onFlashModeChanged(int flashMode);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bolt = new Path();
    private int currentFlasMode = 1;
    private FlashSwitchListener flashSwitchListener;

    public FlashSwitchView(Context context) {
        this(context, null);
    }

    public FlashSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCurrentFlasMode() {
        return currentFlasMode;
    }

    public void setCurrentFlasMode(int currentFlasMode) {
        this.currentFlasMode = currentFlasMode;
        invalidate();
    }

    public void setFlashSwitchListener(FlashSwitchListener flashSwitchListener) {
        this.flashSwitchListener = flashSwitchListener;
    }

    @Override
    public boolean performClick() {
        // The modulo wraps 2 back to 0, and a value of 5 from the setter also becomes 0 on the
        // next click.
        setCurrentFlasMode((currentFlasMode + 1) % 3);
        if (flashSwitchListener != null) {
            flashSwitchListener.onFlashModeChanged(currentFlasMode);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // s is 35% of the smaller side: a 100 by 60 view gives s = 21, so the bolt spans 21 above
        // and below cy.
        float s = Math.min(w, h) * 0.35f, cx = w / 2f, cy = h / 2f;
        // Cleared first so the points of earlier draws are not kept in the path.
        bolt.reset();
        bolt.moveTo(cx + 0.2f * s, cy - s);
        bolt.lineTo(cx - 0.5f * s, cy + 0.15f * s);
        bolt.lineTo(cx, cy + 0.15f * s);
        bolt.lineTo(cx - 0.2f * s, cy + s);
        bolt.lineTo(cx + 0.5f * s, cy - 0.15f * s);
        bolt.lineTo(cx, cy - 0.15f * s);
        bolt.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(bolt, paint);
        if (currentFlasMode == 1) {
            // Drawn while the paint is still FILL, which a line ignores, so it takes the 2dp
            // stroke width set in the constructor.
            canvas.drawLine(cx - s, cy - s, cx + s, cy + s, paint);
        } else if (currentFlasMode == 2) {
            paint.setTextSize(s * 0.8f);
            canvas.drawText("A", cx + s, cy + s, paint);
        }
    }
}
