package com.evvivik.evvivik.ui.collage.core.zoom_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The grid cell that holds one ZoomImageView; it carries the cell's grid layout params.
 */
public class ZoomImageViewLayout extends FrameLayout {

    public ZoomImageViewLayout(Context context) {
        super(context);
    }

    public ZoomImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
