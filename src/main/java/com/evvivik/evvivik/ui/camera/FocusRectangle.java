/*
 * A view that paints the rectangle given to its constructor in green. The Paint keeps its default
 * fill style, so the whole rectangle is filled rather than outlined.
 */
package com.evvivik.evvivik.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class FocusRectangle
        extends
            View {
    Rect focusRect;
    Paint paint = new Paint();

    public FocusRectangle(
            Context context, Rect rect) {
        super(context);
        focusRect = rect;
    }

    @Override
    public void onDraw(
            Canvas canvas) {
        paint.setColor(Color.GREEN);
        canvas.drawRect(focusRect, paint);
    }
}
