package com.evvivik.evvivik.util;

import android.graphics.Typeface;

import com.evvivik.evvivik.ui.base.EvvivikApplication;

/**
 * Each constant loads its font during enum initialization, so EvvivikApplication.getInstance() must
 * already return the app on first use. A missing asset fails that initialization.
 */
public enum TextTypeface
{
    AVENIR_NEXT_LRPO_DEMI(Typeface.createFromAsset(EvvivikApplication.getInstance().getAssets(), "fonts/avenir_next_ltpro_demi.otf")),
    AVENIR_NEXT_LRPO_REGULAR(Typeface.createFromAsset(EvvivikApplication.getInstance().getAssets(), "fonts/avenir_next_ltpro_regular.otf")),
    AVENIR_NEXT_LRPO_MEDIUM(Typeface.createFromAsset(EvvivikApplication.getInstance().getAssets(), "fonts/avenir_ltsd_medium.otf")),
    AVENIR_NEXT_LRPO_BOLD(Typeface.createFromAsset(EvvivikApplication.getInstance().getAssets(), "fonts/avenir_next_ltpro_bold.otf")),
    AVENIR_NEXT_LRPO_LIGHT(Typeface.createFromAsset(EvvivikApplication.getInstance().getAssets(), "fonts/avenir_ltsd_light.otf")),
    FONT_AWESOME(Typeface.createFromAsset(EvvivikApplication.getInstance().getAssets(), "fonts/fontawesome.ttf"));

    private Typeface typeface;

    TextTypeface(Typeface typeface)
    {
        this.typeface = typeface;
    }

    /**
     * Returns the loaded Typeface despite the name.
     */
    public Typeface getName()
    {
        return this.typeface;
    }
}
