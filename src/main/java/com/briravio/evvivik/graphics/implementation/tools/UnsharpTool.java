/*
 * Runs an unsharp pass through a lazily built program. It uploads radius, a fixed resolution and
 * intensity, with the source texture on unit 0 and the brush on Effect.BRUSH_UNIT. Values set
 * through the setters reach the shader only at the next bind.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class UnsharpTool {

    /**
     * Nothing in this class assigns these, so they keep Java's default of 0.0f, and radius and
     * intensity start at zero.
     */
    private static float UNSHARP_RADIUS_DEFAULT;
    private static float UNSHARP_INTENSITY_DEFAULT;

    /* Attribs */
    private ShaderProgram progr;

    private float radius = UNSHARP_RADIUS_DEFAULT;
    private float resolution;
    private float intensity = UNSHARP_INTENSITY_DEFAULT;

    /* Ctor */
    public UnsharpTool() {

    }

    /* Getters & setters */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /* Load resources */
    private void loadResources() {
        progr = new ShaderProgram(
                GLProvider.getInstance().genericVs(),
                GLProvider.getInstance().unsharpFs()
        );
    }

    /* Bind */
    public void bind() {
        if (progr == null) {
            loadResources();
        }

        // Resolution
        this.resolution = 1000.0f;

        progr.use();
        progr.setFloatUniform("radius", radius);
        progr.setFloatUniform("resolution", resolution);
        progr.setFloatUniform("intensity", intensity);
        progr.setIntUniform("texture", 0);
        progr.setIntUniform(Effect.BRUSH, Effect.BRUSH_UNIT);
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
