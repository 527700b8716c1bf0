/*
 * Applies a vignette pass over the texture on unit 0, with the brush on Effect.BRUSH_UNIT. The
 * aspect ratio is fixed at construction, while color, size, intensity and strength can be changed
 * through setters. bind builds the program on first use and uploads all of these values.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import android.graphics.Color;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class VignetteTool {

    /**
     * These defaults seed the fields below, so until a setter runs, bind uploads intensity 0, size
     * 0.5 and strength 1.
     */
    public static final float VIGNETTE_DEFAULT_INTENSITY = 0.0f;
    public static final float VIGNETTE_DEFAULT_SIZE = 0.5f;
    public static final float VIGNETTE_DEFAULT_STRENGTH = 1.0f;

    /* Attribs */
    private ShaderProgram progr;

    /**
     * Starts as Color.TRANSPARENT and reaches the shader through setColorUniform3.
     */
    private int color = Color.TRANSPARENT;
    private float size = VIGNETTE_DEFAULT_SIZE;
    private float intensity = VIGNETTE_DEFAULT_INTENSITY;
    private float strength = VIGNETTE_DEFAULT_STRENGTH;

    /**
     * Final and set once in the constructor, so a different aspect needs a new VignetteTool.
     */
    private final float aspect;

    /* Ctor */
    public VignetteTool(final float aspect) {
        this.aspect = aspect;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    /* Load resources */
    private void loadResources() {
        progr = new ShaderProgram(
                GLProvider.getInstance().genericVs(),
                GLProvider.getInstance().vignetteFs()
        );
    }

    /* Bind */
    public void bind() {
        if (progr == null) {
            loadResources();
        }

        progr.use();
        progr.setIntUniform("texture", 0);
        progr.setIntUniform("brush", Effect.BRUSH_UNIT);
        progr.setColorUniform3("color", color);
        progr.setFloatUniform("aspect", aspect);
        progr.setFloatUniform("size", size);
        progr.setFloatUniform("intensity", intensity);
        progr.setFloatUniform("strength", strength);
    }

    /* Unbind */
    public void unbind() {
        // This relies on progr having been created by an earlier bind.
        progr.unuse();
    }

    /* Release */
    public void release() {
        if (progr != null) {
            progr.release();
        }
    }
}
