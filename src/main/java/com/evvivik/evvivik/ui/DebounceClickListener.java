/*
 * Click listener base that forwards a click to onDebouncedClick only if more than 5000 ms have
 * passed since the last accepted click.
 */
package com.evvivik.evvivik.ui;

import android.view.View;

import java.util.Date;

public abstract class DebounceClickListener implements View.OnClickListener {

    /**
     * Static, so every instance shares it: one accepted click blocks all debounced views for 5000
     * ms.
     */
    public static Long lastClick = null;

    @Override
    public void onClick(View v) {
        Date now = new Date();
        if (lastClick == null || Math.abs(now.getTime() - lastClick) > 5000) {
            lastClick = now.getTime();
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
