/*
 * Binds a lookup program made from the generic vertex shader and the lookup fragment shader, built
 * on first bind. Unlike the other tools, the caller picks both sampler units in the constructor:
 * one for the image and one for the lookup texture. The brush unit is always Effect.BRUSH_UNIT.
 * Intensity starts at 0.25 and is uploaded on each bind.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class LookupTool {
    private float intensity = 0.25f;

    private int textureUnit;
    private int lookupTextureUnit;

    /**
     * textureUnit is bound to texture0 and lookup to texture1 at bind time.
     */
    public LookupTool(int textureUnit, int lookup) {
        this.textureUnit = textureUnit;
        this.lookupTextureUnit = lookup;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    private ShaderProgram progr;

    private void loadResources() {
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(),
                GLProvider.getInstance().lookupFs());
    }

    public void bind() {
        if (progr == null) {
            loadResources();
        }

        progr.use();
        progr.setIntUniform("texture0", textureUnit);
        progr.setIntUniform("texture1", lookupTextureUnit);
        progr.setIntUniform(Effect.BRUSH, Effect.BRUSH_UNIT);
        progr.setFloatUniform("intensity", intensity);
    }

    public void unbind() {
        progr.unuse();
    }

    public void release() {
        if (progr != null) {
            progr.release();
        }
    }
}
