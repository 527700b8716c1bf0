/*
 * Mixes two textures by a single amount. The two sampler units are fixed at construction, and the
 * amount defaults to 0.5 but can be changed. bind builds the program on first use and uploads the
 * units and the amount.
 */
package com.briravio.evvivik.graphics.implementation.tools.blend;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class AlphaBlendTool {

    public static final float DEFAULT_ALPHA_BLEND_AMOUNT = 0.5f;

    /* Attribs */
    private ShaderProgram progr;

    private float amount = DEFAULT_ALPHA_BLEND_AMOUNT;

    private int srcUnit1;
    private int srcUnit2;

    /* Ctor */
    public AlphaBlendTool(final int srcUnit1, final int srcUnit2) {
        this.srcUnit1 = srcUnit1;
        this.srcUnit2 = srcUnit2;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(final float amount) {
        this.amount = amount;
    }

    /* Load resources */
    private void loadResources() {
        progr = new ShaderProgram(
                GLProvider.getInstance().genericVs(),
                GLProvider.getInstance().alphablendFs()
        );
    }

    /* Bind */
    public void bind() {
        if (progr == null) {
            loadResources();
        }

        progr.use();
        progr.setIntUniform("texture0", srcUnit1);
        progr.setIntUniform("texture1", srcUnit2);
        progr.setFloatUniform("amount", amount);
    }

    /* Unbind */
    public void unbind() {
        // This relies on progr having been created by an earlier bind.
        progr.unuse();
    }

    /* Release */
    public void release() {
        if (progr != null) {
            progr.release();
        }
    }
}
