/*
 * showArrow holds for Vignette, Matte, BoostFilter, DaguerreoFilter and TrixFilter. showColor and
 * hasConstraints check whether the receiver, cast to Effect, declares a parameter named Color or
 * Constraint. The casts throw ClassCastException when the receiver is not an Effect.
 */
package com.briravio.evvivik.graphics.implementation.effect_characteristic

import com.briravio.evvivik.graphics.implementation.effects.BoostFilter
import com.briravio.evvivik.graphics.implementation.effects.DaguerreoFilter
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.implementation.effects.Matte
import com.briravio.evvivik.graphics.implementation.effects.TrixFilter
import com.briravio.evvivik.graphics.implementation.effects.Vignette

interface FilterEffect : Erasable
fun FilterEffect.showArrow(): Boolean =
    this is Vignette || this is Matte ||
            this is BoostFilter || this is DaguerreoFilter || this is TrixFilter

fun FilterEffect.showColor(): Boolean =
    (this as Effect).getParam("Color") != null

fun FilterEffect.hasConstraints(): Boolean =
    (this as Effect).getParam("Constraint") != null
