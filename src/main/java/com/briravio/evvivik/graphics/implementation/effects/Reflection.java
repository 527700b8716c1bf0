/*
 * Builds a reflection frame through five offscreen passes and one final pass, all using a single
 * shader program whose "pass" uniform selects what each draw does. getOutputImageSize enlarges the
 * canvas to make room for the border, and prepare creates the program plus four render targets
 * sized to the current viewport. draw chains the targets: 0 holds the border and the inset image,
 * 1 the mirrored copy, 2 the gradient and 3 the mix and blur. The result is then drawn into
 * whatever target was bound before draw began. aspect is set only by getOutputImageSize and stays
 * 0 until that call.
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
import com.briravio.evvivik.util.Point;
import com.briravio.evvivik.util.Size;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(name = "Reflection", category = "Frames", rootCategory = "Frames", popUpParameter = "Background size")
public class Reflection extends BaseFrame {

    /**
     * Blur runs from 0 to 100 and is scaled into 0 to MAX_BLUR, so the default of 75 sends 0.00375
     * to the shader.
     */
    private static float MAX_BLUR = 0.005f;

    // these should correspond to the indices that they have in the shader
    private enum Pass {
        InnerBorder(0),
        InnerImage(1),
        Reflection(2),
        Gradient(3),
        MixAndBlur(4),
        Frame(-1);

        private int passIndex;

        public int getPassIndex() {
            return passIndex;
        }

        Pass(int index) {
            passIndex = index;
        }
    };

    private ShaderProgram progr;
    /**
     * There is one target for each of the four offscreen passes; the final pass draws into the
     * caller's target.
     */
    private RenderTarget[] renderTarget = new RenderTarget[4];
    /**
     * Width-to-height ratio of the first input seen by getOutputImageSize, with 0 meaning it is
     * not yet known.
     */
    private float aspect;

    public Reflection() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Background Color",  0x0, 0xFFFFFF, 0x0, ParameterType.COLOR),
                new Parameter("Border Color", 0x0, 0xFFFFFF, 0xFFFFFF, ParameterType.COLOR),
                new Parameter("Background size", 0, 100, 100).setAdjustments(true),
                new Parameter("Border thickness", 0, 100, 40).setAdjustments(true),
                new Parameter("Blur", 0, 100, 75).setAdjustments(true),
                new Parameter("Fade", 0, 100, 50).setAdjustments(true)
        )));
    }

    @Override
    public void prepare() {
        setQuad(new Quad());
        progr = new ShaderProgram(GLProvider.getInstance().reflectionVs(), GLProvider.getInstance().reflectionFs());
        for (int i = 0; i < renderTarget.length; i++) {
            renderTarget[i] = RenderTarget.newWithSizeAsCurrentViewport();
        }
    }

    @Override
    public Size getOutputImageSize(int width, int height) {
        // The aspect is captured once, and later calls with other sizes keep the first value.
        if (aspect == 0) {
            aspect = (float)width / height;
        }
        float backgroundSize = getParameterValue("Background size") / 100.0f;
        float borderThickness = getParameterValue("Border thickness") / 100.0f;

        // With the defaults this is 1.0 × 0.25 + 0.4 × 0.025 = 0.26 of the image taken up by the
        // frame.
        float relativeSize = (backgroundSize * maxOuterBorder() + borderThickness * maxInnerBorder());
        Point scale = new Point(1.0f, 1.0f);
        if (aspect > 1.01f) { // more width
            float S = 1.0f;
            float border = relativeSize;
            float d0datorsH = aspect;
            // A wide image with aspect 2 gives 1 − 0.26 × 1 / 2 = 0.87, kept within 0 to 2.
            scale.x = Math.max(0.0f, Math.min(2.0f, S - border * (d0datorsH - 1) * S / d0datorsH));
        } else if (aspect < 0.99f) {
            // A tall image with aspect 0.5 gives 1 − 0.26 × (−0.5) = 1.13, which widens the
            // output.
            scale.x = Math.max(0.0f, Math.min(2.0f, 1.0f - relativeSize * (aspect - 1)));
        }

        // The floor keeps the division below away from zero.
        scale.x = Math.max(scale.x, 0.000001f);

        // A factor below 1.01 becomes growth in height instead, so 0.87 turns a 1000×500 input
        // into 1000×574. Near-square inputs keep their size.
        if (scale.x < 1.01f) {
            scale.y *= 1.0f / scale.x;
            scale.x = 1.0f;
        }
        return new Size((int)(width * scale.x), (int)(height * scale.y));
    }

    @Override
    public void draw() {
        super.draw();

        // The current target is saved so the final pass draws back into it rather than into an
        // offscreen one.
        RenderTarget rtBackup = GLState.getRenderTarget();

        float backgroundSize = getParameterValue("Background size") / 100.0f;
        float borderThickness = getParameterValue("Border thickness") / 100.0f;

        progr.use();

        progr.setColorUniform4("background", getParameterValue("Background Color"));
        progr.setColorUniform4("border", getParameterValue("Border Color"));
        progr.setFloatUniform("fade", getParameterValue("Fade") / 100.0f);
        progr.setFloatUniform("blur", getParameterValue("Blur") * MAX_BLUR / 100.0f);
        progr.setIntUniform("texture0", 0);
        progr.setIntUniform("texture1", 1);
        progr.setIntUniform("texture2", 2);

        // first pass - inner border
        renderTarget[0].bind();
        progr.setIntUniform("pass", Pass.InnerBorder.getPassIndex());
        // The border is inset only by the outer margin.
        progr.setFloat2Uniform("offset", offsetForBorder(maxOuterBorder() * backgroundSize, aspect));
        getQuad().setFlipY(false);
        getQuad().draw();

        // second pass - copy input image
        progr.setIntUniform("pass", Pass.InnerImage.getPassIndex());
        // This pass draws into target 0 on top of the border without clearing it, and the image is
        // inset further by the border thickness.
        progr.setFloat2Uniform("offset", offsetForBorder(maxOuterBorder() * backgroundSize + borderThickness * maxInnerBorder(), aspect));
        getQuad().setFlipY(false);
        getQuad().draw();
        renderTarget[0].unbind();

        // third pass - flip / mirror image
        renderTarget[1].bind();
        // Target 0's result is read as texture0 on unit 0.
        renderTarget[0].getTexture().activateForUnit(0);

        progr.setIntUniform("pass", Pass.Reflection.getPassIndex());
        progr.setFloat2Uniform("offset", offsetForBorder(maxOuterBorder() * backgroundSize, aspect));
        getQuad().setFlipY(false);
        getQuad().draw();
        renderTarget[1].unbind();

        // fourth pass - gradient
        renderTarget[2].bind();
        // Unit 0 still holds target 0 while target 1 is added on unit 1, so the gradient pass can
        // read both.
        renderTarget[1].getTexture().activateForUnit(1);
        progr.setIntUniform("pass", Pass.Gradient.getPassIndex());
        getQuad().setFlipY(false);
        getQuad().draw();
        renderTarget[2].unbind();

        // last pass - mix and blur
        renderTarget[3].bind();
        // Target 2 goes on unit 2, which leaves all three intermediate results available to the
        // mix-and-blur pass.
        renderTarget[2].getTexture().activateForUnit(2);
        progr.setIntUniform("pass", Pass.MixAndBlur.getPassIndex());
        getQuad().setFlipY(false);
        getQuad().draw();
        renderTarget[3].unbind();

        // draw final frame to the previously bound render target
        rtBackup.bind();
        // The final image replaces target 0 on unit 0 for the Frame pass.
        renderTarget[3].getTexture().activateForUnit(0);
        progr.setIntUniform("pass", Pass.Frame.getPassIndex());
        // Every offscreen pass draws unflipped, and only this last draw follows the effect's flip
        // setting, inverted.
        getQuad().setFlipY(!getFlipY());
        getQuad().draw();

        progr.unuse();
    }

    /**
     * Starts both offsets at 1 − border, then corrects one axis for the aspect and clamps at 0.
     * For example, a border of 0.25 at aspect 2 gives x = 1 − 0.25 × 1.1 / 2 = 0.8625 and y =
     * 0.75.
     */
    private android.graphics.PointF offsetForBorder(float border, float aspect) {
        android.graphics.PointF offset = new android.graphics.PointF(Math.max(0.0f, 1.0f - border), Math.max(0.0f, 1.0f - border));
        float SIZE = 1.1f;
        if ((double)aspect > 1.01) { // more width
            offset.x = Math.max(0.0f, 1.0f - border * SIZE / aspect);
        } else if ((double)aspect < 0.99) {
            offset.y = Math.max(0.0f, 1.0f - border * SIZE * aspect);
        }
        return offset;
    }

    private float maxOuterBorder() {
        return 0.25f;
    }

    private float maxInnerBorder() {
        // The inner border is a tenth of the outer one, which is 0.025.
        return maxOuterBorder() * 0.1f;
    }

    @Override
    public void release() {
        super.release();
        // Slots stay null if prepare never ran.
        for (int i = 0; i < renderTarget.length; i++) {
            if (renderTarget[i] != null) {
                renderTarget[i].release();
            }
        }
        if (progr != null) {
            progr.release();
        }
    }
}
