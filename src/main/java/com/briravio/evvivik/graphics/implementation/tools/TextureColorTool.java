/*
 * Draws a texture blend through a shader pair picked by a BlendMode, on top of the shared BaseTool
 * setup. Each BlendMode holds its fragment source and picks a vertex source. The getVertexShader
 * and getFragmentShader hooks hand that pair to BaseTool. bind runs the inherited bind, then
 * uploads samplers for units 0 and 1 and the brush unit, the opacity and two identity matrices.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import android.opengl.Matrix;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.effects.Effect;

public class TextureColorTool extends BaseTool {

    /**
     * Every constant reads its fragment source from GLProvider while the enum class initializes,
     * so GLProvider.getInstance() must already be usable the first time BlendMode is touched.
     */
    public static enum BlendMode {
        // Normal
        NORMAL(GLProvider.getInstance().normalBlendFs()),

        // Add
        ADD(GLProvider.getInstance().addBlendFs()),

        // Darken
        DARKEN(GLProvider.getInstance().darkenBlendFs()),

        // Difference
        DIFFERENCE(GLProvider.getInstance().differenceBlendFs()),

        // Hardlight
        HARDLIGHT(GLProvider.getInstance().hardlightBlendFs()),

        // Lighten
        LIGHTEN(GLProvider.getInstance().lightenBlendFs()),

        // Multiply
        MULTIPLY(GLProvider.getInstance().multiplyBlendFs()),

        // Overlay
        OVERLAY(GLProvider.getInstance().overlayBlendFs()),

        // Screen
        SCREEN(GLProvider.getInstance().screenBlendFs()),

        // Subtract
        SUBTRACT(GLProvider.getInstance().subtractBlendFs()),

        // Default
        DEFAULT(GLProvider.getInstance().defaultFs());

        private final String fs;

        private BlendMode(final String fs) {
            this.fs = fs;
        }

        /**
         * DEFAULT pairs with the default vertex source and every other mode with the texture-color
         * one; for example, MULTIPLY.getVs() returns textureColorVs().
         */
        public String getVs() {
            if (this == DEFAULT) {
                return GLProvider.getInstance().defaultVs();
            } else {
                return GLProvider.getInstance().textureColorVs();
            }
        }

        /**
         * This makes the same split as getVs, but for sticker drawing: DEFAULT keeps the default
         * vertex source and all other modes get stickersVs().
         */
        public String getStickerVs() {
            if (this == DEFAULT) {
                return GLProvider.getInstance().defaultVs();
            } else {
                return GLProvider.getInstance().stickersVs();
            }
        }

        public String getFs() {
            return fs;
        }
    }

    /* Attribs */
    private float[] identityM = new float[16];

    private float opacity = 1.0f;

    private BlendMode blendMode = BlendMode.NORMAL;

    /* Ctor */
    public TextureColorTool() {
    }

    public TextureColorTool(final BlendMode blendMode) {
        this.blendMode = blendMode;
    }

    @Override
    public void bind() {
        super.bind();

        // Set identity matrix
        Matrix.setIdentityM(identityM, 0);

        shaderProgram.use();

        // Set uniform
        shaderProgram.setIntUniform("texture0", 0);
        shaderProgram.setIntUniform("texture1", 1);
        shaderProgram.setIntUniform(Effect.BRUSH, Effect.BRUSH_UNIT);
        // Opacity is copied to the shader only here, so a setOpacity call made after bind shows up
        // only at the next bind.
        shaderProgram.setFloatUniform("opacity", opacity);
        // Both projection and transform receive the identity filled in just above, so neither of
        // them moves vertices.
        shaderProgram.setMatrix4fUniform("projecm", identityM);
        shaderProgram.setMatrix4fUniform("transfm", identityM);
    }

    @Override
    public void unbind() {
        super.unbind();
    }

    @Override
    protected String getVertexShader() {
        return blendMode.getVs();
    }

    @Override
    protected String getFragmentShader() {
        return blendMode.getFs();
    }

    public TextureColorTool setOpacity(float opacity) {
        this.opacity = opacity;

        return this;
    }

    public TextureColorTool setBlendMode(final BlendMode blendMode) {
        // Comparing against the old mode means that setting the same mode again skips
        // loadResources; only a real change rebuilds the shader pair.
        final boolean changed = (blendMode != this.blendMode);
        this.blendMode = blendMode;

        if (changed) {
            loadResources();
        }

        return this;
    }

    @Override
    public void release() {
        super.release();
    }
}
