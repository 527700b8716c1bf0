/*
 * Registers Shadows under Exposure, with all behaviour inherited from the Exposure class.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.implementation.EffectMetadata;

@EffectMetadata(category = "Exposure", name = "Shadows", rootCategory = "Basic", popUpParameter = "Intensity")
public class Shadow extends Exposure {
}
