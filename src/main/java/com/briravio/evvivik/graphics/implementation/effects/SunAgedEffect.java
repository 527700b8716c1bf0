/*
 * Recolors the image through a tone curve chosen by a Constraint mode, in one CurveTool pass
 * weighted by Intensity and a color-override amount. Changing Constraint through setParameterValue
 * swaps the stored curve and resets Color Override to that curve's preset before the mode value
 * itself is stored. After a mode change, draw therefore reads that mode's curve and override. draw
 * also binds the touch-up brush target's texture to the brush unit.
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
        name = "Sun Aged",
        category = "Color",
        popUpParameter = "Intensity",
        rootCategory = "Effects"
)
public class SunAgedEffect extends Effect implements ColorEffect {

    /**
     * The accepted Constraint values, 0 to 4, each selecting one curve type. Any other value
     * clears the curve and zeroes the override.
     */
    private static final int MODE_SUN_AGED = 0;
    private static final int MODE_COLOR_GREEN = 1;
    private static final int MODE_COLOR_YELLOW = 2;
    private static final int MODE_COLOR_EARLY = 3;
    private static final int MODE_COLOR_MAGENTA = 4;

    private CurveTool curveTool;

    public SunAgedEffect() {
        // 16777215 is 0xFFFFFF, the largest 24-bit RGB value. The Color Override default is the
        // sun-aged curve's preset times 100, truncated, so a preset of 0.355 would give 35.
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Background Color", 0, 16777215, 0, ParameterType.COLOR),
                new Parameter("Color Override", 0, 100, (int)
                        (100 * CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.FadedColorSunAged))),
                new Parameter("Intensity", 0, 100, 100),
                new Parameter("Constraint", MODE_SUN_AGED),
                new Parameter("Curve data", CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.FadedColorSunAged)))));
    }

    @Override
    protected void prepare() {
        setQuad(new Quad());
        curveTool = new CurveTool();
    }

    @Override
    public void draw() {
        super.draw();

        // Both sliders run 0..100 and are turned into 0..1 fractions for the tool.
        float fade = (float) getParameterValue("Intensity") / 100;
        float colorOverride = (float) getParameterValue("Color Override") / 100;
        CurveData curveData = getParameter("Curve data").curveData;

        curveTool.setColorOverride(colorOverride)
                .setCurveData(curveData)
                .setFade(fade);

        curveTool.bind();
        // The brush target's texture goes on the base class's brush unit while the curve pass
        // draws.
        getTouchUpTool().getBrushTarget().getTexture().activateForUnit(Effect.BRUSH_UNIT);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        curveTool.unbind();
    }

    @Override
    public void setParameterValue(String key, int value) {
        // The null check comes first because key.equals would throw on a null key.
        if(key != null && key.equals("Constraint")){
            CurveData curveData;
            float colorOverride;
            switch(value){
                case MODE_SUN_AGED:
                    curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.FadedColorSunAged);
                    colorOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.FadedColorSunAged);
                    break;
                case MODE_COLOR_GREEN:
                    curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.FadedColorGreen);
                    colorOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.FadedColorGreen);
                    break;
                case MODE_COLOR_YELLOW:
                    curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.FadedColorYellow);
                    colorOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.FadedColorYellow);
                    break;
                case MODE_COLOR_EARLY:
                    curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.FadedColorEarly);
                    colorOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.FadedColorEarly);
                    break;
                case MODE_COLOR_MAGENTA:
                    curveData = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.FadedColorMagenta);
                    colorOverride = CurveDataRepository.getCurveOverride(CurveDataRepository.CurveType.FadedColorMagenta);
                    break;
                default:
                    // An unknown mode leaves no curve and a zero override.
                    curveData = null;
                    colorOverride = 0.0f;
            }

            // The override is stored as a whole percent, so a preset of 0.5 is stored as 50.
            getParameter("Color Override").updateValue((int)(100 * colorOverride));
            getParameter("Curve data").curveData = curveData;
        }
        // Every key, Constraint included, still reaches the base class, so the mode value itself
        // is stored after the curve swap.
        super.setParameterValue(key, value);
    }

    @Override
    public void release() {
        super.release();

        if (curveTool != null) {
            curveTool.release();
        }
    }
}
