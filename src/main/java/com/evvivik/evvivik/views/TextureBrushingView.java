/*
 * Brush settings panel inflated from a layout. setupView() binds the tool icons, the size and
 * hardness sliders and a toggle label, then marks the eraser tool selected and sets the size
 * slider's range. It shows the size row first. Tapping the toggle label flips between the two rows
 * through selectParam(), so only one of the size and hardness rows is visible at a time.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvivik.evvivik.R;
import com.briravio.evvivik.util.ConfigUtils;

public class TextureBrushingView extends LinearLayout {

    public TextureBrushingView(Context context) {
        super(context);
        setupView();
    }

    public TextureBrushingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }
    private ImageView ivHand;
    private ImageView ivBrush;
    private ImageView ivEraser;
    private ImageView ivReset;

    private SeekBar skSize;
    private SeekBar skHardness;

    private TextView tvSize;
    private TextView tvHardness;

    private TextView tvNextParam;

    private View llSize;
    private View llHardness;

    /**
     * Records which parameter row is visible; only selectParam() changes it.
     */
    private boolean isSizeSelected = true;
    private void setupView() {
        inflate(getContext(), R.layout.layout_texture_eraser, this);
        setOrientation(VERTICAL);
        // Translucent dark backdrop with alpha 0x99.
        setBackgroundColor(Color.parseColor("#99101010"));
        ivHand = findViewById(R.id.ivHand);
        ivBrush = findViewById(R.id.ivBrush);
        ivEraser = findViewById(R.id.ivErase);
        ivReset = findViewById(R.id.ivReset);
        ivEraser.setSelected(true);

        skSize = findViewById(R.id.skSize);
        skHardness = findViewById(R.id.skHardness);
        tvSize = findViewById(R.id.tvSize);
        tvHardness = findViewById(R.id.tvHardness);
        llSize = findViewById(R.id.llSize);
        llHardness = findViewById(R.id.ll_hardness);
        tvNextParam = findViewById(R.id.tvNextParam);

        // Each tap switches to the other row: size, then hardness, then size again.
        tvNextParam.setOnClickListener(view1 -> {
            if (isSizeSelected) {
                selectParam(false);
            } else {
                selectParam(true);
            }
        });

        setTopControls();
        setSeekbars();
        // Must run after the views are bound, because it touches tvNextParam and both rows.
        selectParam(true);

        int padding = ConfigUtils.dpTopx(getContext(), 20);
        setPadding(padding, padding, padding, padding);
    }

    private void setSeekbars() {
        // The size slider runs from 0 to 120 and starts at 20.
        skSize.setMax(120);
        skSize.setProgress(20);
    }

    private void setTopControls() {

    }

    /**
     * The label shows the name of the parameter on display, and the hidden row is set to GONE so
     * it takes no space.
     */
    private void selectParam(boolean isSize){
        if(!isSize){
            isSizeSelected = false;
            tvNextParam.setText("Hardness");
            llSize.setVisibility(GONE);
            llHardness.setVisibility(VISIBLE);
        }else{
            isSizeSelected = true;
            tvNextParam.setText("Size");
            llSize.setVisibility(VISIBLE);
            llHardness.setVisibility(GONE);
        }
    }
}
