/*
 * Registers Warmth under Basic and Colors, with all behavior inherited unchanged from Colors.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.implementation.EffectMetadata;

@EffectMetadata(category = "Colors", name = "Warmth", rootCategory = "Basic", popUpParameter = "Intensity")
public class Warmth extends Colors {}
