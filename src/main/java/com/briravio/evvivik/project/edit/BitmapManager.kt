/*
 * Defers recycling of a bitmap while it is locked. setReleasable recycles at once when unlocked,
 * and otherwise unlockBitmap recycles later. After release, bitmap is null.
 */
package com.briravio.evvivik.project.edit

import android.graphics.Bitmap
import com.evvivik.core.BitmapRecycler

class BitmapManager(bitmap: Bitmap?) {
    var bitmap: Bitmap? = bitmap
        private set
    private var lock = false
    private var releasable = false

    fun lockBitmap() {
        lock = true
    }

    fun unlockBitmap() {
        lock = false
        if (releasable) {
            releaseNow()
        }
    }

    fun setReleasable() {
        releasable = true
        if (!lock) {
            releaseNow()
        }
    }

    /**
     * Clearing releasable here keeps a later unlock from recycling a second time.
     */
    private fun releaseNow() {
        BitmapRecycler.recycle(bitmap)
        bitmap = null
        reset()
    }

    private fun reset() {
        if (!lock) {
            lock = false
            releasable = false
        }
    }

    init {
        reset()
    }
}
