/*
 * Colour-adjustment effect. One composite parameter groups six sliders (saturation, warmth, red,
 * green, blue, hue). draw reads each slider by position, converts it to a shader range and sends
 * it to the colors shader in a single quad pass. It also binds the brush sampler to Effect's brush
 * unit. prepare must run before draw.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.MultiEffect;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Collections;
import java.util.LinkedHashMap;

@EffectMetadata(category = "Colors", name = "Colors", popUpParameter = "None", rootCategory = "Basic")
public class Colors extends Effect implements MultiEffect, Erasable {

    /**
     * Only the defaults that the constructor uses take effect; draw always sends 0 for tint.
     */
    protected static final float DEFAULT_SATURATION_INTENSITY = 1.0f;
    protected static final float DEFAULT_WARMTH_TINT = 0.0f;
    protected static final float DEFAULT_WARMTH_TEMPERATURE = 0.0f;
    protected static final float DEFAULT_RED_INTENSITY = 1.0f;
    protected static final float DEFAULT_GREEN_INTENSITY = 1.0f;
    protected static final float DEFAULT_BLUE_INTENSITY = 1.0f;
    protected static final float DEFAULT_HUE_INTENSITY = 0.0f;

    protected ShaderProgram progr;

    public Colors() {
        super(Collections.singletonList(
                new Parameter(Collections.unmodifiableMap(new LinkedHashMap<String, Parameter>() {{
                    // Saturation, red, green and blue default to 50, and draw divides by 50,
                    // giving 1.0. Warmth defaults to 50 and hue to 180, which draw maps to 0.
                    put("Saturation", new Parameter("Intensity", 0, 100, (int) (DEFAULT_SATURATION_INTENSITY * 50)).setDisplayText("Saturation"));
                    put("Warmth", new Parameter("Intensity", 0, 100, (int) (50 + DEFAULT_WARMTH_TEMPERATURE * 50)).setDisplayText("Warmth"));
                    put("Red", new Parameter("Intensity", 0, 100, (int) (DEFAULT_RED_INTENSITY * 50)).setDisplayText("Red"));
                    put("Green", new Parameter("Intensity", 0, 100, (int) (DEFAULT_GREEN_INTENSITY * 50)).setDisplayText("Green"));
                    put("Blue", new Parameter("Intensity", 0, 100, (int) (DEFAULT_BLUE_INTENSITY * 50)).setDisplayText("Blue"));
                    put("Hue", new Parameter("Intensity", 0, 360, (int) (180 + DEFAULT_HUE_INTENSITY * 180)).setDisplayText("Hue"));
                }}))
        ));
    }

    @Override
    public void prepare() {
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().colorsFs());
        setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        progr.use();
        progr.setIntUniform("texture", 0);
        progr.setIntUniform(Effect.BRUSH, Effect.BRUSH_UNIT);

        // !TODO: Maybe store Parameters in fields so we don't need to do this
        Parameter multi = getParameter("Multiparameter");
        // The map values are read by index in insertion order. toArray is called once per slider
        // on every draw.
        Parameter p_sat = (Parameter) (multi.multiEffects.values().toArray()[0]);
        Parameter p_warmtemp = (Parameter) (multi.multiEffects.values().toArray()[1]);
        Parameter p_red = (Parameter) (multi.multiEffects.values().toArray()[2]);
        Parameter p_green = (Parameter) (multi.multiEffects.values().toArray()[3]);
        Parameter p_blue = (Parameter) (multi.multiEffects.values().toArray()[4]);
        Parameter p_hue = (Parameter) (multi.multiEffects.values().toArray()[5]);

        // Saturation, red, green and blue map 0..100 to 0..2; for example, 75 gives 1.5.
        float sat = p_sat.value / 50.0f;
        // Convert to [-1.2; 1.2]
        float warmtem = (p_warmtemp.value / 50.0f - 1.0f) * 1.2f;
        float warmtnt = 0.0f;
        float red = p_red.value / 50.0f;
        float green = p_green.value / 50.0f;
        float blue = p_blue.value / 50.0f;
        // Hue maps 0..360 to -π..π: 270 gives (90/180)*π ≈ 1.571, and the default 180 gives 0.
        float hue = (float) (((float) p_hue.value - 180.0f) / 180.0f * Math.PI);

        progr.setFloatUniform("saturationAmount", sat);
        progr.setFloatUniform("warmthTint", warmtnt);
        progr.setFloatUniform("warmthTemperature", warmtem);
        progr.setFloatUniform("red", red);
        progr.setFloatUniform("green", green);
        progr.setFloatUniform("blue", blue);
        progr.setFloatUniform("hueAmount", hue);

        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        super.release();
        if (progr != null) progr.release();
    }
}
