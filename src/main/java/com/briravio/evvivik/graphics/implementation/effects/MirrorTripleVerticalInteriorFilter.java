/*
 * Mirror effect that adds one X-Axis parameter (0 to 100, default 50) after the inherited Strength
 * parameter and renders with the triple vertical interior mirror fragment shader from GLProvider.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;

import java.util.Collections;

@SuppressWarnings("unused")
@EffectMetadata(
        rootCategory = "Effects",
        category = "Artistic",
        name = "MirrorTripleVerticalInteriorFilter",
        popUpParameter = "X-Axis"
)
public class MirrorTripleVerticalInteriorFilter extends MirrorFilter {

    public MirrorTripleVerticalInteriorFilter() {
        // X-Axis reaches the shader divided by 100, so the default 50 arrives as 0.5.
        super(Collections.singletonList(new Parameter("X-Axis", 0, 100, 50)));
    }

    @Override
    public String getFragmentShader() {
        return GLProvider.getInstance().mirrorVerticalTripleInterior();
    }
}
