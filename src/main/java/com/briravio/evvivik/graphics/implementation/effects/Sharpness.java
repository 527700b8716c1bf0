/*
 * Applies two image passes in sequence: a sharpening pass drawn into an off-screen render target,
 * then a clarity pass that reads that target's texture and draws into the render target bound when
 * draw began. prepare has to run before draw, because draw uses the tools and the target created
 * there. release frees them and copes with a prepare that never ran. The three slider values sit
 * inside one multi-parameter and are read by position rather than by key.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.MultiEffect;
import com.briravio.evvivik.graphics.implementation.tools.SharpnessTool;
import com.briravio.evvivik.graphics.implementation.tools.UnsharpTool;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;

import java.util.Collections;
import java.util.LinkedHashMap;

@EffectMetadata(
        name = "Sharpness",
        category = "Sharpness",
        popUpParameter = "None",
        rootCategory = "Basic"
)
public class Sharpness extends Effect implements MultiEffect, Erasable {

    private SharpnessTool sharpnessTool;
    private UnsharpTool unsharpTool;
    private RenderTarget renderTarget;

    /**
     * The single parameter wraps a map of three sub-parameters. LinkedHashMap keeps insertion
     * order, and draw depends on that order when it reads them at indexes 0, 1 and 2. Reordering
     * these puts would swap which slider feeds which pass.
     */
    public Sharpness() {
        super(Collections.<Parameter>singletonList(new Parameter(
            Collections.unmodifiableMap(new LinkedHashMap<String, Parameter>() {{
                put("Sharpen", new Parameter("Intensity", 0, 40, 0)
                    .setDisplayText("Sharpen"));
                put("Clarity Strength", new Parameter("Intensity", 0, 100, 0)
                    .setDisplayText("Clarity Strength"));
                put("Clarity Radius", new Parameter("Intensity", 0, 60, 0)
                    .setDisplayText("Clarity Radius"));
            }})
        )));
    }

    @Override
    public void prepare() {
        sharpnessTool = new SharpnessTool();
        unsharpTool = new UnsharpTool();
        setQuad(new Quad());
        renderTarget = RenderTarget.newWithSizeAsCurrentViewport();
    }

    @Override
    public void draw() {
        super.draw();

        // Captured before the first pass binds the off-screen target, so that the clarity pass can
        // draw back to it.
        RenderTarget orgRT = GLState.getRenderTarget();

        Parameter params = getParameter("Multiparameter");

        // values() follows insertion order: Sharpen, then Clarity Strength, then Clarity Radius.
        Parameter sharpen = (Parameter) params.multiEffects.values().toArray()[0];
        Parameter clarityStrength = (Parameter) params.multiEffects.values().toArray()[1];
        Parameter clarityRadius = (Parameter) params.multiEffects.values().toArray()[2];

        // Sharpen 0..40 maps to 0..4.0. Clarity strength 0..100 maps to 0..6.0, so 50 gives 3.0.
        // Clarity radius 0..60 maps to 0..6.0.
        float sharpenFloat = sharpen.value / 10f;
        float clarityStrengthFloat = clarityStrength.value / 100f * 6.0f;
        float clarityRadiusFloat = clarityRadius.value / 10f;

        // --- Sharpening.

        renderTarget.bind();
        sharpnessTool.setSharpness(sharpenFloat);
        sharpnessTool.bind();
        // The intermediate pass is always drawn flipped; only the final pass uses the effect's own
        // flip setting.
        getQuad().setFlipY(true);
        getQuad().draw();
        sharpnessTool.unbind();
        renderTarget.unbind();

        // --- Clarity.

        orgRT.bind();

        // The sharpened result goes on texture unit 0 as the input to the clarity pass.
        renderTarget.getTexture().activateForUnit(0);

        unsharpTool.setIntensity(clarityStrengthFloat);
        unsharpTool.setRadius(clarityRadiusFloat);
        unsharpTool.bind();
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        unsharpTool.unbind();
    }

    @Override
    public void release() {
        super.release();

        // Each null check lets release run safely even when prepare was never called.
        if (sharpnessTool != null) {
            sharpnessTool.release();
        }

        if (unsharpTool != null) {
            unsharpTool.release();
        }

        if (renderTarget != null) {
            renderTarget.release();
        }
    }
}
