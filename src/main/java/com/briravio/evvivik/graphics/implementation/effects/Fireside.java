/*
 * Builds a colour effect from a chain of passes over three shared render targets. The passes are:
 * a colour curve, a half-opacity normal blend with the input, six alternating Gaussian blur
 * passes, an overlay of the blurred result on the blend, and a brush-masked blend onto the input
 * at the "Intensity" opacity. renderTargetSizeChanged must run before draw because it creates the
 * targets, and prepare builds the tools. Each helper leaves its output bound on a texture unit
 * that the next one reads, so the order of the calls in draw matters.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.api.CurveData;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ColorEffect;
import com.briravio.evvivik.graphics.implementation.tools.CurveTool;
import com.briravio.evvivik.graphics.implementation.tools.GaussianBlurTool;
import com.briravio.evvivik.graphics.implementation.tools.TextureColorTool;
import com.briravio.evvivik.graphics.implementation.tools.blend.BlendTool;
import com.briravio.evvivik.graphics.model.curves.CurveDataRepository;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.briravio.evvivik.graphics.opengl.Utils;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(
        rootCategory = "Effects",
        category = "Color",
        name = "Fireside",
        popUpParameter = "Intensity"
)
public class Fireside extends Effect implements ColorEffect {
    private static final int NR_TARGETS = 3;
    /**
     * Index 0 holds the normal blend, index 1 the curve and then the blur output, and index 2 the
     * overlay result; blur2With3 swaps indices 1 and 2.
     */
    private final RenderTarget[] renderTargets = new RenderTarget[NR_TARGETS];
    private BlendTool brushMaskTool = new BlendTool(BlendTool.BlendType.BRUSH_MASK);
    private GaussianBlurTool gaussianBlur;
    private TextureColorTool normalBlend;
    private TextureColorTool overlayBlend;
    private CurveTool curveTool;
    /**
     * Static, so every instance shares this curve; the "Color Override" default is
     * curveOverride*100.
     */
    private static CurveData curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.FadedColorEarly);
    private static float curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.PrimalScreamData);

    public Fireside() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Background Color", 0, 0x00ffffff, 0, ParameterType.COLOR),
                new Parameter("Color Override", 0, 100, (int)(curveOverride * 100)),
                new Parameter("Intensity", 0, 100, 100),
                new Parameter("Curve data", curveData)
        )));
    }

    @Override
    protected void prepare() {
        this.setQuad(new Quad());
        this.curveTool = new CurveTool();
        // Color Override is read only here, not in draw.
        this.curveTool
            .setColorOverride(this.getParameterValue("Color Override") / 100f)
            .setCurveData(curveData)
            .setFade(0.0f);
        this.gaussianBlur = new GaussianBlurTool();
        this.gaussianBlur.setRadius(3);
        this.normalBlend = new TextureColorTool(TextureColorTool.BlendMode.NORMAL);
        this.normalBlend.setOpacity(0.5f);
        this.overlayBlend = new TextureColorTool(TextureColorTool.BlendMode.OVERLAY);
        this.overlayBlend.setOpacity(0.5f);
    }

    @Override
    public void draw() {
        super.draw();

        // Retrieve our in and out targets
        RenderTarget out = GLState.getRenderTarget();
        Texture in = GLState.getTexture(0);

        // Setup the blur with the biggest resolution
        this.gaussianBlur.setResolution(Math.max(out.getWidth(), out.getHeight()));

        // Use the "Intensity" value for brush blending
        float brushOpacity = this.getParameterValue("Intensity") / 100f;

        // The intermediate passes draw with flip set to true; only the final pass uses getFlipY.
        drawCurves();
        blendNormalCurvesWithOriginal();
        blur2With3();
        blendOverlay();

        // Blend the blurred texture with the in texture using the brush mask
        in.activateForUnit(0);
        renderTargets[2].getTexture().activateForUnit(1);
        this.getTouchUpTool().getBrushTarget().getTexture().activateForUnit(2);
        brushMaskTool
            .setOpacity(brushOpacity)
            .setFlipBrush(true);
        Utils.drawQuad(this.getQuad(), brushMaskTool, out, this.getFlipY());
    }

    private void drawCurves() {
        // Unit 0 still holds the incoming texture here; the result is written into target 1.
        Utils.drawQuad(this.getQuad(), this.curveTool, this.renderTargets[1], true);
    }

    private void blendNormalCurvesWithOriginal() {
        this.renderTargets[1].getTexture().activateForUnit(1);
        this.normalBlend.setOpacity(0.5f);
        Utils.drawQuad(this.getQuad(), this.normalBlend, this.renderTargets[0], true);
        // Leaves the blended result on unit 0 for the first blur pass.
        this.renderTargets[0].getTexture().activateForUnit(0);
    }

    private void blur2With3() {
        int idx = 1;
        // The passes alternate targets 1,2,1,2,1,2. Each one reads unit 0 and then binds its own
        // output there, so every pass blurs the one before it.
        for (int i=0; i<6; i++) {
            idx = 1 + (i%2);
            Utils.drawQuad(this.getQuad(), this.gaussianBlur, this.renderTargets[idx], true);
            this.renderTargets[idx].getTexture().activateForUnit(0);
        }
        // With six passes the last write lands in target 2, and the swap moves it to index 1,
        // where blendOverlay reads it. An odd pass count would already end in target 1.
        if (idx == 2) {
            RenderTarget buffer = this.renderTargets[2];
            this.renderTargets[2] = this.renderTargets[1];
            this.renderTargets[1] = buffer;
        }
    }

    private void blendOverlay() {
        this.renderTargets[0].getTexture().activateForUnit(0);
        this.renderTargets[1].getTexture().activateForUnit(1);
        // Overlays the blurred texture (unit 1) on the normal blend (unit 0) into target 2, which
        // draw then binds on unit 1.
        Utils.drawQuad(this.getQuad(), this.overlayBlend, this.renderTargets[2], true);
    }


    @Override
    public void release() {
        super.release();

        // Release everything
        if (this.curveTool != null) this.curveTool.release();
        if (this.normalBlend != null) this.normalBlend.release();
        if (this.overlayBlend != null) this.overlayBlend.release();
        if (this.gaussianBlur != null) this.gaussianBlur.release();
        // The null checks allow release before prepare or before the first size change.
        for (int i=0; i<this.renderTargets.length; i++) {
            if (this.renderTargets[i] != null) this.renderTargets[i].release();
        }
    }

    @Override
    public void renderTargetSizeChanged (int width, int height) {
        super.renderTargetSizeChanged(width, height);

        // Release all the old render targets and make new ones
        for (int i=0; i<this.renderTargets.length; i++) {
            if (this.renderTargets[i] != null) this.renderTargets[i].release();
            this.renderTargets[i] = new RenderTarget(width, height);
        }
    }
}
