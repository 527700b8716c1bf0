/*
 * Small Kotlin extensions for density conversion, opaque colors, styled attribute reading, the
 * soft keyboard, view visibility and Int/Boolean conversion.
 */
package com.evvivik.core

import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity

/**
 * Multiplies by density, e.g. 16 at density 2.0 gives 32f; the default uses the system display
 * metrics.
 */
@JvmOverloads
fun Number.dpToPx(metrics: DisplayMetrics = Resources.getSystem().displayMetrics) =
    this.toFloat() * metrics.density

/**
 * The inverse: 32 at density 2.0 gives 16f.
 */
@JvmOverloads
fun Number.pxToDp(metrics: DisplayMetrics = Resources.getSystem().displayMetrics) =
    this.toFloat() / metrics.density

/**
 * Masks off the alpha byte, so the parsed color is always opaque, e.g. 0x80FF0000 becomes
 * "#FF0000", which gives 0xFFFF0000.
 */
fun Int.toHexColor(): Int = Color.parseColor(String.format("#%06X", 0xFFFFFF and this))

fun View.readAttrs(attrs: AttributeSet, styleableRes: IntArray, callback: (TypedArray) -> Unit) {
    // With zero default style attribute and resource, values come only from attrs and the theme.
    val typedArray: TypedArray = this.context.theme.obtainStyledAttributes(attrs, styleableRes, 0, 0)
    try {
        callback(typedArray)
    } finally {
        // Recycled even if the callback throws, so the callback must not keep the TypedArray.
        typedArray.recycle()
    }
}

fun EditText.showKeyboard() {
    requestFocus()
    val imm =
        context.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * The checks in these three skip setting a visibility that is already in place.
 */
fun View.show() {
    if (this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
}

fun View.gone() {
    if (this.visibility != View.GONE) {
        this.visibility = View.GONE
    }
}

fun View.hide() {
    if (this.visibility != View.INVISIBLE) {
        this.visibility = View.INVISIBLE
    }
}

/**
 * Plain-function forms of show and hide, for any number of views.
 */
fun show(vararg views: View) = views.forEach { it.show() }

/**
 * INVISIBLE keeps the views' layout space, unlike gone.
 */
fun hide(vararg views: View) = views.forEach { it.hide() }

/**
 * Any nonzero value is true, including negatives such as -1.
 */
fun Int.toBoolean() = this != 0

fun Boolean.toInt(): Int = if (this) 1 else 0
