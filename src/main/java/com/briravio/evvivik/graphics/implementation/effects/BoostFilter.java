/*
 * Tone-curve filter with two presets. The Constraint parameter chooses between the standard and
 * extra curve and override from CurveDataRepository. setParameterValue copies the chosen preset
 * into the Color Override and Curve data parameters before storing Constraint itself. draw then
 * reads Intensity, Color Override and Curve data, loads them into a CurveTool, activates the brush
 * texture on BRUSH_UNIT and draws one quad. prepare must run before draw, and release frees the
 * tool.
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

@EffectMetadata(rootCategory = "Effects", category = "Filters", name = "Boost", popUpParameter = "Intensity")
public class BoostFilter extends Effect implements FilterEffect {
    private CurveTool curveTool;

    /**
     * Per instance, so a Constraint change or a draw in one BoostFilter leaves the others as they
     * were.
     */
    private CurveData curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.BoostDataStandard);
    /**
     * Only setParameterValue reads this field; draw uses a local of the same name taken from the
     * Color Override parameter.
     */
    private float curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.BoostDataStandard);

    /**
     * The two recognized Constraint values; any other value matches neither switch case.
     */
    private final static int MODE_STANDARD = 0;
    private final static int MODE_EXTRA = 1;

    public BoostFilter() {
        // Defaults come from the standard preset, matching the initial Constraint value.
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Background Color", 0, 0xffffff, 0, ParameterType.COLOR),
                new Parameter("Color Override", 0, 100, (int) (CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.BoostDataStandard) * 100)),
                new Parameter("Intensity", 0, 100, 100),
                new Parameter("Constraint", MODE_STANDARD),
                new Parameter("Curve data", CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.BoostDataStandard))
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
        float curveOverride = getParameterValue("Color Override") / 100f;
        // Stores the parameter's curve in the field, so a later unknown Constraint value writes
        // this last-drawn curve back.
        curveData = getParameter("Curve data").curveData;

        curveTool.setColorOverride(curveOverride).setCurveData(curveData).setFade(fade);
        curveTool.bind();

        getTouchUpTool().getBrushTarget().getTexture().activateForUnit(BRUSH_UNIT);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        curveTool.unbind();
    }


    @Override
    public void setParameterValue(String name, int value) {
        // A null name skips the preset logic and goes straight to super.
        if (name != null && name.equals("Constraint")) {
            // For example, Constraint 1 loads the extra curve and override, and an override of
            // 0.357 becomes 35 in Color Override because the cast truncates; then 1 itself is
            // stored.
            switch (value) {
                case MODE_STANDARD:
                    curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.BoostDataStandard);
                    curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.BoostDataStandard);
                    break;
                case MODE_EXTRA:
                    curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.BoostDataExtra);
                    curveOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.BoostDataExtra);
                    break;
            }
            // Also runs for unknown modes, rewriting Color Override from this instance's current
            // override.
            getParameter("Color Override").updateValue((int) (curveOverride * 100));
            getParameter("Curve data").curveData = curveData;
        }
        // Runs for every name, Constraint included, so the mode value is stored only after its
        // preset has been applied.
        super.setParameterValue(name, value);
    }

    @Override
    public void release() {
        super.release();
        if (curveTool != null)
            curveTool.release();
    }
}
