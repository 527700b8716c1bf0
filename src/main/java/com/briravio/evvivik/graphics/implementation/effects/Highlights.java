/*
 * Tints brush-painted parts of the image with a chosen color. The constructor registers Color,
 * Intensity and Strength on a 0–100 scale (Color is packed) and seeds Color and Hardness. prepare
 * must run before draw, because draw uses the shader program and quad that prepare creates. Each
 * draw scales the values to 0–1 and asks the touch-up tool to draw its positions. It then renders
 * the quad with the highlights fragment shader, which samples texture units 0 and 1.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.graphics.Color;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(category = "The rest", name = "Touchup Highlights", rootCategory = "Touchups", popUpParameter = "Strength")
public class Highlights extends Effect implements Brushable {
    private ShaderProgram progr;
    private static final float INTENSITY_DEFAULT = 0.5f;
    private static final float FADE_DEFAULT = 0.5f;
    private static final float HARDNESS_DEFAULT = 0.25f;
    /**
     * Packed ARGB int from Color.argb with alpha 255, so the default tint is fully opaque.
     */
    private static final int COLOR_DEFAULT = Color.argb(255, 241, 217, 144);

    public Highlights() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Color", 0, 16777215, COLOR_DEFAULT, ParameterType.COLOR),
                new Parameter("Intensity", 0, 100, (int) (INTENSITY_DEFAULT * 100)).setAdjustments(true),
                new Parameter("Strength", 0, 100, (int) (FADE_DEFAULT * 100)).setAdjustments(true)
        )));
        setParameterValue("Color", COLOR_DEFAULT);
        // Hardness is not in the list passed to super, so it must already be known to the base
        // class. 0.25 is stored as 25.
        setParameterValue("Hardness", (int) (HARDNESS_DEFAULT * 100));
    }

    @Override
    public void prepare() {
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().highlightsFs());
        setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        // Parameters are kept as 0–100 ints, so a stored 50 becomes 0.5 here.
        float intensity = getParameterValue("Intensity") / 100f;
        float strength = getParameterValue("Strength") / 100f;
        int color = getParameterValue("Color");

        // Runs before this program is bound and its uniforms are set.
        getTouchUpTool().tryDrawPositions();
        progr.use();
        // The names are crossed over: "Intensity" feeds the colorIntensity uniform and "Strength"
        // feeds the intensity uniform.
        progr.setFloatUniform("colorIntensity", intensity);
        progr.setFloatUniform("intensity", strength);
        progr.setColorUniform4("color", color);
        progr.setIntUniform("texture0", 0);
        progr.setIntUniform("texture1", 1);
        // Flip is re-read every draw, so the quad follows the current getFlipY value.
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        super.release();
        // prepare may never have run, so progr can still be null here.
        if (progr != null) {
            progr.release();
        }
    }

    /**
     * The Brushable callbacks are deliberately empty; adding a position triggers no work in this
     * effect.
     */
    @Override
    public void onAddPosition(TouchupPosition position) { }

    @Override
    public void onPositionAdded(TouchupPosition position) { }
}
