/*
 * Applies a perspective warp in one pass. The perspective vertex shader receives the viewport
 * aspect and two intensities, and the default fragment shader samples the texture on unit 0 into
 * the current target.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ArtisticEffect;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.RasterizeEffect;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(category = "Artistic", name = "Perspective", rootCategory = "Effects", popUpParameter = "Horizontal")
public class Perspective extends Effect implements RasterizeEffect, ArtisticEffect {
    private ShaderProgram progr;

    public Perspective() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Horizontal", 0,100, 50),
                new Parameter("Vertical", 0,100, 20)
        )));
    }

    @Override
    public void prepare() {
        setQuad(new Quad());
        progr = new ShaderProgram(
                GLProvider.getInstance().perspectiveVs(),
                GLProvider.getInstance().defaultFs()
        );
    }

    @Override
    public void draw() {
        super.draw();

        float viewportAspect
                = (float) GLState.getViewport().getCurrentW() / GLState.getViewport().getCurrentH();
        // Horizontal maps 0..100 straight to 0..1, while Vertical is inverted: the default 20
        // gives intensityV 0.8 and 100 gives 0.
        float intH = getParameterValue("Horizontal") / 100.0f;
        float intV = 1.0f - getParameterValue("Vertical") / 100.0f;

        progr.use();
        progr.setIntUniform("texture", 0);
        progr.setFloatUniform("aspect", viewportAspect);
        progr.setFloatUniform("intensityV", intV);
        progr.setFloatUniform("intensityH", intH);
        // This draws straight into the bound target with no offscreen pass, so the effect's own
        // flip flag is applied here.
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        // progr is still null if prepare never ran, hence the check.
        super.release();
        if (progr != null) progr.release();
    }
}
