/*
 * Builds its look in four chained passes through three off-screen targets. First a lookup-table
 * color pass goes into target 0, then a Gaussian blur of that result into target 1. Next, targets
 * 0 and 1 are blended into target 2. Last, a second lookup pass runs from target 2 onto the render
 * target bound when draw began. The single Intensity parameter scales every pass, and the steps
 * must run in this order because each one reads the previous step's target.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.R;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.FilterEffect;
import com.briravio.evvivik.graphics.implementation.tools.GaussianBlurTool;
import com.briravio.evvivik.graphics.implementation.tools.LookupTool;
import com.briravio.evvivik.graphics.implementation.tools.TextureColorTool;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.briravio.evvivik.util.IOUtils;

import java.util.Collections;

@EffectMetadata(
        name = "Soft Elegance",
        category = "Filters",
        popUpParameter = "Intensity",
        rootCategory = "Effects"
)
public class SoftElegance extends Effect implements FilterEffect {
    /**
     * Blur radius and blend opacity at full intensity; both are multiplied by the intensity
     * fraction before use.
     */
    private static final float BLUR_RADIUS = 2.5f;
    private static final float ALPHA_BLEND_AMOUNT = 0.14f;
    private static final int NR_TARGETS = 3;
    /**
     * Target roles: 0 holds the first lookup result, 1 holds its blur, 2 holds the blend of the
     * two.
     */
    private RenderTarget[] renderTarget = new RenderTarget[NR_TARGETS];
    private TextureColorTool alphaBlendTool;
    private GaussianBlurTool gaussianBlurTool;
    private LookupTool lookupTool;
    private Texture lookupTexture1;
    private Texture lookupTexture2;

    public SoftElegance() {
        super(Collections.singletonList(
                new Parameter("Intensity", 0, 100, 70)
        ));
    }

    @Override
    public void prepare() {
        setQuad(new Quad());

        alphaBlendTool = new TextureColorTool();
        gaussianBlurTool = new GaussianBlurTool();
        lookupTool = new LookupTool(0, 1);

        lookupTexture1 = new Texture(IOUtils.rawResourceAsBitmap(R.raw.lookup_soft_elegance_1));
        lookupTexture2 = new Texture(IOUtils.rawResourceAsBitmap(R.raw.lookup_soft_elegance_2));

        for (int i=0; i<renderTarget.length; i++) {
            renderTarget[i] = RenderTarget.newWithSizeAsCurrentViewport();
        }
    }

    @Override
    public void draw() {
        super.draw();
        final RenderTarget orgRT = GLState.getRenderTarget();
        // The cast to float avoids integer division, so the default of 70 gives 0.7 rather than 0.
        final float intensityPercentage = (float) getParameterValue("Intensity") / 100;

        // step1 binds no input on unit 0 itself, so it reads whatever texture is already active
        // there when draw starts.
        step1_lookup(intensityPercentage);
        step2_blur(intensityPercentage);
        step3_blend(intensityPercentage);

        // Each earlier step unbinds its own target, so rebinding the original one here sends the
        // last pass to it.
        orgRT.bind();

        step4_lookup(intensityPercentage);
    }

    private void step4_lookup(float intensityPercentage) {
        // Reads the blended image from target 2 on unit 0, with the second lookup table on unit 1.
        renderTarget[2].getTexture().activateForUnit(0);

        lookupTexture2.activateForUnit(1);
        lookupTool.setIntensity(intensityPercentage);
        lookupTool.bind();
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        lookupTool.unbind();
    }

    private void step3_blend(float intensityPercentage) {
        renderTarget[2].bind();

        renderTarget[0].getTexture().activateForUnit(0);

        renderTarget[1].getTexture().activateForUnit(1);
        // At intensity 0.7 the opacity is 0.14 × 0.7 = 0.098.
        alphaBlendTool.setOpacity(ALPHA_BLEND_AMOUNT * intensityPercentage);
        alphaBlendTool.bind();
        getQuad().setFlipY(false);
        getQuad().draw();
        alphaBlendTool.unbind();

        renderTarget[2].unbind();
    }

    private void step2_blur(float intensityPercentage) {
        renderTarget[1].bind();

        // The int cast truncates. At 0.7, 2.5 × 0.7 = 1.75 becomes 1, and at 1.0 the result is 2.
        // Any intensity below 0.4 gives 0, so the radius only ever takes the values 0, 1 or 2.
        gaussianBlurTool.setRadius((int) (BLUR_RADIUS * intensityPercentage));
        renderTarget[0].getTexture().activateForUnit(0);
        gaussianBlurTool.bind();
        getQuad().setFlipY(true);
        getQuad().draw();
        gaussianBlurTool.unbind();

        renderTarget[1].unbind();
    }

    private void step1_lookup(float intensityPercentage) {
        renderTarget[0].bind();

        // The first lookup table goes on unit 1, next to the image already on unit 0.
        lookupTexture1.activateForUnit(1);
        lookupTool.setIntensity(intensityPercentage);
        lookupTool.bind();
        getQuad().setFlipY(false);
        getQuad().draw();
        lookupTool.unbind();

        renderTarget[0].unbind();
    }

    @Override
    public void release() {
        super.release();

        // The null checks let release run even if prepare never ran or stopped partway.
        for (int i=0; i<renderTarget.length; i++) {
            if (renderTarget[i] != null) {
                renderTarget[i].release();
            }
        }

        if (alphaBlendTool != null) {
            alphaBlendTool.release();
        }

        if (gaussianBlurTool != null) {
            gaussianBlurTool.release();
        }

        if (lookupTool != null) {
            lookupTool.release();
        }

        if (lookupTexture1 != null) {
            lookupTexture1.release();
        }

        if (lookupTexture2 != null) {
            lookupTexture2.release();
        }
    }
}
