package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ColorEffect;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Collections;

/**
 * ColorEffect used to invert all colors of an image
 */
@EffectMetadata(category = "Color", name = "Invert", rootCategory = "Effects", popUpParameter = "Intensity")
public class Invert extends Effect implements ColorEffect {
	/**
	 * Null until prepare runs.
	 */
	private ShaderProgram progr;

	// Every parameter has a name, a min value, a max value and a default value
	// You can get these parameters in your effect by calling getParameterValue("Name")
	public Invert() {
		// The default of 100 is the top of the range and becomes 1.0 in draw.
		super(Collections.singletonList(new Parameter("Intensity", 0, 100, 100)));
	}

	// Creates the shader program and the quad
	@Override
	public void prepare() {
		progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().invertFs());
		setQuad(new Quad());
	}

	// Defines what to draw and how
	@Override
	public void draw() {
		super.draw();
		progr.use();
		progr.setIntUniform("texture", 0);
		// Maps 0..100 to 0..1, so 50 gives 0.5.
		progr.setFloatUniform("intensity", getParameterValue("Intensity") / 100f);
		progr.setIntUniform(BRUSH, BRUSH_UNIT);


		getQuad().setFlipY(getFlipY());
		getQuad().draw();
		progr.unuse();
	}

	// This method releases any used memory
	@Override
	public void release() {
		super.release();
		// Stop a possible NPE
		if (progr != null) {
			progr.release();
		}
	}
}
