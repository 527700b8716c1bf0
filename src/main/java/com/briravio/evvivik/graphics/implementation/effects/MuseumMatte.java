/*
 * Draws a two-band mat frame around the image and enlarges the output so the mat fits.
 * getOutputImageSize derives the new canvas size from the two thickness parameters. draw runs five
 * shader passes into an offscreen target, choosing each with the pass uniform and placing it with
 * an offset uniform. A final Frame pass then copies that target back into the target bound on
 * entry. prepare must run before draw, which uses the quad, program and target it creates.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.graphics.PointF;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.briravio.evvivik.util.Point;
import com.briravio.evvivik.util.Size;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(category = "Frames", name = "Museum Matte", rootCategory = "Frames", popUpParameter = "Inner thickness")
public class MuseumMatte extends BaseFrame {
    private ShaderProgram progr;
    private RenderTarget renderTarget;
    /**
     * Image aspect, set only by getOutputImageSize on its first call while still zero; draw
     * computes its own aspect from the bound texture instead.
     */
    private float aspect;

    public MuseumMatte() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Outer Color", 0, 0xffffff, 0x000000, ParameterType.COLOR),
                new Parameter("Inner Color", 0, 0xffffff, 0xffffff, ParameterType.COLOR),
                new Parameter("Outer thickness", 0, 100, 25).setAdjustments(true),
                new Parameter("Inner thickness", 0, 100, 75).setAdjustments(true)
        )));
    }

    @Override
    public void prepare() {
        setQuad(new Quad());

        progr = new ShaderProgram(
                GLProvider.getInstance().museumMatteVs(),
                GLProvider.getInstance().museumMatteFs());

        renderTarget = RenderTarget.newWithSizeAsCurrentViewport();
    }

    @Override
    public Size getOutputImageSize(int w, int h) {
        if (aspect == 0.0f) {
            aspect = (float) w / (float) h;
        }

        float inThick = getParameterValue("Inner thickness") / 100.0f;
        float outThick = getParameterValue("Outer thickness") / 100.0f;
        // Total mat width in shader units. With the defaults 25 and 75 this is (0.25 + 0.75) *
        // 0.25 * 0.5 = 0.125.
        float innerScale = (outThick + inThick) * maxBorder() * 0.5f;

        Point aS = new Point(1.0f, 1.0f);

        // Landscape: 1600x900 has aspect 1.778, so aS.x = 1 - 0.125 * 0.778 / 1.778 ≈ 0.945.
        // Aspects from 0.99 to 1.01 count as square and keep aS.x at 1.
        if (aspect > 1.01f) {
            aS.x = Math.max(0.0f, Math.min(2.0f, 1.0f - innerScale * (aspect - 1.0f) * 1.0f / aspect));
        } else
        if (aspect < 0.99f) {
            // Portrait: aspect - 1 is negative, so aS.x grows. Aspect 0.75 gives 1 + 0.125 * 0.25
            // = 1.031, widening 900x1200 to 928x1200.
            aS.x = Math.max(0.0f, Math.min(2.0f, 1.0f - innerScale * (aspect - 1.0f)));
        }

        // Floors aS.x above zero so the division below cannot divide by zero.
        aS.x = Math.max(aS.x, 0.000001f);
        // A factor under 1.01 becomes a height factor, so width stays and height grows: 0.945
        // becomes (1, 1.058), turning 1600x900 into 1600x952.
        if (aS.x < 1.01f) {
            aS.y = aS.y * (1.0f / aS.x);
            aS.x = 1.0f;
        }

        return new Size((int) (w * aS.x), (int) (h * aS.y));
    }

    @Override
    public void draw() {
        super.draw();

        // Captured before renderTarget is bound so the last pass can draw back into it. The source
        // texture is read before unit 0 is switched to renderTarget's texture.
        RenderTarget origin = GLState.getRenderTarget();
        Texture tex = GLState.getTexture(0);

        int iC = getParameterValue("Inner Color");
        int oC = getParameterValue("Outer Color");

        float outThick = getParameterValue("Outer thickness") / 100.0f;
        float inThick = getParameterValue("Inner thickness") / 100.0f;

        float aspect = (float) tex.getWidth() / (float) tex.getHeight();

        PointF shadow = getShadow(aspect);

        PointF offset = new PointF(1.0f,1.0f);

        progr.use();
        progr.setIntUniform("texture", 0);
        progr.setFloat2Uniform("shadow", shadow);
        progr.setFloat2Uniform("offset", offset);
        progr.setColorUniform4("innerColor", iC);
        progr.setColorUniform4("outerColor", oC);

        // Passes 0 to 4 draw into renderTarget in order, each over the last. The outer border uses
        // the full offset, the inner border and its shadow are inset by the outer thickness, and
        // the image and its shadow are inset by both thicknesses.
        renderTarget.bind();
        progr.setIntUniform("pass", Pass.OuterBorder.getPassIndex());
        getQuad().setFlipY(false);
        getQuad().draw();

        // Inset for the outer band alone, e.g. 0.25 * 0.25 * 0.5 = 0.03125 for the default Outer
        // thickness.
        PointF outerOffset = offsetForBorder(outThick * maxBorder() * 0.5f, aspect);
        progr.setIntUniform("pass", Pass.InnerBorder.getPassIndex());
        progr.setFloat2Uniform("offset", outerOffset);
        getQuad().setFlipY(false);
        getQuad().draw();

        progr.setIntUniform("pass", Pass.InnerBorderShadow.getPassIndex());
        getQuad().setFlipY(false);
        getQuad().draw();

        PointF innerOffset = offsetForBorder((outThick + inThick) * maxBorder() * 0.5f, aspect);
        progr.setFloat2Uniform("offset", innerOffset);
        progr.setIntUniform("pass", Pass.Image.getPassIndex());
        getQuad().setFlipY(false);
        getQuad().draw();

        progr.setIntUniform("pass", Pass.ImageShadow.getPassIndex());
        getQuad().setFlipY(false);
        getQuad().draw();

        renderTarget.unbind();
        origin.bind();

        // Frame pass: the composed result on unit 0 is drawn into the original target with the Y
        // flip inverted relative to getFlipY().
        renderTarget.getTexture().activateForUnit(0);
        progr.setIntUniform("pass", Pass.Frame.getPassIndex());
        progr.setFloat2Uniform("offset", new PointF(1.0f, 1.0f));
        getQuad().setFlipY(!getFlipY());
        getQuad().draw();

        progr.unuse();
    }

    /**
     * Turns an inset into a per-axis scale of 1 - inset, floored at 0. The long axis uses inset *
     * 1.1 divided or multiplied by the aspect: inset 0.03125 at aspect 1.778 gives o ≈ (0.981,
     * 0.969).
     */
    private PointF offsetForBorder(float innerScale, float aspect) {
        PointF o = new PointF(Math.max(0.0f, 1.0f - innerScale), Math.max(0.0f, 1.0f - innerScale));

        if (aspect > 1.01) {
            o.x = Math.max(0.0f, 1.0f - innerScale * 1.1f / aspect);
        } else
        if (aspect < 0.99) {
            o.y = Math.max(0.0f, 1.0f - innerScale * 1.1f * aspect);
        }

        return o;
    }

    /**
     * Starts at maxShadow, 0.025, on both axes and shrinks the long axis by the aspect, e.g. x =
     * 0.025 / 1.778 ≈ 0.014 for 16:9.
     */
    private PointF getShadow(float aspect) {
        PointF shadow = new PointF(maxShadow(), maxShadow());

        if (aspect > 1.01) {
            shadow.x *= (1.0 / aspect);
        } else
        if (aspect < 0.99) {
            shadow.y *= (aspect);
        }

        return shadow;
    }

    private float maxBorder() {
        return 0.25f;
    }

    private float maxShadow() {
        return maxBorder() * 0.1f;
    }

    private enum Pass {
        OuterBorder(0),
        InnerBorder(1),
        InnerBorderShadow(2),
        Image(3),
        ImageShadow(4),
        Frame(-1);

        private int passIndex;

        Pass(int passIndex) {
            this.passIndex = passIndex;
        }

        public int getPassIndex() {
            return passIndex;
        }
    }

    @Override
    public void release() {
        super.release();

        if (progr != null) progr.release();
        if (renderTarget != null) renderTarget.release();
    }
}
