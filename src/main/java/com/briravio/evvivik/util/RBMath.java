/*
 * Float and int helpers for clamping, rectangle hit tests, distance, rotation about a point,
 * tolerant equality and linear remapping. SizeF.equals relies on fequal.
 */
package com.briravio.evvivik.util;

import android.graphics.PointF;
import android.graphics.RectF;

public class RBMath {
	private static final float EPS = 0.0001f;

	/**
	 * Reversed bounds are swapped first, so clamp(15, 10, 0) gives 10 and clamp(5, 10, 0) gives 5.
	 */
	public static float clamp(float v, float min, float max) {
		if (min > max) {
			float tmp = max;
			max = min;
			min = tmp;
		}
		return Math.max(min, Math.min(v, max));
	}

	public static int clamp(int v, int min, int max) {
		if (min > max) {
			int tmp = max;
			max = min;
			min = tmp;
		}
		return Math.max(min, Math.min(v, max));
	}

	/**
	 * Edges count as inside, and an empty or inverted rect contains no point.
	 */
	public static boolean rectContains(RectF r, float x, float y) {
		if (r == null)
			return false;

		return r.left < r.right &&
				r.top < r.bottom &&
				x >= r.left &&
				x <= r.right &&
				y >= r.top &&
				y <= r.bottom;
	}

	public static float dist(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * angle is in degrees, and positive values turn +x toward +y, which is clockwise on a y-down
	 * screen. Example: (1, 0) about (0, 0) by 90 gives about (0, 1).
	 */
	public static PointF rotate(float x, float y, float cx, float cy, float angle) {
		double rad = angle * Math.PI / 180.0;
		double cosDeg = Math.cos(rad);
		double sinDeg = Math.sin(rad);

		double dx = x - cx;
		double dy = y - cy;

		return new PointF((float) (cosDeg * dx - sinDeg * dy + cx), (float) (sinDeg * dx + cosDeg * dy + cy));
	}

	/**
	 * Inclusive band of plus or minus EPS (0.0001) around v1.
	 */
	public static boolean fequal(float v1, float v2) {
		return v1 - EPS <= v2 && v2 <= v1 + EPS;
	}

	/**
	 * Linear remap with no clamping, so an x outside the input range extrapolates. map(5, 0, 10,
	 * 100, 200) gives 150. Equal in_min and in_max divides by zero.
	 */
	public static float map(float x, float in_min, float in_max, float out_min, float out_max)
	{
		return out_min +
				(x - in_min)*(out_max - out_min) /
						(in_max - in_min);
	}
}
