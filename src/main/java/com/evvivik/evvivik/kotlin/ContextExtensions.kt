package com.evvivik.evvivik.kotlin

import android.content.Context
import android.util.TypedValue

/**
 * 16 dp at density 2.0 gives 32 px; any fraction is truncated toward zero.
 */
fun Context.dpToPx(dp: Float): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.resources.displayMetrics).toInt()
}

fun Context.pxToDp(px: Int): Float {
    // Scales by logical density: 320 px at density 2.0 gives 160 dp.
    return px / this.resources.displayMetrics.density
}
