/*
 * Helpers for freeing bitmap memory and for blocking until the heap has room again. recycle frees
 * a bitmap at most once. waitForGarbageCollector polls heap use every 100 ms on the calling
 * thread.
 */
package com.evvivik.core;

import android.graphics.Bitmap;
import android.util.Log;

public class BitmapRecycler {

    public static final String TAG = "BitmapRecycler";

    /**
     * Returns true only when this call did the recycling; a null or already recycled bitmap gives
     * false.
     */
    public static boolean recycle(Bitmap bitmap){
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Blocks the caller until at least 20% of the maximum heap is free. It runs onWait after each
     * failed check and onFinished once at the end, and either callback may be null.
     */
    public static void waitForGarbageCollector(final Runnable onFinished, final Runnable onWait) {
        while (true) {
            Runtime info = Runtime.getRuntime();
            long freeSize = info.freeMemory();
            long totalSize = info.totalMemory();
            long usedSize = totalSize - freeSize;
            long maxMemory = info.maxMemory();
            // This is the fraction of the maximum heap that is not in use. For example, 200 MB
            // used of a 256 MB maximum gives about 0.22, which passes the 0.20 margin.
            double freePercentage = 1.0 - (double) usedSize / maxMemory;
            double margin = 0.20;

            if (freePercentage < margin) {
                try {
                    Log.d(TAG, "Called on thread " + Thread.currentThread().getName());
                    if(onWait != null) {
                        onWait.run();
                    }
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The next round checks again.
            } else {
                if(onFinished != null) {
                    onFinished.run();
                }
                break;
            }
        }
    }
}
