/*
 * Registers the inherited Sharpness behaviour under the name Clarity Radius, with nothing added or
 * overridden.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.implementation.EffectMetadata;

@EffectMetadata(category = "Sharpness", name = "Clarity Radius", popUpParameter = "Intensity", rootCategory = "Basic")
public class ClarityRadius extends Sharpness {

}
