package com.briravio.evvivik.graphics.model.curves;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooth cubic Bezier spline through a set of knots: each segment between two knots gets two
 * control points chosen so that the first and second derivatives are continuous at the knots.
 */
public class BezierSplineUtil {

    private static final int CURVE_SIZE = 256;
    private static final int SAMPLES_PER_SEGMENT = 64;

    public static class Point {
        public float x, y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Turns a flat array of x,y pairs into knots.
     */
    public static List<KnotF> convertKnotArrayToKnotF(int[] xyPairs) {
        List<KnotF> knots = new ArrayList<>();
        for (int i = 0; i + 1 < xyPairs.length; i += 2) {
            KnotF k = new KnotF();
            k.set(xyPairs[i], xyPairs[i + 1]);
            knots.add(k);
        }
        return knots;
    }

    /**
     * Samples the spline through the knots (0..255 units) at every level: 256 points with x
     * 0..255 and y clamped to 0..255. Left of the first knot and right of the last one the curve
     * stays flat.
     */
    public static List<PointF> interpolatePointsForCurveData(List<KnotF> knots) {
        Point[] points = new Point[knots.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point(knots.get(i).x, knots.get(i).y);
        }

        // Samples along the curve, in order of increasing x.
        List<Point> samples = new ArrayList<>();
        if (points.length == 1) {
            samples.add(points[0]);
        } else if (points.length > 1) {
            Point[][] ctrl = getCurveControlPoints(points);
            for (int s = 0; s < points.length - 1; s++) {
                Point p0 = points[s], p1 = ctrl[0][s], p2 = ctrl[1][s], p3 = points[s + 1];
                for (int j = (s == 0 ? 0 : 1); j <= SAMPLES_PER_SEGMENT; j++) {
                    float t = (float) j / SAMPLES_PER_SEGMENT;
                    float u = 1 - t;
                    float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
                    samples.add(new Point(a * p0.x + b * p1.x + c * p2.x + d * p3.x,
                            a * p0.y + b * p1.y + c * p2.y + d * p3.y));
                }
            }
        }

        List<PointF> result = new ArrayList<>(CURVE_SIZE);
        int k = 0;
        for (int x = 0; x < CURVE_SIZE; x++) {
            float y;
            if (samples.isEmpty()) {
                y = x;
            } else if (x <= samples.get(0).x) {
                y = samples.get(0).y;
            } else if (x >= samples.get(samples.size() - 1).x) {
                y = samples.get(samples.size() - 1).y;
            } else {
                while (k < samples.size() - 2 && samples.get(k + 1).x < x) {
                    k++;
                }
                Point s0 = samples.get(k), s1 = samples.get(k + 1);
                float dx = s1.x - s0.x;
                y = dx <= 0 ? s1.y : s0.y + (s1.y - s0.y) * (x - s0.x) / dx;
            }
            result.add(new PointF(x, Math.round(Math.max(0, Math.min(255, y)))));
        }
        return result;
    }

    /**
     * Control points of the spline through the knots.
     *
     * @return {first control points, second control points}, each of length knots.length - 1.
     */
    public static Point[][] getCurveControlPoints(Point[] knots) {
        int n = knots.length - 1;
        if (n < 1) {
            throw new IllegalArgumentException("At least two knot points required");
        }
        Point[] first = new Point[n];
        Point[] second = new Point[n];
        if (n == 1) {
            // Straight line: both control points on the segment, at a third and two thirds.
            first[0] = new Point((2 * knots[0].x + knots[1].x) / 3, (2 * knots[0].y + knots[1].y) / 3);
            second[0] = new Point(2 * first[0].x - knots[0].x, 2 * first[0].y - knots[0].y);
            return new Point[][]{first, second};
        }

        float[] rhs = new float[n];
        for (int i = 1; i < n - 1; i++) {
            rhs[i] = 4 * knots[i].x + 2 * knots[i + 1].x;
        }
        rhs[0] = knots[0].x + 2 * knots[1].x;
        rhs[n - 1] = (8 * knots[n - 1].x + knots[n].x) / 2f;
        float[] x = solveFirstControlPoints(rhs);

        for (int i = 1; i < n - 1; i++) {
            rhs[i] = 4 * knots[i].y + 2 * knots[i + 1].y;
        }
        rhs[0] = knots[0].y + 2 * knots[1].y;
        rhs[n - 1] = (8 * knots[n - 1].y + knots[n].y) / 2f;
        float[] y = solveFirstControlPoints(rhs);

        for (int i = 0; i < n; i++) {
            first[i] = new Point(x[i], y[i]);
            if (i < n - 1) {
                second[i] = new Point(2 * knots[i + 1].x - x[i + 1], 2 * knots[i + 1].y - y[i + 1]);
            } else {
                second[i] = new Point((knots[n].x + x[n - 1]) / 2, (knots[n].y + y[n - 1]) / 2);
            }
        }
        return new Point[][]{first, second};
    }

    /**
     * Solves the tridiagonal system for one coordinate of the first control points.
     */
    private static float[] solveFirstControlPoints(float[] rhs) {
        int n = rhs.length;
        float[] x = new float[n];
        float[] tmp = new float[n];
        float b = 2f;
        x[0] = rhs[0] / b;
        for (int i = 1; i < n; i++) {
            tmp[i] = 1 / b;
            b = (i < n - 1 ? 4f : 3.5f) - tmp[i];
            x[i] = (rhs[i] - x[i - 1]) / b;
        }
        for (int i = 1; i < n; i++) {
            x[n - i - 1] -= tmp[n - i] * x[n - i];
        }
        return x;
    }
}
