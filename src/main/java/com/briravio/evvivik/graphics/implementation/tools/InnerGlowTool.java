/*
 * Binds an inner-glow program made from the generic vertex shader and the inner-glow fragment
 * shader on first use. It samples unit 0 and uploads the glow color and intensity each time bind
 * runs. Defaults are opaque black at intensity 0.5. unbind needs a prior bind.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import android.graphics.Color;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class InnerGlowTool {
    private static float INNER_GLOW_DEFAULT_INTENSITY = 0.50f;
    private float intensity = INNER_GLOW_DEFAULT_INTENSITY;
    /**
     * Packed Android ARGB int, sent as a four-component uniform.
     */
    private int color = Color.argb(255, 0, 0, 0);

    private ShaderProgram progr;

    private void loadResources() {
        progr =
                new ShaderProgram(
                        GLProvider.getInstance().genericVs(),
                        GLProvider.getInstance().innerGlowFs());
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void bind() {
        if (progr == null) {
            loadResources();
        }

        progr.use();
        // Uniforms are written after use() because they apply to the active program.
        progr.setAlphaColorUniform4("innerGlowColor", color);
        progr.setFloatUniform("innerGlowIntensity", intensity);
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
