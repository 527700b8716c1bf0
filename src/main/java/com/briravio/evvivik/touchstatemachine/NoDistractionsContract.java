/*
 * Flags and a tap callback, with screen x and y, for tap detection.
 */
package com.briravio.evvivik.touchstatemachine;

public interface NoDistractionsContract {
    boolean isStickerInEraseMode();
    boolean hasEffectActive();
    boolean disableThreshold();
    void onTap(int x, int y);
}
