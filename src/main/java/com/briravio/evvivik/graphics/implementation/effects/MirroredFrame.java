/*
 * Frame effect that builds a polished, tinted border from a chain of offscreen passes and then
 * composites it with a final frame shader. prepare creates the quad, four helper tools, three
 * viewport-sized render targets, a brush target and the frame program. draw runs six passes in a
 * fixed order, writing into and reading from those targets, then rebinds the caller's target for
 * the final draw. getOutputImageSize sets the aspect field that draw's frame size depends on, so
 * it has to be called before draw. release frees every GPU object that was created.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.graphics.Color;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.tools.BrightnessAndContrastTool;
import com.briravio.evvivik.graphics.implementation.tools.GaussianBlurTool;
import com.briravio.evvivik.graphics.implementation.tools.InnerGlowTool;
import com.briravio.evvivik.graphics.implementation.tools.MonochromeTool;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.util.Size;

import java.util.Arrays;
import java.util.Collections;

@SuppressWarnings("unused")
@EffectMetadata(
        rootCategory = "Frames",
        category = "Frames",
        name = "Mirrored Frame",
        popUpParameter = "Thickness"
)
public class MirroredFrame extends BaseFrame {
    private static final int NR_TARGETS = 3;

    private static final int TINT_COLOR_DEFAULT = Color.argb(255, 255, 252, 204);
    private static final float THICKNESS_DEFAULT = 0.5f;
    private static final float POLISH_DEFAULT = 0.75f;
    private static final float SHADOW_DEFAULT = 0.2f;

    /**
     * Index 2 holds the glow result, while 0 and 1 take turns as source and destination through
     * the polish, blur and tint passes, so the tinted image ends up in 1.
     */
    private RenderTarget[] renderTargets = new RenderTarget[NR_TARGETS];
    /**
     * Only read as the BRUSH_UNIT texture in the tint pass; it is created with a white color, and
     * setClearContentsOnBind(false) stops a bind from clearing it.
     */
    private RenderTarget brushTarget;

    private InnerGlowTool innerGlowTool;
    private BrightnessAndContrastTool brightnessAndContrastTool;
    private GaussianBlurTool gaussianBlurTool;
    private MonochromeTool monochromeTool;

    private ShaderProgram progr;

    /**
     * Aspect ratio of the first size given to getOutputImageSize, kept for all later calls.
     */
    private float origAspect;
    /**
     * Output aspect ratio computed from origAspect and Thickness; draw divides the horizontal
     * frame size by it.
     */
    private float aspect;

    public MirroredFrame() {
        // Thickness runs from 0 to 200 (default 100), and Polish and Shadow from 0 to 100
        // (defaults 75 and 20); draw scales each back to the range 0 to 1.
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Tint Color", 0, 0x00FFFFFF, TINT_COLOR_DEFAULT, ParameterType.COLOR),
                new Parameter("Thickness", 0, 200, (int) (200 * THICKNESS_DEFAULT)).setAdjustments(true),
                new Parameter("Polish", 0, 100, (int) (100 * POLISH_DEFAULT)).setAdjustments(true),
                new Parameter("Shadow", 0, 100, (int) (100 * SHADOW_DEFAULT)).setAdjustments(true)
        )));
    }

    @Override
    public void prepare() {
        setQuad(new Quad());

        innerGlowTool = new InnerGlowTool();
        brightnessAndContrastTool = new BrightnessAndContrastTool();
        gaussianBlurTool = new GaussianBlurTool();
        monochromeTool = new MonochromeTool(0);

        for (int i = 0; i < renderTargets.length; ++i) {
            renderTargets[i] = RenderTarget.newWithSizeAsCurrentViewport();
        }

        // Width and height are taken from different working targets, but all three were created at
        // the current viewport size, so the two values match.
        brushTarget = new RenderTarget(
                renderTargets[0].getWidth(),
                renderTargets[1].getHeight(),
                new com.briravio.evvivik.graphics.implementation.Color(1f, 1f, 1f, 1f)
        );
        brushTarget.setClearContentsOnBind(false);

        progr = new ShaderProgram(
                GLProvider.getInstance().genericVs(),
                GLProvider.getInstance().mirroredFrameFs()
        );
    }

    @Override
    public Size getOutputImageSize(int width, int height) {
        // origAspect is set only while it is still zero, so every later call keeps the ratio of
        // the first input.
        if (origAspect == 0)
            origAspect = (float) width / height;

        float thickness = getParameterValue("Thickness") / 200f;
        // At full Thickness this moves the aspect up to 30% of the way toward 1. Example: 1600x800
        // gives origAspect 2, and Thickness 100 gives 0.5, so aspect = 2 - 0.5*0.3*1 = 1.85 and
        // the else branch returns 1600x864.
        aspect = origAspect - thickness * .3f * (origAspect - 1f);

        // Only have to resize one dimension to maintain aspect ratio. Which one depends on
        // whether final aspect is greater than the original aspect.
        if (aspect > origAspect) {
            return new Size((int)(width * aspect / origAspect), height);
        } else {
            return new Size(width, (int)(height * origAspect / aspect));
        }
    }

    @Override
    public void draw() {
        super.draw();

        int tintColor = getParameterValue("Tint Color");
        float thickness = getParameterValue("Thickness") / 200f;
        float polish = getParameterValue("Polish") / 100f;
        float shadow = getParameterValue("Shadow") / 100f;

        // Each pass binds and unbinds its own target, so the caller's target is saved here and
        // rebound before the composite.
        RenderTarget initialTarget = GLState.getRenderTarget();

        // Order matters: pass 1 fills target 2, passes 2 to 6 alternate between targets 1 and 0,
        // and the composite reads 1 and 2, so any reordering would read a stale or unfinished
        // image.
        step1_glow(shadow);
        step2_brightness_and_contrast(polish);
        step3_blur_1x(polish);
        step4_blur_2x(polish);
        step5_blur_3x(polish);
        step6_tint(tintColor);

        initialTarget.bind();

        // texture0 is the polished, tinted image and texture1 is the glow from pass 1.
        renderTargets[1].getTexture().activateForUnit(0);
        renderTargets[2].getTexture().activateForUnit(1);

        progr.use();
        progr.setIntUniform("texture0", 0);
        progr.setIntUniform("texture1", 1);
        // Both values start from thickness*0.15, and dividing x by aspect makes both cover the
        // same pixel count on an image of that aspect; Thickness 100 with aspect 1.85 gives about
        // (0.0405, 0.075).
        progr.setFloat2Uniform("frameSize", thickness * 0.3f * 0.5f / aspect, thickness * 0.3f * 0.5f);
        // The intermediate passes draw unflipped, and only this final pass flips, using the
        // inverse of getFlipY.
        getQuad().setFlipY(!getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    private void step1_glow(float shadow) {
        renderTargets[2].bind();
        innerGlowTool.setColor(Color.argb((int)(255 * 0.8f), 0, 0, 0));
        // Shadow in the range 0 to 1 becomes a glow intensity of 0 to 0.2, with the glow color
        // black at 80% alpha.
        innerGlowTool.setIntensity(shadow * 0.2f);
        innerGlowTool.bind();

        getQuad().setFlipY(false);
        getQuad().draw();

        innerGlowTool.unbind();
        renderTargets[2].unbind();
    }

    private void step2_brightness_and_contrast(float polish) {
        renderTargets[1].bind();
        // Polish from 0 to 1 maps brightness from -0.1 to 0 and contrast from 0.8 to 1.0; the
        // default 0.75 gives -0.025 and 0.95.
        brightnessAndContrastTool.setBrightness(-0.1f + polish / 10f);
        brightnessAndContrastTool.setContrast(0.8f + polish / 5f);
        brightnessAndContrastTool.bind();

        getQuad().setFlipY(false);
        getQuad().draw();

        brightnessAndContrastTool.unbind();
        renderTargets[1].unbind();
    }

    private void step3_blur_1x(float polish) {
        renderTargets[0].bind();
        renderTargets[1].getTexture().activateForUnit(0);
        // The radius is (int)(5*(1-polish)): polish 0 gives 5, the default 0.75 gives 1, and 1
        // gives 0.
        gaussianBlurTool.setRadius((int)(5 * (1f - polish)));
        gaussianBlurTool.bind();

        getQuad().setFlipY(false);
        getQuad().draw();

        gaussianBlurTool.unbind();
        renderTargets[0].unbind();
    }

    private void step4_blur_2x(float polish) {
        // Reads the first blur's output from target 0 and writes it back into target 1, so with
        // pass 5 the same radius is applied three times.
        renderTargets[1].bind();
        renderTargets[0].getTexture().activateForUnit(0);
        gaussianBlurTool.setRadius((int)(5 * (1f - polish)));
        gaussianBlurTool.bind();

        getQuad().setFlipY(false);
        getQuad().draw();

        gaussianBlurTool.unbind();
        renderTargets[1].unbind();
    }

    private void step5_blur_3x(float polish) {
        renderTargets[0].bind();
        renderTargets[1].getTexture().activateForUnit(0);
        gaussianBlurTool.setRadius((int)(5 * (1f - polish)));
        gaussianBlurTool.bind();

        getQuad().setFlipY(false);
        getQuad().draw();

        gaussianBlurTool.unbind();
        renderTargets[0].unbind();
    }

    private void step6_tint(int tintColor) {
        // Tints the thrice-blurred image from target 0 into target 1, which the composite reads as
        // texture0.
        renderTargets[1].bind();
        brushTarget.getTexture().activateForUnit(BRUSH_UNIT);
        renderTargets[0].getTexture().activateForUnit(0);
        monochromeTool.setColor(tintColor);
        // The tint uses a fixed intensity of 0.5, so only its color can be adjusted.
        monochromeTool.setIntensity(0.5f);
        monochromeTool.bind();

        getQuad().setFlipY(false);
        getQuad().draw();

        monochromeTool.unbind();
        renderTargets[1].unbind();
    }

    @Override
    public void release() {
        super.release();

        // The null checks let release run even when prepare never did.
        for (int i = 0; i < renderTargets.length; ++i)
            if (renderTargets[i] != null) renderTargets[i].release();

        if (brushTarget != null) brushTarget.release();
        if (innerGlowTool != null) innerGlowTool.release();
        if (brightnessAndContrastTool != null) brightnessAndContrastTool.release();
        if (gaussianBlurTool != null) gaussianBlurTool.release();
        if (monochromeTool != null) monochromeTool.release();
        if (progr != null) progr.release();
    }
}
