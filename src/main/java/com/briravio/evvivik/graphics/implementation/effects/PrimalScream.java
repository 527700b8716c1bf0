/*
 * A color effect that applies a tone curve to the image through CurveTool. prepare creates the
 * quad and the tool. Each draw reads the fade, color override and curve from the parameters, binds
 * the tool and the touch-up brush texture, draws once and then unbinds.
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

@EffectMetadata(
        name = "Primal Scream",
        category = "Color",
        rootCategory = "Effects",
        popUpParameter = "Intensity"
)
public class PrimalScream extends Effect implements ColorEffect {
    /**
     * Static, so every instance starts from the same repository curve; each draw reads the Curve
     * data parameter.
     */
    private static CurveData curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.PrimalScreamData);
    /**
     * The default for Color Override is this value times 100, truncated to an int, so the slider
     * shows it on the 0 to 100 scale.
     */
    private static float curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.PrimalScreamData);

    private CurveTool curveTool;

    public PrimalScream() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Background Color", 0, 0xffffff, 0, ParameterType.COLOR),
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

        float intensity = getParameterValue("Intensity") / 100f;
        float colOver = getParameterValue("Color Override") / 100f;
        // This local hides the static field and holds the parameter's current curve, so user edits
        // take effect.
        CurveData curveData = getParameter("Curve data").curveData;

        // The setters chain, so all three values are set on the tool before bind.
        curveTool.setColorOverride(colOver).setCurveData(curveData).setFade(intensity);
        curveTool.bind();
        // The touch-up brush target is placed on BRUSH_UNIT so the shader can sample it during
        // this draw.
        getTouchUpTool().getBrushTarget().getTexture().activateForUnit(BRUSH_UNIT);

        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        curveTool.unbind();
    }

    @Override
    public void release() {
        super.release();
        if (curveTool != null) {
            curveTool.release();
        }
    }
}
