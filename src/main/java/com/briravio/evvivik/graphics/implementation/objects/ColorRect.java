/*
 * Fills a quad with one flat color. The constructor sets the color-shader pair. prepare() builds
 * an untextured quad. draw() lets GLObj bind the program and set the projection and transform
 * matrices, then sends the color and draws the quad.
 */
package com.briravio.evvivik.graphics.implementation.objects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.Color;
import com.briravio.evvivik.graphics.opengl.Quad;

public class ColorRect extends GLObj {
    private Color color;

    public ColorRect(float r, float g, float b, float a) {
        super(GLProvider.getInstance().colorVs(), GLProvider.getInstance().colorFs());
        this.color = new Color(r, g, b, a);

        // The premultiply step is applied once here, at construction.
        color.premultiply();
    }

    /**
     * Writes the four components straight into the same Color object, with no premultiply step.
     */
    public void setColor(float r, float g, float b, float a) {
        this.color.r = r;
        this.color.g = g;
        this.color.b = b;
        this.color.a = a;
    }

    @Override
    public void prepare() {
        super.prepare();
        setQuad(new Quad());
        getQuad().setHasTexture(false);
    }

    @Override
    public void draw() {
        // GLObj.draw() puts the program in use and sets the matrices, so the color uniform must
        // follow it and unuse must come last.
        super.draw();
        progr.setFloat4Uniform("color", color.r, color.g, color.b, color.a);
        getQuad().draw();
        progr.unuse();
    }
}
