/*
 * Tone-curve color effect. Each draw reads Intensity, Color Override and the Curve data parameter,
 * and loads them into a CurveTool. It then activates the touch-up brush texture on BRUSH_UNIT and
 * draws one quad through the tool. prepare must run first to create the quad and the tool, and
 * release frees the tool.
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

@EffectMetadata(rootCategory = "Effects", category = "Color", name = "Ambrotype", popUpParameter = "Intensity")
public class Ambrotype extends Effect implements ColorEffect {

    private CurveTool curveTool;


    /**
     * Static, so every Ambrotype starts from the same repository curve; each draw reads the Curve
     * data parameter.
     */
    private static CurveData curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.AmbrotypeData);
    /**
     * Like curveData, this is read once for the class and only seeds the Color Override default;
     * an override of 0.5 would give 50.
     */
    private static float curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.AmbrotypeData);

    public Ambrotype() {
        // Intensity and Color Override range from 0 to 100, and draw divides them by 100, so the
        // Intensity default of 100 becomes a fade of 1.0.
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Background Color", 0, 0xFFFFFF, 0, ParameterType.COLOR),
                new Parameter("Color Override", 0, 100, (int) (curveOverride * 100)),
                new Parameter("Intensity", 0, 100, 100),
                new Parameter("Curve data", curveData)
        )));
    }

    @Override
    protected void prepare() {
        setQuad(new Quad());
        curveTool = new CurveTool();
    }


    @Override
    public void draw() {
        super.draw();
        float fade = getParameterValue("Intensity") / 100f;
        // This local hides the static field, so each draw uses the parameter's current value
        // rather than the repository default.
        float curveOverride = getParameterValue("Color Override") / 100f;
        CurveData curveData = getParameter("Curve data").curveData;

        curveTool.setColorOverride(curveOverride).setCurveData(curveData).setFade(fade);
        curveTool.bind();

        // The brush texture goes on BRUSH_UNIT just before the quad is drawn through the bound
        // curve tool.
        getTouchUpTool().getBrushTarget().getTexture().activateForUnit(BRUSH_UNIT);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        curveTool.unbind();
    }

    @Override
    public void release() {
        super.release();
        if (curveTool != null)
            curveTool.release();
    }
}
