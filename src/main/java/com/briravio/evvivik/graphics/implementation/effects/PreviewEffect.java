/*
 * Draws the texture on unit 0 fitted into the viewport, scaled and moved by the user, and records
 * where it landed on screen. This lets the conversion methods map between screen coordinates and
 * fractions of the full image. The setters only store pending values, which draw copies in at its
 * start, so changes take effect on the next draw. Each draw also posts the optional area-changed
 * callback to the main looper.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.objects.GLObj;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.briravio.evvivik.graphics.opengl.Viewport;
import com.briravio.evvivik.graphics.view.ImageContract;
import com.briravio.evvivik.util.SizeF;

public class PreviewEffect extends GLObj implements ImageContract {
    /**
     * Fitted height divided by image height, kept so the image stays the same size on draws that
     * do not re-fit.
     */
    private float autoScale;

    private float[] scale = new float[]{1f, 1f};
    /**
     * Starts as the same array as scale, so the copy in draw changes nothing until setScale
     * supplies another array.
     */
    private float[] pendingScale = scale;

    private float[] translation = new float[]{0, 0};
    private float[] pendingTranslation = translation;

    private RectF fullImgR = new RectF(); // full-size image area
    private RectF imgR = new RectF(); // visible image area
    private SizeF imageSize; // size of image without any transformations
    /**
     * The last viewport size; a change in it forces a re-fit on the next draw.
     */
    private float prevViewportW, prevViewportH;
    private boolean autoFit, pendingAutoFit;


    /**
     * Main-looper handler, so the callback runs on the main thread and not inline on the drawing
     * thread.
     */
    private Handler handler;
    private Runnable onFullImageAreaChanged;

    public PreviewEffect() {
        super(GLProvider.getInstance().defaultVs(), GLProvider.getInstance().defaultFs());
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void prepare() {
        super.prepare();
        setQuad(new Quad());
    }

    @Override
    public void draw() {
        // Pending values are read once here, so every step of this draw uses one consistent set.
        translation[0] = pendingTranslation[0];
        translation[1] = pendingTranslation[1];
        scale[0] = pendingScale[0];
        scale[1] = pendingScale[1];
        autoFit = pendingAutoFit;

        Texture tex = GLState.getTexture(0);
        imageSize = new SizeF(tex.getWidth(), tex.getHeight());

        Viewport vp = GLState.getViewport();
        SizeF viewportSize = new SizeF(vp.getCurrentW(), vp.getCurrentH());
        SizeF finalSize = new SizeF(imageSize);

        // With no re-fit, the image keeps the fitted size it had before, times autoScale, so the
        // zoom stays steady.
        if (vp.getCurrentW() != prevViewportW || vp.getCurrentH() != prevViewportH || autoFit) {
            // fit image into viewport when the viewport size changes or if fit option is on
            finalSize = viewportSize.fillWith(imageSize);
            autoScale = finalSize.getHeight() / imageSize.getHeight();
        } else {
            finalSize.scale(autoScale, autoScale);
        }

        // The user scale is applied on top of either the fitted or the kept size.
        finalSize.scale(scale[0], scale[1]);

        setSize(finalSize.getWidth(), finalSize.getHeight());
        setPos(translation[0], translation[1]);
        prevViewportW = vp.getCurrentW();
        prevViewportH = vp.getCurrentH();

        super.draw();

        getQuad().setFlipY(!getFlipY());
        getQuad().draw();

        progr.unuse();

        // The image is centred in the viewport and then translated. For a 1000x800 viewport, a
        // 600x400 image and a translation of 10,0 this gives left 210, top 199.5, right 810 and
        // bottom 599.5, the top including the -0.5 shift.
        fullImgR.left = (viewportSize.getWidth() - finalSize.getWidth()) / 2 + translation[0];
        fullImgR.top = (viewportSize.getHeight() - finalSize.getHeight()) / 2 + translation[1] - 0.5f;
        fullImgR.right = fullImgR.left + finalSize.getWidth();
        fullImgR.bottom = fullImgR.top + finalSize.getHeight();

        // The callback is posted, not run, so it runs later on the main thread.
        if (getOnFullImageAreaChanged() != null) {
            handler.post(getOnFullImageAreaChanged());
        }

        // Calculate on-screen image area.
        imgR.set(fullImgR);
        // imgR is fullImgR clipped to the viewport; for example a left of -50 becomes 0.
        if (imgR.left < 0) {
            imgR.left = 0;
        }
        if (imgR.top < 0) {
            imgR.top = 0;
        }
        if (imgR.right > viewportSize.getWidth()) {
            imgR.right = viewportSize.getWidth();
        }
        if (imgR.bottom > viewportSize.getHeight()) {
            imgR.bottom = viewportSize.getHeight();
        }
    }

    /**
     * Stores the caller's array itself, so later writes to it by the caller are picked up on the
     * next draw.
     */
    public void setScale(float[] scale) {
        this.pendingScale = scale;
    }

    public void setTranslation(float[] translation) {
        this.pendingTranslation = translation;
    }

    public void setAutoFit(boolean autoFit) {
        this.pendingAutoFit = autoFit;
    }

    /**
     * Returns the array used by the last draw, not the pending one.
     */
    @Override
    public float[] getScale() {
        return scale;
    }

    @Override
    public float[] getTranslation() {
        return translation;
    }

    @Override
    public RectF getFullImageArea() {
        return fullImgR;
    }

    @Override
    public RectF getImageArea() {
        return imgR;
    }

    @Override
    public SizeF getImageSize() {
        return imageSize;
    }

    /**
     * Fraction = (screen - left) / width; with left 210 and width 600, a screenX of 510 gives 0.5.
     * Before the first draw fullImgR has zero size, so the result is infinity or NaN.
     */
    @Override
    public void posS2F(float screenX, float screenY, PointF output) {
        output.x = (screenX - fullImgR.left) / fullImgR.width();
        output.y = (screenY - fullImgR.top) / fullImgR.height();
    }

    @Override
    public PointF posS2F(float screenX, float screenY) {
        PointF ret = new PointF();
        posS2F(screenX, screenY, ret);
        return ret;
    }

    /**
     * Inverse of posS2F: screen = fraction * width + left.
     */
    @Override
    public void posF2S(float fractionX, float fractionY, PointF output) {
        output.x = fractionX * fullImgR.width() + fullImgR.left;
        output.y = fractionY * fullImgR.height() + fullImgR.top;
    }

    @Override
    public PointF posF2S(float fractionX, float fractionY) {
        PointF ret = new PointF();
        posF2S(fractionX, fractionY, ret);
        return ret;
    }

    /**
     * Converts each edge with the same formula as posS2F.
     */
    @Override
    public void areaS2F(float screenLeft, float screenTop, float screenRight, float screenBottom, RectF output) {
        output.left = (screenLeft - fullImgR.left) / fullImgR.width();
        output.top = (screenTop - fullImgR.top) / fullImgR.height();
        output.right = (screenRight - fullImgR.left) / fullImgR.width();
        output.bottom = (screenBottom - fullImgR.top) / fullImgR.height();
    }

    @Override
    public RectF areaS2F(float screenLeft, float screenTop, float screenRight, float screenBottom) {
        RectF ret = new RectF();
        areaS2F(screenLeft, screenTop, screenRight, screenBottom, ret);
        return ret;
    }

    @Override
    public void areaF2S(float fractionLeft, float fractionTop, float fractionRight, float fractionBottom, RectF output) {
        output.left = fractionLeft * fullImgR.width() + fullImgR.left;
        output.top = fractionTop * fullImgR.height() + fullImgR.top;
        output.right = fractionRight * fullImgR.width() + fullImgR.left;
        output.bottom = fractionBottom * fullImgR.height() + fullImgR.top;
    }

    @Override
    public RectF areaF2S(float fractionLeft, float fractionTop, float fractionRight, float fractionBottom) {
        RectF ret = new RectF();
        areaF2S(fractionLeft, fractionTop, fractionRight, fractionBottom, ret);
        return ret;
    }

    @Override
    public void areaS2F(RectF screenArea, RectF output) {
        areaS2F(screenArea.left, screenArea.top, screenArea.right, screenArea.bottom, output);
    }

    @Override
    public RectF areaS2F(RectF screenArea) {
        return areaS2F(screenArea.left, screenArea.top, screenArea.right, screenArea.bottom);
    }

    @Override
    public void areaF2S(RectF fractionArea, RectF output) {
        areaF2S(fractionArea.left, fractionArea.top, fractionArea.right, fractionArea.bottom, output);
    }

    @Override
    public RectF areaF2S(RectF fractionArea) {
        return areaF2S(fractionArea.left, fractionArea.top, fractionArea.right, fractionArea.bottom);
    }

    /**
     * Divides by the on-screen size of the full image area, with no offset, because sizes do not
     * depend on position.
     */
    @Override
    public void sizeS2F(float screenWidth, float screenHeight, SizeF output) {
        output.update(screenWidth / fullImgR.width(), screenHeight / fullImgR.height());
    }

    @Override
    public SizeF sizeS2F(float screenWidth, float screenHeight) {
        SizeF ret = new SizeF();
        sizeS2F(screenWidth, screenHeight, ret);
        return ret;
    }

    @Override
    public void sizeF2S(float fractionWidth, float fractionHeight, SizeF output) {
        output.update(fractionWidth * fullImgR.width(), fractionHeight * fullImgR.height());
    }

    @Override
    public SizeF sizeF2S(float fractionWidth, float fractionHeight) {
        SizeF ret = new SizeF();
        sizeF2S(fractionWidth, fractionHeight, ret);
        return ret;
    }

    /**
     * Divides by the image's pixel size; imageSize is null until draw or refreshSize has run.
     */
    @Override
    public void sizeF2I(float fractionWidth, float fractionHeight, SizeF output) {
        output.update(fractionWidth / imageSize.getWidth(), fractionHeight / imageSize.getHeight());
    }

    @Override
    public SizeF sizeF2I(float fractionWidth, float fractionHeight) {
        SizeF ret = new SizeF();
        sizeF2I(fractionWidth, fractionHeight, ret);
        return ret;
    }

    /**
     * Multiplies by the on-screen size of the full image area.
     */
    @Override
    public void sizeI2F(float imageWidth, float imageHeight, SizeF output) {
        output.update(imageWidth * fullImgR.width(), imageHeight * fullImgR.height());
    }

    @Override
    public SizeF sizeI2F(float imageWidth, float imageHeight) {
        SizeF ret = new SizeF();
        sizeI2F(imageWidth, imageHeight, ret);
        return ret;
    }

    /**
     * Updates imageSize from unit 0 without drawing; the old value is kept when no texture is
     * bound.
     */
    @Override
    public void refreshSize() {
        Texture tex = GLState.getTexture(0);
        if (tex != null) {
            imageSize = new SizeF(tex.getWidth(), tex.getHeight());
        }
    }

    public Runnable getOnFullImageAreaChanged() {
        return onFullImageAreaChanged;
    }

    public void setOnFullImageAreaChanged(Runnable onFullImageAreaChanged) {
        this.onFullImageAreaChanged = onFullImageAreaChanged;
    }
}
