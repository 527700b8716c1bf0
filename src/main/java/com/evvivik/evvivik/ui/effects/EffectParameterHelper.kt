/*
 * Turns a graphics Parameter into an editor control. One form is a data-bound seek bar whose view
 * model receives the parameter's range, id, current value and the caller's listener. The other is
 * a white, centered checkbox labelled with the parameter id that reports each checked change to a
 * callback.
 */
package com.evvivik.evvivik.ui.effects

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import com.briravio.evvivik.graphics.api.Parameter
import com.evvivik.core.toBoolean
import com.evvivik.evvivik.R
import com.evvivik.evvivik.databinding.RBSeekBarBinding
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel

fun Parameter.toSeekbarView( context: Context, listener: RBSeekBarViewModel.Listener ): View {
    val binding = RBSeekBarBinding.inflate( LayoutInflater.from( context ) )
    // The step count is the span of the range: for example, min -100 and max 100 give 200 steps,
    // and the unit is always "%".
    binding.vm = RBSeekBarViewModel(maxValue - minValue, id, "%", minValue, maxValue, value, listener )
    // The slider is tagged with the parameter id, so it can be found by that id.
    binding.slider.tag = id

    return binding.root
}

fun Parameter.toCheckedTextview( context: Context, listener: ( Boolean ) -> Unit ): View =
    CheckBox( context ).apply {
        text = this@toCheckedTextview.id
        setButtonDrawable( R.drawable.checkbox_selector )
        gravity = Gravity.CENTER
        setTextColor( Color.WHITE )
        setOnCheckedChangeListener { _, isChecked ->
            listener.invoke( isChecked )
        }
        // Set after the listener is attached, so an initially true value already invokes the
        // listener once.
        isChecked = value.toBoolean()
    }
