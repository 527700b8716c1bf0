/*
 * Base for drawable GL objects placed by center, size and rotation about a pivot. draw() lazily
 * builds the shader program from the two source strings, puts it in use and uploads an
 * orthographic projection and a model transform. Both matrices are cached: the projection is
 * rebuilt only when the viewport size changes, and the transform only when position, size or
 * rotation change, tracked by the computed* fields. Subclasses add their own uniforms and drawing
 * after calling super.draw().
 */
package com.briravio.evvivik.graphics.implementation.objects;

import android.opengl.Matrix;

import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.graphics.opengl.Viewport;
import com.briravio.evvivik.util.Point;
import com.briravio.evvivik.util.RBMath;

public abstract class GLObj extends Effect {
    protected String vsh;
    protected String fsh;

    /**
     * projm and orthoMatrix start as all-zero arrays; only projm is filled by updateOrthoMatrix.
     */
    protected float[] projm = new float[16]; // ortho matrix
    protected float[] transfm = new float[16];

    protected float x;
    protected float y;

    protected float[] orthoMatrix = new float[16];

    protected float rotation;
    protected float rotationX;
    protected float rotationY;

    public GLObj(String vsh, String fsh) {
        this.vsh = vsh;
        this.fsh = fsh;
    }

    public void setSize(float w, float h) {
        this.w = w;
        this.h = h;
    }

    public void setPos(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setRotation(float rotation, float x, float y) {
        this.rotation = rotation;
        this.rotationX = x;
        this.rotationY = y;
    }

    /**
     * setSize must come first because setPos reads the new w and h: (10, 20, 30, 60) gives size
     * 20×40 and center (20, 40).
     */
    public void setArea(float x0, float y0, float x1, float y1) {
        setSize(x1 - x0, y1 - y0);
        setPos(x0 + w / 2, y0 + h / 2);
    }

    protected float w;
    protected float h;

    protected int computedViewportW;
    protected int computedViewportH;

    protected float computedX;
    protected float computedY;

    protected float computedW;
    protected float computedH;

    protected float computedRotation;
    protected float computedRotationX;
    protected float computedRotationY;

    @Override
    public void prepare() {
    }

    @Override
    public void draw() {
        super.draw();

        onDraw();
    }

    protected ShaderProgram progr;

    public void initShaderProgram() {
        // The program is created on first draw, not in the constructor, and reused after that.
        if (progr == null) {
            refreshShaderProgram();
        }
    }

    protected void refreshShaderProgram() {
        progr = new ShaderProgram(vsh, fsh);
    }

    public void onDraw() {
        initShaderProgram();
        initShader(progr);
    }

    protected void initShader(ShaderProgram prg) {
        initShader(prg, true);
    }

    protected void initShader(ShaderProgram prg, boolean use) {
        if (use) {
            // Uniforms go to the program in use, so use() must precede the matrix uploads unless
            // the caller already made it current.
            prg.use();
        }

        updateOrthoMatrix();

        prg.setMatrix4fUniform("projecm", projm);

        updateTransfMatrix();

        prg.setMatrix4fUniform("transfm", transfm);
    }

    protected boolean updateOrthoMatrix() {
        Viewport vp = GLState.getViewport();

        int currentW = vp.getCurrentW();
        int currentH = vp.getCurrentH();

        // The cache is keyed only on viewport size; a 0×0 viewport on the first call matches the
        // initial zeros and leaves projm all zeros.
        if (computedViewportW == currentW && computedViewportH == currentH) {
            return false; // no need to update
        }

        Point l = new Point(0, 0);
        Point r = new Point(currentW, currentH);

        vp.pToGL(l);
        vp.pToGL(r);

        // Maps the GL-space corners of the pixel viewport with bottom set to r.y and top to l.y,
        // so the pixel rectangle fills the projection.
        Matrix.orthoM(projm, 0, l.x, r.x, r.y, l.y, -1, 1);

        computedViewportW = currentW;
        computedViewportH = currentH;

        return true;
    }

    /**
     * if updated return true.
     */
    protected boolean updateTransfMatrix() {
        // Position, size, angle and pivot are compared.
        // With everything at 0 on the first call, transfm stays all zeros.
        if (RBMath.fequal(computedX, x) && RBMath.fequal(computedY, y) && RBMath.fequal(computedW, w) && RBMath.fequal(computedH, h) && RBMath.fequal(computedRotation, rotation)
                && RBMath.fequal(computedRotationX, rotationX) && RBMath.fequal(computedRotationY, rotationY)) {
            return false;
        }

        // Android's Matrix calls multiply on the right, so vertices see these steps in reverse:
        // scale by half size, move to (x, y), then rotate about the pivot.
        Matrix.setIdentityM(transfm, 0);

        Matrix.translateM(transfm, 0, rotationX, rotationY, 0);

        Matrix.rotateM(transfm, 0, rotation, 0, 0, 1);

        Matrix.translateM(transfm, 0, -rotationX, -rotationY, 0);

        Matrix.translateM(transfm, 0, x, y, 0);

        // Half size because a vertex at ±1 then lands w/2 or h/2 from the center, as with Grid's
        // vertices spanning -1..1.
        Matrix.scaleM(transfm, 0, w * 0.5f, h * 0.5f, 1);

        computedX = x;
        computedY = y;

        computedW = w;
        computedH = h;

        computedRotation = rotation;
        computedRotationX = rotationX;
        computedRotationY = rotationY;

        return true;
    }

    public int getComputedViewportW() {
        return computedViewportW;
    }

    public int getComputedViewportH() {
        return computedViewportH;
    }

    /**
     * Both getters return the live cached arrays, so writes through them change what the next draw
     * uploads.
     */
    public float[] getProjm() {
        return projm;
    }

    public float[] getTransfm() {
        return transfm;
    }

}
