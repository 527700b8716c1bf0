/*
 * Base for shader tools: a subclass supplies vertex and fragment shader source, and bind() builds
 * the ShaderProgram from them the first time it is called. unbind and release do nothing until
 * that program exists. src holds a texture unit number, one of src0 to src3, which
 * GaussianBlurTool reads as its sampler unit.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public abstract class BaseTool {
    public static final int src0 = 0;
    public static final int src1 = 1;
    public static final int src2 = 2;
    public static final int src3 = 3;

    protected ShaderProgram shaderProgram;
    private int src = src0;

    protected void loadResources() {
        shaderProgram = new ShaderProgram(getVertexShader(), getFragmentShader());
    }

    /**
     * Only builds the program; it does not call use, so subclasses that override bind call use
     * themselves.
     */
    public void bind() {
        if (shaderProgram == null) {
            loadResources();
        }
    }

    public void unbind() {
        if (shaderProgram != null) {
            shaderProgram.unuse();
        }
    }

    public void release() {
        if (shaderProgram != null) {
            shaderProgram.release();
        }
    }

    public ShaderProgram getShaderProgram() {
        return shaderProgram;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    protected abstract String getVertexShader();
    protected abstract String getFragmentShader();
}
