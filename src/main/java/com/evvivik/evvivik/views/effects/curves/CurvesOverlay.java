/*
 * Stacks four full-size CurveView layers (red, green, blue, RGB) over the same area. Only the
 * selected layer is brought to the front and drawn at full alpha. updateCurveData binds a
 * four-model array by index 0..3, which matches the constants. Every layer's redraw forwards that
 * whole array to the overlay listener. cacheCurveData and loadCachedCurveData save and restore one
 * array reference for a single restore, and clearData unbinds every layer and drops the cache.
 */
package com.evvivik.evvivik.views.effects.curves;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.briravio.evvivik.graphics.model.curves.CurveModel;

public class CurvesOverlay extends FrameLayout {
    public static final int BLUE_CURVE = 2;

    public static final int GREEN_CURVE = 1;

    public static final int RED_CURVE = 0;

    public static final int RGB_CURVE = 3;

    private CurveView blueCurveView;

    /**
     * Holds the array reference itself, so later edits to the bound model objects are also visible
     * through it.
     */
    private CurveModel[] cachedCurveModel;

    private CurveDataOverlayListener curveDataOverlayListener;

    private CurveModel[] curveModel;

    private CurveView greenCurveView;

    private CurveView redCurveView;

    private CurveView rgbCurveView;

    /**
     * Starts on RGB. setSelectedCurve deselects this value first, so the first call deselects the
     * RGB layer.
     */
    private int selectedCurve = 3;

    public CurvesOverlay(Context context) {
        super(context);
        setupView();
    }

    public CurvesOverlay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupView();
    }

    private void setupView() {
        this.redCurveView = new CurveView(getContext());
        this.greenCurveView = new CurveView(getContext());
        this.blueCurveView = new CurveView(getContext());
        this.rgbCurveView = new CurveView(getContext());
        this.redCurveView.setType(CurveView.TYPE.RED);
        this.greenCurveView.setType(CurveView.TYPE.GREEN);
        this.blueCurveView.setType(CurveView.TYPE.BLUE);
        this.rgbCurveView.setType(CurveView.TYPE.RGB);
        // Standard ARGB ints: opaque red, green, blue and white.
        this.redCurveView.setColor(-65536);
        this.greenCurveView.setColor(-16711936);
        this.blueCurveView.setColor(-16776961);
        this.rgbCurveView.setColor(-1);
        // Added in the order blue, green, red, RGB, so RGB starts on top. The -1 sizes are
        // MATCH_PARENT, so every layer covers the same area.
        addView(this.blueCurveView, -1, -1);
        addView(this.greenCurveView, -1, -1);
        addView(this.redCurveView, -1, -1);
        addView(this.rgbCurveView, -1, -1);
        this.blueCurveView.setClickable(true);
        this.greenCurveView.setClickable(true);
        this.redCurveView.setClickable(true);
        this.rgbCurveView.setClickable(true);
        // A single listener is shared by all four layers. Any layer's redraw sends the same array,
        // so one refresh can trigger it several times.
        CurveDataListener curveDataListener = () -> {
            if (this.curveDataOverlayListener != null)
                this.curveDataOverlayListener.onCurveOverlayDataChange(this.curveModel);
        };
        this.blueCurveView.setCurveDataListener(curveDataListener);
        this.redCurveView.setCurveDataListener(curveDataListener);
        this.greenCurveView.setCurveDataListener(curveDataListener);
        this.rgbCurveView.setCurveDataListener(curveDataListener);
    }

    /**
     * Needs at least four models: index 0 red, 1 green, 2 blue, 3 RGB. Fewer throws
     * ArrayIndexOutOfBoundsException. The array is stored after binding, but bindModel only
     * invalidates, so the listener reads it on a later draw.
     */
    public void updateCurveData(CurveModel... curveModels) {
        this.redCurveView.bindModel(curveModels[0]);
        this.greenCurveView.bindModel(curveModels[1]);
        this.blueCurveView.bindModel(curveModels[2]);
        this.rgbCurveView.bindModel(curveModels[3]);
        this.curveModel = curveModels;
    }

    public void cacheCurveData() {
        this.cachedCurveModel = this.curveModel;
    }

    /**
     * Restores the cache at most once, then clears it; with no cache it does nothing.
     */
    public void loadCachedCurveData() {
        CurveModel[] cachedCurveModel = this.cachedCurveModel;
        if (cachedCurveModel != null) {
            updateCurveData(cachedCurveModel);
            this.cachedCurveModel = null;
        }
    }

    /**
     * The old curve is deselected before the new one is selected, so picking the same index leaves
     * it selected. An out-of-range value deselects the old curve, selects none, and is still
     * stored.
     */
    public void setSelectedCurve(int selectedCurve) {
        deselectCurve(this.selectedCurve);
        this.selectedCurve = selectedCurve;
        selectCurve(selectedCurve);
    }

    /**
     * This method neither deselects other layers nor updates selectedCurve. bringChildToFront
     * makes the chosen layer draw last and receive touches first.
     */
    public void selectCurve(int curve) {
        switch (curve) {
            case 0:
                this.redCurveView.setCurveSelected(true);
                bringChildToFront(this.redCurveView);
                break;
            case 1:
                this.greenCurveView.setCurveSelected(true);
                bringChildToFront(this.greenCurveView);
                break;
            case 2:
                this.blueCurveView.setCurveSelected(true);
                bringChildToFront(this.blueCurveView);
                break;
            case 3:
                this.rgbCurveView.setCurveSelected(true);
                bringChildToFront(this.rgbCurveView);
                break;
            default:
                break;
        }
    }

    public void deselectCurve(int curve) {
        switch (curve) {
            case 0:
                this.redCurveView.setCurveSelected(false);
                break;
            case 1:
                this.greenCurveView.setCurveSelected(false);
                break;
            case 2:
                this.blueCurveView.setCurveSelected(false);
                break;
            case 3:
                this.rgbCurveView.setCurveSelected(false);
                break;
            default:
                break;
        }
    }

    public void setCurveDataOverlayListener(CurveDataOverlayListener curveDataOverlayListener) {
        this.curveDataOverlayListener = curveDataOverlayListener;
    }

    public void clearCache() {
        this.cachedCurveModel = null;
    }

    /**
     * Clearing the cache here means a later loadCachedCurveData does nothing. The null models make
     * every layer draw nothing.
     */
    public void clearData() {
        clearCache();
        this.curveModel = null;
        this.redCurveView.bindModel(null);
        this.blueCurveView.bindModel(null);
        this.greenCurveView.bindModel(null);
        this.rgbCurveView.bindModel(null);
    }
}
