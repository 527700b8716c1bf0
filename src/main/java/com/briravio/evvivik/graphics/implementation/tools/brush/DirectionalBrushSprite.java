/*
 * Directional brush: passes each touch-up's direction to its fragment shader as a two-component
 * uniform before the base class draws the sprite.
 */
package com.briravio.evvivik.graphics.implementation.tools.brush;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.effects.TouchupPosition;

/**
 * Brush whose shader is given a per-touch direction
 */
public class DirectionalBrushSprite extends BrushSpritesTool {
    @Override
    public String getFragmentShader() {
        return GLProvider.getInstance().brushSpriteDirectionalFs();
    }

    @Override
    public void drawTouchupPosition(TouchupPosition touchUp, boolean forceOn) {
        // Must be set before the base draw, which issues the draw call.
        progr.setFloat2Uniform("direction", touchUp.directionX, touchUp.directionY);
        super.drawTouchupPosition(touchUp, forceOn);
    }
}
