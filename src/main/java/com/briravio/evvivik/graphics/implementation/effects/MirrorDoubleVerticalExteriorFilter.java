/*
 * MirrorFilter subclass that supplies the double-vertical exterior fragment shader. It has a
 * single X-Axis parameter, ranging from 0 to 100 with a default of 50.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;

import java.util.Collections;

@EffectMetadata(category = "Artistic", name = "MirrorDoubleVerticalExteriorFilter", rootCategory = "Effects", popUpParameter = "X-Axis")
public class MirrorDoubleVerticalExteriorFilter extends MirrorFilter {
    public MirrorDoubleVerticalExteriorFilter() {
        // Only X-Axis is defined, matching the pop-up parameter named in the annotation.
        super(Collections.singletonList(
                new Parameter("X-Axis", 0, 100, 50)
        ));
    }

    @Override
    public String getFragmentShader() {
        return GLProvider.getInstance().mirrorDoubleVerticalExteriorFs();
    }
}
