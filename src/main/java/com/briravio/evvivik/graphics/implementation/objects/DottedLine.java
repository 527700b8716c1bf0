/*
 * Draws a dashed or dotted line from an 8-bit on/off pattern. Each draw renders the pattern with
 * its own shader into a one-pixel-thick offscreen target along the longer side. It then switches
 * back to the screen viewport and stretches that target's texture over the line's position and
 * size with a TexturedRectangle. getNextOffset lets a caller carry the pattern phase from one line
 * into the next through setOffset.
 */
package com.briravio.evvivik.graphics.implementation.objects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.Color;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class DottedLine extends Effect {
    private int pattern;

    private int scale;

    private int offset;

    private Color color;

    private boolean drawnInReverse;


    private RenderTarget dottedTarget;

    private ShaderProgram progr;

    private float x;
    private float y;

    private float w;
    private float h;

    private TexturedRectangle texRect;

    public DottedLine(int pattern, int scale, Color color, boolean drawnInReverse) {
        this.pattern = pattern;
        this.scale = scale;
        this.color = color;

        this.drawnInReverse = drawnInReverse;
    }

    public void setSize(float w, float h) {
        this.w = w;
        this.h = h;
    }

    public void setPos(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getNextOffset() {
        // Adds the longer side to the current offset and wraps at 8 * scale: offset 3 on a 20×1
        // line with scale 2 gives (3 + 20) % 16 = 7.
        return (offset + (int) Math.max(w, h)) % (8 * scale);
    }

    @Override
    public void prepare() {
        setQuad(new Quad());
        getQuad().setHasTexture(false);


        progr = new ShaderProgram(GLProvider.getInstance().dottedlineVs(), GLProvider.getInstance().dottedlineFs());

        // Starts with no texture; each draw hands it the offscreen target's texture. A reversed
        // line flips X, otherwise Y is flipped.
        texRect = new TexturedRectangle(null, false);
        texRect.setFlipX(drawnInReverse);
        texRect.setFlipY(!drawnInReverse);
    }

    @Override
    public void draw() {
        super.draw();

        if (dottedTarget == null || dottedTarget.getWidth() != w || dottedTarget.getHeight() != h) {
            if (dottedTarget != null) {
                // The old target is released before it is replaced, so its GL resources are freed.
                dottedTarget.release();
            }

            // a one pixel thick target along the longer side
            if (w > h) {
                dottedTarget = new RenderTarget((int) w, 1);
            } else {
                dottedTarget = new RenderTarget(1, (int) h);
            }
        }

        // The pattern is drawn into the offscreen target, which must be unbound and the screen
        // viewport restored before the textured rectangle is drawn.
        dottedTarget.bind();

        progr.use();


        // Each mask keeps the bit's weight rather than 1, so the shader gets 0 or the weight:
        // pattern 0b1010_0000 sends pattern_high as (128, 0, 32, 0).
        progr.setFloat4Uniform("pattern_high", pattern & 0b1000_0000, pattern & 0b0100_0000, pattern & 0b0010_0000, pattern & 0b0001_0000);
        progr.setFloat4Uniform("pattern_low", pattern & 0b0000_1000, pattern & 0b0000_0100, pattern & 0b0000_0010, pattern & 0b0000_0001);

        progr.setFloatUniform("scale", scale);
        progr.setFloatUniform("offset", offset);
        progr.setFloat4Uniform("color", color.r, color.g, color.b, color.a);

        getQuad().draw();

        dottedTarget.unbind();

        progr.unuse();

        GLState.getViewport().useScreen();

        texRect.updateWithTex(dottedTarget.getTexture());
        texRect.setSize(w, h);
        texRect.setPos(x, y);
        texRect.draw();
    }
}
