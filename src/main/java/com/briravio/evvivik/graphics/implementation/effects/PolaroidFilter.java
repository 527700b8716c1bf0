/*
 * Tone-maps the image through CurveTool using a curve from the repository, blended by Intensity
 * and Color Override. Color Override takes its default from the repository's override value for
 * the same curve type. draw hands CurveTool the value held by the Curve data parameter, not the
 * static field.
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

@EffectMetadata(category = "Filters", name = "Polaroid Filters", rootCategory = "Effects", popUpParameter = "Intensity")
public class PolaroidFilter extends Effect implements FilterEffect {

    /**
     * This field is static, so all instances share it and start from the same repository curve;
     * draw reads the Curve data parameter.
     */
    private static CurveData curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.PolaroidData);
    /**
     * Repository override in 0..1; the constructor scales it to a 0..100 default for Color
     * Override.
     */
    private static float curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.PolaroidData);

    private CurveTool curveTool;

    public PolaroidFilter() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Background Color", 0, 0xffffff, 0x000000, ParameterType.COLOR),
                new Parameter("Color Override", 0, 100, (int) (curveOverride * 100.0f)),
                new Parameter("Intensity", 0, 100, 100),
                new Parameter("Curve data", curveData)
        )));
    }

    @Override
    protected void prepare() {
        // Quad and CurveTool are created here rather than in the constructor, and draw needs both.
        setQuad(new Quad());

        curveTool = new CurveTool();
    }

    @Override
    public void draw() {
        super.draw();

        // Intensity 100 gives fade 1.0 and 0 gives 0; Color Override is scaled the same way.
        float fade = getParameterValue("Intensity") / 100.0f;
        float colorOverride = getParameterValue("Color Override") / 100.0f;

        CurveData curveData = getParameter("Curve data").curveData;

        curveTool
                .setColorOverride(colorOverride)
                .setCurveData(curveData)
                .setFade(fade);

        curveTool.bind();
        // The touch-up brush target's texture is put on BRUSH_UNIT after the curve program is
        // bound, so the draw below has it on that unit alongside the image.
        getTouchUpTool().getBrushTarget().getTexture().activateForUnit(BRUSH_UNIT);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();

        curveTool.unbind();
    }

    @Override
    public void release() {
        super.release();
        if (curveTool != null) curveTool.release();
    }
}
