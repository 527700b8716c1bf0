/*
 * Embosses the image with a 3x3 convolution shader whose kernel is rebuilt from the "Intensity"
 * parameter on every draw. prepare must run before draw because it creates the program and quad
 * that draw uses, and release frees the program after the base cleanup.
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

@EffectMetadata(
        rootCategory = "Effects",
        category = "Artistic",
        name = "Emboss",
        popUpParameter = "Intensity"
)
public class Emboss extends Effect implements ArtisticEffect, Erasable {
    private ShaderProgram progr;
    /**
     * Upper bound of the kernel scale: Intensity 100 maps to 4.0.
     */
    private static final float MAX_INTENSITY = 4.0f;

    private final float texelWidth = 0.001f;
    private final float texelHeight = 0.001f;
    /**
     * Reused across draws and fully overwritten each time, so nothing is allocated per frame.
     */
    private float[] kernel = new float[9];
    public Emboss() {
        super(Collections.singletonList(
                new Parameter("Intensity", 0, 100, 60)
        ));
    }

    @Override
    public void prepare() {
        this.progr = new ShaderProgram(
                GLProvider.getInstance().convolutionVs(),
                GLProvider.getInstance().convolutionFs());

        this.setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        // Intensity 60 gives 60/100*4 = 2.4, so the corners become -4.8 and 4.8 and the edge
        // neighbours -2.4 and 2.4.
        float scl = ((float)this.getParameterValue("Intensity")) / 100.0f * MAX_INTENSITY;
        kernel[0] = -2.0f * scl;
        kernel[1] = -1.0f * scl;
        kernel[2] = 0.0f;
        kernel[3] = -1.0f * scl;
        // The centre stays 1 while the scaled weights cancel out, so the kernel always sums to 1;
        // at Intensity 0 only the centre is non-zero.
        kernel[4] = 1.0f;
        kernel[5] = 1.0f * scl;
        kernel[6] = 0.0f;
        kernel[7] = 1.0f * scl;
        kernel[8] = 2.0f * scl;

        //noinspection ConstantConditions
        progr.use();

        progr.setIntUniform   ("texture", 0);
        progr.setIntUniform(Effect.BRUSH, Effect.BRUSH_UNIT);
        progr.setMatrix3fUniform("convolutionMatrix", kernel);
        // Fixed offsets, not derived from the texture size.
        progr.setFloatUniform ("texelWidth", texelWidth);
        progr.setFloatUniform ("texelHeight", texelHeight);

        //noinspection ConstantConditions
        this.getQuad().setFlipY(this.getFlipY());
        this.getQuad().draw();

        progr.unuse();
    }

    @Override
    public void release() {
        super.release();

        if (this.progr != null) this.progr.release();
    }
}
