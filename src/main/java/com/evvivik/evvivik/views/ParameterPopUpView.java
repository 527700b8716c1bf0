/*
 * A FrameLayout with only the context and attribute constructors. It adds no measuring, drawing or
 * state of its own.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ParameterPopUpView extends FrameLayout {

    public ParameterPopUpView(Context context) {
        super(context);
    }

    public ParameterPopUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupView() {}
}
