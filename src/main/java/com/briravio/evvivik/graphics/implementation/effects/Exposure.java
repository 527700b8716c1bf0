/*
 * Adjusts brightness, highlights, shadows and contrast in one shader pass. Its single parameter
 * wraps four 0–100 sub-parameters, each defaulting to 50. draw reads them, maps each one to the
 * shader's range and draws the quad with the exposure program. prepare must run before draw.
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

@EffectMetadata(
        rootCategory = "Basic",
        category = "Exposure",
        name = "Exposure",
        popUpParameter = "None"
)
public class Exposure extends Effect implements MultiEffect, Erasable {
    protected ShaderProgram progr;

    public Exposure() {
        super(Collections.singletonList(
                new Parameter(Collections.unmodifiableMap(new LinkedHashMap<String, Parameter>() {{
                    put("Brightness", new Parameter("Intensity", 0, 100, 50).setDisplayText("Brightness"));
                    put("Highlights", new Parameter("Intensity", 0, 100, 50).setDisplayText("Highlights"));
                    put("Shadows",    new Parameter("Intensity", 0, 100, 50).setDisplayText("Shadows"));
                    put("Contrast",   new Parameter("Intensity", 0, 100, 50).setDisplayText("Contrast"));
                }}))
        ));
    }

    @Override
    public void prepare() {
        this.progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().exposureFs());
        this.setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        //noinspection ConstantConditions
        progr.use();

        progr.setIntUniform   ("texture", 0);
        progr.setIntUniform(Effect.BRUSH, Effect.BRUSH_UNIT);

        // The wrapper is looked up under "Multiparameter", and its parts under the keys given in
        // the constructor.
        Parameter parameter = this.getParameter("Multiparameter");
        Parameter brightness = parameter.multiEffects.get("Brightness");
        Parameter highlights = parameter.multiEffects.get("Highlights");
        Parameter shadows    = parameter.multiEffects.get("Shadows");
        Parameter contrast   = parameter.multiEffects.get("Contrast");

        float bval = brightness.value.intValue() / 100.0f;
        float hval = highlights.value.intValue() / 100.0f;
        float sval = shadows   .value.intValue() / 100.0f;
        float cval = contrast  .value.intValue() / 100.0f;

        // The default 50 maps to 0 for brightness, highlights and shadows. Brightness spans -0.9
        // to 0.9 (100 gives (1-0.5)/0.5*0.9 = 0.9), and the other two span -1 to 1.
        progr.setFloatUniform ("brightnessAmount", (bval - 0.5f) / 0.5f * 0.9f);
        progr.setFloatUniform ("highlightsAmount", (hval - 0.5f) / 0.5f);
        progr.setFloatUniform ("shadowsAmount"   , (sval - 0.5f) / 0.5f);
        // Contrast is scaled rather than centred: 0 gives 0, the default 50 gives 1.0 and 100
        // gives 2.0.
        progr.setFloatUniform ("contrastAmount"  , cval / 0.5f);

        //noinspection ConstantConditions
        this.getQuad().setFlipY(this.getFlipY());
        this.getQuad().draw();

        progr.unuse();
    }

    @Override
    public void release() {
        super.release();

        // The null check covers release before prepare.
        if (this.progr != null) this.progr.release();
    }
}
