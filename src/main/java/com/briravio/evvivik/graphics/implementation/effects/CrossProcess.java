/*
 * Applies a tone curve to the image through a CurveTool, faded by Intensity, with the curve and
 * its color override chosen from three repository presets by the Constraint parameter. For
 * Constraint, setParameterValue first rewrites the Color Override and Curve data parameters from
 * the chosen preset and then stores the mode itself. draw reads those parameters on every frame,
 * configures and binds the tool, activates the brush texture on BRUSH_UNIT, draws the quad and
 * unbinds. prepare must run before draw because it creates the quad and the tool.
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

@EffectMetadata(category = "Color", name = "Cross Process", popUpParameter = "Intensity", rootCategory = "Effects")
public class CrossProcess extends Effect implements ColorEffect {

    public CrossProcess() {
        super(
                Collections.<Parameter>unmodifiableList(Arrays.asList(
                        new Parameter("Background Color", 0, 0xffffff, 0, ParameterType.COLOR),
                        new Parameter("Color Override", 0, 100, (int) (100f * CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.CrossProcessDataStandard))),
                        new Parameter("Intensity", 0, 100, 100),
                        new Parameter("Constraint", 0),
                        new Parameter("Curve data", CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.CrossProcessDataStandard))
                ))
        );
    }

    /**
     * Constraint values: 0 selects the standard preset, 1 the blue one and 2 the red one.
     */
    private static final int MODE_XPRO = 0;
    private static final int MODE_BLUE = 1;
    private static final int MODE_RED = 2;
    private CurveTool toolCurve;

    @Override
    protected void prepare() {
        setQuad(new Quad());
        toolCurve = new CurveTool();
    }

    @Override
    public void draw() {
        super.draw();
        // Intensity from 0 to 100 becomes a fade from 0 to 1; for example 75 gives 0.75.
        float fade = (float) getParameterValue("Intensity") / 100f;
        float colorOverride = (float) getParameterValue("Color Override") / 100f;
        CurveData data = getParameter("Curve data").curveData;
        toolCurve
                .setColorOverride(colorOverride)
                .setCurveData(data)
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
        // Any other label goes straight to the base class.
        if (label != null && label.equals("Constraint")) {
           	float colorOverride;
           	CurveData data = null;
            switch (val) {
                case MODE_XPRO: {
                    data = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.CrossProcessDataStandard);
                    colorOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.CrossProcessDataStandard);
                } break;
                case MODE_RED: {
                    data = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.CrossProcessDataRed);
                    colorOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.CrossProcessDataRed);
                } break;
                case MODE_BLUE: {
                    data = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.CrossProcessDataBlue);
                    colorOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.CrossProcessDataBlue);
                } break;
                // A mode outside 0 to 2 clears the curve data and sets the override to 0.
                default: {
                    data = null;
                    colorOverride = 0f;
                } break;
            }
            // Example: a preset override of 0.4 is stored as 40, and draw divides it back to 0.4.
            getParameter("Color Override").updateValue((int) (colorOverride*100));
            getParameter("Curve data").curveData = data;
        }
        // Runs after the derived parameters are updated, so the Constraint value itself is stored
        // as well.
        super.setParameterValue(label, val);
    }

    @Override
    public void release() {
        super.release();
        if (null != toolCurve) {
            toolCurve.release();
        }
    }
}
