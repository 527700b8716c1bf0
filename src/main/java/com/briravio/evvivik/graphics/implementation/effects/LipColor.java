/*
 * Recolors brush-painted areas, such as lips, with a chosen color, using Fade and Tone to control
 * the blend. The constructor registers Fade, Color and Tone, with Color offering a gradient, and
 * seeds Color and Hardness. prepare creates the shader and quad that draw needs. draw scales the
 * values to 0–1, asks the touch-up tool to draw its positions, and then renders with the lip color
 * fragment shader. That shader reads texture units 0 and 1.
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

@EffectMetadata(category = "Mouth", name = "Lip Color", rootCategory = "Touchups", popUpParameter = "Fade")
public class LipColor extends Effect implements Brushable {
    private ShaderProgram progr;
    /**
     * 1.0 becomes 100, so Fade starts at full strength.
     */
    private static final float FADE_DEFAULT = 1f;
    private static final float HARDNESS_DEFAULT = 0.75f;
    private static final float TONE_DEFAULT = 0.5f;
    private static final int COLOR_DEFAULT = Color.argb(255, 228, 35, 79);

    public LipColor() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Fade", 0, 100, (int) (FADE_DEFAULT * 100)),
                new Parameter("Color", 0, 16777215, COLOR_DEFAULT, ParameterType.COLOR).setColorGradient(true),
                new Parameter("Tone", 0, 100, (int) (TONE_DEFAULT * 100))
        )));

        setParameterValue("Color", COLOR_DEFAULT);
        // Hardness is not in this effect's own list; 0.75 is stored as 75.
        setParameterValue("Hardness", (int) (HARDNESS_DEFAULT * 100));
    }

    @Override
    public void prepare() {
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().lipColorFs());
        setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        float tone = getParameterValue("Tone") / 100f;
        // Fade feeds the shader's intensity uniform; a Fade of 40 arrives as 0.4.
        float intensity = getParameterValue("Fade") / 100f;
        int color = getParameterValue("Color");


        // Happens before this program is bound, so the uniforms below land on this program.
        getTouchUpTool().tryDrawPositions();
        progr.use();
        progr.setFloatUniform("intensity", intensity);
        progr.setColorUniform4("color", color);
        progr.setFloatUniform("tone", tone);
        progr.setIntUniform("texture0", 0);
        // Sampler texture0 reads unit 0 and texture1 reads unit 1.
        progr.setIntUniform("texture1", 1);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        super.release();

        // Guards against release when prepare never created the program.
        if (progr != null) {
            progr.release();
        }
    }

    /**
     * Both Brushable hooks are left empty on purpose.
     */
    @Override
    public void onAddPosition(TouchupPosition position) { }

    @Override
    public void onPositionAdded(TouchupPosition position) { }
}
