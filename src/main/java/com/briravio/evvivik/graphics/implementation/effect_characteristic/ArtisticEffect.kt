/*
 * Sorts artistic effects by their concrete class, since each property or function is just a type
 * check on the receiver. showArrow holds for Perspective, DotsAndDotsFilter and MirrorFilter.
 * hasOnlyOneAxis is false only for the two mirror cross-process filters, so a newly added artistic
 * class must be added here by hand.
 */
package com.briravio.evvivik.graphics.implementation.effect_characteristic

import com.briravio.evvivik.graphics.implementation.effects.DotsAndDotsFilter
import com.briravio.evvivik.graphics.implementation.effects.MirrorCrossProcessExteriorFilter
import com.briravio.evvivik.graphics.implementation.effects.MirrorCrossProcessInteriorFilter
import com.briravio.evvivik.graphics.implementation.effects.MirrorFilter
import com.briravio.evvivik.graphics.implementation.effects.Perspective

interface ArtisticEffect
val ArtisticEffect.showArrow: Boolean get() =
    this is Perspective || this is DotsAndDotsFilter || this is MirrorFilter
val ArtisticEffect.isPerspective: Boolean
    get() = this is Perspective

val ArtisticEffect.isDotsAndDots: Boolean
    get() = this is DotsAndDotsFilter

val ArtisticEffect.isMirrorFilter: Boolean
    get() = this is MirrorFilter

fun ArtisticEffect.hasOnlyOneAxis(): Boolean =
    this !is MirrorCrossProcessExteriorFilter && this !is MirrorCrossProcessInteriorFilter
