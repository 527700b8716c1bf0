/*
 * A ScrollView whose height is capped at maxHeight, read from the MaxHeightScrollView styleable,
 * by always measuring with an AT_MOST spec.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.evvivik.R;

public class MaxHeightScrollView extends ScrollView {
    private int defaultHeight;
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        // This constructor and edit mode skip init, so maxHeight stays 0 and onMeasure bounds the
        // height at 0.
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Fallback used only when the attribute is absent from the XML.
        defaultHeight = ConfigUtils.pxTodp(3700);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // Index 0 is the first attribute of the styleable. The TypedArray is recycled straight
            // after reading.
            maxHeight = a.getDimensionPixelSize(0, defaultHeight);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded, including an EXACTLY spec or a smaller AT_MOST
        // limit. The view may be shorter than maxHeight but is never measured taller.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
