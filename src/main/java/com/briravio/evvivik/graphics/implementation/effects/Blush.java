/*
 * Touch-up effect that draws the blush shader with a Fade amount and a chosen Color. draw first
 * lets the touch-up tool draw its brush positions, then binds the shader to texture units 0 and 1
 * and draws one quad. prepare must run before draw, release frees the shader, and the per-position
 * callbacks do nothing.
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

@EffectMetadata(rootCategory = "Touchups", category = "Skin", name = "Blush", popUpParameter = "Fade")
public class Blush extends Effect implements Brushable {
    private ShaderProgram progr;

    private static final float FADE_DEFAULT = 0.4f;

    /**
     * A fully opaque ARGB int built by android.graphics.Color; draw passes it unchanged to the
     * shader as a four-component color.
     */
    private static final int COLOR_DEFAULT = Color.argb(255, 250, 196, 178);


    public Blush() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Fade", 0, 100, (int) (FADE_DEFAULT * 100)),
                new Parameter("Color", 0, 0xFFFFFF, COLOR_DEFAULT, ParameterType.COLOR).setColorGradient(true)
        )));
        setParameterValue("Color", COLOR_DEFAULT); //Setting default for color
    }

    @Override
    public void prepare() {
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(),
                GLProvider.getInstance().blushFs());

        setQuad(new Quad());
    }


    @Override
    public void draw() {
        super.draw();
        // Fade from 0 to 100 becomes 0.0 to 1.0, so the default of 40 gives 0.4.
        float fade = getParameterValue("Fade") / 100f;
        int color = getParameterValue("Color");

        // Brush positions are drawn before the blush shader is bound.
        getTouchUpTool().tryDrawPositions();

        progr.use();
        progr.setFloatUniform("intensity", fade);
        progr.setColorUniform4("blush", color);
        // Units 0 and 1 are used as they are already bound; this effect activates no texture of
        // its own.
        progr.setIntUniform("texture0", 0);
        progr.setIntUniform("texture1", 1);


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

    /**
     * Positions need no per-point handling, because the brush is drawn through tryDrawPositions in
     * draw.
     */
    @Override
    public void onAddPosition(TouchupPosition position) {

    }

    @Override
    public void onPositionAdded(TouchupPosition position) {

    }


}
