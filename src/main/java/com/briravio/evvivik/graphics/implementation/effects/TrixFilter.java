/*
 * Tri-X film filter that runs the image through a tone curve with CurveTool, using fade and
 * color-override amounts taken from parameters. While the curve shader is bound, the touch-up
 * tool's brush texture is put on BRUSH_UNIT. The "Constraint" parameter switches between the 1600
 * and 400 curve presets and writes their curve and override back into parameters. prepare must run
 * before draw, and release frees what prepare made.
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

@EffectMetadata(category = "Filters", name = "Tri-X", rootCategory = "Effects", popUpParameter = "Intensity")
public class TrixFilter extends Effect implements FilterEffect {

    private CurveTool curveTool;
    /**
     * Values accepted by the "Constraint" parameter.
     */
    private static final int MODE_1600 = 0;
    private static final int MODE_400 = 1;
    /**
     * Per instance, so a "Constraint" change on one TrixFilter leaves the others as they were.
     */
    private CurveData curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.TriXData1600);
    private float curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.TriXData1600);

    private DefaultEffect effect;

    public TrixFilter() {
        // The Color Override default is the 1600 preset's override as a percentage; for example,
        // 0.35 would become 35.
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Background Color", 0, 16777215, 0, ParameterType.COLOR),
                new Parameter("Color Override", 0, 100, (int)(CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.TriXData1600) * 100)),
                new Parameter("Intensity", 0, 100, 100),
                new Parameter("Constraint", 0),
                new Parameter("Curve data", CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.TriXData1600))
        )));
    }

    @Override
    protected void prepare() {
        setQuad(new Quad());
        curveTool = new CurveTool();
        effect = new DefaultEffect();
    }

    @Override
    public void draw() {
        super.draw();

        // Percent parameters are mapped to 0..1; an Intensity of 100 applies the curve fully.
        float fade = getParameterValue("Intensity") / 100f;
        float colorOverride = getParameterValue("Color Override") / 100f;
        // The curve is read from its parameter on every draw, so Constraint switches and direct
        // edits to the curve both take effect.
        curveData = getParameter("Curve data").curveData;

        curveTool.setColorOverride(colorOverride).setCurveData(curveData).setFade(fade);
        curveTool.bind();
        // The brush target texture is activated after the curve tool binds, on the unit its shader
        // samples for the brush.
        getTouchUpTool().getBrushTarget().getTexture().activateForUnit(BRUSH_UNIT);

        getQuad().setFlipY(getFlipY());
        getQuad().draw();

        curveTool.unbind();

    }

    private boolean redrawFirstTime = false;
    @Override
    public void setParameterValue(String parameterName, int value) {
        // Any Constraint value other than the two modes keeps the previous curve and override but
        // still writes them back into the parameters.
        if (parameterName != null && parameterName.equals("Constraint")) {
            switch (value) {
                case MODE_1600:
                    curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.TriXData1600);
                    curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.TriXData1600);
                    break;
                case MODE_400:
                    curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.TriXData400);
                    curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.TriXData400);
                    break;
            }
            // Override and curve are pushed into their parameters before super stores the
            // Constraint value itself.
            getParameter("Color Override").updateValue((int)(curveOverride * 100));
            getParameter("Curve data").curveData = curveData;
        }

        super.setParameterValue(parameterName, value);
    }

    @Override
    public void release() {
        super.release();
        if (curveTool != null)
            curveTool.release();
        if (effect != null)
            effect.release();
    }
}
