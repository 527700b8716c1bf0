/*
 * Blurs the input with a GaussianBlurTool whose radius comes from the "Radius" parameter (0–50,
 * default 1). prepare creates the tool and quad. draw updates the radius and resolution each time,
 * binds the tool around the quad draw, then unbinds it.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.tools.GaussianBlurTool;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.Texture;

import java.util.Collections;

@EffectMetadata(
        rootCategory = "General",
        category = "General",
        name = "Gaussian Blur"
)
public class GaussianBlur extends Effect {
    private GaussianBlurTool gaussianBlurTool;

    public GaussianBlur() {
        super(
                Collections.singletonList(
                        new Parameter("Radius", 0, 50, 1)
                )
        );
    }

    @Override
    public void prepare() {
        this.gaussianBlurTool = new GaussianBlurTool();
        this.setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        Texture in = GLState.getTexture(0);

        this.gaussianBlurTool.setRadius(this.getParameterValue("Radius"));
        // Uses the larger side of the unit-0 input; for example, a 1080x1920 texture gives 1920.
        this.gaussianBlurTool.setResolution(Math.max(in.getWidth(), in.getHeight()));

        gaussianBlurTool.bind();

        //noinspection ConstantConditions
        this.getQuad().setFlipY(this.getFlipY());
        this.getQuad().draw();

        gaussianBlurTool.unbind();
    }

    @Override
    public void release() {
        super.release();

        // The null check covers release before prepare.
        if (this.gaussianBlurTool != null) this.gaussianBlurTool.release();
    }
}
