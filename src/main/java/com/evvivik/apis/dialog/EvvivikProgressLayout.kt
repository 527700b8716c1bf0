/*
 * A FrameLayout that fills itself with the progress view layout on creation from code or XML.
 * setupView makes it clickable and focusable, so taps that land on it are consumed by the overlay
 * and not passed to views behind it, and gives it a faint tinted background.
 */
package com.evvivik.apis.dialog

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.evvivik.apis.R

class EvvivikProgressLayout : FrameLayout {

    constructor(context: Context) : super(context) {
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView()
    }

    fun setupView() {
        View.inflate(context, R.layout.apis_progress_view, this)
        isClickable = true
        isFocusable = true
        setBackgroundColor(Color.parseColor("#11000000"))
    }

}
