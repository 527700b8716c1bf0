/*
 * Binds a monochrome program made from the generic vertex shader and the monochrome fragment
 * shader. The program is built in the constructor rather than on first bind, so bind calls use
 * without a null check. The sampler unit is fixed at construction, and the color, intensity and
 * brush unit are uploaded on every bind.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class MonochromeTool {
    private static float DEFAULT_MONOCHROME_INTENSITY = 1.0f;

    /**
     * Defaults to 0 until setColor; sent as a three-component color uniform.
     */
    private int color;
    private float intensity = DEFAULT_MONOCHROME_INTENSITY;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    private ShaderProgram progr;
    private int textureUnit;

    /**
     * Builds the shader program immediately, so construction needs whatever GL setup ShaderProgram
     * requires.
     */
    public MonochromeTool(int textureUnit) {
        this.textureUnit = textureUnit;
        loadResources();
    }

    private void loadResources() {
        progr = new ShaderProgram(
                GLProvider.getInstance().genericVs(),
                GLProvider.getInstance().monochromeFs());
    }

    public void bind() {
        progr.use();
        progr.setIntUniform("texture", textureUnit);
        progr.setIntUniform(Effect.BRUSH, Effect.BRUSH_UNIT);
        progr.setFloatUniform("intensity", intensity);
        progr.setColorUniform3("filterColor", color);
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
