/*
 * Color effect drawn with the black-and-white fragment shader. prepare builds the shader and the
 * quad, draw sets the Intensity and brush uniforms and draws one quad, and release frees the
 * shader.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ColorEffect;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Collections;

@EffectMetadata(rootCategory = "Effects", category = "Color", name = "Black & White", popUpParameter = "Intensity")
public class BlackAndWhite extends Effect implements ColorEffect {
    private ShaderProgram progr;

    public BlackAndWhite() {
        super(Collections.singletonList(
                new Parameter("Intensity", 0, 100, 50)));
    }

    @Override
    public void prepare() {
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(),
                GLProvider.getInstance().blackandwhiteFs());

        setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        progr.use();
        // Intensity from 0 to 100 becomes 0.0 to 1.0, so the default of 50 gives 0.5.
        progr.setFloatUniform("intensity", getParameterValue("Intensity")/100f);
        // The shader's brush sampler points at BRUSH_UNIT. This class activates no texture there
        // and uses whatever is already bound.
        progr.setIntUniform(BRUSH, BRUSH_UNIT);


        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        super.release();
        if (progr != null)
            progr.release();

    }
}
