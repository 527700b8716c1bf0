/*
 * Sorts color effects by concrete class, and by which named parameters the receiver, cast to
 * Effect, declares.
 */
package com.briravio.evvivik.graphics.implementation.effect_characteristic

import com.briravio.evvivik.graphics.implementation.effects.CrossProcess
import com.briravio.evvivik.graphics.implementation.effects.DuoTone
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.implementation.effects.Sepia
import com.briravio.evvivik.graphics.implementation.effects.SunAgedEffect
import com.briravio.evvivik.graphics.implementation.effects.Tint

interface ColorEffect : Erasable
fun ColorEffect.isSepia(): Boolean = this is Sepia

fun ColorEffect.isTint(): Boolean = this is Tint

fun ColorEffect.isDuoTone(): Boolean = this is DuoTone

fun ColorEffect.isCrossProcess(): Boolean = this is CrossProcess

fun ColorEffect.isSunAged(): Boolean = this is SunAgedEffect

fun ColorEffect.showArrow(): Boolean =
    this is Tint || this is Sepia || this is DuoTone || this is CrossProcess || this is SunAgedEffect

/**
 * Returns true if any one of the three color names resolves, so a two-color effect that has only
 * First color still counts. The unchecked cast throws ClassCastException for a receiver that is
 * not an Effect.
 */
fun ColorEffect.showColor(): Boolean {
    val effect = this as Effect
    return effect.getParam("Color") != null
            || effect.getParam("First color") != null
            || effect.getParam("Second color") != null
}

fun ColorEffect.hasConstraints(): Boolean =
    (this as Effect).getParam("Constraint") != null
