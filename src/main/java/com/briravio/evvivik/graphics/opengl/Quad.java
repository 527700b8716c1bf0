package com.briravio.evvivik.graphics.opengl;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A quad over the whole viewport, clip space -1..1, drawn as a triangle strip with the program in
 * use. Vertex shaders read the attributes POSITION (vec2) and TEXCOORD (vec2). Unflipped, the
 * texture's first row (t = 0, the top row of an uploaded bitmap) lies at the top of clip space
 * (y = 1); flipY puts it at the bottom, flipX mirrors left and right.
 */
public class Quad {
    public static final String POSITION = "vertexIn";
    public static final String TEXCOORD = "texCoordIn";

    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final int VERTICES = 4;

    private final FloatBuffer positions = floatBuffer(POSITIONS.length);
    private final FloatBuffer texCoords = floatBuffer(POSITIONS.length);
    private boolean flipX;
    private boolean flipY;
    private boolean hasTexture = true;

    public Quad() {
        this(false, false);
    }

    public Quad(boolean flipY) {
        this(false, flipY);
    }

    public Quad(boolean flipX, boolean flipY) {
        this.flipX = flipX;
        this.flipY = flipY;
        positions.put(POSITIONS);
        ((Buffer) positions).position(0);
        updateTexCoords();
    }

    private static FloatBuffer floatBuffer(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    private void updateTexCoords() {
        for (int i = 0; i < VERTICES; i++) {
            float u = (POSITIONS[i * 2] + 1f) / 2f;
            float v = (1f - POSITIONS[i * 2 + 1]) / 2f;
            texCoords.put(i * 2, flipX ? 1f - u : u);
            texCoords.put(i * 2 + 1, flipY ? 1f - v : v);
        }
    }

    public void draw() {
        ShaderProgram program = GLState.getProgram();
        int position;
        int texCoord = -1;
        if (program != null) {
            position = program.getAttributeLocation(POSITION);
            if (hasTexture) texCoord = program.getAttributeLocation(TEXCOORD);
        } else {
            int[] current = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, current, 0);
            position = GLES20.glGetAttribLocation(current[0], POSITION);
            if (hasTexture) texCoord = GLES20.glGetAttribLocation(current[0], TEXCOORD);
        }

        // The attributes come from client memory, not from a buffer object.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        if (position >= 0) {
            GLES20.glEnableVertexAttribArray(position);
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, positions);
        }
        if (texCoord >= 0) {
            GLES20.glEnableVertexAttribArray(texCoord);
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, VERTICES);
        GLErrors.check("Quad draw");
        if (position >= 0) GLES20.glDisableVertexAttribArray(position);
        if (texCoord >= 0) GLES20.glDisableVertexAttribArray(texCoord);
    }

    public boolean getFlipX() {
        return flipX;
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
        updateTexCoords();
    }

    public boolean getFlipY() {
        return flipY;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
        updateTexCoords();
    }

    public boolean getHasTexture() {
        return hasTexture;
    }

    /**
     * Without texture the texture-coordinate attribute is not fed (plain colour programs).
     */
    public void setHasTexture(boolean hasTexture) {
        this.hasTexture = hasTexture;
    }
}
