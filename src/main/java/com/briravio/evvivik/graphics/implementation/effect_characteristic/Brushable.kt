/*
 * Adds two touch-up position hooks to Erasable; both do nothing unless overridden.
 */
package com.briravio.evvivik.graphics.implementation.effect_characteristic

import com.briravio.evvivik.graphics.implementation.effects.TouchupPosition

interface Brushable : Erasable {
    fun onPositionAdded(position: TouchupPosition) {}
    fun onAddPosition(position: TouchupPosition) {}
}
