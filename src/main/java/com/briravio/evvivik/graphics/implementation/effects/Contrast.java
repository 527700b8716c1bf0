package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.implementation.EffectMetadata;

/**
 * Contrast effect entry; it reuses Exposure's parameters and shaders and only calls the inherited
 * draw.
 */
@EffectMetadata(category = "Exposure", name = "Contrast", popUpParameter = "Intensity", rootCategory = "Basic")
public class Contrast extends Exposure {

    @Override
    public void draw() {
        super.draw();
    }
}
