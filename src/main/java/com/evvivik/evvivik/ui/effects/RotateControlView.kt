/*
 * Builds a horizontal strip of rotate and flip image buttons by inflating a layout into itself,
 * and exposes the four buttons so another class can attach their click handlers.
 */
package com.evvivik.evvivik.ui.effects

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.evvivik.evvivik.R

class RotateControlView(context: Context) : LinearLayout(context) {

    lateinit var ivRotateLeft: ImageView
    lateinit var ivRotateRight: ImageView
    lateinit var ivFlipHorizontal: ImageView
    lateinit var ivFlipVertical: ImageView

    init {
        // Because setupView runs during construction, the four lateinit fields are set before any
        // caller can read them.
        setupView()
    }

    fun setupView() {
        orientation = HORIZONTAL
        View.inflate(getContext(), R.layout.layout_rotate_controls_view, this)

        ivRotateLeft = findViewById(R.id.ivRotateLeft)
        ivRotateRight = findViewById(R.id.ivRotateRight)
        ivFlipHorizontal = findViewById(R.id.ivFlipHorizontal)
        ivFlipVertical = findViewById(R.id.ivFlipVertical)
    }
}
