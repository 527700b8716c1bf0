/*
 * Applies a single repository tone-curve preset through a CurveTool, faded by Intensity, with no
 * preset switching. The preset curve and override seed the Color Override and Curve data
 * parameters. draw reads those parameters on each frame, configures and binds the tool, activates
 * the brush texture on BRUSH_UNIT, draws the quad and unbinds. prepare must run first.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.api.CurveData;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ColorEffect;
import com.briravio.evvivik.graphics.implementation.tools.CurveTool;
import com.briravio.evvivik.graphics.model.curves.CurveDataRepository;
import com.briravio.evvivik.graphics.opengl.Quad;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(category = "Color", name = "Dramatic Sepia", popUpParameter = "Intensity", rootCategory = "Effects")
public class DramaticSepia extends Effect implements ColorEffect {

    public DramaticSepia() {
        super(
                Collections.<Parameter>unmodifiableList(Arrays.asList(
                        new Parameter("Background Color", 0, 0xffffff, 0, ParameterType.COLOR),
                        new Parameter("Color Override", 0, 100, (int) (100f * curveOverride)),
                        new Parameter("Intensity", 0, 100, 100),
                        new Parameter("Curve data", curveData)
                ))
        );
    }

    /**
     * These are static and shared by all instances, so every instance starts from the same
     * repository curve; each draw reads the Curve data parameter.
     */
    private static CurveData curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.DramaticSepiaData);
    private static float curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.DramaticSepiaData);

    private CurveTool toolCurve;


    @Override
    protected void prepare() {
        setQuad(new Quad());
        toolCurve = new CurveTool();
    }

    @Override
    public void draw() {
        super.draw();
        // Intensity from 0 to 100 becomes a fade from 0 to 1; for example 30 gives 0.3.
        float fade = (float) getParameterValue("Intensity") / 100f;
        float colorOverride = (float) getParameterValue("Color Override") / 100f;
        // This local shadows the static field, so edits to the Curve data parameter take effect
        // without touching the shared default.
        CurveData curveData = getParameter("Curve data").curveData;
        toolCurve
                .setColorOverride(colorOverride)
                .setCurveData(curveData)
                .setFade(fade);
        toolCurve.bind();
        // The brush texture goes on BRUSH_UNIT while the tool is bound, before the quad is drawn.
        getTouchUpTool().getBrushTarget().getTexture().activateForUnit(BRUSH_UNIT);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        toolCurve.unbind();
    }

    @Override
    public void release() {
        super.release();
        // toolCurve is still null if prepare never ran.
        if (null != toolCurve) {
            toolCurve.release();
        }
    }
}
