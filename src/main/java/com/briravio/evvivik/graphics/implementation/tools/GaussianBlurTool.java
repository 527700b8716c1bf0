/*
 * Binds a Gaussian blur program made from the generic vertex shader and the blur fragment shader.
 * It keeps its own progr and overrides loadResources, bind, unbind and release to use that field
 * instead of BaseTool's shaderProgram. The source unit comes from BaseTool's src, and radius and
 * resolution are uploaded on every bind.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class GaussianBlurTool extends BaseTool {

    private static int GAUSSIAN_BLUR_RADIUS_DEFAULT = 0;
    private int radius = GAUSSIAN_BLUR_RADIUS_DEFAULT;
    /**
     * Set at construction from the viewport in place at that moment; setResolution overrides it.
     */
    private int resolution;

    private ShaderProgram progr;

    public GaussianBlurTool() {
        this.resolution = resolutionFromRenderTarget();
    }

    /**
     * Takes the larger viewport side; for a 1080×1920 viewport it returns 1920.
     */
    private int resolutionFromRenderTarget() {
        int w = GLState.getViewport().getCurrentW();
        int h = GLState.getViewport().getCurrentH();
        return w > h ? w : h;
    }

    protected void loadResources() {
        progr =
                new ShaderProgram(
                        GLProvider.getInstance().genericVs(),
                        GLProvider.getInstance().gaussianblurFs());
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void bind() {
        if (progr == null) {
            loadResources();
        }

        progr.use();
        // Sent as floats: a radius of 5 arrives as 5.0.
        progr.setFloatUniform("radius", radius);
        progr.setFloatUniform("resolution", resolution);
        // The sampler unit is BaseTool's src, src0 unless setSrc changed it.
        progr.setIntUniform("texture", getSrc());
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

    @Override
    protected String getVertexShader() {
        return GLProvider.getInstance().genericVs();
    }

    @Override
    protected String getFragmentShader() {
        return GLProvider.getInstance().gaussianblurFs();
    }

}
