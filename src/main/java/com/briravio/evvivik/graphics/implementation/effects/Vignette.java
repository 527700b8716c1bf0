/*
 * Draws a vignette over the whole image with VignetteTool on a full-screen quad, driven by the
 * Color, Size, Strength and Fade parameters. prepare reads the aspect ratio from the texture on
 * unit 0, so an input texture must be bound there first.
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

@EffectMetadata(category = "Filters", name = "Vignette", rootCategory = "Effects", popUpParameter = "Strength")
public class Vignette extends Effect implements FilterEffect {
    private VignetteTool vignetteTool;

    public Vignette() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Color", 0, 16777215, 0, ParameterType.COLOR),
                new Parameter("Size", 0, 100, 50).setAdjustments(true),
                new Parameter("Strength", 0, 100, 100).setAdjustments(true),
                new Parameter("Fade", 0, 100, 0).setAdjustments(true))));
    }

    @Override
    public void prepare() {
        Texture texture = GLState.getTexture(0);
        float iw = texture.getWidth();
        float ih = texture.getHeight();
        // The tool is given width over height; for example, 1920 by 1080 gives about 1.78.
        vignetteTool = new VignetteTool(iw / ih);
        setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        vignetteTool.setColor(getParameterValue("Color"));
        vignetteTool.setSize(getParameterValue("Size") / 100f);
        // Fade is inverted into intensity: Fade 0 gives 1 and Fade 25 gives 0.75.
        vignetteTool.setIntensity((100f - getParameterValue("Fade")) / 100f);
        vignetteTool.setStrength(getParameterValue("Strength") / 100f);

        vignetteTool.bind();

        getQuad().setFlipY(getFlipY());
        getQuad().draw();

        vignetteTool.unbind();
    }

    @Override
    public void release() {
        super.release();
        if (vignetteTool != null)
            vignetteTool.release();
    }
}
