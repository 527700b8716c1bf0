package com.briravio.evvivik.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp and px conversions from the display metrics. The forms without a Context use ctx, which the
 * application sets on start.
 */
public class ConfigUtils {
    public static Context ctx;

    public static int dpTopx(int dp) {
        return dpTopx(ctx, dp);
    }

    public static int dpTopx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * metrics.density);
    }

    public static int pxTodp(int px) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return Math.round(px / metrics.density);
    }

    /**
     * One dp in px, at least 1.
     */
    public static int getOneDP() {
        return Math.max(1, dpTopx(1));
    }
}
