/*
 * MirrorFilter subclass that supplies the cross-interior fragment shader. It also provides two
 * position parameters, X-Axis and Y-Axis, each ranging from 0 to 100 with a default of 50.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(category = "Artistic", name = "MirrorCrossProcessInteriorFilter", rootCategory = "Effects", popUpParameter = "X-Axis")
public class MirrorCrossProcessInteriorFilter extends MirrorFilter {
    public MirrorCrossProcessInteriorFilter() {
        // The unmodifiable wrapper fixes the set of parameters. The pop-up parameter named in the
        // annotation is X-Axis.
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("X-Axis", 0, 100, 50),
                new Parameter("Y-Axis", 0, 100, 50)
        )));
    }

    @Override
    public String getFragmentShader() {
        return GLProvider.getInstance().mirrorCrossInterior();
    }
}
