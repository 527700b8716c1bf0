/*
 * Passes a chosen output width and height back to whoever handles the resize.
 */
package com.evvivik.evvivik.ui.effects

interface ResizeCallbacks {
    fun onUpdateResize(width: Int, height: Int)
}
