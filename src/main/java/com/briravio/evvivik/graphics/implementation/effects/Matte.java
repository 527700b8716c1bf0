/*
 * Vignette-style filter whose color, size, fade and strength are passed to a VignetteTool on every
 * draw. prepare reads the texture currently on unit 0 from GLState to get the aspect ratio. That
 * means a texture must be bound there when prepare runs. After that, draw pushes the parameters,
 * binds the tool, draws the quad and unbinds the tool.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.FilterEffect;
import com.briravio.evvivik.graphics.implementation.tools.VignetteTool;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.Texture;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(category = "Filters",
        name = "Matte",
        rootCategory = "Effects",
        popUpParameter = "Strength")
public class Matte extends Effect implements FilterEffect {

    private VignetteTool vignetteTool;

    public Matte() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Color", 0, 16777215, 16777215, ParameterType.COLOR),
                new Parameter("Size", 0, 100, 50).setAdjustments(true),
                new Parameter("Fade", 0, 100, 0).setAdjustments(true),
                new Parameter("Strength", 0, 100, 100).setAdjustments(true))));
    }

    @Override
    public void prepare() {
        Texture tex = GLState.getTexture(0);
        // The float cast avoids integer division: 1920/1080 gives 1.78 here, not 1.
        this.vignetteTool = new VignetteTool((float) tex.getWidth() / tex.getHeight());
        setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        vignetteTool.setColor(getParameterValue("Color"));
        // A Size of 50 is passed as 0.5.
        vignetteTool.setSize(getParameterValue("Size") / 100f);
        // Fade is inverted: 0 gives intensity 1.0 and 30 gives 0.7.
        vignetteTool.setIntensity((100f - getParameterValue("Fade")) / 100f);
        // A Strength of 100 arrives as 1.0.
        vignetteTool.setStrength(getParameterValue("Strength") / 100f);
        vignetteTool.bind();
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        vignetteTool.unbind();
    }

    @Override
    public void release() {
        super.release();

        // A missing tool means prepare never ran; the check skips it.
        if (vignetteTool != null) {
            vignetteTool.release();
        }
    }
}
