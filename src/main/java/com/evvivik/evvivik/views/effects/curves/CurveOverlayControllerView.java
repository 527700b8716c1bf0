/*
 * Builds a row of four equal-width text tabs (RGB, red, green, blue) that chooses which curve a
 * CurvesOverlay edits. setupView creates the tabs at construction, and bindTo must then be called
 * to wire the clicks. Each click maps its tab to an overlay curve index, stores a 1-based
 * selectedTab and calls updateTabSelection to tint the active tab. bindTo ends by clicking RGB, so
 * the overlay starts on curve 3 with RGB highlighted.
 */
package com.evvivik.evvivik.views.effects.curves;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evvivik.evvivik.R;
import com.briravio.evvivik.util.ConfigUtils;

public class CurveOverlayControllerView extends LinearLayout {
    private TextView btnBlue;

    private TextView btnGreen;

    private TextView btnRGB;

    private TextView btnRed;

    /**
     * A value of 0 means no tab is highlighted until bindTo runs. Values 1..4 are offset from the
     * overlay indexes 0..3: red is tab 1 but curve 0, and RGB is tab 4 but curve 3.
     */
    private int selectedTab = 0;

    public CurveOverlayControllerView(Context context) {
        super(context);
        setupView();
    }

    public CurveOverlayControllerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupView();
    }

    private void setupView() {
        // The 12 dp value is converted to pixels and used as padding on all four sides of every
        // tab.
        int padding = ConfigUtils.dpTopx(getContext(), 12);
        // Orientation 0 is horizontal. The weight sum of 4, with each tab at weight 1 and width 0,
        // gives each tab exactly a quarter of the row.
        setOrientation(0);
        setWeightSum(4.0F);
        this.btnRGB = new TextView(getContext());
        this.btnRed = new TextView(getContext());
        this.btnGreen = new TextView(getContext());
        this.btnBlue = new TextView(getContext());
        this.btnRGB.setText(getContext().getString(R.string.text_rgb));
        this.btnRed.setText(getContext().getString(R.string.text_red));
        this.btnGreen.setText(getContext().getString(R.string.text_green));
        this.btnBlue.setText(getContext().getString(R.string.text_blue));
        this.btnRGB.setPadding(padding, padding, padding, padding);
        this.btnRed.setPadding(padding, padding, padding, padding);
        this.btnGreen.setPadding(padding, padding, padding, padding);
        this.btnBlue.setPadding(padding, padding, padding, padding);
        // Gravity 17 centres the text on both axes, and colour -1 is opaque white, the unselected
        // state.
        this.btnRGB.setGravity(17);
        this.btnRed.setGravity(17);
        this.btnGreen.setGravity(17);
        this.btnBlue.setGravity(17);
        this.btnRGB.setTextColor(-1);
        this.btnRed.setTextColor(-1);
        this.btnGreen.setTextColor(-1);
        this.btnBlue.setTextColor(-1);
        // One params object is reused for all four tabs; height -1 is MATCH_PARENT.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
        layoutParams.weight = 1.0F;
        addView(this.btnRGB, layoutParams);
        addView(this.btnRed, layoutParams);
        addView(this.btnGreen, layoutParams);
        addView(this.btnBlue, layoutParams);
    }

    /**
     * The overlay is captured by each listener, so every click goes to the overlay passed here.
     */
    public void bindTo(CurvesOverlay overlay) {
        this.btnRed.setOnClickListener(view -> {
            overlay.setSelectedCurve(0);
            this.selectedTab = 1;
            updateTabSelection();
        });
        this.btnGreen.setOnClickListener(view -> {
            overlay.setSelectedCurve(1);
            this.selectedTab = 2;
            updateTabSelection();
        });
        this.btnBlue.setOnClickListener(view -> {
            overlay.setSelectedCurve(2);
            this.selectedTab = 3;
            updateTabSelection();
        });
        this.btnRGB.setOnClickListener(view -> {
            overlay.setSelectedCurve(3);
            this.selectedTab = 4;
            updateTabSelection();
        });
        // callOnClick runs the RGB listener directly, which selects overlay curve 3 and tints RGB
        // without any user input.
        this.btnRGB.callOnClick();
    }

    /**
     * Every tab is reset to white first, so only the tab matching selectedTab ends up tinted; 0 or
     * any other value leaves all four white.
     */
    private void updateTabSelection() {
        this.btnRGB.setTextColor(-1);
        this.btnRed.setTextColor(-1);
        this.btnBlue.setTextColor(-1);
        this.btnGreen.setTextColor(-1);
        int color = ContextCompat.getColor(getContext(), R.color.authEvvivikBlue);
        switch (this.selectedTab) {
            case 1:
                this.btnRed.setTextColor(color);
                break;
            case 2:
                this.btnGreen.setTextColor(color);
                break;
            case 3:
                this.btnBlue.setTextColor(color);
                break;
            case 4:
                this.btnRGB.setTextColor(color);
                break;
            default:
                break;
        }
    }
}
