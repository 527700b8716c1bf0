/*
 * Registers Sharpen under Sharpness, with all behaviour inherited from the Sharpness class.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.implementation.EffectMetadata;

@EffectMetadata(category = "Sharpness", name = "Sharpen", rootCategory = "Basic", popUpParameter = "Intensity")
public class Sharpen extends Sharpness {
}
