package com.briravio.evvivik.graphics.opengl;

import android.opengl.GLES20;

import com.briravio.evvivik.util.Point;

public class Viewport {

	private int screenw, screenh;
	private int currentw, currenth;

	public void updateScreen(int w, int h) {
		screenw = w;
		screenh = h;
	}
	
	/**
	 * glViewport is skipped when the size matches the cached one. Calls to glViewport made
	 * elsewhere leave this cache stale. Both sizes start at 0, so a first use(0, 0) never reaches
	 * GL.
	 */
	public void use(int w, int h) {
		if(currentw != w || currenth != h) {
			currentw = w;
			currenth = h;
			GLES20.glViewport(0, 0, w, h);
		} 
	}

	public void useScreen() {
		use(screenw, screenh);
	}

	public int getCurrentW() { return currentw; }
	public int getCurrentH() { return currenth; }
	public int getScreenW() { return screenw; }
	public int getScreenH() { return screenh; }
	
	  /**
     * Point from display coords to gl coords.
     * The coordinate system is defined so that origo of it (0, 0) is in center of the view.
     * @param p the Point value to modify
     */
    public void pToGL(Point p) {
        // Example: a 1080 x 1920 viewport maps (540, 960) to (0, 0). The axis direction is
        // unchanged.
        p.minus(currentw / 2f, currenth / 2f);
    }
    
    public Point pToGL(float x, float y) {
        return new Point(x - currentw / 2f, y - currenth / 2f);
    }
}
