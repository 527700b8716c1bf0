/*
 * Keys a bitmap by width, height, colour and radius. Equality and hash ignore the bitmap, so a
 * holder built with a null bitmap can serve as a lookup key for a stored one.
 */
package com.evvivik.evvivik.ui.collage.core.views;

import android.graphics.Bitmap;

import java.util.Objects;

public class BitmapCacheHolder {
    private final int width;
    private final int height;
    private final int color;
    private final float radius;
    private final Bitmap bitmap;

    public BitmapCacheHolder(int width, int height, int color, float radius, Bitmap bitmap) {
        this.width = width;
        this.height = height;
        this.color = color;
        this.radius = radius;
        this.bitmap = bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BitmapCacheHolder)) return false;
        BitmapCacheHolder that = (BitmapCacheHolder) o;
        // Float.compare treats NaN radii as equal and keeps 0.0 and -0.0 apart, which matches the
        // boxed Float hashed below.
        return width == that.width &&
                height == that.height &&
                color == that.color &&
                Float.compare(that.radius, radius) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, color, radius);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
