/*
 * Gives a frame effect its starting color by reading the current value of the parameter that holds
 * its color, whose name differs between frame classes.
 */
package com.briravio.evvivik.graphics.implementation.effect_characteristic

import com.briravio.evvivik.graphics.implementation.effects.BaseFrame
import com.briravio.evvivik.graphics.implementation.effects.BorderFrame
import com.briravio.evvivik.graphics.implementation.effects.MirroredFrame
import com.briravio.evvivik.graphics.implementation.effects.MuseumMatte
import com.briravio.evvivik.graphics.implementation.effects.PolaroidFrame
import com.briravio.evvivik.graphics.implementation.effects.PostageStamp
import com.briravio.evvivik.graphics.implementation.effects.Reflection
import com.briravio.evvivik.graphics.implementation.effects.RoundEdges

interface FrameEffect

/**
 * The unchecked cast throws ClassCastException for a receiver that is not a BaseFrame. The
 * branches are tried in order and the first match wins. Any frame class not listed, or a frame
 * whose parameter lookup gives null, produces null.
 */
fun FrameEffect.getInitColor(): Int? {
    val effect = this as BaseFrame
    return when (effect) {
        is MuseumMatte -> effect.getParameterValue("Outer Color")
        is Reflection -> effect.getParameterValue("Background Color")
        is PostageStamp -> effect.getParameterValue("Stamp Color")
        is PolaroidFrame -> effect.getParameterValue("Background Color")
        is MirroredFrame -> effect.getParameterValue("Tint Color")
        is RoundEdges -> effect.getParameterValue("Background Color")
        is BorderFrame -> effect.getParameterValue("Outer Color")
        else -> null
    }
}
