/*
 * Applies per-channel curves. bind() copies four 256-entry byte tables from CurveData into one
 * RGBA row. It uploads that row into the texture of a new 256x1 render target and activates it on
 * unit 1 as textureCurve1, beside the image on unit 0 and the brush unit. setCurveData must be
 * called before bind, which reads the tables directly. The buffer is allocated in loadResources,
 * which BaseTool.bind calls before the copy.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import android.opengl.GLES20;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.CurveData;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.opengl.GLErrors;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.Texture;

import java.nio.ByteBuffer;

public class CurveTool extends BaseTool {

    private static final int CURVE_SIZE = 256;

    private CurveData curveData;
    private ByteBuffer curvesData;
    private RenderTarget textureTarget;

    private float fade;
    private float colorOverride;

    private boolean redrawFirstTime = false;

    public CurveTool() {
    }

    public void loadResources() {
        super.loadResources();

        // One RGBA texel per curve entry: 256 × 4 = 1024 bytes.
        curvesData = ByteBuffer.allocate((CURVE_SIZE * 4));
    }
    private void initTextureTarget() {
        if(textureTarget != null) {
            textureTarget.release();
        }
        // Width CURVE_SIZE and height 1 match the glTexSubImage2D call in bind.
        textureTarget = new RenderTarget(CURVE_SIZE, 1);
        textureTarget.setClearContentsOnBind(true);
    }
    @Override
    public void bind() {
        super.bind();

        Texture activeTex = GLState.getTexture(0);

        // Expects at least four channel arrays, each with at least CURVE_SIZE entries.
        byte[][] channels = curveData.getChannels();

        for (int i = 0; i < CURVE_SIZE; ++i) {
            // Absolute puts leave the buffer position at 0, which is where glTexSubImage2D starts
            // reading. Entry i = 10 fills bytes 40 to 43 with channels 0 to 3.
            curvesData.put(i * 4 + 0, channels[0][i]);
            curvesData.put(i * 4 + 1, channels[1][i]);
            curvesData.put(i * 4 + 2, channels[2][i]);
            curvesData.put(i * 4 + 3, channels[3][i]);
        }

        // Remember the caller's target so drawing can continue there after the upload.
        RenderTarget activeRT = GLState.getRenderTarget();
        // Creates a new target on every bind and releases the previous one.
        initTextureTarget();
        textureTarget.bind();
        // Writes into whatever texture is bound to GL_TEXTURE_2D at this point.
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, CURVE_SIZE, 1, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, curvesData);
        GLErrors.check("glTexSubImage2D");
        textureTarget.unbind();
        activeRT.bind();

        // Unit 1 is where the shader looks for textureCurve1.
        textureTarget.getTexture().activateForUnit(1);

        shaderProgram.use();

        shaderProgram.setIntUniform("texture0", 0);
        shaderProgram.setIntUniform("textureCurve1", 1);
        shaderProgram.setIntUniform(Effect.BRUSH, Effect.BRUSH_UNIT);
        shaderProgram.setFloatUniform("fade", fade);
        shaderProgram.setFloatUniform("colorOverride", colorOverride);
    }

    public CurveTool setFade(float fade) {
        this.fade = fade;
        return this;
    }

    public CurveTool setColorOverride(float colorOverride) {
        this.colorOverride = colorOverride;
        return this;
    }

    public CurveTool setCurveData(CurveData curveData) {
        this.curveData = curveData;
        return this;
    }

    @Override
    protected String getVertexShader() {
        return GLProvider.getInstance().genericVs();
    }

    @Override
    protected String getFragmentShader() {
        return GLProvider.getInstance().curvesFs();
    }

    @Override
    public void release() {
        super.release();
        if(textureTarget != null) {
            textureTarget.release();
        }
    }

    /**
     * Valid only after bind has created the target.
     */
    public Texture getTextureCurve() {
        return textureTarget.getTexture();
    }
}
