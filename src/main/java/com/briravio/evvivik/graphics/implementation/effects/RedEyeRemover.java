/*
 * Draws the red-eye-removal fragment shader over a full-screen quad as a brush effect with a
 * single on/off "Furball" option. prepare builds the shader program and quad, and draw asks the
 * touch-up tool to render its positions before the shader runs with one-pixel step sizes and two
 * texture units. release frees the program. draw uses progr and the quad without checking for
 * null, so prepare must run first.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.graphics.opengl.Viewport;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(name = "Red Eye Removal", category = "Eye", rootCategory = "Touchups")
public class RedEyeRemover extends Effect implements Brushable {
    private static final float BRUSH_HARDNESS_DEFAULT = 0.00f;
    private static final float HARDNESS_DEFAULT = 0.75f;
    private static final int FURBALL_DEFAULT = 0;
    private ShaderProgram progr;

    public RedEyeRemover() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Furball",0, 1, FURBALL_DEFAULT).setConstraint(true)
        )));
        // Hardness is stored as a whole percentage, so the 0.75 default becomes 75.
        setParameterValue("Hardness", (int)(HARDNESS_DEFAULT * 100.0f));
    }

    @Override
    public void prepare() {
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().redEyeRemovalFs());
        setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();

        // Furball ranges from 0 to 1, so only the value 1 turns the shader option on.
        boolean furball = getParameterValue("Furball") == 1;
        getTouchUpTool().tryDrawPositions();

        Viewport vp = GLState.getViewport();
        // These steps are the size of one pixel in texture coordinates for the current viewport;
        // an 800-pixel-wide viewport gives a wstep of 0.00125.
        float wstep = 1.0f / vp.getCurrentW();
        float hstep = 1.0f / vp.getCurrentH();

        progr.use();

        progr.setBoolUniform("furball", furball);
        progr.setFloatUniform("wstep", wstep);
        progr.setFloatUniform("hstep", hstep);
        // The samplers are bound to fixed units, with texture0 on unit 0 and texture1 on unit 1.
        progr.setIntUniform("texture0", 0);
        progr.setIntUniform("texture1", 1);

        getQuad().setFlipY(getFlipY());
        getQuad().draw();

        progr.unuse();
    }

    /**
     * Both position callbacks are left empty, and positions reach the GPU only through
     * tryDrawPositions in draw.
     */
    @Override
    public void onAddPosition(TouchupPosition position) {
    }

    @Override
    public void onPositionAdded(TouchupPosition position) {
    }

    @Override
    public void release() {
        super.release();
        // progr stays null when prepare never ran, so the program is released only if it was
        // created.
        if (progr != null) {
            progr.release();
        }
    }
}
