/*
 * Draws internalDrawable at its intrinsic size, centered horizontally and placed vertically by the
 * view's gravity.
 */
package com.evvivik.evvivik.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.RadioButton

/**
 * A radio button with the drawable drawn in the center.
 */
@SuppressLint("AppCompatCustomView", "ViewConstructor")
class CenteredRadioButton(context: Context) : RadioButton(context) {

    var internalDrawable: Drawable? = null

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so only the background and internalDrawable appear, and the
        // stock button is cleared to transparent.
        setButtonDrawable(android.R.color.transparent)
        computeInternalDrawable(canvas)
    }

    private fun computeInternalDrawable(canvas: Canvas) {
        val buttonDrawable = internalDrawable
        if (buttonDrawable != null) {
            // Copying drawableState lets a selector drawable show the checked or pressed state.
            buttonDrawable.state = drawableState

            val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
            val height = buttonDrawable.intrinsicHeight

            var y = 0

            // TOP or any other gravity leaves y at 0. Example: a view 50 high with a drawable 24
            // high gives y 13 when centered and 26 at the bottom.
            when (verticalGravity) {
                Gravity.BOTTOM -> {
                    y = getHeight() - height
                }
                Gravity.CENTER_VERTICAL -> {
                    y = (getHeight() - height) / 2
                }
            }

            val width = buttonDrawable.intrinsicWidth
            val x = (getWidth() - width) / 2
            buttonDrawable.setBounds(x, y, x + width, y + height)
            buttonDrawable.draw(canvas)
        }
    }

}
