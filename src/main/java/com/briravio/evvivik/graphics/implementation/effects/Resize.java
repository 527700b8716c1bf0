/*
 * Resizes the image by drawing its input through a DefaultEffect while reporting the Width and
 * Height parameters as the output size. updateParametersWith seeds those parameters from a bitmap,
 * setSize overwrites them, and getOutputImageSize reads them back, so the output dimensions never
 * depend on the input size.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.graphics.Bitmap;

import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.briravio.evvivik.util.Size;

import java.util.Arrays;
import java.util.Collections;

@EffectMetadata(category = "Basic", rootCategory = "Basic", name = "Resize")
public class Resize extends Effect {

    private DefaultEffect defaultEffect;
    public Resize() {
        super(Collections.unmodifiableList(Arrays.asList(
                new Parameter("Width"),
                new Parameter("Height")
        )));
    }

    public void updateParametersWith(Bitmap bitmap) {
        // This relies on the constructor's order, with Width at index 0 and Height at index 1.
        // Each parameter gets bounds from 1 to Texture.maxSize and is reset to the bitmap's
        // dimension.
        Parameter width = getParameters().get(0);
        width.minValue = 1;
        width.maxValue = Texture.maxSize;
        width.defaultValue = bitmap.getWidth();
        setParameterValue(width.id, width.defaultValue);

        Parameter height = getParameters().get(1);
        height.minValue = 1;
        height.maxValue = Texture.maxSize;
        height.defaultValue = bitmap.getHeight();
        setParameterValue(height.id, height.defaultValue);
    }

    public Size setSize(int width, int height) {
        setParameterValue("Width", width);
        setParameterValue("Height", height);
        // The size is read back from the parameters after setting them, so it reflects what they
        // actually hold.
        return new Size(getParameterValue("Width"), getParameterValue("Height"));
    }

    public Size setSize(float width, float height, float scale) {
        // The cast truncates, so 1001 × 0.5 becomes 500.
        return setSize((int)(width * scale), (int)(height * scale));
    }

    @Override
    public void prepare() {
        defaultEffect = new DefaultEffect();
        defaultEffect.prepare();
        // The flip is copied once at prepare, and later flip changes are not passed on to
        // defaultEffect.
        defaultEffect.setFlipY(getFlipY());
    }

    @Override
    public void draw() {
        super.draw();
        defaultEffect.draw();
    }

    @Override
    public Size getOutputImageSize(int width, int height) {
        return new Size(getParameterValue("Width"), getParameterValue("Height"));
    }

    @Override
    public void release() {
        super.release();
        if (defaultEffect != null) {
            defaultEffect.release();
        }
    }
}
