package com.briravio.evvivik.graphics.implementation.effect_characteristic;

/**
 * Marker interface for effects.
 */
public interface RasterizeEffect {


}
