/*
 * Wraps a displacement-map shader that samples texture units 0 and 1 with a fixed scale of 0.168
 * on both axes. The first bind creates the program, and unbind acts on that program, so unbind
 * needs a prior bind.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.graphics.PointF;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class DisplacementMapTool {

	private ShaderProgram progr;
	private PointF offset, scale;

	private void loadResources () {
		progr = new ShaderProgram (
			GLProvider.getInstance().genericVs(),
			GLProvider.getInstance().displacementMapFilterFs()
		);
	}

	public void bind () {
		if (null == progr)
			loadResources();
		offset = new PointF (0f, 0f);
		scale = new PointF (.168f, .168f);
		progr.use();
		progr.setIntUniform ("texture0", 0);
		progr.setIntUniform ("texture1", 1);
		progr.setFloat2Uniform ("dm_scale", scale);
	}

	public void unbind () {
		progr.unuse();
	}

	public void release () {
		if (null != progr) progr.release();
	}
}
