/*
 * Runs one shader program four times, passing the image back and forth between two off-screen
 * targets with a shrinking sample step. The last pass draws to whatever target is bound when draw
 * starts. The focus size, position, gradient, intensity and radial sliders are scaled and set once
 * as uniforms shared by all passes. Only flipCoordinates, resolution and the input texture change
 * between passes. The aspect ratio is captured once in prepare.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(
        name = "Tilt Shift",
        category = "Filters",
        popUpParameter = "Intensity",
        rootCategory = "Effects"
)
public class TiltShift extends Effect {
    private static final int NR_TARGETS = 2;
    /**
     * Base sample step; the four passes use 10×, 7.5×, 5× and 2.5× of it, which is 0.01, 0.0075,
     * 0.005 and 0.0025.
     */
    private static final float SAMPLE_SIZE = 0.001f;
    private ShaderProgram progr;
    private RenderTarget[] renderTarget = new RenderTarget[NR_TARGETS];
    /**
     * Taken from the viewport in prepare, so a 1920×1080 viewport gives about 1.78. It is not
     * recomputed later if the viewport changes.
     */
    private float aspectRatio;

    public TiltShift() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Size", 0, 100, 25),
                new Parameter("Horizontal Position", 0, 100, 50),
                new Parameter("Vertical Position", 0, 100, 50),
                new Parameter("Intensity", 0, 100, 100),
                new Parameter("Gradient", 0, 100, 50),
                new Parameter("Radial", 0, 1, 0, ParameterType.BOOLEAN)
        )));
    }

    @Override
    public void prepare() {
        setQuad(new Quad());

        progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().tiltShiftFs());

        for (int i=0; i<NR_TARGETS; i++) {
            renderTarget[i] = RenderTarget.newWithSizeAsCurrentViewport();
        }

        aspectRatio = (float) GLState.getViewport().getCurrentW() / GLState.getViewport().getCurrentH();
    }


    @Override
    public void draw() {
        super.draw();
        // Each slider 0..100 becomes a 0..1 fraction; the default Size of 25 gives 0.25.
        float size = ((float) getParameterValue("Size")) / 100.0f;
        float hpos = ((float) getParameterValue("Horizontal Position")) / 100.0f;
        float vpos = ((float) getParameterValue("Vertical Position")) / 100.0f;
        float intensity = ((float) getParameterValue("Intensity")) / 100.0f;
        float gradient = ((float) getParameterValue("Gradient")) / 100.0f;
        // Radial is a boolean stored as 0 or 1 and passed straight through as an int uniform.
        int isRadial = getParameterValue("Radial");

        progr.use();
        progr.setFloatUniform("size", size);
        progr.setFloatUniform("hposition", hpos);
        progr.setFloatUniform("vposition", vpos);
        progr.setFloatUniform("intensity", intensity);
        progr.setFloatUniform("aspect", aspectRatio);
        progr.setFloatUniform("gradient", gradient);
        progr.setIntUniform("isRadial", isRadial);
        // The first pass reads whatever texture is active on unit 0 when draw starts. It uses
        // flipCoordinates 0, while every later pass uses 1.
        progr.setIntUniform("flipCoordinates", 0);
        progr.setFloat2Uniform("resolution", SAMPLE_SIZE*10, SAMPLE_SIZE*10);

        // Pass order runs source to target 0, then target 0 to target 1, then target 1 back to
        // target 0, and finally target 0 to the output. Target 0 is only overwritten after pass
        // two has read it.
        renderTarget[0].bind();
        getQuad().setFlipY(false);
        getQuad().draw();
        renderTarget[0].unbind();

        progr.setIntUniform("flipCoordinates", 1);
        progr.setFloat2Uniform("resolution", SAMPLE_SIZE*7.5f, SAMPLE_SIZE*7.5f);
        renderTarget[0].getTexture().activateForUnit(0);
        renderTarget[1].bind();
        getQuad().setFlipY(false);
        getQuad().draw();
        renderTarget[1].unbind();

        progr.setFloat2Uniform("resolution", SAMPLE_SIZE*5f, SAMPLE_SIZE*5f);
        renderTarget[1].getTexture().activateForUnit(0);
        renderTarget[0].bind();
        getQuad().setFlipY(false);
        getQuad().draw();
        renderTarget[0].unbind();

        progr.setFloat2Uniform("resolution", SAMPLE_SIZE*2.5f, SAMPLE_SIZE*2.5f);
        renderTarget[0].getTexture().activateForUnit(0);
        // Only the final pass uses the effect's flip setting; the intermediate passes are never
        // flipped.
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        super.release();

        for (int i=0; i<NR_TARGETS; i++) {
            if (renderTarget[i] != null) {
                renderTarget[i].release();
            }
        }

        if (progr != null) {
            progr.release();
        }
    }
}
