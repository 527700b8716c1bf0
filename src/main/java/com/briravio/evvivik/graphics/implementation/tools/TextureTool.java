/*
 * Wraps a shader program that samples a texture and a brush texture and applies a tint color. The
 * program is built lazily on the first bind. The setters only store units and tint, which bind
 * then uploads, so later changes need another bind to reach the shader.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import android.graphics.Color;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class TextureTool {

    /* Attribs */
    private ShaderProgram progr;

    private int textureUnit;
    private int brushUnit;

    private int tintColor = Color.rgb(0, 0, 0);

    /* Ctor */
    public TextureTool() {
    }

    /* Load resources */
    private void loadResources() {
        this.progr = new ShaderProgram(
                GLProvider.getInstance().genericVs(),
                GLProvider.getInstance().textureFs()
        );
    }

    /* Bind */
    public void bind() {
        // Because creation is lazy, constructing a TextureTool needs no GL context; only bind
        // does.
        if (progr == null) {
            loadResources();
        }

        progr.use();
        progr.setIntUniform("texture", textureUnit);
        progr.setIntUniform("brushTexture", brushUnit);
        progr.setColorUniform3("tintColor", tintColor);
    }

    /* Unbind */
    public void unbind() {
        // This relies on progr having been created by an earlier bind.
        progr.unuse();
    }

    /* Release */
    public void release() {
        if (progr != null) {
            progr.release();
        }
    }

    /* Setters */

    public TextureTool setTextureUnit(int unit) {
        this.textureUnit = unit;
        return this;
    }

    public TextureTool setBrushUnit(int unit) {
        this.brushUnit = unit;
        return this;
    }

    public TextureTool setTintColor(int color) {
        this.tintColor = color;
        return this;
    }

}
