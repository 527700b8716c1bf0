/*
 * Declares the callbacks a touch-up controller uses to report tool selection, brush size and
 * hardness changes and a reset, and to read the current size and hardness parameters and values.
 */
package com.briravio.evvivik.graphics.view

import com.briravio.evvivik.graphics.api.Parameter

interface OnTouchUpControllerCallbacks {
    enum class STATE {
        NONE,
        BRUSH,
        ERASE,
        HAND,
    }

    fun onBrushSelected()
    fun onHandSelected()
    fun onEraseSelected()
    fun onTouchUpControllerCreated()

    fun onBrushSizeChanged(size: Int)
    fun onBrushStartChanging()
    fun onBrushEndChanging()
    fun getBrushSizeParameter(): Parameter?
    fun getBrushSizeValue(): Int

    fun onHardnessChanged(hardness: Int)
    fun getHardnessParameter(): Parameter?
    fun getHardnessValue(): Int

    fun onReset()
}
