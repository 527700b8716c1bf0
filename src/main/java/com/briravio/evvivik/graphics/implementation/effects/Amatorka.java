/*
 * Color filter that passes its lookup table's raw resource to LookupEffect, which does all of the
 * drawing.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.R;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;

@EffectMetadata(rootCategory = "Effects", category = "Filters", name = "Amatorka", popUpParameter = "Intensity")
public class Amatorka extends LookupEffect {
    public Amatorka() {
        super(R.raw.lookup_amatorka);
    }
}
