/*
 * Draws a bitmap as a textured quad, in one of two ways chosen by the blend mode. The bitmap is
 * uploaded to a Texture by updateTexture during prepare() and again on any draw after setImg.
 * After the upload img is dropped, and recycled if the flag is set, so later frames reuse tex. In
 * the default mode tex is drawn directly with the object's own program. Other modes first render
 * tex, combined with the touch-up tool's brush texture by TextureTool, into the offscreen
 * textureTarget. They then draw that result as texture1 over whatever was on unit 0, with inverted
 * projection and transform matrices. prepare() must run before onDraw(), which uses the quad and
 * tex.
 */
package com.briravio.evvivik.graphics.implementation.objects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.Matrix;

import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable;
import com.briravio.evvivik.graphics.implementation.tools.TextureColorTool;
import com.briravio.evvivik.graphics.implementation.tools.TextureTool;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.evvivik.core.BitmapRecycler;

public class TexturedRectangle extends GLObj implements Erasable {

    /**
     * Bitmap waiting to be uploaded; updateTexture sets it to null once tex exists, so a later
     * setImg is what triggers the next upload.
     */
    private Bitmap img;
    /**
     * Stored as a fraction: setOpacity divides its argument by 100, so 75 becomes 0.75.
     */
    private float opacity = 1.0f;
    /**
     * Sent to TextureTool only in the non-default blend path; starts as opaque black.
     */
    private int tintColor = Color.rgb(0, 0, 0);

    private TextureTool textureTool = new TextureTool();
    private Texture tex;
    /**
     * Offscreen target sized like tex and cleared on each bind; the non-default path renders into
     * it and then samples it on unit 1.
     */
    private RenderTarget textureTarget;

    // if true, img is recycled after creating the texture
    private boolean shouldRecycleImage;

    /**
     * Picks the draw path in onDraw and whether the matrix overrides invert their results.
     */
    private TextureColorTool.BlendMode blendMode;
    /**
     * The mode supplies both shader sources, its sticker vertex shader and its fragment shader, to
     * GLObj.
     */
    public TexturedRectangle(TextureColorTool.BlendMode blendMode) {
        super(blendMode.getStickerVs(), blendMode.getFs());
    }
    /**
     * Bitmaps passed here are recycled after upload.
     */
    public TexturedRectangle(Bitmap img) {
        this(img, true);
    }
    public TexturedRectangle(Bitmap img, boolean shouldRecycleImage) {
        this(TextureColorTool.BlendMode.DEFAULT);
        blendMode = TextureColorTool.BlendMode.DEFAULT;
        this.img = img;
        this.shouldRecycleImage = shouldRecycleImage;
    }
    public TexturedRectangle(Bitmap img, TextureColorTool.BlendMode blendMode, boolean shouldRecycleImage) {
        this(blendMode);
        this.blendMode = blendMode;
        this.img = img;
        this.shouldRecycleImage = shouldRecycleImage;
    }

    @Override
    public void prepare() {
        super.prepare();
        // The quad must exist before updateTexture and onDraw, which draws it.
        setQuad(new Quad(false, true));
        updateTexture();
    }

    @Override
    public void onDraw() {
        // Remember the texture on unit 0 and the bound render target before the offscreen pass
        // changes them, so the second pass can sample and draw to them.
        Texture activeTexture = GLState.getTexture(0);
        RenderTarget activeRT = GLState.getRenderTarget();
        if (blendMode != TextureColorTool.BlendMode.DEFAULT) {
            // No-op unless a new bitmap was set since the last upload.
            updateTexture();
            // Runs before the brush target's texture is bound to unit 1 below.
            getTouchUpTool().tryDrawPositions();
            // First pass: tex on unit 0 and the brush on unit 1 go through TextureTool with the
            // tint, into textureTarget.
            textureTarget.bind();
            tex.activateForUnit(0);
            getTouchUpTool().getBrushTarget().getTexture().activateForUnit(1);
            textureTool.setTextureUnit(0).setBrushUnit(1).setTintColor(tintColor).bind();
            getQuad().draw();
            textureTool.unbind();
            textureTarget.unbind();
            // Return to the caller's render target so the second pass draws to the original
            // destination.
            activeRT.bind();
            // Must precede the uniform calls below, which set values on progr; progr.unuse at the
            // end closes it.
            super.onDraw();
            // The earlier contents of unit 0 become texture0 and the offscreen result becomes
            // texture1.
            activeTexture.activateForUnit(0);
            textureTarget.getTexture().activateForUnit(1);
            progr.setIntUniform("texture0", 0);
            progr.setIntUniform("texture1", 1);
            progr.setFloatUniform("opacity", opacity);
            // Mirroring goes to the shader as uniforms because the quad's own flip is fixed just
            // below.
            progr.setBoolUniform("mirrorX", getFlipX());
            progr.setBoolUniform("mirrorY", getFlipY());
        } else {
            updateTexture();
            super.onDraw();
            tex.activateForUnit(0);
            progr.setIntUniform("texture", 0);
        }

        // Set on every draw to X false and Y true, whatever getFlipX and getFlipY return.
        getQuad().setFlipX(false);
        getQuad().setFlipY(true);
        getQuad().draw();

        progr.unuse();
    }

    @Override
    protected boolean updateOrthoMatrix() {
        boolean updated = super.updateOrthoMatrix();
        // Only when the base class reports a change, because inverting an unchanged matrix again
        // would undo the previous inversion. The projection is flipped on Y before it is inverted.
        if (updated && blendMode != TextureColorTool.BlendMode.DEFAULT) {
            Matrix.scaleM(projm, 0, 1.0f, -1.0f, 1.0f);
            Matrix.invertM(projm, 0, projm, 0);
        }
        return updated;
    }

    @Override
    protected boolean updateTransfMatrix() {
        boolean updated = super.updateTransfMatrix();
        if (updated && blendMode != TextureColorTool.BlendMode.DEFAULT) {
            // Same rule as the projection: invert in place only after a real update.
            Matrix.invertM(transfm, 0, transfm,0);
        }
        return updated;
    }

    /**
     * The bitmap is uploaded on the next draw, which replaces tex and textureTarget.
     */
    public void setImg(Bitmap img) {
        this.img = img;
    }

    /**
     * Uses an externally created texture as is; no upload happens and img and textureTarget are
     * left unchanged.
     */
    public void updateWithTex(Texture tex) {
        this.tex = tex;
    }

    private void updateTexture() {
        // Nothing to upload; keeps the current tex and target.
        if (img == null || img.isRecycled()) {
            return;
        }

        // Free the old GPU objects before creating replacements so each upload does not leak the
        // previous pair.
        if (tex != null) {
            tex.release();
        }
        if (textureTarget != null) {
            textureTarget.release();
        }
        tex = new Texture(img);
        textureTarget = new RenderTarget(tex.getWidth(), tex.getHeight());
        textureTarget.setClearContentsOnBind(true);

        if (shouldRecycleImage) {
            BitmapRecycler.recycle(img);
        }
        // Cleared even when not recycled, so the same bitmap is not uploaded again each frame.
        img = null;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity / 100.f;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }
    /**
     * Shader sources are always replaced, but the program is rebuilt only when the mode actually
     * changes.
     */
    public void setBlendToolMode(TextureColorTool.BlendMode blendMode) {
        boolean shouldRefresh = blendMode != this.blendMode;
        this.blendMode = blendMode;
        vsh = blendMode.getStickerVs();
        fsh = blendMode.getFs();
        if (shouldRefresh) {
            refreshShaderProgram();
        }
    }
    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
    }

    public void setShouldRecycleImage(boolean shouldRecycleImage) {
        this.shouldRecycleImage = shouldRecycleImage;
    }

    @Override
    public void release() {
        super.release();
        textureTool.release();
        if (tex != null) {
            tex.release();
        }
        if (textureTarget != null) {
            textureTarget.release();
        }
        // img is still set only if it was never uploaded; it is recycled here whatever
        // shouldRecycleImage says.
        if (img != null && !img.isRecycled()) {
            img.recycle();
        }
    }

    public Texture getTex() {
        return tex;
    }
}
