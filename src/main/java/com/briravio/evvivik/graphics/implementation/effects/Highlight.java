/*
 * Same shader and four sub-parameters as Exposure, inherited unchanged; only the menu metadata
 * differs.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.implementation.EffectMetadata;

@EffectMetadata(
        rootCategory = "Basic",
        category = "Exposure",
        name = "Highlights",
        popUpParameter = "Intensity"
)
public class Highlight extends Exposure {}
