package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.implementation.EffectMetadata;

/**
 * Effect used to adjust the hue of an image
 */
@EffectMetadata(rootCategory = "Basic", category = "Colors", name = "Hue", popUpParameter = "Intensity")
public class Hue extends Colors {
}
