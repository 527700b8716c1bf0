/*
 * Blends texture unit 0 with unit 1 using a BlendMode's fragment source over the blend-filter
 * vertex source, built on BaseTool. bind runs the inherited bind, then sets both samplers and the
 * opacity. Switching modes reloads resources.
 */
package com.briravio.evvivik.graphics.implementation.tools.blend;

import android.graphics.Color;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.tools.BaseTool;
import com.briravio.evvivik.graphics.implementation.tools.TextureColorTool;

public class BlendFilters extends BaseTool {

    /* Attribs */
    private int tintColor = Color.TRANSPARENT;
    private TextureColorTool.BlendMode blendMode;
    /**
     * This field is never initialized here, so it stays 0 until setOpacity runs, and bind uploads
     * 0 in the meantime.
     */
    private float opacity;

    /* Ctor */
    public BlendFilters(final TextureColorTool.BlendMode blendMode) {
        this.blendMode = blendMode;
    }

    /* Bind */
    @Override
    public void bind() {
        super.bind();

        shaderProgram.use();

        // Uniform
        shaderProgram.setIntUniform("texture0", 0);
        shaderProgram.setIntUniform("texture1", 1);
        shaderProgram.setFloatUniform("opacity", opacity);
    }

    @Override
    protected String getVertexShader() {
        return GLProvider.getInstance().blendFilterVs();
    }

    @Override
    protected String getFragmentShader() {
        return this.blendMode.getFs();
    }

    public void setBlendMode(final TextureColorTool.BlendMode blendMode) {
        // Force reload
        final boolean changed = (blendMode != this.blendMode);
        this.blendMode = blendMode;

        if (changed) {
            loadResources();
        }
    }

    public TextureColorTool.BlendMode getBlendMode() {
        return blendMode;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }
}
