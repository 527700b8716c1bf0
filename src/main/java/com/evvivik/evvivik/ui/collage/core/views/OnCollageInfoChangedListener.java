/*
 * Callback that receives the collage's updated size and zoom info.
 */
package com.evvivik.evvivik.ui.collage.core.views;

public interface OnCollageInfoChangedListener{
    void onChange(CollageInfo collageInfo);
}
