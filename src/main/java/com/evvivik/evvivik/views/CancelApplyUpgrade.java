/*
 * A horizontal bar of equal-width coloured text buttons built in code: initialize adds Cancel and
 * then Apply, each tagged with its Type. A click reads the tag back and passes that Type to the
 * public listener field, which must be set before the first click. Type also has an Upgrade value,
 * but no button is created for it here.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.evvivik.R;

public class CancelApplyUpgrade extends LinearLayout {

    /**
     * Height in dp. Each button converts it to pixels with ConfigUtils.dpTopx.
     */
    private static final int BTN_HEIGHT = 34;

    /**
     * toString returns the uppercase label that addTextView shows as button text.
     */
    public enum Type {
        Cancel("CANCEL"),
        Apply("APPLY"),
        Upgrade("UPGRADE");

        private final String val;

        Type(final String text)
        {
            this.val = text;
        }

        @Override
        public String toString()
        {
            return val;
        }

    }

    public interface Listener {
        void onClick(Type type);
    }

    public Listener listener;

    private TextView cancelTV;
    private TextView applyTV;

    public CancelApplyUpgrade(Context context) {
        super(context);
        initialize(context, null);
    }

    public CancelApplyUpgrade(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public CancelApplyUpgrade(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public CancelApplyUpgrade(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 2 with weight 1 per button gives each of the two buttons half of the
        // width left after margins.
        setWeightSum(2);

        cancelTV = addTextView(ContextCompat.getColor(getContext(), R.color.evvivik_black),
                Type.Cancel, false);
        // Passing true gives only Apply a left margin, which separates it from Cancel.
        applyTV = addTextView(ContextCompat.getColor(getContext(), R.color.evvivik_blue),
                Type.Apply, true);
    }

    private TextView addTextView(int color, final Type type, boolean margins) {

        final int buttonHeight = ConfigUtils.dpTopx(BTN_HEIGHT);
        final int margin = (int) getContext().getResources().getDimension(R.dimen.txt_font_popup_margin);

        TextView view = new TextView(getContext());
        view.setTag(type);
        // Width 0 with weight 1 lets LinearLayout split the row between the buttons by weight.
        LayoutParams params = new LayoutParams(0, buttonHeight);
        params.setMargins(margins ? margin : 0, 0, 0, 0);
        params.weight = 1;
        view.setLayoutParams(params);

        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setText(type.toString());
        view.setGravity(Gravity.CENTER);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Type is read from the tag rather than captured, so one listener method can
                // tell the buttons apart.
                listener.onClick((Type)view.getTag());
            }
        });
        addView(view);
        return view;
    }
}
