package com.evvivik.core.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.Window
import android.widget.EditText

/**
 * Hides the soft keyboard when a touch starts outside the focused text field. Works on the
 * activity's window callback, so it can be set up in onCreate before the content view exists.
 */
object KeyboardDismisser {

    @JvmStatic
    fun useWith(activity: Activity) {
        val window = activity.window
        val callback = window.callback
        window.callback = object : Window.Callback by callback {
            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                val focused = activity.currentFocus
                if (event.actionMasked == MotionEvent.ACTION_DOWN && focused is EditText) {
                    val bounds = Rect()
                    focused.getGlobalVisibleRect(bounds)
                    if (!bounds.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        DismissingUtils.hideKeyboard(activity)
                    }
                }
                return callback.dispatchTouchEvent(event)
            }
        }
    }
}
