/*
 * Bitmap helpers for thumbnails, scaling under a texture size limit, cropping by normalized
 * rectangles, copying and alpha checks. Scaling goes through Bitmap.createScaledBitmap with
 * filtering on. Cropping turns a rectangle in 0–1 units into pixel bounds with cropRect, then cuts
 * that region with Bitmap.createBitmap.
 */
package com.briravio.evvivik.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.briravio.evvivik.graphics.opengl.Texture;
import com.evvivik.core.BitmapRecycler;

import timber.log.Timber;

public class BitmapUtils {
    private static final int THUMBNAIL_SIZE = 350;

    public static Bitmap getThumbnail(Bitmap bitmap) {
        // Scales so the shorter side becomes 350, then takes a centered square; for 700×1400,
        // scale 0.5 gives 350×700, cropped from offset (0, 175).
        float minDimen = THUMBNAIL_SIZE;
        float minSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float scale = minDimen / minSize;
        int resizeWidth = (int) Math.ceil(bitmap.getWidth() * scale);
        int resizeHeight = (int) Math.ceil(bitmap.getHeight() * scale);
        Bitmap thumbnail = resize(bitmap, resizeWidth, resizeHeight);
        Bitmap cropped = Bitmap.createBitmap(thumbnail, (resizeWidth - THUMBNAIL_SIZE) / 2,
                (resizeHeight - THUMBNAIL_SIZE) / 2, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        // The scaled bitmap is recycled only when it is a separate object from the input, which
        // the caller still owns.
        if (thumbnail != bitmap) {
            BitmapRecycler.recycle(thumbnail);
            Timber.i("Bitmap recycled");
        }
        return cropped;
    }

    public static Bitmap resize(Bitmap bitmap, Size size) {
        return Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), true);
    }

    public static Bitmap resizeToTextureMaxIfNecessary(Bitmap bitmap) {
        // The limit is a tenth of Texture.maxSize; e.g. with a limit of 400, a 1200×800 bitmap has
        // aspect 1.5 and becomes 400×266.
        int maxSize = Texture.maxSize / 10;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float aspect = (1.f * width) / height;
        if (width > height && width > maxSize) {
            width = maxSize;
            height = (int) (width / aspect);
            return resize(bitmap, new Size(width, height));
        } else if (width <= height && height > maxSize) {
            height = maxSize;
            width = (int) (height * aspect);
            return resize(bitmap, new Size(width, height));
        }
        return bitmap;
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap crop(Bitmap bitmap, RectF normalizedRect) {
        if (bitmap == null) {
            return null;
        }

        Rect rect = cropRect(bitmap, normalizedRect);
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    public static Rect cropRect(Bitmap bitmap, RectF normalizedRect) {
        if (bitmap == null) {
            return new Rect();
        }
        return cropRect(bitmap.getWidth(), bitmap.getHeight(), normalizedRect);
    }

    public static Rect cropRect(int width, int height, RectF normalizedRect) {
        // Edges are multiplied and truncated toward zero; with width 1000, left 0.25 and right
        // 0.755 become 250 and 755.
        return new Rect(
                (int) (normalizedRect.left * width),
                (int) (normalizedRect.top * height),
                (int) (normalizedRect.right * width),
                (int) (normalizedRect.bottom * height)
        );
    }

    public static Bitmap copy(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
    }

    public static Bitmap copyMutable(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig(), true);
    }

    public static boolean hasTransparency(Bitmap bitmap) {
        int length = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[length];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < length; i++) {
            // Alpha is the top byte of each ARGB pixel; the first pixel below 255 ends the scan.
            if (((pixels[i] >> 24) & 0xff) < 255) {
                return true;
            }
        }
        return false;
    }
}
