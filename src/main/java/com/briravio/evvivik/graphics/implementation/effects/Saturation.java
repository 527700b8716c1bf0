/*
 * Registers Saturation under Colors, with all behaviour inherited from the Colors class.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.implementation.EffectMetadata;

@EffectMetadata(category = "Colors", name = "Saturation", rootCategory = "Basic", popUpParameter = "Intensity")
public class Saturation extends Colors {
}
