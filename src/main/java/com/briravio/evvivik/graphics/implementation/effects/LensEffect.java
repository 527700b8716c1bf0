/*
 * Renders a square texture into the effect's own render target, sized from the model's diameter.
 * It also remembers which settings produced that texture. drawTexture is the entry point: it
 * resizes the target if needed, binds it, and draws with the amount and inverted uniforms. It then
 * unbinds the target and copies effectModel into cachedModel. Callers change settings through
 * getEffectModel's setters and poll needsNewImage, which compares the two models. getTexture
 * exposes the result, or null before any target exists.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.Color;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.graphics.opengl.Texture;

import java.util.Objects;

public class LensEffect extends Effect {
    private ShaderProgram shaderProgram;
    private LUniforms model;
    /**
     * Starts with diameter 0, amount 0 and not inverted. The live model differs from it once
     * prepare sets the amount, so needsNewImage is true until the first drawTexture.
     */
    private final TextureModel cachedModel = new TextureModel();
    private final TextureModel effectModel = new TextureModel();

    @Override
    protected void prepare() {
        this.shaderProgram = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().lensEffectFs());
        effectModel.setAmount(0.8f);
        // Flip is fixed when the quad is built here; draw does not update it later.
        setQuad(new Quad(getFlipY()));
    }

    private void prepareTarget() {
        // Rebuilds when there is no target, when the target is not square, or when its width
        // differs from the diameter. With a diameter of 300 and a 300×200 target, a 300×300 target
        // is made.
        if (getRenderTarget() == null
                || Float.compare(getRenderTarget().getHeight(), getRenderTarget().getWidth()) != 0
                || Float.compare(getRenderTarget().getWidth(), effectModel.diameter) != 0) {
            renderTargetSizeChanged((int) effectModel.getDiameter(), (int) effectModel.getDiameter());
        }
    }

    public void drawTexture() {
        prepareTarget();
        getRenderTarget().bind();
        draw();
        getRenderTarget().unbind();
        // Runs after drawing, so the cache records the settings the texture now shows.
        cachedModel.cache(effectModel);
    }

    @Override
    public void draw() {
        super.draw();
        shaderProgram.use();

        shaderProgram.setFloatUniform("amount", effectModel.getAmount());
        shaderProgram.setFloatUniform("flipSign", 1.0f);
        // true maps to −1 and false to 1. flipSign above is always 1.
        shaderProgram.setFloatUniform("invertedSign", effectModel.inverted ? -1f : 1f);

        getQuad().draw();
        shaderProgram.unuse();
    }

    @Override
    public void release() {
        super.release();

        if (shaderProgram != null) {
            shaderProgram.release();
        }
    }

    public Texture getTexture() {
        return getRenderTarget() != null ? getRenderTarget().getTexture() : null;
    }

    public TextureModel getEffectModel() {
        return effectModel;
    }

    public boolean needsNewImage() {
        // true when the diameter, amount or inverted flag differs from the last drawn settings.
        return !cachedModel.equals(effectModel);
    }

    @Override
    public void renderTargetSizeChanged(int width, int height) {
        if (getRenderTarget() != null) {
            // The old target is released before it is replaced, so its GL resources are not left
            // behind.
            getRenderTarget().release();
        }
        // The replacement is created with an opaque grey Color of equal RGB channels.
        setRenderTarget(new RenderTarget(width, height, new Color(0.5019608f, 0.5019608f, 0.5019608f, 1f)));
    }

    /**
     * Mutable settings for the texture. Float.compare in equals treats NaN as equal to NaN and 0.0
     * as different from −0.0.
     */
    public class TextureModel {
        private float diameter;
        private float amount;
        private boolean inverted;

        public float getDiameter() {
            return diameter;
        }

        public void setDiameter(float diameter) {
            this.diameter = diameter;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public boolean isInverted() {
            return inverted;
        }

        public void setInverted(boolean inverted) {
            this.inverted = inverted;
        }

        /**
         * Copies field by field, so cachedModel stays a separate object that later setter calls on
         * effectModel do not touch.
         */
        private void cache(TextureModel copy) {
            this.diameter = copy.diameter;
            this.amount = copy.amount;
            this.inverted = copy.inverted;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The exact-class check means only another TextureModel can be equal.
            if (o == null || getClass() != o.getClass()) return false;
            TextureModel that = (TextureModel) o;
            return Float.compare(that.diameter, diameter) == 0
                    && Float.compare(that.amount, amount) == 0
                    && inverted == that.inverted;
        }

        @Override
        public int hashCode() {
            return Objects.hash(diameter, amount, inverted);
        }
    }

    public class LUniforms {
        private int flipSign;
        private int invertedSign;
        private int amount;
    }
}
