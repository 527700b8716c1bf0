/*
 * Applies a user-editable tone curve through a CurveTool, starting from the repository's default
 * model with no color override, faded by Strength. draw passes Color Override, Curve data and
 * Strength to the tool on every frame, binds it, activates the brush texture on BRUSH_UNIT, draws
 * the quad and unbinds. prepare must run first to create the quad and the tool.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.api.CurveData;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable;
import com.briravio.evvivik.graphics.implementation.tools.CurveTool;
import com.briravio.evvivik.graphics.model.curves.CurveDataRepository;
import com.briravio.evvivik.graphics.opengl.Quad;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata (category = "Pro", name = "Curves", rootCategory = "Pro")
public class Curves extends Effect implements Erasable {

	private CurveTool toolCurve;

	private static final float FADE_DEFAULT = 1f;
	private static final float COLOR_OVERRIDE = 0f;

	public Curves () {
		super (Collections.<Parameter> unmodifiableList (Arrays.asList (
			new Parameter ("Background Color", 0, 0xffffff, 0, ParameterType.COLOR),
			new Parameter ("Color Override", 0, 100, 0),
			new Parameter ("Strength", 0, 100, 100),
			new Parameter ("Curve data", CurveDataRepository.from (CurveDataRepository.getDefaultModel()))
		)));
	}

	@Override public void prepare () {
		setQuad (new Quad ());
		toolCurve = new CurveTool ();
	}

	@Override public void draw () {
		super.draw();
		// Strength from 0 to 100 becomes a fade from 0 to 1; for example 50 gives 0.5.
		float fade = (float)getParameterValue ("Strength") / 100f;
		float colorOverride = (float)getParameterValue ("Color Override") / 100f;
		CurveData data = getParameter ("Curve data").curveData;
		toolCurve
				.setColorOverride (colorOverride)
				.setCurveData (data)
				.setFade (fade)
				;
		toolCurve.bind();

		// The brush texture is activated while the tool is bound, before the quad is drawn.
		getTouchUpTool().getBrushTarget().getTexture().activateForUnit (BRUSH_UNIT);

		getQuad().setFlipY (getFlipY());
		getQuad().draw();
		toolCurve.unbind();
	}

	@Override public void release () {
		super.release();
		// toolCurve is still null if prepare never ran.
		if (null != toolCurve) toolCurve.release();
	}
}
