/*
 * Mutable float size that caches its width/height aspect. Every constructor and update recompute
 * the cache, but scale does not. fillWith fits one aspect inside this size, and computeScale and
 * computeAspect are built on it. A zero height makes the aspect infinite or NaN.
 */
package com.briravio.evvivik.util;

public final class SizeF {
	private float mWidth;
	private float mHeight;
	private float mAspect;

	public SizeF() {
		mWidth = mHeight = 0;
		mAspect = 0;
	}

	public SizeF(float w, float h) {
		mWidth = w;
		mHeight = h;
		mAspect = mWidth / mHeight;
	}

	public SizeF(Size s) {
		mWidth = s.getWidth();
		mHeight = s.getHeight();
		mAspect = mWidth / mHeight;
	}

	public SizeF(SizeF s) {
		mWidth = s.getWidth();
		mHeight = s.getHeight();
		mAspect = mWidth / mHeight;
	}

	public void update(SizeF s) {
		mWidth = s.mWidth;
		mHeight = s.mHeight;
		mAspect = mWidth / mHeight;
	}

	public void update(float newWidth, float newHeight) {
		mWidth = newWidth;
		mHeight = newHeight;
		mAspect = mWidth / mHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * mAspect is not recomputed here, so after unequal x and y factors it keeps the old ratio
	 * until update is called.
	 */
	public void scale(float x, float y) {
		mWidth *= x;
		mHeight *= y;
	}

	/**
	 * The largest size of frame's aspect that fits in this one: one side shrinks by the ratio of
	 * the two aspects. For example, 200x100 (aspect 2) with a square frame gives sx = 0.5, so
	 * 100x100. A null frame returns a copy.
	 */
	public SizeF fillWith(SizeF frame) {
		float sx, sy;
		sx = sy = 1;

		if (frame != null) {
			if (mAspect < frame.mAspect)
				sy = mAspect / frame.mAspect;
			else
				sx = frame.mAspect / mAspect;
		}

		return new SizeF(mWidth * sx, mHeight * sy);
	}

	/**
	 * Per-axis factors that take from to its fit of sz's aspect: from 200x100 with a square sz
	 * gives 0.5 x 1.
	 */
	public static SizeF computeScale(SizeF sz, SizeF from) {
		SizeF filled = from.fillWith(sz);
		return new SizeF(filled.mWidth / from.mWidth, filled.mHeight / from.mHeight);
	}

	/**
	 * Fits screen to the image aspect and then the view aspect, and multiplies the per-axis scales
	 * from two fits. It then divides by the larger product, so the bigger factor becomes 1 and the
	 * other is at most 1.
	 */
	public static SizeF computeAspect(SizeF screen, SizeF image, SizeF view) {
		screen = screen.fillWith(image);
		screen = screen.fillWith(view);

		SizeF x = computeScale(image, screen);
		SizeF y = computeScale(screen, view);
		float w = x.mWidth * y.mWidth;
		float h = x.mHeight * y.mHeight;
		float scale = w > h? 1 / w : 1 / h;
		return new SizeF(scale * w, scale * h);
	}

	@Override
	public String toString() {
		return "SizeF(" + mWidth + ", " + mHeight + ")";
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof SizeF))
			return false;

		SizeF other = (SizeF)o;
		return RBMath.fequal(other.mWidth, mWidth) && RBMath.fequal(other.mHeight, mHeight);
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(mWidth) ^ Float.floatToIntBits(mHeight);
	}
}
