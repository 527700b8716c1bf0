/*
 * Draws the input texture unchanged through the generic vertex shader and the default fragment
 * shader, with the quad's flip fixed from getFlipY when prepare runs rather than on each draw.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

@EffectMetadata (category = "General", name = "DefaultEffect", rootCategory = "General")
public class DefaultEffect extends Effect {

	private ShaderProgram progr;

	@Override public void prepare () {
		progr = new ShaderProgram (
			GLProvider.getInstance().genericVs(),
			GLProvider.getInstance().defaultFs()
		);
		setQuad (new Quad (getFlipY()));
	}

	@Override public void draw () {
		super.draw();
		progr.use();
		// Points the texture sampler at unit 0, so the input must be bound there.
		progr.setIntUniform ("texture", 0);
		getQuad().draw();
		progr.unuse();
	}

	@Override public void release () {
		super.release();
		// progr is still null if prepare never ran.
		if (null != progr) progr.release();
	}
}
