/*
 * Crops the image to a rectangle held in four integer parameters, Left, Top, Right and Bottom, in
 * texture pixels. While applying, getOutputImageSize reports the rectangle's size, and draw shifts
 * the full texture left and up by the rectangle's corner so that the rectangle's area falls inside
 * a viewport of that size; otherwise the size and placement are the texture's own. prepare must
 * run before draw. Both matrices are cached and rebuilt only when the viewport size, or the
 * texture size and shift, change.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.graphics.RectF;
import android.opengl.Matrix;
import android.util.Log;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.RasterizeEffect;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.briravio.evvivik.graphics.opengl.Viewport;
import com.briravio.evvivik.util.Point;
import com.briravio.evvivik.util.Size;
import com.briravio.evvivik.util.SizeF;

import java.util.Arrays;
import java.util.Collections;

/**
 * This crops image using crop box. Takes int equal to actual box.
 * <p>
 * While applying, the output size is the crop box size and the texture is shifted
 * by the box's left/top corner; otherwise the texture is drawn unchanged.
 */
@EffectMetadata(category = "Basic", name = "Crop", rootCategory = "Basic")
public class Crop extends Effect implements RasterizeEffect {
	public static final String TAG = "Crop";
	private ShaderProgram progr;
	/**
	 * Orthographic projection for the current viewport, rebuilt only in tryUpdateOrthoMatrix.
	 */
	private float[] projm = new float[16];
	/**
	 * Model transform that places the quad over the texture in pixel units, rebuilt only in
	 * tryUpdateTransfMatrix.
	 */
	private float[] transfm = new float[16];
	/**
	 * Viewport size that projm was last built for; both start at zero.
	 */
	private int computedViewportW, computedViewportH;
	/**
	 * Center position and texture size that transfm was last built for; they are null until the
	 * first draw, which forces the first build.
	 */
	private Point computedPos;
	private SizeF computedSize;
	/**
	 * Serves as the upper bound of every parameter and as the default Right and Bottom, so an
	 * untouched crop reaches to the largest int.
	 */
	private static final int max = Integer.MAX_VALUE;

	public Crop () {
		super (Collections.<Parameter> unmodifiableList
			(Arrays.asList(
				new Parameter ("Left", Integer.valueOf (0), Integer.valueOf (max), Integer.valueOf (0), ParameterType.VALUE),
				new Parameter ("Top", Integer.valueOf (0), Integer.valueOf (max), Integer.valueOf (0), ParameterType.VALUE),
				new Parameter ("Right", Integer.valueOf (0), Integer.valueOf (max), Integer.valueOf (max), ParameterType.VALUE),
				new Parameter ("Bottom", Integer.valueOf (0), Integer.valueOf (max), Integer.valueOf (max), ParameterType.VALUE)
			))
		);
	}

	/**
	 * Each edge is truncated toward zero by an int cast, so (10.7, 20.2, 310.9, 220.5) becomes
	 * Left 10, Top 20, Right 310, Bottom 220.
	 */
	public void setArea (RectF rect) {
		Log.d (TAG, "setArea " + rect);
		int left = (int)rect.left;
		int top = (int)rect.top;
		int right = (int)rect.right;
		int bottom = (int)rect.bottom;
		setParameterValue ("Left", left);
		setParameterValue ("Top", top);
		setParameterValue ("Right", right);
		setParameterValue ("Bottom", bottom);
	}

	@Override public void prepare () {
		progr = new ShaderProgram (
			GLProvider.getInstance().defaultVs(),
			GLProvider.getInstance().defaultFs()
		);
		setQuad (new Quad ());
	}

	@Override public void draw () {
		super.draw();
		// The program is made current before its uniforms are set, since uniform calls go to the
		// program in use.
		progr.use();
		tryUpdateOrthoMatrix ();
		progr.setMatrix4fUniform ("projecm", projm);
		tryUpdateTransfMatrix ();
		progr.setMatrix4fUniform ("transfm", transfm);
		getQuad().setFlipY (getFlipY());
		getQuad().draw();
		progr.unuse();
	}

	/**
	 * Example: while applying with Left 100, Top 50, Right 700 and Bottom 450, the width is 700 -
	 * 100 and the height is 450 - 50, giving 600 by 400 whatever the texture size.
	 */
	@Override public Size getOutputImageSize (int textureW, int textureH) {
		if (!getApplying())
			return new Size (textureW, textureH);
		RectF crop = cropRect();
		return new Size ((int)crop.width (), (int)crop.height ());
	}

	/**
	 * Rebuilds the rectangle from the stored values on each call; RectF does not reorder edges, so
	 * a Right below Left gives a negative width.
	 */
	private RectF cropRect () {
		float left = getParameterValue ("Left");
		float top = getParameterValue ("Top");
		float right = getParameterValue ("Right");
		float bottom = getParameterValue ("Bottom");
		return new RectF (left, top, right, bottom);
	}

	/**
	 * Maps x from 0 to the viewport width and y from 0 to its height onto clip space from -1 to 1,
	 * so positions are given in pixels.
	 */
	private void tryUpdateOrthoMatrix () {
		Viewport vp = GLState.getViewport();
		int w = vp.getCurrentW(), h = vp.getCurrentH();
		if (computedViewportW != w || computedViewportH != h) {
			Point zero = new Point (0f, 0f);
			Point extents = new Point (w, h);
			Matrix.orthoM (projm, 0, zero.x, extents.x, zero.y, extents.y, -1, 1);
			computedViewportW = w;
			computedViewportH = h;
		}
	}

	/**
	 * Builds translate then scale, so a quad point (±1, ±1) lands at (pos.x ± w/2, pos.y ± h/2).
	 * Example: an 800 by 600 texture with Left 100 and Top 50 while applying gives pos (300, 250),
	 * so x spans -100 to 700 and y spans -150 to 550; a 600 by 400 viewport then shows texture
	 * pixels 100 to 700 and 50 to 450.
	 */
	private void tryUpdateTransfMatrix () {
		// Takes the size from the texture bound to unit 0, so that texture must be set before
		// draw.
		Texture tex = GLState.getTexture(0);
		SizeF frame = new SizeF (tex.getWidth(), tex.getHeight());
		float left = getParameterValue ("Left");
		float top = getParameterValue ("Top");
		Point pos = new Point (frame.getWidth () * .5f, frame.getHeight () * .5f);
		if (getApplying ()) {
			pos.x -= left;
			pos.y -= top;
		}
		if (null == computedPos || null == computedSize || !computedPos.equals (pos) || !computedSize.equals (frame)) {
			Matrix.setIdentityM (transfm, 0);
			Matrix.translateM (transfm, 0, pos.x, pos.y, 0);
			Matrix.scaleM (transfm, 0, frame.getWidth() * .5f, frame.getHeight() * .5f, 1);
			computedPos = new Point (pos);
			computedSize = new SizeF (frame);
		}
	}

	@Override public void release () {
		super.release();
		// progr is still null if prepare never ran.
		if (null != progr) progr.release();
	}
}
