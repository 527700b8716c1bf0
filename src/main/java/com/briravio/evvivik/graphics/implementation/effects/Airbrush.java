/*
 * Smooths the image under the touch-up brush. draw first lets the touch-up tool draw its brush
 * positions. It then runs the airbrush shader twice, ping-ponging between two full-size render
 * targets, and alpha-blends the smoothed result over the caller's image by the Fade amount.
 * prepare builds the shader, a sample texture kept on unit 2, the quad and the blend tool.
 * renderTargetSizeChanged creates the two targets, so it must run before draw. Brush Strong only
 * picks the larger or smaller sigma sent to the shader.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.R;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable;
import com.briravio.evvivik.graphics.implementation.tools.blend.AlphaBlendTool;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.briravio.evvivik.util.IOUtils;

import java.util.Arrays;
import java.util.Collections;

/**
 * Skin smoothing
 *
 */
@EffectMetadata(rootCategory = "Touchups", category = "Skin", name = "Airbrush", popUpParameter = "Fade")
public class Airbrush extends Effect implements Brushable {

    /**
     * Two targets are enough for the ping-pong: one is written while the other's texture is read.
     */
    private static final int NR_TARGETS = 2;

    /**
     * Entries stay null until renderTargetSizeChanged fills them, which is why release checks each
     * one for null.
     */
    private RenderTarget[] renderTargets = new RenderTarget[NR_TARGETS];

    private ShaderProgram progr;

    private Texture texture;

    private AlphaBlendTool blendTool;

    private static final int NR_PASSES = 2;

    private static final float FADE_DEFAULT = 1.0f;

    /**
     * Default brush value
     */
    private static final int BRUSH_STRONG_DEFAULT = 0;


    public Airbrush() {
        // Fade defaults to 100 (full strength), and Brush Strong is a 0/1 switch marked as a
        // constraint.
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Fade", 0, 100, (int) (FADE_DEFAULT * 100)),
                new Parameter("Brush Strong", 0, 1, BRUSH_STRONG_DEFAULT).setConstraint(true))));
    }


    @Override
    public void prepare() {

        texture = new Texture(IOUtils.rawResourceAsBitmap(R.raw.bilateral_samples_quad));

        progr = new ShaderProgram(GLProvider.getInstance().genericVs(),
                GLProvider.getInstance().airbrushFs());


        setQuad(new Quad());

        blendTool = new AlphaBlendTool(0, 1);
    }

    @Override
    public void renderTargetSizeChanged(int newWidth, int newHeight) {
        super.renderTargetSizeChanged(newWidth, newHeight);

        for (int i = 0; i < renderTargets.length; i++) {
            if (renderTargets[i] != null)
                renderTargets[i].release();
            // Each old target is freed before it is replaced, so repeated resizes keep only two
            // targets alive, each matching the new size.
            renderTargets[i] = new RenderTarget(newWidth, newHeight);
        }
    }


    @Override
    public void draw() {

        super.draw();
        float fade = getParameterValue("Fade") / 100f;
        boolean brushStrong = getParameterValue("Brush Strong") == 1;

        // The caller's target and unit-0 texture are saved because the passes rebind both; they
        // are restored for the final blend.
        RenderTarget previousRenderTarget = GLState.getRenderTarget();
        Texture previousTexture = GLState.getTexture(0);

        //Get all positions from brush
        getTouchUpTool().tryDrawPositions();

        // Starting at 1 makes the first flip write target 0. With two passes src ends at 1, the
        // target holding the second pass.
        int src = 1;


        float sigma = brushStrong ? 0.276471f : 0.092157f;


        // The shader gets 2σ² precomputed: 2 × 0.092157² ≈ 0.01699 normally, and 2 × 0.276471² ≈
        // 0.1529 with Brush Strong.
        float sigma_r2 = 2 * sigma * sigma;


        progr.use();
        progr.setFloatUniform("sigma_r2", sigma_r2);
        progr.setIntUniform("texture0", 0);
        progr.setIntUniform("texture1", 1);
        progr.setIntUniform("sTextureSamples", 2);

        texture.activateForUnit(2);

        // Ping-pong between the two render targets, each pass reading the previous result
        for (int i = 0; i < NR_PASSES; i++) {
            // Pass 0 reads the caller's unit-0 texture and writes target 0. Pass 1 reads target 0
            // and writes target 1.
            src = 1 - src;

            renderTargets[src].bind();

            getQuad().setFlipY(true);
            getQuad().draw();

            renderTargets[src].unbind();
            // Putting the texture just written on unit 0 makes it the input of the next pass.
            renderTargets[src].getTexture().activateForUnit(0);
        }
        progr.unuse();


        previousRenderTarget.bind();
        // Unit 0 gets the caller's image and unit 1 the smoothed one, matching the units the blend
        // tool was built with in prepare.
        previousTexture.activateForUnit(0);
        renderTargets[src].getTexture().activateForUnit(1);
        blendTool.setAmount(fade);

        blendTool.bind();

        // The offscreen passes always draw flipped, but the final draw follows the effect's own
        // flip setting.
        getQuad().setFlipY(getFlipY());
        getQuad().draw();

        blendTool.unbind();

    }

    /**
     * Positions need no per-point work here, because the brush is drawn through tryDrawPositions
     * in draw.
     */
    @Override
    public void onAddPosition(TouchupPosition pos) {
    }

    @Override
    public void onPositionAdded(TouchupPosition pos) {
    }

    @Override
    public void release() {
        super.release();
        for (int i = 0; i < renderTargets.length; i++) {
            if (renderTargets[i] != null) {
                renderTargets[i].release();
            }
        }

        if (texture != null)
            texture.release();

        if (blendTool != null)
            blendTool.release();

        if (progr != null)
            progr.release();


    }
}
