package com.evvivik.evvivik.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.briravio.evvivik.util.AssetsManager;

/**
 * TextView whose font is the asset named by the customTypeface attribute (styleable
 * TypefaceWidget), e.g. app:customTypeface="fonts/avenir_next_ltpro_regular.otf". Without the
 * attribute it keeps the default font.
 */
public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context) {
        super(context);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(attrs);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(attrs);
    }

    private void applyTypeface(AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        Typeface typeface = AssetsManager.getTypeface(attrs, getContext());
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
