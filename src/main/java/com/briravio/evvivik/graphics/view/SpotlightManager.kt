/*
 * Keeps one Spotlight object and configures and draws it on each render call. The canvas size,
 * scale and grey mode come from the Provider on every call, and the stored brushSize is applied at
 * the same time. The position is set separately through updatePosition. Until a position is set,
 * render does nothing.
 */
package com.briravio.evvivik.graphics.view

import android.graphics.PointF
import com.briravio.evvivik.graphics.implementation.objects.Spotlight
import com.briravio.evvivik.util.SizeF

class SpotlightManager(val provider: Provider) {

    var state = STATE.NONE

    private val spotlightSource = Spotlight()

    var scale: PointF? = null
    /**
     * Start size passed to setSize on each render until updateBrushSize changes it.
     */
    var brushSize: Float = 14f
    var hardness: Float = 0f
    var grey: Boolean = false

    fun render() {
        if (spotlightSource.position == null)
            return

        spotlightSource.setCanvasSize(SizeF(provider.getCanvasWidth(), provider.getCanvasHeight()))
        spotlightSource.setScale(provider.getScale())
        spotlightSource.setSize(brushSize)
        spotlightSource.setGray(provider.isGray())

        // The setup above runs even when hidden, so only the draw is skipped for NONE and
        // HIDE_SPOTLIGHT. Both SHOW states draw the same way here.
        if (state == STATE.NONE || state == STATE.HIDE_SPOTLIGHT) return
        spotlightSource.draw()
    }

    fun updatePosition(position: PointF?) {
        spotlightSource.setPosition(position)
    }

    fun updateBrushSize(size: Float) {
        brushSize = size
    }

    fun getPosition() = spotlightSource.position

    enum class STATE {
        /** Show Spotlight with Circle and point  */
        SHOW_SPOTLIGHT_SIZE,
        /** Show Spotlight with a Point  */
        SHOW_SPOTLIGHT,
        /** Hide Spotlight  */
        HIDE_SPOTLIGHT,

        NONE
    }

    interface Provider {
        fun getCanvasWidth(): Float
        fun getCanvasHeight(): Float
        fun isGray(): Boolean
        fun getScale(): PointF
    }
}
