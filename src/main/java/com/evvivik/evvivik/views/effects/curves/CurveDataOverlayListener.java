/*
 * Receives overlay-wide curve changes; CurvesOverlay passes its whole model array to
 * onCurveOverlayDataChange.
 */
package com.evvivik.evvivik.views.effects.curves;

import com.briravio.evvivik.graphics.model.curves.CurveModel;

public interface CurveDataOverlayListener {
    void onColorOverrideChange(float value);

    void onCurveOverlayDataChange(CurveModel[] curveModels);
}
