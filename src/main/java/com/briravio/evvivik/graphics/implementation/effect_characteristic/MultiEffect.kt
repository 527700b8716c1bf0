package com.briravio.evvivik.graphics.implementation.effect_characteristic

/**
 * Marker interface with no members, used only as a type tag.
 */
interface MultiEffect
