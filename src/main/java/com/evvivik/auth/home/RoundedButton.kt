package com.evvivik.auth.home

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.evvivik.auth.R

/**
 * Pill-shaped button of the auth screens. A plain colour background from the layout keeps its
 * colour; otherwise authEvvivikBlue is used. Disabled buttons are drawn half transparent.
 */
class RoundedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private val shape = GradientDrawable()

    init {
        shape.setColor((background as? ColorDrawable)?.color ?: ContextCompat.getColor(context, R.color.authEvvivikBlue))
        background = shape
        alpha = if (isEnabled) 1f else 0.5f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shape.cornerRadius = h / 2f
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
    }
}
