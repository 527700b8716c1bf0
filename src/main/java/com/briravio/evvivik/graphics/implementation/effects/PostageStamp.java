/*
 * Renders a postage-stamp frame around the current source image in several shader passes that
 * share one program. prepare creates the quad, the shader and two viewport-sized render targets.
 * draw builds a perforation mask once, draws a shadow into target 0, blurs it back and forth
 * between the two targets, draws the outline and image passes on top in target 1, then composites
 * target 1 into whatever render target was bound before. draw relies on aspect, which is only set
 * by getOutputImageSize, and release frees the targets, program and mask.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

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

@EffectMetadata(
        name = "Postage Stamp",
        category = "Frames",
        rootCategory = "Frames",
        popUpParameter = "Shadow"
)
public class PostageStamp extends BaseFrame {
    /**
     * Diameter in pixels of each perforation circle before stencilScale is applied.
     */
    private static final float STENCIL_SIZE = 35;
    private static final float MAX_BLUR = 0.0025f;
    /**
     * Shadow opacity falls from 1 at Shadow 0 to 1 - 0.4 = 0.6 at Shadow 100.
     */
    private static final float MAX_TRANSPARENCY = 0.4f;

    private ShaderProgram progr;
    /**
     * Two targets so each blur pass can read one while writing the other.
     */
    private RenderTarget renderTarget[] = new RenderTarget[2];
    private Texture outline;
    /**
     * Zero means not yet computed; it is set once, from the first size passed to
     * getOutputImageSize, and reused by every later draw.
     */
    private float aspect;
    private float stencilScale = 1;

    public PostageStamp() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Stamp Color", 0, 0xffffff, 0xffffff, ParameterType.COLOR),
                new Parameter("Background Color", 0, 0xffffff, 0xDFDFDF, ParameterType.COLOR),
                new Parameter("Shadow", 0, 100, 50).setAdjustments(true)
        )));
    }

    @Override
    public void prepare() {
        setQuad(new Quad());
        progr = new ShaderProgram(GLProvider.getInstance().postagestampVs(), GLProvider.getInstance().postagestampFs());
        for (int i = 0; i < renderTarget.length; i++) {
            renderTarget[i] = RenderTarget.newWithSizeAsCurrentViewport();
        }
    }

    /**
     * Indices are sent as the shader's pass uniform; Frame uses -1 for the final composite onto
     * the outer target.
     */
    private enum Pass {
        Background(0),
        Shadow(1),
        Outline(2),
        Image(3),
        Frame(-1);

        private int passIndex;

        Pass(int i) {
            this.passIndex = i;
        }

        public int getPassIndex() {
            return passIndex;
        }
    }

    /**
     * Grows one side of the output so the frame fits, using the cached aspect rather than the
     * arguments after the first call. With Shadow 50, maxOffset = 0.15 + 0.5 * 0.225 = 0.2625; for
     * 200x100 (aspect 2) scale.x = 1 - 0.2625 / 2 = 0.869, which is then folded into a taller
     * height of 100 / 0.869, giving 200x115. For 100x200 (aspect 0.5) scale.x = 1.131 and the
     * width grows instead, giving 113x200.
     */
    @Override
    public Size getOutputImageSize(int width, int height) {
        if (aspect == 0) {
            aspect = (float) width / (float) height;
        }

        float shadow = getParameterValue("Shadow") / 100f;
        float maxOffset = marginOffset() + shadow * maxShadow();
        Point scale = new Point(1, 1);

        if (aspect > 1.01f) {
            scale.x = Math.max(0, Math.min(2, 1 - maxOffset * (aspect - 1) * 1 / aspect));
        } else if (aspect < 0.99f) {
            scale.x = Math.max(0, Math.min(2, 1 - maxOffset * (aspect - 1)));
        }

        // Keeps scale.x above zero so the division below cannot be by zero when the clamp above
        // returned 0.
        scale.x = Math.max(scale.x, 1e-6f);
        if (scale.x < 1.01f) {
            scale.y *= 1 / scale.x;
            scale.x = 1;
        }

        return new Size((int) (width * scale.x), (int) (height * scale.y));
    }

    @Override
    public void draw() {
        super.draw();

        RenderTarget globalTarget = GLState.getRenderTarget();

        // The mask is built once at the size of the texture on unit 0 and kept until release.
        if (outline == null) {
            Texture fullTexture = GLState.getTexture(0);
            outline = generateOutlineTexture(fullTexture.getWidth(), fullTexture.getHeight());
            // Unit 0 is re-activated with the source texture so later passes sample it whatever
            // creating the mask left bound.
            fullTexture.activateForUnit(0);
        }
        outline.activateForUnit(1);

        float shadow = getParameterValue("Shadow") / 100f;
        progr.use();
        progr.setIntUniform("texture0", 0);
        progr.setIntUniform("texture1", 1);
        progr.setIntUniform("texture2", 2);
        progr.setFloatUniform("shadow", shadow * maxShadow());
        progr.setFloatUniform("shadowOpacity", 1 - MAX_TRANSPARENCY * shadow);
        progr.setColorUniform4("background", getParameterValue("Background Color"));
        progr.setColorUniform4("stamp", getParameterValue("Stamp Color"));

        renderTarget[0].bind();
        progr.setIntUniform("pass", Pass.Shadow.getPassIndex());
        // The shadow pass is inset by 90% of the shadow size, adjusted per axis by
        // offsetForBorder.
        PointF offset = offsetForBorder(
                shadow * maxShadow() * 0.9f,
                aspect);
        progr.setFloat2Uniform("offset", offset);
        getQuad().setFlipY(false);
        getQuad().draw();

        renderTarget[0].unbind();
        progr.setIntUniform("pass", Pass.Background.getPassIndex());
        // The blur passes use an offset of 1,1 on both axes.
        progr.setFloat2Uniform("offset", 1, 1);


        // Three ping-pong blur passes, 0 to 1, 1 to 0, 0 to 1, each reading the previous result on
        // unit 2 with a growing radius. At Shadow 50 the radii are 0.00125, 0.0025 and 0.00375,
        // and the floor of MAX_BLUR / 2 keeps some blur even at Shadow 0. Target 1 ends holding
        // the blurred shadow.
        progr.setFloatUniform("shadowBlur", Math.max(MAX_BLUR / 2, MAX_BLUR * shadow));
        renderTarget[1].bind();
        renderTarget[0].getTexture().activateForUnit(2);
        getQuad().setFlipY(false);
        getQuad().draw();

        progr.setFloatUniform("shadowBlur", Math.max(MAX_BLUR / 2, MAX_BLUR * shadow * 2));
        renderTarget[0].bind();
        renderTarget[1].getTexture().activateForUnit(2);
        getQuad().setFlipY(false);
        getQuad().draw();

        progr.setFloatUniform("shadowBlur", Math.max(MAX_BLUR / 2, MAX_BLUR * shadow * 3));
        renderTarget[1].bind();
        renderTarget[0].getTexture().activateForUnit(2);
        getQuad().setFlipY(false);
        getQuad().draw();

        // The outline and image passes draw into target 1, which is still bound, on top of the
        // blurred shadow.
        progr.setIntUniform("pass", Pass.Outline.getPassIndex());
        offset = offsetForBorder(
                shadow * maxShadow() * 1.1f,
                aspect);
        progr.setFloat2Uniform("offset", offset);
        getQuad().setFlipY(false);
        getQuad().draw();

        // Always at least 1, so the image inset grows with how far the aspect is from square, for
        // example 2 for both 2.0 and 0.5.
        float aspectScale = aspect < 1 ? 1 / aspect : aspect;
        offset = offsetForBorder(
                shadow * maxShadow() + marginOffset() * 1.5f * aspectScale / 2,
                aspect);

        progr.setIntUniform("pass", Pass.Image.getPassIndex());
        progr.setFloat2Uniform("offset", offset);
        getQuad().setFlipY(false);
        getQuad().draw();

        renderTarget[1].unbind();
        globalTarget.bind();

        // Target 1 becomes the input on unit 0 for the Frame pass, drawn into the target that was
        // bound when draw began.
        renderTarget[1].getTexture().activateForUnit(0);
        progr.setIntUniform("pass", Pass.Frame.getPassIndex());
        getQuad().setFlipY(!getFlipY());
        getQuad().draw();

        progr.unuse();
    }

    /**
     * 0.15 * 1.5 = 0.225, the shadow size at Shadow 100.
     */
    private float maxShadow() {
        return marginOffset() * 1.5f;
    }

    private float marginOffset() {
        return 0.15f;
    }

    /**
     * Returns the per-axis offset for an inset of frameSize, shrinking only the longer axis and
     * clamping at 0. For frameSize 0.2 and aspect 2: x = 1 - 0.22 / 2 = 0.89 and y stays 0.8.
     */
    private PointF offsetForBorder(float frameSize, float aspect) {
        PointF offset = new PointF(Math.max(0, 1 - frameSize), Math.max(0, 1 - frameSize));
        if (aspect > 1.01) {
            offset.x = Math.max(0, 1 - frameSize * 1.1f / aspect);
        } else if (aspect < 0.99) {
            offset.y = Math.max(0, 1 - frameSize * 1.1f * aspect);
        }

        return offset;
    }

    /**
     * Draws white anti-aliased circles centred on all four edges of a black bitmap. At
     * stencilScale 1 each circle is 35 px wide and the base step is 52.5 px. For a width of 1000,
     * countX = 19 and stepX = 52.5 + 2.5 / 19, about 52.63, so the circles spread evenly across
     * the edge. If a side is shorter than one step its count is 0, the float division gives
     * infinity, and only one circle is drawn on that side.
     */
    private Texture generateOutlineTexture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawRGB(0, 0, 0);

        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        float offsetPart = STENCIL_SIZE * stencilScale;
        float offset = offsetPart * 0.5f;
        float step = offset + offsetPart;


        int countX = (int) Math.floor(width / step);
        int countY = (int) Math.floor(height / step);

        float stepX = step + (width - countX * step) / countX;
        float stepY = step + (height - countY * step) / countY;

        // Starting at -offset places half of each circle outside the bitmap, leaving semicircular
        // notches along the edge.
        for (float startX = -offset; startX < width; startX += stepX) {
            canvas.drawOval(new RectF(startX, -offset, startX + offsetPart, offsetPart - offset), paint);
            canvas.drawOval(new RectF(startX, height - offset, startX + offsetPart, height - offset + offsetPart), paint);
        }

        for (float startY = -offset; startY < height; startY += stepY) {
            canvas.drawOval(new RectF(-offset, startY, offsetPart - offset, startY + offsetPart), paint);
            canvas.drawOval(new RectF(width - offset, startY, width - offset + offsetPart, startY + offsetPart), paint);
        }

        return new Texture(bitmap);
    }

    @Override
    public void release() {
        super.release();
        for (int i = 0; i < renderTarget.length; i++) {
            if (renderTarget[i] != null) {
                renderTarget[i].release();
            }
        }
        if (progr != null) {
            progr.release();
        }
        if (outline != null) {
            outline.release();
        }
    }
}
