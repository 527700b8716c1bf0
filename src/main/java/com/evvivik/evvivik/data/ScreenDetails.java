package com.evvivik.evvivik.data;

import android.content.res.Configuration;

/**
 * The screen size in landscape terms (width is the long side, height the short one) and the
 * system bar heights. The available display size is the part of the screen the app can use in the
 * current orientation.
 */
public class ScreenDetails {

    private final int height;
    private final int width;
    private int navigationBarHeight;
    private int statusBarHeight;
    private int orientation = Configuration.ORIENTATION_LANDSCAPE;

    public ScreenDetails(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    private boolean isPortrait() {
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * In portrait the short side, in landscape the long side less the navigation bar beside it.
     */
    public int getAvailableDisplayWidth() {
        return isPortrait() ? height : width - navigationBarHeight;
    }

    /**
     * In portrait the long side less both bars, in landscape the short side less the status bar.
     */
    public int getAvailableDisplayHeight() {
        return isPortrait() ? width - statusBarHeight - navigationBarHeight : height - statusBarHeight;
    }

    /**
     * A sixth of the short side, so a row of six toolbar cells is square in portrait.
     */
    public int getToolbarHeight() {
        return height / 6;
    }
}
