/*
 * A TextView that applies the FONT_AWESOME typeface from TextTypeface when it is constructed and
 * again each time it is attached to a window.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evvivik.evvivik.util.TextTypeface;

public class AwesomeTextView extends AppCompatTextView {

    public AwesomeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AwesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AwesomeTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setTypeface(TextTypeface.FONT_AWESOME.getName());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplying on attach restores the icon font if another typeface was set while the view
        // was detached.
        init();
    }
}
