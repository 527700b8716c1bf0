/*
 * Tints the image with a hue/saturation/value colour. Three 0..100 sliders (defaults 70, 70, 100)
 * are each divided by 100 in draw and sent to the colorizer shader as uniforms h, s and v, drawn
 * in one pass over a quad. prepare must run first, because it creates the shader and quad that
 * draw uses.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(category = "General", name = "Colorizer", rootCategory = "General")
public class Colorizer extends Effect {

    private ShaderProgram progr;

    public Colorizer() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Hue", 0, 100, (int) 70),
                new Parameter("Saturation", 0, 100, (int) 70),
                new Parameter("Value", 0, 100, (int) 100)
        )));
    }

    @Override
    public void prepare() {
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().colorizerFs());
        setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        // Values are divided as doubles, then narrowed to float: the default 70 becomes 0.7.
        float h = (float) (getParameterValue("Hue") / 100.0);
        float s = (float) (getParameterValue("Saturation") / 100.0);
        float v = (float) (getParameterValue("Value") / 100.0);

        progr.use();
        progr.setIntUniform("texture", 0);
        progr.setFloatUniform("h", h);
        progr.setFloatUniform("s", s);
        progr.setFloatUniform("v", v);

        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        super.release();
        // The null check covers a release with no prior prepare.
        if (progr != null) progr.release();
    }


}
