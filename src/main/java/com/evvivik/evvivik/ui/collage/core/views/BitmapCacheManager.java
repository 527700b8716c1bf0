/*
 * Looks up bitmap holders by size, colour and radius in a small set, and allocates a fresh bitmap
 * when no stored holder matches.
 */
package com.evvivik.evvivik.ui.collage.core.views;

import android.graphics.Bitmap;

import java.util.HashSet;

public class BitmapCacheManager {
    private final HashSet<BitmapCacheHolder> holderHashSet = new HashSet<>();

    public boolean contains(int width, int height, int color, float radius){
        return holderHashSet.contains(new BitmapCacheHolder(width, height, color, radius, null));
    }

    /**
     * Scans with equals instead of using the set's hash lookup. On a miss the new holder is
     * returned without being added to the set.
     */
    public BitmapCacheHolder find(int width, int height, int color, float radius){
        for (BitmapCacheHolder bitmapCacheHolder : holderHashSet) {
            if (bitmapCacheHolder.equals(new BitmapCacheHolder(width, height, color, radius, null))){
                return bitmapCacheHolder;
            }
        }
        // Bitmap.createBitmap throws for a zero dimension, so zero becomes 1, and the returned
        // holder then records 1 rather than the requested 0.
        if (width == 0){
            width = 1;
        }
        if (height == 0){
            height = 1;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        BitmapCacheHolder newHolder = new BitmapCacheHolder(width, height, color, radius, bitmap);
        return newHolder;
    }

    private void insertToCache (BitmapCacheHolder bitmapCacheHolder) {
        if (holderHashSet.size() > 4) {
            holderHashSet.clear();
        } else {
            holderHashSet.add(bitmapCacheHolder);
        }
    }
}
