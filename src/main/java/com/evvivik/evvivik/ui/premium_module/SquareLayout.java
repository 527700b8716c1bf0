/*
 * A FrameLayout whose width is forced to a multiple of the smaller offered size. The multiple
 * comes from the first SquareLayout styleable attribute and is 1 by default, which gives a square.
 */
package com.evvivik.evvivik.ui.premium_module;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evvivik.evvivik.R;

public class SquareLayout extends FrameLayout {

    private float aspectRatio = 1;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SquareLayout, 0, 0);
        try{
            // Index 0 of the SquareLayout styleable; without the attribute, and in the
            // one-argument constructor, the ratio stays 1.
            aspectRatio = styledAttributes.getFloat(0, 1.0f);
        } finally {
            styledAttributes.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With width 300, height 500 and ratio 1.5, this branch runs: the width becomes exactly
        // 450 and the height is measured with the original width spec, so the shorter side drives
        // both. The int cast truncates fractions.
        if(View.MeasureSpec.getSize(widthMeasureSpec) < View.MeasureSpec.getSize(heightMeasureSpec)){
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) (size * aspectRatio), View.MeasureSpec.EXACTLY), widthMeasureSpec);
        }
        else {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) (size * aspectRatio), View.MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
