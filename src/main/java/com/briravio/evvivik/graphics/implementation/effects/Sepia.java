/*
 * Tints the image toward a single colour through MonochromeTool. prepare creates the quad and the
 * tool. draw pushes the current Color and Intensity into the tool, then binds it, draws the quad
 * and unbinds it, so the tool's settings change on every frame. release frees the tool only if
 * prepare created it.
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

@EffectMetadata(name = "Sepia", category = "Color", rootCategory = "Basic", popUpParameter = "Intensity")
public class Sepia extends Effect implements ColorEffect {

    private static final float DEFAULT_INTENSITY = 1.0f;
    private MonochromeTool monochromeTool;

    public Sepia() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Color", 0x0, 0xFFFFFF, 0xEDD19C, ParameterType.COLOR),
                new Parameter("Intensity", 0, 100, (int)(DEFAULT_INTENSITY * 100))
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
        monochromeTool.setColor(getParameterValue("Color"));
        // Intensity runs from 0 to 100 and is sent as 0 to 1, so the default of 100 gives full
        // strength.
        monochromeTool.setIntensity(getParameterValue("Intensity") / 100.0f);
        monochromeTool.bind();

        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        monochromeTool.unbind();
    }

    @Override
    public void release() {
        super.release();
        // monochromeTool is null if prepare never ran.
        if (monochromeTool != null) {
            monochromeTool.release();
        }
    }
}
