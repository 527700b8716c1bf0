/*
 * Filter effect that hands a raw lookup resource to LookupEffect; only that resource and the menu
 * metadata are specific to this class.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.R;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.FilterEffect;

@EffectMetadata(
        rootCategory = "Effects",
        category = "Filters",
        name = "Etikate",
        popUpParameter = "Intensity"
)
public class Etikate extends LookupEffect implements FilterEffect {
    public Etikate() {
        super(R.raw.lookup_miss_etikate);
    }
}
