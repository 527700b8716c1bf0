/*
 * Draws a round spotlight texture, blue or gray, centered at a position on a canvas measured in
 * pixels. prepare() loads both textures, a quad and the spotlight shaders. draw() builds a fresh
 * transform each call from canvas size, position, size and scale. scale, position and canvasSize
 * are dereferenced on every draw, so all three must be set first.
 */
package com.briravio.evvivik.graphics.implementation.objects;

import android.graphics.PointF;
import android.opengl.Matrix;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.R;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.briravio.evvivik.util.IOUtils;
import com.briravio.evvivik.util.SizeF;

public class Spotlight extends Effect {
    private Texture textureBlue;
    private Texture textureGray;

    private ShaderProgram progr;

    protected PointF scale;
    protected float size;
    protected PointF position;
    protected SizeF canvasSize;
    protected boolean gray;

    @Override
    public void prepare() {
        setQuad(new Quad());
        textureBlue = new Texture(IOUtils.rawResourceAsBitmap(R.raw.spotlight_blue));
        textureGray = new Texture(IOUtils.rawResourceAsBitmap(R.raw.spotlight_gray));
        progr = new ShaderProgram(GLProvider.getInstance().spotlightVs(), GLProvider.getInstance().spotlightFs());
    }

    @Override
    public void draw() {
        super.draw();

        // The chosen texture goes on unit 0, the unit the texture0 sampler is set to below.
        if (gray) {
            textureGray.activateForUnit(0);
        } else {
            textureBlue.activateForUnit(0);
        }

        // Unlike GLObj, the matrix is rebuilt on every draw with no caching.
        float[] matrix = new float[16];

        Matrix.setIdentityM(matrix, 0);

        // Pixel space with the origin at the top left and y growing downward, since bottom is the
        // canvas height and top is 0.
        Matrix.orthoM(matrix, 0, 0, canvasSize.getWidth(), canvasSize.getHeight(), 0, -1, 1);

        Matrix.translateM(matrix, 0, position.x, position.y, 0);

        // Size times scale per axis: size 100 with scale (1, 0.5) scales x by 100 and y by 50.
        Matrix.scaleM(matrix, 0, size * scale.x, size * scale.y, 1);

        progr.use();

        progr.setIntUniform("texture0", 0);
        progr.setMatrix4fUniform("transform", matrix);

        getQuad().draw();


        progr.unuse();
    }

    public PointF getScale() {
        return scale;
    }

    public void setScale(PointF scale) {
        this.scale = scale;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public PointF getPosition() {
        return position;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }

    public SizeF getCanvasSize() {
        return canvasSize;
    }

    public void setCanvasSize(SizeF canvasSize) {
        this.canvasSize = canvasSize;
    }

    public boolean isGray() {
        return gray;
    }

    public void setGray(boolean gray) {
        this.gray = gray;
    }
}
