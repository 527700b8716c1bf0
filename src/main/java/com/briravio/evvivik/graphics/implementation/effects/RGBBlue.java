/*
 * Registers the Colors effect under the name Blue, with no behavior added beyond what Colors has.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.implementation.EffectMetadata;

@EffectMetadata(
        name = "Blue",
        category = "Colors",
        rootCategory = "Basic",
        popUpParameter = "Intensity"
)
public class RGBBlue extends Colors {
}
