/*
 * Adds coloured backing views behind translucent system bars. The constructor reads the window
 * flags and sizes a status view from the platform's status_bar_height dimension. It sizes a
 * navigation view from navigation_bar_height, or from navigation_bar_width when the bar sits at
 * the side. Each view is fetched by tag from the decor view, or created there if absent. Newly
 * created views start hidden: the enable methods show them, and the tint methods colour them. Each
 * method does nothing for a bar whose view was not set up.
 */
package com.evvivik.evvivik.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar and navigation bar by placing tint views at
 * the edges of the window's decor view. Works only for bars the window made translucent
 * (FLAG_TRANSLUCENT_STATUS / FLAG_TRANSLUCENT_NAVIGATION) before the manager is created. The tint
 * views are reused by later managers of the same window.
 */
public class SystemBarTintManager {
    /**
     * The two tags let findViewWithTag tell the status view from the navigation view.
     */
    private static final String STATUS_TAG = "SystemBarTintManager.status";
    private static final String NAVIGATION_TAG = "SystemBarTintManager.navigation";

    /**
     * A view is null when its bar is not translucent, or, for navigation, when the platform
     * reports no navigation bar height. Every public method checks for null first.
     */
    private View statusBarTintView;
    private View navBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        int flags = window.getAttributes().flags;
        Resources res = activity.getResources();

        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dimension(res, "status_bar_height"));
            params.gravity = Gravity.TOP;
            statusBarTintView = tintView(activity, decor, STATUS_TAG, params);
        }

        int navHeight = dimension(res, "navigation_bar_height");
        // A navHeight of 0 (no such dimension) leaves navBarTintView null, so the navigation
        // methods then do nothing.
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0 && navHeight > 0) {
            Configuration config = res.getConfiguration();
            FrameLayout.LayoutParams params;
            // On phones in landscape the navigation bar sits on the right.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.smallestScreenWidthDp < 600) {
                params = new FrameLayout.LayoutParams(dimension(res, "navigation_bar_width"), ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.END;
            } else {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navHeight);
                params.gravity = Gravity.BOTTOM;
            }
            navBarTintView = tintView(activity, decor, NAVIGATION_TAG, params);
        }
    }

    private static View tintView(Activity activity, ViewGroup decor, String tag, FrameLayout.LayoutParams params) {
        // A reused view keeps its visibility and colour from an earlier manager. Only its layout
        // params are replaced, so its size matches the current orientation.
        View view = decor.findViewWithTag(tag);
        if (view == null) {
            view = new View(activity);
            view.setTag(tag);
            view.setVisibility(View.GONE);
            // In the decor's frame layout the view is added as the last child, so it is drawn
            // above the content at its edge.
            decor.addView(view);
        }
        view.setLayoutParams(params);
        return view;
    }

    private static int dimension(Resources res, String name) {
        // Looks up the framework's own dimension by name. An id of 0 means the platform defines
        // none, and the method then returns 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (navBarTintView != null) {
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** Colours both bars. */
    public void setTintColor(int color) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundColor(color);
        }
        if (navBarTintView != null) {
            navBarTintView.setBackgroundColor(color);
        }
    }

    /** Uses the drawable as background of both bars. */
    public void setTintDrawable(Drawable drawable) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackground(drawable);
        }
        if (navBarTintView != null) {
            // The navigation view gets its own copy from the constant state, so the two views do
            // not share one Drawable instance and its bounds. Without a constant state, the same
            // instance is used for both.
            navBarTintView.setBackground(drawable == null ? null : drawable.getConstantState() != null
                    ? drawable.getConstantState().newDrawable() : drawable);
        }
    }
}
