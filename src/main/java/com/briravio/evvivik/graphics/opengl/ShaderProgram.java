package com.briravio.evvivik.graphics.opengl;

import android.graphics.PointF;
import android.util.Log;

import com.briravio.evvivik.graphics.implementation.Color;
import com.briravio.evvivik.graphics.opengl.exception.GraphicsException;

import java.util.HashMap;
import java.util.Map;

import static android.opengl.GLES20.*;

/**
 * A linked GLES 2.0 program. Uniform and attribute locations are looked up once and cached; a
 * uniform the program does not have (location -1) is skipped. The setters act on the program in
 * use, so call use() first.
 */
public class ShaderProgram {
    private static final String TAG = "ShaderProgram";

    public int prgId;
    private final Map<String, Integer> uniforms = new HashMap<>();
    private final Map<String, Integer> attributes = new HashMap<>();

    public ShaderProgram(String vertexShader, String fragmentShader) {
        int vs = compile(GL_VERTEX_SHADER, vertexShader);
        int fs;
        try {
            fs = compile(GL_FRAGMENT_SHADER, fragmentShader);
        } catch (RuntimeException e) {
            glDeleteShader(vs);
            throw e;
        }

        prgId = glCreateProgram();
        glAttachShader(prgId, vs);
        glAttachShader(prgId, fs);
        glLinkProgram(prgId);
        // Flagged for deletion; they go once the program does.
        glDeleteShader(vs);
        glDeleteShader(fs);

        int[] status = new int[1];
        glGetProgramiv(prgId, GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            String log = glGetProgramInfoLog(prgId);
            glDeleteProgram(prgId);
            prgId = 0;
            throw new GraphicsException("Program link failed: " + log);
        }
        GLErrors.check("ShaderProgram link");
    }

    private static int compile(int type, String source) {
        int shader = glCreateShader(type);
        glShaderSource(shader, source);
        glCompileShader(shader);
        int[] status = new int[1];
        glGetShaderiv(shader, GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = glGetShaderInfoLog(shader);
            glDeleteShader(shader);
            Log.e(TAG, source);
            throw new GraphicsException((type == GL_VERTEX_SHADER ? "Vertex" : "Fragment")
                    + " shader compile failed: " + log);
        }
        return shader;
    }

    public void use() {
        glUseProgram(prgId);
        GLState.setProgram(this);
    }

    public void unuse() {
        glUseProgram(0);
        if (GLState.getProgram() == this) {
            GLState.setProgram(null);
        }
    }

    public void release() {
        if (prgId != 0) {
            if (GLState.getProgram() == this) {
                GLState.setProgram(null);
            }
            glDeleteProgram(prgId);
            prgId = 0;
        }
        uniforms.clear();
        attributes.clear();
    }

    public int getAttributeLocation(String name) {
        Integer location = attributes.get(name);
        if (location == null) {
            location = glGetAttribLocation(prgId, name);
            attributes.put(name, location);
        }
        return location;
    }

    private int uniform(String name) {
        Integer location = uniforms.get(name);
        if (location == null) {
            location = glGetUniformLocation(prgId, name);
            uniforms.put(name, location);
        }
        return location;
    }

    public void setIntUniform(String name, int value) {
        int l = uniform(name);
        if (l >= 0) glUniform1i(l, value);
    }

    public void setBoolUniform(String name, boolean value) {
        setIntUniform(name, value ? 1 : 0);
    }

    public void setFloatUniform(String name, float value) {
        int l = uniform(name);
        if (l >= 0) glUniform1f(l, value);
    }

    public void setFloat2Uniform(String name, float x, float y) {
        int l = uniform(name);
        if (l >= 0) glUniform2f(l, x, y);
    }

    public void setFloat2Uniform(String name, PointF p) {
        setFloat2Uniform(name, p.x, p.y);
    }

    public void setFloat4Uniform(String name, float x, float y, float z, float w) {
        int l = uniform(name);
        if (l >= 0) glUniform4f(l, x, y, z, w);
    }

    public void setMatrix3fUniform(String name, float[] matrix) {
        int l = uniform(name);
        if (l >= 0) glUniformMatrix3fv(l, 1, false, matrix, 0);
    }

    public void setMatrix4fUniform(String name, float[] matrix) {
        int l = uniform(name);
        if (l >= 0) glUniformMatrix4fv(l, 1, false, matrix, 0);
    }

    public void setColorUniform(String name, Color color) {
        setFloat4Uniform(name, color.r, color.g, color.b, color.a);
    }

    /**
     * An 0xRRGGBB int as vec3.
     */
    public void setColorUniform3(String name, int rgb) {
        int l = uniform(name);
        if (l >= 0) glUniform3f(l, channel(rgb, 16), channel(rgb, 8), channel(rgb, 0));
    }

    /**
     * An 0xRRGGBB int as an opaque vec4.
     */
    public void setColorUniform4(String name, int rgb) {
        setFloat4Uniform(name, channel(rgb, 16), channel(rgb, 8), channel(rgb, 0), 1f);
    }

    /**
     * An 0xAARRGGBB int as vec4.
     */
    public void setAlphaColorUniform4(String name, int argb) {
        setFloat4Uniform(name, channel(argb, 16), channel(argb, 8), channel(argb, 0), channel(argb, 24));
    }

    private static float channel(int color, int shift) {
        return ((color >> shift) & 0xFF) / 255f;
    }
}
