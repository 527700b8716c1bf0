/*
 * Rotates, mirrors and straightens the image in the vertex shader, with the state kept entirely in
 * four parameters. The public helpers only edit those parameters. draw packs them into uniforms
 * with getProperties, and getOutputImageSize swaps width and height for odd quarter-turns. aspect
 * is recorded by the first getOutputImageSize call and remains 0 in the shader until then.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.RasterizeEffect;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.util.Size;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(name = "Rotate", category = "Basic", rootCategory = "Basic")
public class Rotate extends Effect implements RasterizeEffect {
    private ShaderProgram progr;
    /**
     * Width-to-height ratio of the first input passed to getOutputImageSize.
     */
    private float aspect;

    public Rotate() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Rotation", -360, 360, 0, ParameterType.VALUE),
                new Parameter("MirrorH", 0, 1, 0, ParameterType.BOOLEAN),
                new Parameter("MirrorV", 0, 1, 0, ParameterType.BOOLEAN),
                new Parameter("Straighten", -45, 45, 0, ParameterType.VALUE)
        )));
    }

    public void rotateLeft() {
        rotate(true);
    }

    public void rotateRight() {
        rotate(false);
    }

    public void flipHorizontal() {
        // Toggles between 0 and 1, and any nonzero value counts as on.
        setParameterValue("MirrorH", getParameterValue("MirrorH") == 0 ? 1 : 0);
    }

    public void flipVertical() {
        setParameterValue("MirrorV", getParameterValue("MirrorV") == 0 ? 1 : 0);
    }

    public void straighten(int degrees) {
        setParameterValue("Straighten", degrees);
    }

    /**
     * Steps by +90 for a left turn and −90 for a right turn, wrapping back to 0 at ±360. For
     * example, 270 + 90 becomes 0, and −270 − 90 also becomes 0.
     */
    private void rotate(boolean left) {
        int newValue = getParameterValue("Rotation") + (left ? 90 : -90);
        if (newValue >= 360) {
            newValue -= 360;
        }
        if (newValue <= -360) {
            newValue += 360;
        }
        setParameterValue("Rotation", newValue);
    }

    @Override
    public void prepare() {
        setQuad(new Quad());
        progr = new ShaderProgram(GLProvider.getInstance().rotateVs(), GLProvider.getInstance().defaultFs());
    }

    @Override
    public void draw() {
        super.draw();

        progr.use();
        progr.setIntUniform("texture", 0);
        // Layout is rotation, straighten, horizontal mirror sign and vertical mirror sign.
        float[] data = getProperties();
        progr.setFloatUniform("angle", data[0]);
        progr.setFloatUniform("straighten", data[1]);
        progr.setFloat2Uniform("mirror", data[2], data[3]);
        progr.setFloatUniform("aspect", aspect);

        getQuad().setFlipY(getFlipY());
        getQuad().draw();

        progr.unuse();
    }

    private float[] getProperties() {
        int mirrorH = getParameterValue("MirrorH");
        boolean isH = !(mirrorH == 0);
        int mirrorV = getParameterValue("MirrorV");
        boolean isV = !(mirrorV == 0);
        // Mirrors are sent as sign multipliers, −1 when enabled and 1 otherwise.
        float[] data = new float[] { getParameterValue("Rotation"),
                getParameterValue("Straighten"),
                (isH ? -1 : 1),
                (isV ? -1 : 1)
        };
        return data;
    }

    @Override
    public Size getOutputImageSize(int width, int height) {
        // The aspect is captured once, and later calls keep the first value.
        if (aspect == 0) {
            aspect = (float)width / height;
        }
        // The absolute value lets negative turns count too. With this, 90, 270 and −90 swap the
        // sides, 180 keeps them, and Straighten never changes the size.
        int rotation = Math.abs(getParameterValue("Rotation"));
        int rot90 = (rotation / 90) % 2;
        if (rot90 == 1) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        return new Size(width, height);

    }

    @Override
    public void release() {
        super.release();
        if (progr != null) {
            progr.release();
        }
    }
}
