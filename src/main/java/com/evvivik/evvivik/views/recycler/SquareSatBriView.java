/*
 * Draws a saturation and brightness picker square. A vertical gradient from white at the top to
 * black at the bottom is multiplied with a horizontal gradient from white to the full-strength
 * hue. The result runs from white at top left to the pure hue at top right and to black along the
 * bottom. In sepia mode, orange-based gradients are blended with OVERLAY instead. setHue changes
 * only the hue and triggers a redraw.
 */
package com.evvivik.evvivik.views.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Square Sat & Bri viewer
 *
 */
public class SquareSatBriView extends View {

    public static final String ORANGE_COLOR_VALUE = "#AF6B37";
    public static final int ORANGE_COLOR = 0xFFAF6B37;

    public static final String YELLOW_COLOR_VALUE = "#DFD372";
    public static final int YELLOW_COLOR = 0xFFDFD372;

    public static final String WHITE_COLOR_VALUE = "#FFFFFF";
    public static final int WHITE_COLOR = Color.WHITE;

    /**
     * HSV triple with saturation and value fixed at 1. HSVToColor therefore yields the brightest,
     * fully saturated color for the hue; hue 120 gives 0xFF00FF00.
     */
    final float[] color = {1f, 1f, 1f};
    private boolean isSepia;

    public SquareSatBriView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareSatBriView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    Shader innerShader;
    Shader outerShader;
    /**
     * Created lazily on the first draw and reused after that. The shaders are rebuilt on every
     * draw, so size and hue changes take effect.
     */
    Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
        }

        // Setup outer shader
        if (isSepia) {
            // Vertical in sepia mode too, fading from orange at the top to white at the bottom.
            outerShader = new LinearGradient(0, 0, 0, getMeasuredHeight(), ORANGE_COLOR, WHITE_COLOR, Shader.TileMode.CLAMP);
        } else {
            outerShader = new LinearGradient(0, 0, 0, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        }

        // Setup inner shader
        int colorHue = Color.HSVToColor(color);
        if (isSepia) {
            innerShader = new LinearGradient(0, 0, getMeasuredWidth(), 0, ORANGE_COLOR, YELLOW_COLOR, Shader.TileMode.CLAMP);
        } else {
            // Runs horizontally from white at the left edge to the full hue at the right edge.
            innerShader = new LinearGradient(0, 0, getMeasuredWidth(), 0, Color.WHITE, colorHue, Shader.TileMode.CLAMP);
        }

        // Combine the two shaders to get resulting shader
        PorterDuff.Mode mode = isSepia ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.MULTIPLY;
        ComposeShader mixShader = new ComposeShader(outerShader, innerShader, mode);

        // Set the shader and draw it
        paint.setShader(mixShader);
        // Fills the whole measured area, so the gradients span the view exactly.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    public void setHue(float value) {
        // Index 0 is the HSV hue, which HSVToColor reads in degrees from 0 to 360.
        color[0] = value;
        invalidate();
    }

    public void setIsSepia(boolean value) {
        // No redraw is requested here, so the new mode appears at the next draw, for example after
        // setHue.
        isSepia = value;
    }

    public boolean isSepia() {
        return isSepia;
    }
}
