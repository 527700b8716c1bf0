/*
 * Brightness effect entry; it reuses Exposure's parameters and shaders and only calls the
 * inherited draw.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.implementation.EffectMetadata;

@EffectMetadata(category = "Exposure", name = "Brightness", popUpParameter = "Intensity", rootCategory = "Basic")
public class Brightness extends Exposure {

    @Override
    public void draw() {
        super.draw();
    }
}
