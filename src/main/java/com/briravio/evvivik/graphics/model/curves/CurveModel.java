package com.briravio.evvivik.graphics.model.curves;

import android.graphics.PointF;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

/**
 * Model for KnotF Points and interpolation point set.
 */
public class CurveModel {

    /**
     * One entry per 8-bit level, so an interpolated curve is only used when it has exactly 256
     * points.
     */
    private static final int CURVE_SIZE = 256;

    private final LinkedList<KnotF> knotPoints;
    private final LinkedList<PointF> interpolationPoints;

    private CurveModel() {
        this.knotPoints = new LinkedList<>();
        this.interpolationPoints = new LinkedList<>();
    }

    /**
     * Instantiate new CurveModel with provided knots.
     * Knots should contain at least 6 values (3 x/y pairs), each in range [0-255].
     *
     * @param knots values
     * @return new instance
     */
    public static CurveModel newInstance(int[] knots) {

        // Three x,y pairs is the minimum accepted. Odd-length arrays are not rejected here.
        if (knots == null || knots.length < 6) {
            throw new IllegalStateException("Invalid knots, size too small");
        }

        // Validate values
        for (int i = 0; i < knots.length; i++) {
            // Every value must fit in one unsigned byte, because the packed forms keep only 8 bits
            // per coordinate.
            if (knots[i] < 0 || knots[i] > 255) {
                throw new IllegalStateException("Invalid knot value " + knots[i] + " , index: " + i);
            }
        }

        CurveModel model = new CurveModel();

        model.knotPoints.clear();
        model.knotPoints.addAll(BezierSplineUtil.convertKnotArrayToKnotF(knots));

        return model;
    }

    /**
     * Get knot points as LinkedList
     *
     * @return linked list of knots
     */
    public LinkedList<KnotF> getKnotPoints() {
        return knotPoints;
    }

    /**
     * Packs each knot's x and y into one short.
     * @return knot array
     */
    public short[] getKnotsCurveData() {

        // Absolute puts at 0 and 1 with big-endian order put x in the high byte and y in the low
        // byte. For example, knot (200, 17) becomes (200 << 8) | 17 = 51217, stored as short
        // -14319.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        short[] out = new short[getKnotPoints().size()];

        // Each pass clears the buffer first. getShort() is relative and moves the position to 2,
        // so without the reset the next read would throw BufferUnderflowException.
        for (int i = 0; i < out.length; i++) {
            ((Buffer) byteBuffer).clear();
            KnotF k = getKnotPoints().get(i);
            // The float is truncated to an int, and then only its low 8 bits are kept.
            byteBuffer.put(0,(byte)k.x);
            byteBuffer.put(1,(byte)k.y);
            out[i] = byteBuffer.getShort();
        }
        return out;
    }

    /**
     * Update interpolation points for CurveModel
     * @param interpolatedCurvePoints interpolation points
     */
    public void updateInterpolationPoints(List<PointF> interpolatedCurvePoints) {

        // Replaces the previous interpolation, so repeated calls do not accumulate points.
        interpolationPoints.clear();
        interpolationPoints.addAll(interpolatedCurvePoints);
    }

    /**
     * Returns interpolation points packed as shorts, or a linear curve if the point count doesn't match
     *
     * @return short array
     */
    public short[] getInterpolationPointsCurveData() {
        ByteBuffer bb = ByteBuffer.allocate(2);

        short[] values = new short[CURVE_SIZE];
        // Any other count, including the empty list before updateInterpolationPoints is called,
        // gives the identity fallback below.
        if(interpolationPoints.size() == CURVE_SIZE) {
            for(int i = 0; i < CURVE_SIZE; i++) {
                ((Buffer) bb).clear();
                PointF ip = interpolationPoints.get(i);
                bb.put(0, (byte) ip.x);
                bb.put(1, (byte) ip.y);
                values[i] = bb.getShort();
            }
        } else {
            for(int i = 0; i < CURVE_SIZE; i++) {
                ((Buffer) bb).clear();
                // Level i goes into both bytes. For example, i = 200 packs as 0xC8C8.
                bb.put(0,(byte)i);
                bb.put(1,(byte)i);
                values[i] = bb.getShort();
            }
        }
        return values;
    }
}
