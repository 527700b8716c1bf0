/*
 * Places the image on a tilted instant-photo card over a colored background with a blurred drop
 * shadow, and enlarges the output so the tilted card fits. getOutputImageSize caches the image
 * aspect and sizes the canvas from Rotation. draw builds the card transform, renders a shadow
 * mask, and blurs it three times by alternating between the two targets. It then composes
 * background, shadow, card and photo into the first target and copies that into the target bound
 * on entry. prepare must run first.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.graphics.PointF;
import android.opengl.Matrix;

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

@EffectMetadata(category = "Frames", name = "Polaroid", rootCategory = "Frames", popUpParameter = "Rotation")
public class PolaroidFrame extends BaseFrame {
    private final static int BACKGROUND_DEFAULT = 0xDFDFDF;
    private final static float ROTATION_DEFAULT = 0.75f;

    private final static int PASS_GENERATE_SHADOW = 0;
    private final static int PASS_BACKGROUND = 1;
    private final static int PASS_DRAW_SHADOW = 2;
    private final static int PASS_POLAROID_BACKGROUND = 3;
    private final static int PASS_POLAROID = 4;
    private final static int PASS_BLUR_SHADOW = 5;

    private final static float POLAROID_X_SCALE = 1.125f;
    private final static float POLAROID_Y_SCALE = 1.4f;
    private final static float POLAROID_ASPECT_RATIO = 0.75f;
    private final static float MAX_ROTATION = 0.35f; // in radians
    private final static float MARGIN = 0.975f;
    private final static float SHADOW = 0.965f;
    private final static float MAX_BLUR = 0.0025f;

    /**
     * Two offscreen targets so each blur pass reads one and writes the other.
     */
    private final static int NR_TARGETS = 2;

    private ShaderProgram progr;
    /**
     * Set by getOutputImageSize on the first call where it is still zero; draw reads it for
     * texCrop.
     */
    private float aspect;
    private RenderTarget[] renderTargets = new RenderTarget[NR_TARGETS];

    public PolaroidFrame() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Background Color", 0, 0xffffff, BACKGROUND_DEFAULT, ParameterType.COLOR),
                new Parameter("Rotation", 0, 100, (int) ((ROTATION_DEFAULT * 100.0f))).setAdjustments(true).setAdjustments(true)
        )));
    }

    @Override
    public void prepare() {
        setQuad(new Quad());

        for (int i = 0; i < renderTargets.length; ++i) {
            renderTargets[i] = RenderTarget.newWithSizeAsCurrentViewport();
        }

        progr = new ShaderProgram(
                GLProvider.getInstance().polaroidFrameVs(),
                GLProvider.getInstance().polaroidFrameFs()
        );
    }

    @Override
    public Size getOutputImageSize(int w, int h) {
        if (aspect == 0.0f) {
            aspect = (float)w / (float)h;
        }
        // Rotation 0..100 maps to -1..1, with 50 meaning no tilt; the default 75 gives 0.5.
        float rotation = (getParameterValue("Rotation") - 50.0f) / 50.0f;
        Point aS = new Point(1.0f, 1.0f);

        // Landscape: width grows with the tilt and aS.y starts at the aspect. For 1600x900 at
        // rotation 0.5, aS.x = 0.875, which the step below turns into (1, 1.778 / 0.875 ≈ 2.03),
        // giving 1600x1828.
        if (aspect >= 1.0f) {
            aS.x = 0.75f + 0.25f * Math.abs(rotation);
            aS.y = aspect;
        } else {
            // Portrait: aspect 0.75 with no tilt gives aS.x = 1 and leaves 900x1200 unchanged,
            // while rotation ±0.5 gives about 1.167, roughly 1050x1200.
            aS.x = (0.75f / aspect) + ((0.25f / aspect) * Math.abs(rotation));
        }

        aS.x = Math.max(aS.x, 0.000001f);
        if (aS.x < 1.01f) {
            aS.y = aS.y * (1.0f / aS.x);
            aS.x = 1.0f;
        }

        return new Size((int) (w * aS.x), (int) (h * aS.y));
    }

    @Override
    public void draw() {
        super.draw();

        int bColor = getParameterValue("Background Color");
        float rotation = (getParameterValue("Rotation") - 50.0f) / 50.0f;
        // Extra squeeze that grows with the tilt, at most 0.3: rotation 0.5 gives dR = 0.15.
        float dR = Math.abs(rotation) * (MAX_ROTATION - 0.05f);

        // scaleM and rotateM post-multiply. Vertices get the last scale first, (0.75 - dR, 1 - dR
        // / 0.75), then the rotation of MAX_ROTATION * rotation (0.175 rad, about 10 degrees, for
        // 0.5), then the first scale, (1 / 0.75, 1 + dR).
        float[] transform = new float[16];
        Matrix.setIdentityM(transform, 0);
        Matrix.scaleM(transform, 0, 1.0f / POLAROID_ASPECT_RATIO, 1.0f + dR, 1.0f);
        Matrix.rotateM(transform, 0, (float) Math.toDegrees(MAX_ROTATION * rotation), 0.0f, 0.0f, 1.0f);
        Matrix.scaleM(transform, 0, POLAROID_ASPECT_RATIO - dR, 1.0f - dR * (1.0f / POLAROID_ASPECT_RATIO), 1.0f );

        RenderTarget origin = GLState.getRenderTarget();

        progr.use();
        progr.setIntUniform("texture0", 0);
        progr.setIntUniform("texture1", 1);
        progr.setFloatUniform("margin", MARGIN);
        progr.setFloatUniform("shadow", SHADOW);
        progr.setMatrix4fUniform("transform", transform);
        progr.setAlphaColorUniform4("background", bColor);
        progr.setFloat2Uniform("posScale", new PointF(1.0f / POLAROID_X_SCALE, 1.0f / POLAROID_Y_SCALE));
        progr.setFloat2Uniform("posOffset", new PointF(0.0f, -0.19249998f));

        // Crops the texture along its long side: aspect 1.778 gives (0.5625, 1) and aspect 0.75
        // gives (1, 0.75).
        if (aspect < 1.0) {
            progr.setFloat2Uniform("texCrop", new PointF(1.0f , aspect));
        } else {
            progr.setFloat2Uniform("texCrop", new PointF(1.0f / aspect, 1.0f));
        }

        // Pass 0 writes the shadow mask into target 0. The source image stays on unit 0 for every
        // pass until the last.
        renderTargets[0].bind();
        progr.setIntUniform("pass", PASS_GENERATE_SHADOW);
        getQuad().setFlipY(false);
        getQuad().draw();
        renderTargets[0].unbind();

        // Three blur passes alternate targets 0 to 1, 1 to 0, then 0 to 1, each reading the
        // previous result on unit 1. Radii are floored at MAX_BLUR * 0.5 = 0.00125, so rotation
        // 0.5 gives 0.00125, 0.001875 and 0.0025.
        renderTargets[1].bind();
        renderTargets[0].getTexture().activateForUnit(1);
        float blur = Math.max(MAX_BLUR * 0.5f, MAX_BLUR * Math.abs(rotation));
        progr.setIntUniform("pass", PASS_BLUR_SHADOW);
        progr.setFloatUniform("shadowBlur", blur);
        getQuad().setFlipY(false);
        getQuad().draw();
        renderTargets[1].unbind();

        renderTargets[0].bind();
        renderTargets[1].getTexture().activateForUnit(1);
        blur = Math.max(MAX_BLUR * 0.5f, Math.abs(rotation) * MAX_BLUR * 1.5f);
        progr.setIntUniform("pass", PASS_BLUR_SHADOW);
        progr.setFloatUniform("shadowBlur", blur);
        getQuad().setFlipY(false);
        getQuad().draw();
        renderTargets[0].unbind();

        renderTargets[1].bind();
        renderTargets[0].getTexture().activateForUnit(1);
        blur = Math.max(MAX_BLUR * 0.5f, MAX_BLUR * 2.0f * Math.abs(rotation));
        progr.setIntUniform("pass", PASS_BLUR_SHADOW);
        progr.setFloatUniform("shadowBlur", blur);
        getQuad().setFlipY(false);
        getQuad().draw();
        renderTargets[1].unbind();

        // Target 0 is overwritten by the composition while the blurred shadow, now in target 1, is
        // read on unit 1. Background, shadow, card and photo are drawn in that order, each on top
        // of the last.
        renderTargets[0].bind();
        renderTargets[1].getTexture().activateForUnit(1);
        progr.setIntUniform("pass", PASS_BACKGROUND);
        getQuad().setFlipY(false);
        getQuad().draw();

        progr.setIntUniform("pass", PASS_DRAW_SHADOW);
        getQuad().setFlipY(false);
        getQuad().draw();

        progr.setIntUniform("pass", PASS_POLAROID_BACKGROUND);
        getQuad().setFlipY(false);
        getQuad().draw();

        progr.setIntUniform("pass", PASS_POLAROID);
        getQuad().setFlipY(false);
        getQuad().draw();

        renderTargets[0].unbind();
        origin.bind();

        // Pass -1 copies the composition into the original target, and only this draw applies the
        // effect's flip flag.
        renderTargets[0].getTexture().activateForUnit(0);
        progr.setIntUniform("pass", -1);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();

        progr.unuse();
    }

    @Override
    public void release() {
        super.release();
        for (int i = 0; i < renderTargets.length; ++i) {
            if (renderTargets[i] != null) renderTargets[i].release();
        }
        if (progr != null) progr.release();
    }
}
