/*
 * Applies one of two repository tone-curve presets, faded or standard, through a CurveTool, faded
 * by Intensity. Constraint selects the preset: setParameterValue copies the preset's curve and
 * override into this instance's fields, then into the Color Override and Curve data parameters,
 * and then stores the mode. draw reads the parameters on each frame, configures and binds the
 * tool, activates the brush texture on BRUSH_UNIT, draws the quad and unbinds. prepare must run
 * first.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.api.CurveData;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.FilterEffect;
import com.briravio.evvivik.graphics.implementation.tools.CurveTool;
import com.briravio.evvivik.graphics.model.curves.CurveDataRepository;
import com.briravio.evvivik.graphics.opengl.Quad;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(category = "Filters", name = "Daguerreotype", popUpParameter = "Intensity", rootCategory = "Effects")
public class DaguerreoFilter extends Effect implements FilterEffect {

    public DaguerreoFilter() {
        super(
                Collections.<Parameter>unmodifiableList(Arrays.asList(
                        new Parameter("Background Color", 0, 0xffffff, 0, ParameterType.COLOR),
                        new Parameter("Color Override", 0, 100, (int) (100f * CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.DaguerreotypeDataFaded))),
                        new Parameter("Intensity", 0, 100, 100),
                        new Parameter("Constraint", 0),
                        new Parameter("Curve data", CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.DaguerreotypeDataFaded))
                ))
        );
    }

    /**
     * Constraint values: 0 selects the faded preset and 1 the standard one.
     */
    private static final int MODE_FADED = 0;
    private static final int MODE_STANDARD = 1;
    /**
     * Each instance keeps its own values, starting from the faded preset.
     */
    private CurveData curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.DaguerreotypeDataFaded);
    /**
     * Kept as a fraction; setParameterValue scales it by 100 and truncates it when writing Color
     * Override, so 0.25 becomes 25.
     */
    private float curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.DaguerreotypeDataFaded);

    private CurveTool toolCurve;

    @Override
    protected void prepare() {
        setQuad(new Quad());
        toolCurve = new CurveTool();
    }

    @Override
    public void draw() {
        super.draw();
        // Intensity from 0 to 100 becomes a fade from 0 to 1.
        float fade = (float) getParameterValue("Intensity") / 100f;
        float colorOverride = (float) getParameterValue("Color Override") / 100f;
        // Writes this instance's curve into its own field on every draw.
        curveData = getParameter("Curve data").curveData;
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
    public void setParameterValue(String label, int val) {
        // With no default case, an unknown mode leaves this instance's values as they are but still
        // copies them into this instance's parameters.
        if (label != null && label.equals("Constraint")) {
            switch (val) {
                case MODE_FADED: {
                    curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.DaguerreotypeDataFaded);
                    curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.DaguerreotypeDataFaded);
                }
                break;
                case MODE_STANDARD: {
                    curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.DaguerreotypeDataStandard);
                    curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.DaguerreotypeDataStandard);
                }
                break;
            }
            getParameter("Color Override").updateValue((int) (curveOverride * 100));
            getParameter("Curve data").curveData = curveData;
        }
        // Called last, so the Constraint value itself is stored after the derived parameters.
        super.setParameterValue(label, val);
    }

    @Override
    public void release() {
        super.release();
        // toolCurve is still null if prepare never ran.
        if (null != toolCurve) toolCurve.release();
    }
}
