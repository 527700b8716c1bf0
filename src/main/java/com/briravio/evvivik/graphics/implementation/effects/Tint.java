/*
 * Tints the image toward one chosen color in a single MonochromeTool pass, weighted by Intensity.
 * prepare creates the tool, draw sets its color and intensity before each draw, and release frees
 * it if it exists.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ColorEffect;
import com.briravio.evvivik.graphics.implementation.tools.MonochromeTool;
import com.briravio.evvivik.graphics.opengl.Quad;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(
        name = "Tint",
        category = "Color",
        popUpParameter = "Intensity",
        rootCategory = "Effects"
)
public class Tint extends Effect implements ColorEffect {

    private MonochromeTool monochromeTool;
    private static final float DEFAULT_INTENSITY = 1.0f;

    public Tint() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Color", 0, 16777215, 0x4A9999, ParameterType.COLOR),
                new Parameter("Intensity", 0, 100, 100)
                )));
    }

    @Override
    public void prepare() {
        setQuad(new Quad());
        monochromeTool = new MonochromeTool(0);
    }

    @Override
    public void draw() {
        super.draw();

        // The packed color int goes to the tool unchanged, while Intensity 0..100 is scaled to
        // 0..1, so 100 gives 1.0.
        monochromeTool.setColor(getParameterValue("Color"));
        monochromeTool.setIntensity((float) getParameterValue("Intensity") / 100);

        monochromeTool.bind();
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        monochromeTool.unbind();
    }

    @Override
    public void release() {
        super.release();

        // The null check lets release run even if prepare never did.
        if (monochromeTool != null) {
            monochromeTool.release();
        }
    }
}
