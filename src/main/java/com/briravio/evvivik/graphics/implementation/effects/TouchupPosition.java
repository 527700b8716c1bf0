/*
 * Holds one sampled brush point. The coordinates are set at construction, and the other fields are
 * filled mainly by Touchup.addPosition: size fraction, eraser flag, hardness and, for directional
 * brushes, the step vector.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.graphics.PointF;

public class TouchupPosition {
    public float x, y;
    public float fraction;
    public boolean on; // eraser on/off
    public float hardness;
    public float[] transfm;

    public PointF sourceOffset;
    public PlasticSurgery.PlasticSurgeryBrushType plasticSurgeryType;

    public Integer color; // Can be null

    //Flag: when the touch begins
    public boolean touchBegan;

    //Direction vector
    public float directionX;
    public float directionY;

    public TouchupPosition(float x, float y) {
        this.x = x;
        this.y = y;
        // The offset starts at zero; a caller must replace or edit it to change it.
        sourceOffset = new PointF(0f, 0f);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
