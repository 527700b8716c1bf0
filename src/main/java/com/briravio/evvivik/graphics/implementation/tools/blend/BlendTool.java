/*
 * Blends three textures on units 0, 1 and 2 through a fragment source chosen by BlendType, paired
 * with the generic vertex source via BaseTool. The chainable setters store the opacity and two
 * flip flags, which bind uploads after the inherited bind.
 */
package com.briravio.evvivik.graphics.implementation.tools.blend;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.tools.BaseTool;

public class BlendTool extends BaseTool {

    /**
     * BRUSH_MASK is the only type; its fragment source is read from GLProvider when the enum
     * initializes.
     */
    public static enum BlendType {
        BRUSH_MASK(GLProvider.getInstance().brushMaskBlendFs());

        /* Attribs */
        private final String fs;

        /* Ctor */
        private BlendType(final String fs) {
            this.fs = fs;
        }

        /* Getters */
        public String getFs() {
            return this.fs;
        }
    }

    /* Attribs */
    private float opacity;

    private boolean flipBrush;
    private boolean flipOrigin;

    /**
     * Final, so the shader pair is fixed for the tool's whole life, and no setter here reloads
     * resources.
     */
    private final BlendType type;

    /* Ctor */
    public BlendTool(final BlendType type) {
        this.type = type;
    }

    /* Setters */
    public BlendTool setOpacity(float opacity) {
       this.opacity = opacity;
        return this;
    }

    public BlendTool setFlipBrush(boolean flip) {
        this.flipBrush = flip;
        return this;
    }

    public BlendTool setFlipOrigin(boolean flip) {
        this.flipOrigin = flip;
        return this;
    }

    /* Pass shaders to Base Tool */
    @Override
    protected String getVertexShader() {
        return GLProvider.getInstance().genericVs();
    }

    @Override
    protected String getFragmentShader() {
        return type.getFs();
    }

    /* Bind */
    @Override
    public void bind() {
        super.bind();

        shaderProgram.use();
        // Opacity and both flags start at 0 and false until the setters run, and they take effect
        // only at the next bind.
        shaderProgram.setFloatUniform("opacity", opacity);
        shaderProgram.setBoolUniform("flipBrush", flipBrush);
        shaderProgram.setBoolUniform("flipOrigin", flipOrigin);
        shaderProgram.setIntUniform("texture0", 0);
        shaderProgram.setIntUniform("texture1", 1);
        shaderProgram.setIntUniform("texture2", 2);
    }
}
