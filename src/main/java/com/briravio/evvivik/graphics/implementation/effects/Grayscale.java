/*
 * Moves the image toward grayscale in one shader pass, weighted by the "Mix" parameter. prepare
 * builds the program and quad, draw sets the uniforms and draws, and release frees the program.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Collections;

@EffectMetadata(
        rootCategory = "General",
        category = "General",
        name = "Grayscale"
)
public class Grayscale extends Effect {
    private ShaderProgram progr;

    public Grayscale() {
        super(Collections.singletonList(
                new Parameter("Mix", 0, 100, 90)
        ));
    }

    @Override
    public void prepare() {
        this.progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().grayscaleFs());
        this.setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        //noinspection ConstantConditions
        progr.use();

        progr.setIntUniform   ("texture", 0);
        // Mix 0–100 becomes a factor from 0.0 to 1.0, so the default 90 gives 0.9. Dividing by
        // 100.0 keeps the fraction before the float cast.
        progr.setFloatUniform ("mixFactor", (float) (this.getParameterValue("Mix") / 100.0));

        //noinspection ConstantConditions
        this.getQuad().setFlipY(this.getFlipY());
        this.getQuad().draw();

        progr.unuse();
    }

    @Override
    public void release() {
        super.release();

        // Skipped when prepare never ran.
        if (this.progr != null) this.progr.release();
    }
}
