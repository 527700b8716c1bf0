/*
 * Recolors the image between two chosen colors with a duotone shader, adjusted by Brightness and
 * Contrast, with Fade passed as the shader's intensity. On each frame draw makes the program
 * current and then sets the samplers and the five parameter-driven uniforms. prepare must run
 * first to create the program and the quad.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ColorEffect;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata (category = "Color", name = "Duo Tone", popUpParameter = "Contrast", rootCategory = "Effects")
public class DuoTone extends Effect implements ColorEffect {

	private ShaderProgram progr;

	public DuoTone () {
		super (Collections.<Parameter> unmodifiableList (Arrays.asList (
			new Parameter ("First color", 0, 0xffffff, 0xff, ParameterType.COLOR),
			new Parameter ("Second color", 0, 0xffffff, 0xffff00, ParameterType.COLOR),
			new Parameter ("Brightness", 0, 100,50).setAdjustments (true),
			new Parameter ("Contrast", 0, 100,50).setAdjustments (true),
			new Parameter ("Fade", 0, 100,100).setAdjustments (true)
		)));
	}

	@Override
	public void prepare () {
		progr = new ShaderProgram (
			GLProvider.getInstance().genericVs(),
			GLProvider.getInstance().duotoneFs()
		);
		setQuad (new Quad ());
	}

	@Override public void draw () {
		super.draw();
		progr.use();
		progr.setIntUniform ("texture", 0);
		progr.setColorUniform4 ("firstColor", getParameterValue ("First color"));
		progr.setColorUniform4 ("secondColor", getParameterValue ("Second color"));
		// Each slider from 0 to 100 is sent as a value from 0 to 1, so the default of 50 becomes
		// 0.5.
		progr.setFloatUniform ("brightness", (float)getParameterValue ("Brightness") / 100f);
		progr.setFloatUniform ("contrast", (float)getParameterValue ("Contrast") / 100f);
		// The Fade parameter feeds the uniform named intensity.
		progr.setFloatUniform ("intensity", (float)getParameterValue ("Fade") / 100f);
		// Points the brush sampler at BRUSH_UNIT; unlike the curve effects, this draw does not
		// itself activate a texture on that unit.
		progr.setIntUniform (BRUSH, BRUSH_UNIT);
		getQuad().setFlipY (getFlipY());
		getQuad().draw();
		progr.unuse();
	}

	@Override
	public void release () {
		super.release();
		// progr is still null if prepare never ran.
		if (null != progr) progr.release();
	}

}
