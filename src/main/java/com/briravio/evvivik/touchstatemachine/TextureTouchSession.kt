/*
 * Holds the first and the most recent touch button types of one texture touch session, both
 * reassignable.
 */
package com.briravio.evvivik.touchstatemachine

class TextureTouchSession(
    var firstTouchType: TextObjListener.TextObjButton,
    var lastTouchType: TextObjListener.TextObjButton?
) {
    override fun toString(): String =
        "TextureTouchSession(firstTouchType=$firstTouchType, lastTouchType=$lastTouchType)"
}
