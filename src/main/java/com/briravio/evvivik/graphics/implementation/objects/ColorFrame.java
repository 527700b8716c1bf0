/*
 * Outlines a rectangle by drawing one reused ColorRect four times, as left, top, right and bottom
 * strips. The frame's center, size and rotation are taken from GLObj fields; each strip center is
 * converted from pixel space with Viewport.pToGL before drawing. The frame passes no shaders of
 * its own, and only the inner ColorRect renders.
 */
package com.briravio.evvivik.graphics.implementation.objects;

import com.briravio.evvivik.graphics.opengl.Viewport;
import com.briravio.evvivik.util.Point;

public class ColorFrame extends GLObj {
    private float lineWidth;
    private ColorRect line;

    public ColorFrame(float lineWidth, float r, float g, float b, float a) {
        super(null, null);
        this.lineWidth = lineWidth;
        line = new ColorRect(r, g, b, a);
    }

    /**
     * Every strip gets the frame's rotation and pivot, so all four turn together; only the
     * position and size change between draws.
     */
    public void draw(Viewport viewport) {
        // left
        line.setRotation(rotation, rotationX, rotationY);

        // The left strip's center is half a line width outside the left edge, so the line sits
        // outside the box, plus a 0.5 offset; the right strip mirrors this.
        Point leftTranslate = viewport.pToGL(x - w / 2 - lineWidth / 2 + 0.5f, y);
        line.setPos(leftTranslate.x, leftTranslate.y);
        line.setSize(lineWidth, h);
        line.draw();

        // top
        Point topTranslate = viewport.pToGL(x, y - h / 2 + lineWidth / 2);
        line.setPos(topTranslate.x, topTranslate.y);
        line.setSize(w, lineWidth);
        line.draw();

        // right
        Point rightTranslate = viewport.pToGL(x + w / 2 + lineWidth / 2 + 0.5f, y);
        line.setPos(rightTranslate.x, rightTranslate.y);
        line.setSize(lineWidth, h);
        line.draw();

        // bottom
        Point bottomTranslate = viewport.pToGL(x, y + h / 2 - lineWidth / 2);
        line.setPos(bottomTranslate.x, bottomTranslate.y);
        line.setSize(w, lineWidth);
        line.draw();
    }

}
