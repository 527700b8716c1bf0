/*
 * Draws the image with rounded corners filled by a background colour or left transparent, through
 * a single shader pass. getOutputImageSize keeps the size unchanged but records the aspect that
 * draw sends to the shader, so the corner radius is drawn with an aspect of 0 until that call
 * happens.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.util.Size;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(name = "Round Edges", category = "Frames", rootCategory = "Frames", popUpParameter =  "Corner radius")
public class RoundEdges extends BaseFrame {

    private static final int BACKGROUND_COLOR_DEFAULT = 0xFF000000;
    private static final float CORNER_RADIUS_DEFAULT = 0.2f;

    private ShaderProgram progr;
    private float aspect;

    public RoundEdges() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Background Color",0, 0xFFFFFF, BACKGROUND_COLOR_DEFAULT, ParameterType.COLOR),
                new Parameter("Corner radius",0, 342, (int)(CORNER_RADIUS_DEFAULT * 342)).setAdjustments(true),
                new Parameter("Transparent corners",0, 1,  0, ParameterType.BOOLEAN).setAdjustments(true)
        )));
    }

    @Override
    public void prepare() {
        setQuad(new Quad());
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().roundEdgesFs());
    }

    @Override
    public Size getOutputImageSize(int width, int height) {
        // The aspect is captured once from the first input, and later calls keep it.
        if (aspect == 0) {
            aspect = (float)width / height;
        }
        return new Size(width, height);
    }

    @Override
    public void draw() {
        super.draw();

        int color = getParameterValue("Background Color");
        // The radius runs from 0 to 342 and is normalised to 0 to 1, so the default of 68 gives
        // about 0.199.
        float cornerRadius = (float)getParameterValue("Corner radius") / 342.0f;
        boolean transparent = !(getParameterValue("Transparent corners") == 0);

        progr.use();
        progr.setIntUniform("texture", 0);
        // The colour is passed as three components, so no alpha reaches the shader from this
        // value.
        progr.setColorUniform3("backgroundColor", color);
        progr.setFloatUniform("aspect", aspect);
        progr.setFloatUniform("size", cornerRadius);
        progr.setBoolUniform("transparentCorners", transparent);

        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        super.release();
        // progr is null if prepare never ran.
        if (progr != null) {
            progr.release();
        }
    }
}
