/*
 * Effect that renders the input through the mosaic fragment shader, controlled by one Intensity
 * parameter (0 to 100, default 25). prepare must run before draw, because draw uses the shader
 * program and quad that prepare creates; release frees the program.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ArtisticEffect;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Collections;

@SuppressWarnings("unused")
@EffectMetadata(
        rootCategory = "Effects",
        category = "Artistic",
        name = "Mosaic",
        popUpParameter = "Intensity"
)
public class Mosaic extends Effect implements ArtisticEffect, Erasable {

    private ShaderProgram progr;

    public Mosaic() {
        super(Collections.singletonList(new Parameter("Intensity", 0, 100, 25)));
    }

    @Override
    public void prepare() {
        progr = new ShaderProgram(
                GLProvider.getInstance().genericVs(),
                GLProvider.getInstance().mosaicFs()
        );
        setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();
        progr.use();
        progr.setIntUniform("texture", 0);
        // Intensity reaches the shader as a value from 0 to 1, so the default 25 arrives as 0.25.
        progr.setFloatUniform("intensity", getParameterValue("Intensity") / 100f);
        progr.setIntUniform(BRUSH, BRUSH_UNIT);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        super.release();

        // progr is null if prepare never ran, so the release is guarded.
        if (progr != null)
            progr.release();
    }
}
