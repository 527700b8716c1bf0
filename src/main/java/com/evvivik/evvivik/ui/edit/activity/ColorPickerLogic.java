/*
 * Links a hue strip, a saturation/value square and a six-digit hex field so that all three edit
 * one color, held as HSV in currentColorHsv. A touch on either view, a complete hex entry, or
 * changeColorFromPipetteSelection writes that array. Each of these then repositions the hue cursor
 * and the square's target, refreshes the other inputs, and reports the result through
 * Listener.onColorChanged with the current parameter id. getColor turns the HSV array into the
 * reported color, and maps it onto a sepia gradient when the square is in sepia mode. The
 * view-binding constructor must run first, because every handler reads the views it binds.
 */
package com.evvivik.evvivik.ui.edit.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.evvivik.databinding.ColorPickerBinding;
import com.evvivik.evvivik.views.recycler.SquareSatBriView;

public class ColorPickerLogic {
    /**
     * Padding in dp kept clear at both ends of the hue strip; the touch handler converts it with
     * ConfigUtils.dpTopx.
     */
    static final int COLOR_PICKER_PADDING = 10;
    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
    /**
     * An int holds eight hex digits of four bits each, and decToHex writes them from the lowest
     * digit up.
     */
    private static final int sizeOfIntInHalfBytes = 8;
    private static final int numberOfBitsInAHalfByte = 4;
    private static final int halfByte = 0x0F;
    ColorPickerBinding mBinding;
    ViewGroup viewContainer;
    ImageView viewCursor;
    ImageView viewTarget;
    ImageView viewCircle;
    SquareSatBriView viewSatVal;
    View viewHue;
    ImageView viewIvColor;
    ImageView colorPrev;
    /**
     * Holds hue in degrees, then saturation and value from 0 to 1, in the layout that
     * Color.colorToHSV and Color.HSVToColor use.
     */
    float[] currentColorHsv = new float[3];
    /**
     * Holds the last color reported to the listener, as ARGB. The view-binding constructor
     * replaces it when it is given a non-null color.
     */
    int color = 0xFFFFFF00;
    String colorParameterId;
    Listener listener;
    /**
     * Only a full six-character entry is parsed, so partial typing leaves the color unchanged.
     * Handlers that rewrite the field detach this watcher first, so their own text never loops
     * back into updateColorFromHexCode.
     */
    private final TextWatcher hexCodeTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (s.toString().length() == 6) {
                updateColorFromHexCode();
            }
        }
    };

    public ColorPickerLogic() {

    }

    public ColorPickerLogic(ImageView viewCircle, ColorPickerBinding mBinding, Listener listener, Integer initializedColor) {
        this.viewCircle = viewCircle;
        this.mBinding = mBinding;
        this.listener = listener;
        if (initializedColor != null) {
            color = initializedColor;
        }
        // The views are bound and the HSV array is seeded first. setupHexCodeText then reads
        // getColor, and drawInitialColor moves the markers using those views.
        setColorPickerValues();
        setupHexCodeFocus();
        setupHexCodeText();
        drawInitialColor();
    }

    public void setParameterId(String colorParameterId) {
        this.colorParameterId = colorParameterId;
    }

    public void drawInitialColor() {
        // The first marker placement runs 60 ms later on the root view's queue rather than at
        // once, and moveCursor and moveTarget read view sizes and positions at that later point.
        mBinding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                changeColorFromPipetteSelection(color);
            }
        }, 60);

    }

    private void setColorPickerValues() {
        // initialize the current color
        setColorHsv(color);

        viewHue = mBinding.cpViewHue;
        viewSatVal = mBinding.cpViewSatBri;
        viewCursor = mBinding.cpCursor;
        viewTarget = mBinding.cpCircle;
        viewIvColor = mBinding.ivColor;
        viewContainer = mBinding.cpViewContainer;
        colorPrev = mBinding.ivColorPrev;
        viewHue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                    float x = event.getX();
                    // The touch is clamped inside the padded band. The right edge stops 0.01
                    // short, so the formula below gives a small positive hue there.
                    float padding = ConfigUtils.dpTopx(COLOR_PICKER_PADDING);
                    if (x < padding) {
                        x = padding;
                    }
                    if (x > viewHue.getMeasuredWidth() - padding) {
                        x = viewHue.getMeasuredWidth() - padding - (float) 0.01;
                    }
                    // Hue falls linearly from 360 at the left of the band to near 0 at its right.
                    // With width 300 and padding 30 px, x = 30 gives 360, which is folded to 0
                    // below, and x = 150 gives 360 - 1.5 × 120 = 180.
                    float hue = 360f - (360f / (viewHue.getMeasuredWidth() - 2 * padding)) * (x - padding);
                    if (hue == 360f) {
                        hue = 0f;
                    }
                    // After the hue is stored, the parent layout is told not to intercept later
                    // events, so a drag keeps reaching this strip.
                    setHue(hue);
                    ((RelativeLayout) mBinding.getRoot()).requestDisallowInterceptTouchEvent(true);
                    viewSatVal.setHue(getHue());

                    // update view
                    moveCursor();
                    // The watcher is detached while the field is rewritten from getColor and then
                    // reattached, so the new text is not parsed back in.
                    mBinding.hexCode.removeTextChangedListener(hexCodeTextWatcher);
                    setupHexCodeText();
                    mBinding.hexCode.addTextChangedListener(hexCodeTextWatcher);

                    color = getColor();
                    listener.onColorChanged(getColor(), colorParameterId);
                    return true;
                } else {
                    return false;
                }
            }
        });

        viewSatVal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                    float x = event.getX();
                    float y = event.getY();

                    if (x < 0) {
                        x = 0;
                    }
                    if (x > viewSatVal.getMeasuredWidth()) {
                        x = viewSatVal.getMeasuredWidth();
                    }
                    if (y < 0) {
                        y = 0;
                    }
                    if (y > viewSatVal.getMeasuredHeight()) {
                        y = viewSatVal.getMeasuredHeight();
                    }

                    // After clamping to the square, saturation grows from left to right and value
                    // falls from top to bottom. In a 200 × 100 square, a touch at (50, 25) gives
                    // saturation 0.25 and value 0.75.
                    float sat = 1f / viewSatVal.getMeasuredWidth() * x;
                    setSat(sat);
                    float val = 1f - 1f / viewSatVal.getMeasuredHeight() * y;
                    setVal(val);
                    ((RelativeLayout) mBinding.getRoot()).requestDisallowInterceptTouchEvent(true);

                    // update view
                    moveTarget();
                    mBinding.hexCode.removeTextChangedListener(hexCodeTextWatcher);
                    setupHexCodeText();
                    mBinding.hexCode.addTextChangedListener(hexCodeTextWatcher);

                    color = getColor();

                    listener.onColorChanged(getColor(), colorParameterId);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void setupHexCodeFocus() {
        mBinding.hexCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // On Done, the field stops taking focus and the keyboard is hidden; the click
                    // listener below makes the field focusable again.
                    mBinding.hexCode.setFocusable(false);
                    InputMethodManager inputManager = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        // Watch for text changes
        mBinding.hexCode.removeTextChangedListener(hexCodeTextWatcher);
        mBinding.hexCode.addTextChangedListener(hexCodeTextWatcher);
        mBinding.hexCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.hexCode.setFocusableInTouchMode(true);
                v.setFocusableInTouchMode(true);
                if (v.isFocused()) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private void updateColorFromHexCode() {
        try {
            int red;
            int green;
            int blue;
            // Color.parseColor with a "#" and six digits gives an opaque color. An invalid digit
            // throws IllegalArgumentException, and parseInt's NumberFormatException is a subclass
            // of it, so either one lands in the catch.
            color = Color.parseColor("#" + mBinding.hexCode.getText().toString());

            red = Integer.parseInt(mBinding.hexCode.getText().toString().substring(0, 2), 16);
            green = Integer.parseInt(mBinding.hexCode.getText().toString().substring(2, 4), 16);
            blue = Integer.parseInt(mBinding.hexCode.getText().toString().substring(4, 6), 16);

            // Hue, saturation and value are all taken from the parsed color.
            float hue = getHue(red, green, blue);

            setColorHsv(color);

            viewSatVal.setHue(hue);

            moveCursor();
            moveTarget();

            listener.onColorChanged(color, colorParameterId);
        } catch (IllegalArgumentException err) {
            err.printStackTrace();
            // The cleared field has length 0, which the watcher ignores, so clearing it does not
            // trigger another parse.
            mBinding.hexCode.setText("");
        }
    }

    public void changeColorFromPipetteSelection(int selectedColor) {
        color = selectedColor;
        String hex = decToHex(selectedColor);

        int red;
        int green;
        int blue;

        // decToHex gives eight digits in AARRGGBB order, so the alpha in positions 0–1 is skipped.
        // For example, 0xFF336699 becomes FF336699, giving red 51, green 102 and blue 153.
        red = Integer.parseInt(hex.substring(2, 4), 16);
        green = Integer.parseInt(hex.substring(4, 6), 16);
        blue = Integer.parseInt(hex.substring(6, 8), 16);

        float hue = getHue(red, green, blue);


        setColorHsv(selectedColor);

        viewSatVal.setHue(hue);

        // update view
        moveCursor();
        moveTarget();

        listener.onColorChanged(color, colorParameterId);
    }

    public static String decToHex(int dec) {
        StringBuilder hexBuilder = new StringBuilder(sizeOfIntInHalfBytes);
        hexBuilder.setLength(sizeOfIntInHalfBytes);
        for (int i = sizeOfIntInHalfBytes - 1; i >= 0; --i) {
            // Each pass takes the lowest four bits and writes their digit, filling from the right.
            // Eight fixed passes write every digit even for a negative input; for example,
            // 0x0000ABCD gives 0000ABCD.
            int j = dec & halfByte;
            hexBuilder.setCharAt(i, hexDigits[j]);
            dec >>= numberOfBitsInAHalfByte;
        }
        return hexBuilder.toString();
    }

    private void setupHexCodeText() {
        // Alpha is masked off and the result is zero-padded to six uppercase digits, so 0xFF00FF00
        // is shown as 00FF00.
        String hexCode = String.format("%06X", 0xFFFFFF & getColor());
        mBinding.hexCode.setText(hexCode);
    }

    protected void moveCursor() {
        float y = viewHue.getX();
        // The strip runs from 360 at its left end to 0 at its right end, as the touch maps it.
        float x = (viewHue.getWidth() - viewHue.getPaddingLeft() - viewHue.getPaddingRight()) * (360 - getHue()) / 360 + y;

        // The cursor shows only when the view model has a pin and is not in sepia-tone picker
        // mode, and it is tinted with the pure hue from getRawColor.
        viewCursor.setVisibility(mBinding.getVm().isHasPin() && !mBinding.getVm().isHasColorPickerSepiaTone() ? View.VISIBLE : View.GONE);
        viewCursor.setX(x);
        viewCursor.setColorFilter(getRawColor());
    }

    protected void moveTarget() {
        float x = getSat() * viewSatVal.getMeasuredWidth();
        float y = (1 - getVal()) * viewSatVal.getMeasuredHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewTarget.getLayoutParams();
        // The margins center the target on point (x, y) of the square, minus the container's
        // padding because margins are measured inside it. In a 200 × 100 square, saturation 0.5
        // and value 0.2 put the point at (100, 80).
        params.leftMargin = (int) (viewSatVal.getLeft() + x - Math.floor(viewTarget.getMeasuredWidth() / 2) - viewContainer.getPaddingLeft());
        params.topMargin = (int) (viewSatVal.getTop() + y - Math.floor(viewTarget.getMeasuredHeight() / 2) - viewContainer.getPaddingTop());
        viewTarget.setLayoutParams(params);

        viewTarget.setVisibility(View.VISIBLE);

        // Change colors of the circle and background
        if (viewCircle != null) {
            // Only GradientDrawable backgrounds are recolored; any other background is left as it
            // is.
            Drawable unwrappedDrawable = viewCircle.getBackground();
            Drawable roundDrawable = unwrappedDrawable;

            if (roundDrawable instanceof GradientDrawable) {
                GradientDrawable background2 = (GradientDrawable) roundDrawable;
                background2.setColor(getColor());
            }
        }
        Drawable unwrappedDrawable = colorPrev.getBackground();
        Drawable roundDrawable = unwrappedDrawable;

        if (roundDrawable instanceof GradientDrawable) {
            GradientDrawable background2 = (GradientDrawable) roundDrawable;
            background2.setColor(getColor());
        }
    }

    public int getColor() {
        int newColor = Color.HSVToColor(currentColorHsv);
        // In sepia mode the hue is ignored. Saturation blends between two fixed colors, and value
        // then blends from white at value 0 to that result at value 1.
        if (mBinding.cpViewSatBri.isSepia()) {
            // Map saturation and value onto a sepia gradient
            newColor = interpolateColor(Color.parseColor("#AF6B37"), Color.parseColor("#DFD372"), currentColorHsv[1]);
            newColor = interpolateColor(Color.parseColor("#FFFFFF"), newColor, currentColorHsv[2]);
        }
        return newColor;
    }

    public int getRawColor() {
        // Gives the pure hue at full saturation and value, whatever the current saturation and
        // value are.
        return Color.HSVToColor(new float[]{currentColorHsv[0], 1f, 1f});
    }

    private int interpolateColor(int c0, int c1, float p) {
        float[] mSrgbCH = new float[3];
        float[] mLabCH = new float[3];

        Color.colorToHSV(c0, mSrgbCH);
        Color.colorToHSV(c1, mLabCH);

        // Hue, saturation and value are each blended linearly, and hue is blended as a plain
        // number rather than around the circle.
        for (int i = 0; i < mSrgbCH.length; i++) {
            mLabCH[i] = interpolate(mSrgbCH[i], mLabCH[i], p);
        }

        return Color.HSVToColor(mLabCH);
    }

    private float getHue() {
        return currentColorHsv[0];
    }

    private static float getHue(float r, float g, float b) {
        float cmax = Math.max(Math.max(r/255, g/255), b/255);
        float cmin = Math.min(Math.min(r/255, g/255), b/255);

        float difference = cmax - cmin;

        float hue;

        // Computes hue in sixths of the circle and scales it to degrees. Pure green (0, 255, 0)
        // gives 2, which becomes 120; equal parts give 0. When red is largest and green is below
        // blue, adding 6 keeps the result positive.
        if (cmax == cmin)
            hue = 0;

        else if (cmax == r/255)
            hue = (g/255 - b/255) / difference + (g/255 < b/255 ? 6 : 0);

        else if (cmax == g/255)
            hue = (b/255 - r/255) / difference + 2;

        else
            hue = (r/255 - g/255) / difference + 4;

        return hue / 6 * 360;
    }

    private float getSat() {
        return currentColorHsv[1];
    }

    private float getVal() {
        return currentColorHsv[2];
    }

    public void setHue(float hue) {
        currentColorHsv[0] = hue;
    }

    private void setSat(float sat) {
        currentColorHsv[1] = sat;
    }

    private void setVal(float val) {
        currentColorHsv[2] = val;
    }

    /**
     * The int is an ARGB color despite the parameter's name, and it overwrites all three HSV
     * entries.
     */
    private void setColorHsv(int hsv) {
        Color.colorToHSV(hsv, currentColorHsv);
    }

    private float interpolate(float a, float b, float proportion) {
        // A proportion of 0 gives a and 1 gives b; for example, a = 10, b = 20 and proportion 0.25
        // give 12.5.
        return (a + ((b - a) * proportion));
    }

    public interface Listener {
        /**
         * Receives each new color with the id passed to setParameterId, which is null if that was
         * never called.
         */
        void onColorChanged(int color, String colorParameterId);
    }
}
