/*
 * Wraps a lazily built brightness/contrast program made from the generic vertex shader. bind()
 * compiles it on first call, activates it and uploads the current brightness and contrast, with
 * the image sampled from texture unit 0. Values changed after bind reach the shader only on the
 * next bind. unbind assumes bind has already created the program.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class BrightnessAndContrastTool {
    private static float BRIGHTNESS_DEFAULT = 0.0f;
    private static float CONTRAST_DEFAULT = 1.0f;

    private float brightness = BRIGHTNESS_DEFAULT;
    private float contrast = CONTRAST_DEFAULT;

    private ShaderProgram progr;

    private void loadResources() {
        progr =
                new ShaderProgram(
                        GLProvider.getInstance().genericVs(),
                        GLProvider.getInstance().brightnessAndContrastFs());
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    /**
     * Uniforms are written after use(), because they apply to the program currently in use.
     */
    public void bind() {
        if (progr == null) {
            loadResources();
        }
        progr.use();
        progr.setFloatUniform("brightness", brightness);
        progr.setFloatUniform("contrast", contrast);
        progr.setIntUniform("texture", 0);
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
