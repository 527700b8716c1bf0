/*
 * Binds a sharpen program built on first use from its own sharpness vertex and fragment shaders.
 * It samples the image on unit 0 and the brush on Effect.BRUSH_UNIT, and uploads the sharpness
 * value on each bind.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class SharpnessTool {
    private static float SHARPNESS_DEFAULT = 0.0f;
    private float sharpness = SHARPNESS_DEFAULT;
    /**
     * Overwritten in every bind, so any earlier value never reaches the shader.
     */
    private float imageWidthFactor;
    private float imageHeightFactor;

    private ShaderProgram progr;

    private void loadResources() {
        progr = new ShaderProgram(
                GLProvider.getInstance().sharpnessVs(),
                GLProvider.getInstance().sharpnessFs());
    }

    public float getSharpness() {
        return sharpness;
    }
    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    public void bind() {
        if (progr == null) {
            loadResources();
        }

        // Fixed step of 1.0 / 1000 = 0.001 on both axes, whatever the image size.
        imageWidthFactor = imageHeightFactor = 1.0f / 1000;

        progr.use();
        progr.setFloatUniform("sharpness", sharpness);
        progr.setFloatUniform("imageWidthFactor", imageWidthFactor);
        progr.setFloatUniform("imageHeightFactor", imageHeightFactor);
        progr.setIntUniform("texture", 0);
        progr.setIntUniform(Effect.BRUSH, Effect.BRUSH_UNIT);
    }

    public void unbind() {
        progr.unuse();
    }
    public void release() {
        if (progr != null) {
            progr.release();
        }
    }
}
