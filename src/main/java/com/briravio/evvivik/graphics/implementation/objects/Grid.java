/*
 * Draws white grid lines over a GLObj's area from a vertex buffer built once in prepare(). The
 * lines are laid out in the -1..1 square, and GLObj's transform stretches that square to the
 * object's size and position. draw() relies on GLObj having put the color program in use before it
 * binds the buffer and draws GL_LINES.
 */
package com.briravio.evvivik.graphics.implementation.objects;

import android.opengl.GLES20;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.Color;
import com.briravio.evvivik.graphics.opengl.GLErrors;
import com.briravio.evvivik.util.ConfigUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Grid extends GLObj {

    private int density;

    private static final int COORDS_PER_VERTEX = 2;

    private static final int VERTEX_STRIDE_BYTES = 8;

    private static final int BYTES_PER_FLOAT = 4;

    private int nFloats;

    private FloatBuffer vertexBuffer;

    private Color color;

    private int handle;

    public Grid(int density) {
        super(GLProvider.getInstance().colorVs(), GLProvider.getInstance().colorFs());

        this.density = density;

        this.color = new Color(1, 1, 1, 1);
    }

    @Override
    public void prepare() {
        super.prepare();

        // Each of the density + 1 lines per direction takes two points of two floats: density 3
        // gives 32 floats, 16 vertices and 8 lines.
        nFloats = 2 * 2 * 2 * (density + 1); //(density + 1) * 2 * 2 vertical + (density + 1) * 2 * 2 horizontal

        int k = 0;

        float vertices[] = new float[nFloats];

        // Vertical lines
        float dx = 2.f / density;

        for (int i = 0; i <= density; ++i) {

            float x = -1.0f + dx * i;

            vertices[k++] = x; // start.x
            vertices[k++] = -1.0f; // start.y
            vertices[k++] = x; // end.x
            vertices[k++] = 1.0f; // end.y
        }

        // Horizontal lines
        float dy = 2.f / density;

        for (int i = 0; i <= density; ++i) {

            float y = -1.0f + dy * i;

            vertices[k++] = -1.0f; // start.x
            vertices[k++] = y; // start.y
            vertices[k++] = 1.0f; // end.x
            vertices[k++] = y; // end.y
        }

        // A direct buffer in native byte order holds the floats for upload, at four bytes each.
        ByteBuffer bb = ByteBuffer.allocateDirect(nFloats * 4);
        bb.order(ByteOrder.nativeOrder());

        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertices);
        ((Buffer) vertexBuffer).position(0);

        // vbo

        int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        handle = buffers[0];

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, handle);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, nFloats * 4, vertexBuffer, GLES20.GL_STATIC_DRAW);
        // The array-buffer binding is cleared after upload so it does not carry into other
        // objects' drawing.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLErrors.check("glGenBuffers & glBindBuffer");

        // line width

        GLES20.glLineWidth(ConfigUtils.dpTopx(1));
    }

    @Override
    public void draw() {
        super.draw();

        progr.setFloat4Uniform("color", color.r, color.g, color.b, color.a);

        // coords
        int positionHandle = GLES20.glGetAttribLocation(progr.prgId, "vertexIn");

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, handle);
        // Stride and offset 0 read tightly packed x,y pairs from the start of the bound buffer.
        GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, 0);
        // The count is nFloats / 2 vertices, and GL_LINES pairs them into segments.
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, nFloats / COORDS_PER_VERTEX);
        GLES20.glDisableVertexAttribArray(positionHandle);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLErrors.check("end of draw");

        progr.unuse();
    }
}
