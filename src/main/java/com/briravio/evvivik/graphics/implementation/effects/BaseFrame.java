/*
 * Abstract base for effects tagged both RasterizeEffect and FrameEffect; both constructors only
 * pass an optional parameter list up to Effect.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.FrameEffect;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.RasterizeEffect;

import java.util.List;

public abstract class BaseFrame extends Effect implements RasterizeEffect, FrameEffect {

    public BaseFrame() {
        super();
    }

    public BaseFrame(List<Parameter> parameters) {
        super(parameters);
    }

}
