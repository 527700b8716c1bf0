package com.briravio.evvivik.graphics.implementation;

/**
 * A float RGBA colour, each channel 0..1, used for uniforms and render-target clears.
 */
public class Color {
    public float r, g, b, a;

    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    /**
     * Multiplies rgb by alpha, as the premultiplied blending (GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
     * expects.
     */
    public void premultiply() {
        r *= a;
        g *= a;
        b *= a;
    }
}
