/*
 * An Effect that implements Erasable and has an empty prepare(), so it creates no GL resources of
 * its own.
 */
package com.briravio.evvivik.graphics.implementation.objects;

import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable;
import com.briravio.evvivik.graphics.implementation.effects.Effect;

public class TextureEffect extends Effect implements Erasable {
    @Override
    protected void prepare() {

    }
}
