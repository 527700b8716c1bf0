/*
 * Scales the output image's width by a factor taken from "Weight Lost" and draws the input through
 * a sharpness tool. getOutputImageSize computes that factor and stores it, and getWeight2frac
 * returns the stored value. The getter therefore reflects the most recent size query, and reads 0
 * before the first one. draw needs prepare first, for the quad and the tool.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.tools.SharpnessTool;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.util.Size;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(category = "The rest", name = "Insta-Thin", rootCategory = "Touchups")
public class InstaThin extends Effect {

    private SharpnessTool sharpnessTool;
    private static final float WEIGHT_LOST_DEFAULT = .75f;
    private float weight2frac;

    public InstaThin() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Color", 0, 16777215, -1, ParameterType.COLOR),
                new Parameter("Weight Lost", 0, 100, (int) (WEIGHT_LOST_DEFAULT * 100), ParameterType.VALUE)
        )));
    }

    @Override
    public void prepare() {
        setQuad(new Quad());
        this.sharpnessTool = new SharpnessTool();
    }

    @Override
    public Size getOutputImageSize(int width, int height) {
        // Maps 0–100 onto a factor between 1.05 and 0.95. For 75: (1 − 0.75)·2 − 1 = −0.5, ×0.05 =
        // −0.025, +1 = 0.975. A 1000 px wide image then becomes 975 px; the int cast truncates and
        // the height is unchanged.
        weight2frac = ((1f - getParameterValue("Weight Lost") / 100f) * 2f - 1f) * .05f + 1f;
        return new Size((int)(width * weight2frac), height);
    }

    @Override
    public void draw() {
        super.draw();

        // Sharpness is fixed at 0.3 on every draw and no parameter controls it.
        sharpnessTool.setSharpness(.3f);
        sharpnessTool.bind();
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        sharpnessTool.unbind();
    }

    @Override
    public void release() {
        super.release();
        // The null check lets release run even when prepare never did.
        if (sharpnessTool != null) {
            sharpnessTool.release();
        }
    }

    public float getWeight2frac() {
        return weight2frac;
    }
}
