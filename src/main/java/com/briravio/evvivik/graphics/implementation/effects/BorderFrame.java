/*
 * Renders a photo frame in two stages: three passes draw an outer border, an inner border and the
 * inset image into an offscreen target, then a fourth pass copies that target into whichever
 * target was bound before draw. prepare must run before draw, because draw uses the quad, target
 * and shader without null checks. getOutputImageSize must run before draw, because the aspect
 * ratio it stores on its first call drives every inset and output-size formula. All geometry comes
 * from the thickness and caption sliders, turned into the half-border value minmax.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.graphics.Color;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.util.Point;
import com.briravio.evvivik.util.Size;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(category = "Frames", name = "Border", popUpParameter = "Inner thickness", rootCategory = "Frames")
public class BorderFrame extends BaseFrame {

    /**
     * Scales the two thickness sliders: with both at 100, minmax reaches (1+1)*0.25*0.5 = 0.25.
     */
    private static final float MAX_BORDER = 0.25f;

    private static final float CORNER_RADIUS_DEFAULT = 0.0f;

    private static final float OUTER_THICKNESS_DEFAULT = 0.25f;
    private static final float INNER_THICKNESS_DEFAULT = 0.75f;
    private static final int OUTER_COLOR_DEFAULT = Color.argb(0xff, 0x19, 0x0c, 0x00);
    private static final int INNER_COLOR_DEFAULT = Color.argb(0xff, 0xef, 0xea, 0xe2);
    private static final float CAPTION_HEIGHT_DEFAULT = 0.0f;

    /**
     * Values for the shader's pass uniform. draw runs them in this order into renderTarget, then a
     * fourth pass with -1 copies the result out.
     */
    private static final int PASS_OUTER_BORDER = 0;
    private static final int PASS_INNER_BORDER = 1;
    private static final int PASS_IMAGE = 2;

    private ShaderProgram progr;
    /**
     * Width/height of the first input seen by getOutputImageSize; stays 0 until then. Every helper
     * treats values within 0.99..1.01 as square.
     */
    private float aspect;
    /**
     * Offscreen target for the three border passes, sized to the viewport that is current when
     * prepare runs.
     */
    private RenderTarget renderTarget;

    public BorderFrame() {
        // Thickness and caption sliders are percentages divided by 100 in draw. Corner radius is
        // divided by its own maximum, 342, so every slider reaches the shader as 0..1.
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Outer Color", 0, 0xffffff, OUTER_COLOR_DEFAULT, ParameterType.COLOR),
                new Parameter("Inner Color", 0, 0xffffff, INNER_COLOR_DEFAULT, ParameterType.COLOR),
                new Parameter("Outer thickness", 0, 100, (int) (OUTER_THICKNESS_DEFAULT * 100)).setAdjustments(true),
                new Parameter("Inner thickness", 0, 100, (int) (INNER_THICKNESS_DEFAULT * 100)).setAdjustments(true),
                new Parameter("Corner radius", 0, 342, (int) (CORNER_RADIUS_DEFAULT)).setAdjustments(true),
                new Parameter("Caption Height", 0, 100, (int) (CAPTION_HEIGHT_DEFAULT * 100)).setAdjustments(true)
        )));
    }

    @Override
    public void prepare() {
        setQuad(new Quad());
        renderTarget = RenderTarget.newWithSizeAsCurrentViewport();
        progr = new ShaderProgram(GLProvider.getInstance().borderFrameVs(), GLProvider.getInstance().borderFrameFs());
    }

    @Override
    public Size getOutputImageSize(int width, int height) {
        // Only the first call sets aspect; later calls with other sizes reuse it.
        if (aspect == 0.0f) {
            aspect = (float) width / (float) height;
        }
        // With the defaults (25 and 75): (0.25 + 0.75) * 0.25 * 0.5 = 0.125.
        float minmax = (((float) getParameterValue("Outer thickness")) / 100.0f + getParameterValue("Inner thickness") / 100.0f) * MAX_BORDER * 0.5f;
        float caption = (float) getParameterValue("Caption Height") / 100.0f;

        Point p = aspectScaling(caption, minmax);

        // Example: 2000x1000 input, defaults, no caption: aspect 2 gives p = (0.9375, 1), so the
        // output is 1875x1000.
        return new Size((int) (width * p.x), (int) (height * p.y));
    }

    @Override
    public void draw() {
        super.draw();

        int outerColor = getParameterValue("Outer Color");
        int innerColor = getParameterValue("Inner Color");
        float outerThickness = (float) getParameterValue("Outer thickness") / 100.0f;
        float innerThickness = (float) getParameterValue("Inner thickness") / 100.0f;
        float cornerRadius = (float) getParameterValue("Corner radius") / 342.0f;
        float caption = (float) getParameterValue("Caption Height") / 100.0f;

        float minmax = (innerThickness + outerThickness) * MAX_BORDER * 0.5f;

        // Saved so the final pass can draw back into the target that was bound when draw started.
        RenderTarget old = GLState.getRenderTarget();
        progr.use();
        // These uniforms stay fixed for all four passes; only pass, offset and captionHeight
        // change between draws.
        progr.setIntUniform("texture", 0);
        progr.setFloatUniform("aspect", aspect);
        progr.setFloatUniform("size", cornerRadius);
        progr.setAlphaColorUniform4("outerColor", outerColor);
        progr.setAlphaColorUniform4("innerColor", innerColor);

        renderTarget.bind();

        // The outer pass covers the full quad (offset 1,1) and has no caption.
        progr.setIntUniform("pass", PASS_OUTER_BORDER);
        progr.setFloat2Uniform("offset", 1.0f, 1.0f);
        progr.setFloatUniform("captionHeight", 0.0f);

        getQuad().setFlipY(false);
        getQuad().draw();

        Point p;
        // The inner border is inset only by the outer-thickness share of the border, so the outer
        // band stays visible around it.
        p = offsetForBorder(outerThickness * MAX_BORDER * 0.5f, caption, minmax);
        progr.setIntUniform("pass", PASS_INNER_BORDER);
        progr.setFloat2Uniform("offset", p.x, p.y);
        progr.setFloatUniform("captionHeight", captionHeightAdjust(caption, minmax));

        getQuad().setFlipY(false);
        getQuad().draw();

        // The image pass is inset by the full minmax. With the defaults on a 2:1 input and no
        // caption, the offset is (0.93125, 0.875).
        p = offsetForBorder(minmax, caption, minmax);
        progr.setIntUniform("pass", PASS_IMAGE);
        progr.setFloat2Uniform("offset", p.x, p.y);

        getQuad().setFlipY(false);
        getQuad().draw();

        renderTarget.unbind();

        // The offscreen result goes on unit 0, where the texture uniform points, so pass -1
        // samples the framed image rather than the input.
        old.bind();
        renderTarget.getTexture().activateForUnit(0);

        progr.setIntUniform("pass", -1);
        progr.setFloat2Uniform("offset", 1.0f, 1.0f);
        progr.setFloatUniform("captionHeight", 0.0f);
        // The offscreen passes use flipY false; only this output pass applies the effect's flip,
        // inverted.
        getQuad().setFlipY(!getFlipY());
        getQuad().draw();

        progr.unuse();
    }

    /**
     * Returns per-axis quad scale factors. Both start at 1 - border, clamped at 0. On a non-square
     * input one axis is recomputed with a 1.1 factor, divided by aspect for wide inputs (x) or
     * multiplied by aspect for tall inputs (y). Example: aspect 0.5, border 0.125, caption 0 gives
     * (0.875, 0.93125).
     */
    private Point offsetForBorder(float border, float caption, float realBorder) {
        Point offset = new Point(Math.max(0.0f, 1.0f - border), Math.max(0.0f, 1.0f - border));

        if (aspect > 1.01f) {
            offset.x = Math.max(0.0f, 1.0f - border * 1.1f / aspect);
        } else if (aspect < 0.99f) {
            offset.y = Math.max(0.0f, 1.0f - border * 1.1f * aspect);
        }

        // For wide inputs, y is divided by aspectScaling's y, which grows with caption, so the
        // inset follows the taller output image.
        if (aspect > 1.01f) {
            offset.y *= 1.0f / aspectScaling(caption, realBorder).y;
        } else if (aspect < 0.99) {
            offset.y *= 1.0f - caption * (1.0f - aspect);
        } else {
            offset.y *= 1.0 - caption * 0.5;
        }

        return offset;
    }

    /**
     * Caption band height for the inner pass, using the same three aspect branches as
     * aspectScaling. Near-square inputs use half the caption: caption 0.2 gives 0.1.
     */
    private float captionHeightAdjust(float caption, float border) {
        if (aspect > 1.01f) {
            return (1.0f / aspectScaling(caption, border).y) * caption * (aspect - 1.0f);
        } else if (aspect < 0.99f) {
            return caption * (1.0f - aspect);
        } else {
            return caption * 0.5f;
        }
    }

    /**
     * Output-size multipliers. Wide inputs shrink x by border*(aspect-1)/aspect and grow y by
     * caption*(aspect-1). Tall inputs get x = 1 + border*(1-aspect), clamped to 2, then reduced by
     * the caption. Example: aspect 0.5, border 0.125, caption 0.2 gives x = 1.0625 - 0.1 = 0.9625
     * and y = 1.
     */
    private Point aspectScaling(float caption, float border) {
        Point p = new Point(1.0f, 1.0f);

        if (aspect > 1.01f) {
            p.x = Math.max(0.0f, Math.min(2.0f, 1.0f - border * (aspect - 1.0f) * 1.0f / aspect));
        } else if (aspect < 0.99) {
            p.x = Math.max(0.0f, Math.min(2.0f, 1.0f - border * (aspect - 1.0f)));
        }

        if (aspect > 1.01f) {
            p.y += caption * (aspect - 1.0f);
        } else if (aspect < 0.99f) {
            p.x -= caption * (1.0f - aspect);
        } else {
            p.x -= caption * 0.5f;
        }
        // The floor keeps the width factor positive, so a large caption cannot give a zero or
        // negative output width.
        p.x = Math.max(p.x, 1e-06f);

        return p;
    }

    @Override
    public void release() {
        // The null checks cover a release with no prior prepare.
        super.release();
        if (renderTarget != null) renderTarget.release();
        if (progr != null) progr.release();
    }

}
