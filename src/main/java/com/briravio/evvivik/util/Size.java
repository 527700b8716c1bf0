/*
 * Immutable integer width and height; the SizeF constructor truncates toward zero, so 3.9 x 2.1
 * becomes 3 x 2.
 */
package com.briravio.evvivik.util;

public final class Size {
    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public Size(SizeF s) {
        mWidth = (int) s.getWidth();
        mHeight = (int) s.getHeight();
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return "Size(" + mWidth + ", " + mHeight + ")";
    }
}
