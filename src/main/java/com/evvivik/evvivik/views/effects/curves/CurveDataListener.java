/*
 * Callback that a curve view fires every time it redraws its curve.
 */
package com.evvivik.evvivik.views.effects.curves;

public interface CurveDataListener {
    void onCurveDataChange();
}
