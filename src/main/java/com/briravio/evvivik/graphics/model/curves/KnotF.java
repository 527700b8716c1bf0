package com.briravio.evvivik.graphics.model.curves;

import android.graphics.PointF;

/**
 * Local knot extending PointF.
 */
public class KnotF extends PointF {

    /**
     * Moves the point to the given position scaled to [0-255], but only while its new x
     * stays between the x values of the neighbouring knots.
     */
    public void updatePositionRelativeTo(float newX, float newY, float width, float height, KnotF previous, KnotF next) {

        // The fractions are scaled to 0-255 and truncated. For example, newX 540 of width 1080
        // gives 127, and newY 270 of height 1080 gives 63, which is stored as y 192 because screen
        // y grows downward.
        int newXRounded = (int)((newX / width) * 255);
        int newYRounded = (int)((newY / height) * 255);

        // A first knot may only move while it stays strictly left of the next knot. Otherwise the
        // call changes nothing.
        if (previous == null && next != null && next.x > newXRounded) {
            set(newXRounded, 255 - newYRounded);
            return;
        }

        // A last knot may only move while it stays strictly right of the previous knot.
        if(next == null && previous != null && previous.x < newXRounded) {
            set(newXRounded, 255 - newYRounded);
            return;
        }

        // An inner knot must stay strictly between its neighbours, so two knots never share an x.
        // With no neighbours at all, the knot never moves.
        if(next != null && previous != null && (next.x > newXRounded && previous.x < newXRounded)) {
            set(newXRounded, 255 - newYRounded);
        }
    }

    /**
     * PointF coordinates relative to new set dimensions
     *
     * @param width dimensions of screen
     * @param height dimensions of screen
     * @return new PointF with relative position
     */
    public PointF relativeTo(int width, int height) {
        // This is the inverse of updatePositionRelativeTo, without the truncation. For example,
        // knot (127, 192) in a 1080x1080 view maps to about (537.9, 266.8).
        return new PointF((this.x / 255f) * width,
                (255f - this.y) / 255f * height);
    }

    @Override
    public String toString() {
        return "KnotF{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
