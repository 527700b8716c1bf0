/*
 * Draws one shader pass whose strength is set by Fade, after asking the touch-up tool to draw its
 * brush positions. The shader program is built in prepare, used in draw and freed in release.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Collections;

@EffectMetadata(
        name = "Teeth Whiten",
        category = "Mouth",
        popUpParameter = "Fade",
        rootCategory = "Touchups"
)
public class TeethWhiten extends Effect implements Brushable {

    private ShaderProgram progr;

    private static final float FADE_DEFAULT = 1.0f;
    private static final float HARDNESS_DEFAULT = 0.75f;

    public TeethWhiten() {
        super(Collections.unmodifiableList(Collections.singletonList(
                new Parameter("Fade", 0, 100, 100)
        )));

        // Hardness is not in the list passed to super. It is set here by key to 75, the percentage
        // form of HARDNESS_DEFAULT.
        setParameterValue("Hardness", 75);
    }

    @Override
    public void prepare() {
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().teethWhitenFs());
        setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        // Fade 0..100 becomes the 0..1 intensity uniform; the default of 100 gives 1.0.
        float fade = (float) getParameterValue("Fade") / 100;

        // Brush positions are drawn first, before the program is put in use for the final pass.
        getTouchUpTool().tryDrawPositions();

        progr.use();
        progr.setFloatUniform("intensity", fade);
        // The sampler uniforms point texture0 at unit 0 and texture1 at unit 1.
        progr.setIntUniform("texture0", 0);
        progr.setIntUniform("texture1", 1);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        super.release();

        if (progr!= null) {
            progr.release();
        }
    }

    /**
     * Left empty: this effect takes no action as brush positions are added.
     */
    @Override
    public void onAddPosition(TouchupPosition pos) {

    }

    @Override
    public void onPositionAdded(TouchupPosition pos) {

    }
}
