/*
 * Paints a colour over the touch-up areas with the eye-shadow fragment program, blended by the
 * "Fade" parameter. The constructor sets the defaults, prepare creates the program and quad, and
 * draw lets the touch-up tool draw its positions before binding the program. release frees the
 * program after the base cleanup.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.graphics.Color;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Arrays;
import java.util.Collections;

@SuppressWarnings("unused")
@EffectMetadata(
        rootCategory = "Touchups",
        category = "Eye",
        name = "Eye Shadow"
)
public class EyeShadow extends Effect implements Brushable {
    private ShaderProgram progr;

    private static final float BRUSH_HARDNESS_DEFAULT = 0.0f;

    private static final float FADE_DEFAULT = 0.6f;
    /**
     * Hardness starts at 0 here, so the stored value is 0.
     */
    private static final float HARDNESS_DEFAULT = 0.0f;

    private static final int
            COLOR_DEFAULT = Color.argb(0xff, 249, 221, 193);

    public EyeShadow() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Fade", 0, 100, (int) (FADE_DEFAULT * 100)),
                new Parameter("Color", 0, 0x00ffffff, COLOR_DEFAULT, ParameterType.COLOR).setColorGradient(true)
        )));
        // Re-applied after the super call; the stored value carries full alpha 0xff.
        setParameterValue("Color", COLOR_DEFAULT);
        setParameterValue("Hardness", (int) (HARDNESS_DEFAULT * 100));
    }

    @Override
    public void prepare() {
        this.progr = new ShaderProgram(
                GLProvider.getInstance().genericVs(),
                GLProvider.getInstance().eyeShadowFs());

        this.setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        // The default Fade of 60 yields an intensity of 0.6.
        float fade = this.getParameterValue("Fade") / 100.0f;
        int color = this.getParameterValue("Color");

        // This must come before progr.use(), because the uniforms and texture units set next apply
        // to whichever program is bound last.
        this.getTouchUpTool().tryDrawPositions();

        //noinspection ConstantConditions
        progr.use();
        progr.setFloatUniform ("intensity", fade);
        progr.setColorUniform4("color", color);

        // Units 0 and 1 are passed to the shader as texture0 and texture1.
        progr.setIntUniform   ("texture0", 0);
        progr.setIntUniform   ("texture1", 1);

        //noinspection ConstantConditions
        this.getQuad().setFlipY(this.getFlipY());
        this.getQuad().draw();

        progr.unuse();
    }

    @Override
    public void release() {
        super.release();

        // Skipped when prepare never created the program.
        if (this.progr != null) this.progr.release();
    }

    /**
     * Brushable hook that does nothing when a position is added.
     */
    @Override
    public void onAddPosition(TouchupPosition pos) {}

    @Override
    public void onPositionAdded(TouchupPosition pos) {}
}
