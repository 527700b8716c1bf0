package com.evvivik.evvivik.ui.collage.core.views;

/**
 * What the collage info line shows: the collage size in pixels and the zoom of the collage layout.
 */
public class CollageInfo {

    private int width;
    private int height;
    private float zoom;

    public CollageInfo(int width, int height, float zoom) {
        this.width = width;
        this.height = height;
        this.zoom = zoom;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
}
