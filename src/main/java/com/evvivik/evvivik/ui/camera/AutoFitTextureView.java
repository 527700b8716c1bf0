/*
 * A TextureView that, once given an aspect ratio, measures itself to the largest size of that
 * ratio that fits the space its parent offers. setAspectRatio stores the ratio and requests a new
 * layout, which runs onMeasure with it. While either ratio term is zero, the view takes the
 * offered size.
 */
package com.evvivik.evvivik.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView
        extends
            TextureView {
    /**
     * Zero in either term means no ratio. Both stay zero until setAspectRatio is called.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(
            Context context) {
        this(context, null);
    }

    public AutoFitTextureView(
            Context context, AttributeSet attribute) {
        this(context, attribute, 0);
    }

    public AutoFitTextureView(
            Context context, AttributeSet attribute, int defaultStyle) {
        super(context, attribute, defaultStyle);
    }

    public void setAspectRatio(
            int width, int height) {
        // Zero passes this check and switches the ratio off again.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(
            int widthMeasureSpecs, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpecs, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpecs);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else {
            // The first branch keeps the measured width and derives the height from it; the other
            // keeps the measured height and derives the width. For example, a
            // 4:3 ratio with width 1080 gives height 810.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                // With a 3:4 ratio, width 1080 and height 1200: 1200 * 3 / 4 = 900 is not above
                // 1080, so the view measures 900 by 1200. Integer division truncates any fraction.
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);

            }
        }
    }

}
