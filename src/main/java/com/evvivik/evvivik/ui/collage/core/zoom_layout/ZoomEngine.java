package com.evvivik.evvivik.ui.collage.core.zoom_layout;

import android.content.Context;
import android.view.View;

/**
 * Pan and zoom of one collage cell's photo, on the engine of com.otaliastudios.zoom. Its state can
 * be saved as Settings and applied again to another engine.
 */
public class ZoomEngine extends com.otaliastudios.zoom.ZoomEngine {

    public ZoomEngine(Context context, View container, Listener listener) {
        super(context, container, listener);
    }

    /**
     * The zoom of the content in container pixels (the library's real zoom).
     */
    public float getAbsoluteZoom() {
        return getRealZoom();
    }

    /**
     * Moves to the saved zoom and pan. Needs the content and container sizes to be set.
     */
    public void apply(Settings settings) {
        realZoomTo(settings.getAbsoluteZoom(), false);
        panTo(settings.getPanX(), settings.getPanY(), false);
    }

    /**
     * Saved pan and zoom of a cell. consumed is not saved, so a loaded collage applies it again.
     */
    public static class Settings {
        private final float panX;
        private final float panY;
        private final float absoluteZoom;
        private transient boolean consumed;

        public Settings(float panX, float panY, float absoluteZoom) {
            // An engine without a photo (an empty cell) has no finite pan or zoom, which the saved
            // JSON cannot hold: it keeps 0, and a zoom of 0 is never applied.
            this.panX = Float.isFinite(panX) ? panX : 0;
            this.panY = Float.isFinite(panY) ? panY : 0;
            this.absoluteZoom = Float.isFinite(absoluteZoom) ? absoluteZoom : 0;
        }

        public float getPanX() {
            return panX;
        }

        public float getPanY() {
            return panY;
        }

        public float getAbsoluteZoom() {
            return absoluteZoom;
        }

        public boolean isConsumed() {
            return consumed;
        }

        public void setConsumed(boolean consumed) {
            this.consumed = consumed;
        }
    }
}
