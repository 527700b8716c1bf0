package com.briravio.evvivik.util;

/**
 * A mutable 2D float point. Equality is by value.
 */
public class Point {
	public float x;
	public float y;

	public Point() {
	}

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Point(Point p) {
		this(p.x, p.y);
	}

	/**
	 * Moves this point by (-dx, -dy) in place.
	 */
	public void minus(float dx, float dy) {
		x -= dx;
		y -= dy;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Point)) return false;
		Point p = (Point) o;
		return Float.compare(p.x, x) == 0 && Float.compare(p.y, y) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
	}

	@Override
	public String toString() {
		return "Point(" + x + ", " + y + ")";
	}
}
