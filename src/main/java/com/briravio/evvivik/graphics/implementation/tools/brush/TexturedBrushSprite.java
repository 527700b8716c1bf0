/*
 * Textured brush: only supplies its fragment shader, and all drawing comes from the base class.
 */
package com.briravio.evvivik.graphics.implementation.tools.brush;

import com.briravio.evvivik.GLProvider;

/**
 * Brush that draws with a texture
 */
public class TexturedBrushSprite extends BrushSpritesTool {
    @Override
    public String getFragmentShader() {
        return GLProvider.getInstance().brushSpriteTexturedFs();
    }
}
