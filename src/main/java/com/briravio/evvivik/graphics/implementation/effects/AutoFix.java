/*
 * Runs Android's built-in auto-fix media effect on the current image. draw takes the unit-0
 * texture and the current render target, and has the media effect write into a new texture. It
 * then draws that texture back into the same target through a flipped DefaultEffect. The media
 * effect and its EffectContext are created and released inside each draw, and prepare must run
 * first to build the DefaultEffect.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.opengl.GLES20;

import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.Texture;

@EffectMetadata(rootCategory = "General", category = "General", name = "Auto Fix")
public class AutoFix extends Effect {

    /**
     * Used only to draw the media effect's output texture into the caller's render target.
     */
    private DefaultEffect deff;

    private EffectContext effectContext;

    @Override
    public void prepare() {
        deff = new DefaultEffect();
        deff.setFlipY(true);
        deff.prepare();
    }

    @Override
    public void draw() {
        super.draw();

        RenderTarget renderTarget = GLState.getRenderTarget();

        Texture texture0 = GLState.getTexture(0);
        // Empty output texture that the media effect fills at the input's width and height; it is
        // freed at the end of draw.
        Texture texture1 = new Texture();

        android.media.effect.Effect effect = createEffect();

        // The effect reads texture0 by its GL id, so it needs the current GL context that
        // createEffect attached to.
        effect.apply(texture0.getId(), texture0.getWidth(), texture0.getHeight(), texture1.getId());

        renderTarget.bind();

        texture1.activateForUnit(0);

        deff.draw();


        releaseEffect(effect);

        texture1.release();


        GLES20.glEnable(GLES20.GL_BLEND);
    }

    private android.media.effect.Effect createEffect() {
        String effectName = EffectFactory.EFFECT_AUTOFIX;
        EffectContext context = EffectContext.createWithCurrentGlContext();
        // Kept in a field so that releaseEffect can free it after the draw and then clear it.
        effectContext = context;
        EffectFactory mFactory = context.getFactory();

        android.media.effect.Effect effect = mFactory.createEffect(effectName);

        effect.setParameter("scale", 0.5f);
        return effect;
    }


    private void releaseEffect(android.media.effect.Effect effect) {
        effect.release();
        if (effectContext != null) {
            effectContext.release();
            effectContext = null;
        }
    }

    @Override
    public void release() {
        super.release();
        if (deff != null)
            deff.release();
    }

}
