/*
 * Brush-driven skin smoothing. The input is blurred in four passes that ping-pong between two
 * offscreen targets. A shader then blends the original (unit 0), the touch-up brush texture (unit
 * 1) and the blur (unit 2), weighted by Fade. renderTargetSizeChanged must allocate the targets
 * before draw. Position callbacks do nothing because painting goes through the touch-up tool.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable;
import com.briravio.evvivik.graphics.implementation.tools.GaussianBlurTool;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.graphics.opengl.Texture;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(category = "Skin", name = "Wrinkle Remover", rootCategory = "Touchups", popUpParameter = "Fade")
public class WrinkleRemover extends Effect implements Brushable {

    private static final int NR_TARGETS = 2;
    /**
     * Two targets let each blur pass read the previous result while writing into the other.
     */
    private RenderTarget[] renderTargets = new RenderTarget[NR_TARGETS];

    private GaussianBlurTool gaussianBlurTool;
    private ShaderProgram progr;

    private static final float FADE_DEFAULT = 1f;

    private static final float HARDNESS_DEFAULT = 0f;
    private static final float BRUSH_HARDNESS_DEFAULT = 0f;
    private static final int BLUR_NR_PASSES = 4;

    public WrinkleRemover() {
        super(Collections.unmodifiableList(
                Arrays.asList(
                        new Parameter("Fade", 0, 100, (int)(FADE_DEFAULT * 100))
                )));

        // The brush starts fully soft, at Hardness 0.
        setParameterValue("Hardness", (int)(HARDNESS_DEFAULT * 100));
    }

    @Override
    public void onPositionAdded(TouchupPosition lastPosition) {
        // Ignore.
    }

    @Override
    public void onAddPosition(TouchupPosition p) {
        // Ignore.
    }

    @Override
    public void prepare() {
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().wrinkleremoverFs());
        setQuad(new Quad());
        gaussianBlurTool = new GaussianBlurTool();
    }

    @Override
    public void renderTargetSizeChanged(int width, int height) {
        super.renderTargetSizeChanged(width, height);

        for (int i = 0; i < renderTargets.length; i++) {
            if (renderTargets[i] != null)
                renderTargets[i].release();

            // Both targets are recreated at the new size after any old ones are released.
            renderTargets[i] = new RenderTarget(width, height);
        }
    }

    @Override
    public void draw() {
        super.draw();

        float fade = getParameterValue("Fade") / 100f;
        final RenderTarget originalRenderTarget = GLState.getRenderTarget();
        final Texture originalTexture = GLState.getTexture(0);

        // Render blur into render targets alternately
        int last = 1;
        for (int i = 0; i < BLUR_NR_PASSES; i++) {
            last = 1 - last;
            renderTargets[last].bind();

            gaussianBlurTool.setRadius(3);
            gaussianBlurTool.bind();

            // Blur passes render unflipped between offscreen targets; only the final composite
            // uses the effect's flip.
            getQuad().setFlipY(false);
            getQuad().draw();

            gaussianBlurTool.unbind();
            renderTargets[last].unbind();

            // The pass output goes on unit 0 so the next pass blurs it. The first pass reads
            // whatever was on unit 0 when draw began.
            renderTargets[last].getTexture().activateForUnit(0);
        }

        originalRenderTarget.bind();

        // Activate original and blur textures for rendering
        originalTexture.activateForUnit(0);
        renderTargets[last].getTexture().activateForUnit(2);
        // This stamps pending brush points, puts the brush texture on unit 1, and rebinds the
        // current target before the final draw.
        getTouchUpTool().tryDrawPositions();

        progr.use();
        progr.setFloatUniform("intensity", fade);
        progr.setIntUniform("texture0", 0);
        progr.setIntUniform("texture1", 1);
        progr.setIntUniform("texture2", 2);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        super.release();
        // Each allocated blur target is released, along with the blur tool and the shader if
        // prepare created them.
        for (int i = 0; i < renderTargets.length; i++) {
            if (renderTargets[i] != null)
                renderTargets[i].release();
        }
        if (gaussianBlurTool != null)
            gaussianBlurTool.release();
        if (progr != null)
            progr.release();
    }
}
