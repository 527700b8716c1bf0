/*
 * Draws each touch-up position as one sprite: a unit square that the vertex shader moves to a
 * pixel center and scales by a size, both passed as uniforms, while each subclass supplies the
 * fragment shader. Callers run bind, then draw positions, then unbind, and drawTouchupPositions
 * runs that order. Bind compiles the program on first use and builds an orthographic matrix from
 * the viewport seen at that first bind, which all later draws reuse.
 */
package com.briravio.evvivik.graphics.implementation.tools.brush;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.effects.TouchupPosition;
import com.briravio.evvivik.graphics.opengl.GLErrors;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * This class owns a buffer of vertices representing a rectangle that we draw a texture on, for
 * each sprite we draw. Inheriting classes supply different fragment shaders to draw the brush
 * texture in different ways.
 */
public abstract class BrushSpritesTool {
    // Buffer holding the vertex data for a rectangle
    private final FloatBuffer vertexBuffer;
    private static final int BYTES_PER_FLOAT = Float.SIZE / Byte.SIZE;
    /**
     * Corners in triangle-strip order, so four vertices form two triangles covering the square
     * from -0.5 to 0.5 on each axis.
     */
    private static float[] VERTICES = { -.5f, -.5f, -.5f, .5f, .5f, -.5f, .5f, .5f };
    public int renderTargetWidth, renderTargetHeight;
    protected ShaderProgram progr;
    private float[] orthoMatrix;

    public BrushSpritesTool() {
        // Put the rectangle's vertex data in a vertex buffer
        ByteBuffer bb = ByteBuffer.allocateDirect(VERTICES.length * BYTES_PER_FLOAT);
        // GL reads the raw bytes, so they must be in the device's native order.
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        // put leaves the position at the end, and rewinding it lets GL read from the first vertex.
        vertexBuffer.put(VERTICES);
        ((Buffer) vertexBuffer).position(0);
    }

    private void loadResources() {
        GLProvider shaderProvider = GLProvider.getInstance();
        progr = new ShaderProgram(shaderProvider.brushSpriteVs(), getFragmentShader());
    }

    public abstract String getFragmentShader();

    public void bind() {
        if (progr == null) {
            loadResources();
        }
        if (orthoMatrix == null) {
            // Set up a matrix for the render target
            orthoMatrix = new float[16];
            renderTargetWidth = GLState.getViewport().getCurrentW();
            renderTargetHeight = GLState.getViewport().getCurrentH();
            // Maps x from 0 to width and y from 0 at the top to height at the bottom, so shaders
            // get pixel coordinates with a top-left origin.
            Matrix.orthoM(orthoMatrix, 0, 0, renderTargetWidth, renderTargetHeight, 0, -1, 1);
        }
        progr.use();
    }

    public void drawTouchupPosition(TouchupPosition touchUp, boolean forceOn) {
        if (touchUp.transfm != null) {
            progr.setMatrix4fUniform("transform", touchUp.transfm);
        } else {
            progr.setMatrix4fUniform("transform", orthoMatrix);
        }
        // Touch coordinates are fractions of the target, so x 0.25 on a width of 800 gives a
        // center at 200 pixels.
        progr.setFloat2Uniform("center", touchUp.x * renderTargetWidth, touchUp.y * renderTargetHeight);
        // Size is scaled by width alone, so fraction 0.1 on width 800 gives 80 pixels.
        progr.setFloatUniform("size", touchUp.fraction * renderTargetWidth);
        progr.setBoolUniform("isOn", forceOn || touchUp.on);
        progr.setFloatUniform("hardness", touchUp.hardness);

        int positionAttrLocation = progr.getAttributeLocation("position");
        // Load rectangle's vertex data
        GLES20.glEnableVertexAttribArray(positionAttrLocation);
        GLErrors.check("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(positionAttrLocation, 2, GLES20.GL_FLOAT, false, 2 * BYTES_PER_FLOAT, vertexBuffer);
        GLErrors.check("glVertexAttribPointer");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLErrors.check("glBindBuffer");

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, VERTICES.length / 2);
        GLErrors.check("glDrawArrays");
        GLES20.glDisableVertexAttribArray(positionAttrLocation);
    }

    public void unbind() {
        progr.unuse();
    }

    public void release() {
        if (progr != null) {
            progr.release();
        }
    }

    /**
     * Draws from lastBoundIndex to the end; an index at or past the size draws nothing, yet the
     * method still binds, unbinds and sets the flag.
     */
    public void drawTouchupPositions(List<TouchupPosition> ups, boolean forceOn, int lastBoundIndex, RenderTarget target) {
        bind();
        int draws = 0;
        for (int i = lastBoundIndex; i < ups.size(); i++) {
            TouchupPosition touchUp = ups.get(i);
            drawTouchupPosition(touchUp, forceOn);
            draws++;
        }
        Log.d("Touch up", draws + " draws");
        target.setClearContentsOnBind(false);
        unbind();
    }
}
