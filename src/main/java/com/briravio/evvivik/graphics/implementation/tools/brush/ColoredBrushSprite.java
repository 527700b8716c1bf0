/*
 * Colored brush: before each sprite, sets the shader's color uniform either from the touch-up's
 * own packed ARGB color, when it has one, or from the color chosen with setColor, then lets the
 * base class draw it.
 */
package com.briravio.evvivik.graphics.implementation.tools.brush;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.Color;
import com.briravio.evvivik.graphics.implementation.effects.TouchupPosition;

/**
 * Brush that draws with a color
 */
public class ColoredBrushSprite extends BrushSpritesTool {
    private Color color;

    @Override
    public String getFragmentShader() {
        return GLProvider.getInstance().brushSpriteFs();
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public void drawTouchupPosition(TouchupPosition touchUp, boolean forceOn) {
        // A touch-up color overrides the selected one.
        if (touchUp.color != null) { // Set color from touch up
            int r = android.graphics.Color.red(touchUp.color);
            int g = android.graphics.Color.green(touchUp.color);
            int b = android.graphics.Color.blue(touchUp.color);
            int a = android.graphics.Color.alpha(touchUp.color);
            // Channels go from 0..255 to 0..1, so red 128 becomes about 0.502.
            progr.setColorUniform("color", new com.briravio.evvivik.graphics.implementation.Color(r / 255.0f, g / 255.0f, b / 255.0f, a/ 255.0f));
        } else {  // Use selected color
            progr.setColorUniform("color", color);
        }
        super.drawTouchupPosition(touchUp, forceOn);
    }
}
