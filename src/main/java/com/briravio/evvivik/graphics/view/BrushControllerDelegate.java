/*
 * Callbacks from a brush controller about lifecycle, size and hardness changes, data resets and
 * tab selection; STATE names four modes, NONE included.
 */
package com.briravio.evvivik.graphics.view;

public interface BrushControllerDelegate {

    String TAG = "BrushControllerDelegate";

    void onBrushControllerInitialized();

    void onBrushControllerDestroyed();

    void onBrushSizeChanged(float newBrushSize);
    void onHardnessChanged(float hardnessFactor);
    void onResetData();

    void onBrushTabSelected();

    void onEraseTabSelected();

    void onHandTabSelected();


    enum STATE{
        NONE,
        BRUSH,
        ERASE,
        HAND,
    };
}
