/*
 * MirrorFilter subclass that supplies the double-horizontal interior fragment shader. It has a
 * single Y-Axis parameter, ranging from 0 to 100 with a default of 50.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;

import java.util.Collections;

@EffectMetadata(category = "Artistic", name = "MirrorDoubleHorizontalInteriorFilter", rootCategory = "Effects", popUpParameter = "Y-Axis")
public class MirrorDoubleHorizontalInteriorFilter extends MirrorFilter {
    public MirrorDoubleHorizontalInteriorFilter() {
        // A singleton list holds just Y-Axis, matching the annotation's pop-up parameter.
        super(Collections.singletonList(
                new Parameter("Y-Axis", 0, 100, 50)
        ));
    }

    @Override
    public String getFragmentShader() {
        return GLProvider.getInstance().mirrorDoubleHorizontalInteriorFs();
    }
}
