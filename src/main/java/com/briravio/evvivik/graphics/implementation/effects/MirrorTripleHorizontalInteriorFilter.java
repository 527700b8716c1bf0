/*
 * Mirror effect that adds one Y-Axis parameter (0 to 100, default 50) after the inherited Strength
 * parameter and renders with the triple horizontal interior mirror fragment shader from
 * GLProvider.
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
        name = "MirrorTripleHorizontalInteriorFilter",
        popUpParameter = "Y-Axis"
)
public class MirrorTripleHorizontalInteriorFilter extends MirrorFilter {


    public MirrorTripleHorizontalInteriorFilter() {
        // Y-Axis reaches the shader divided by 100, so the default 50 arrives as 0.5.
        super(Collections.singletonList(new Parameter("Y-Axis", 0, 100, 50)));
    }

    @Override
    public String getFragmentShader() {
        return GLProvider.getInstance().mirrorHorizontalTripleInterior();
    }
}
