/*
 * Callback through which resize state reports changes and reads its pixel cap.
 */
package com.evvivik.evvivik.ui.edit.resize;

public interface ResizeContract {
    void onResizeValuesChanged();

    int getMaxImageSize();
}
