/*
 * Registers the inherited Sharpness behaviour under the name Clarity Strength, with nothing added
 * or overridden.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.implementation.EffectMetadata;

@EffectMetadata(category = "Sharpness", name = "Clarity Strength", popUpParameter = "Intensity", rootCategory = "Basic")
public class ClarityStrength extends Sharpness {

}
