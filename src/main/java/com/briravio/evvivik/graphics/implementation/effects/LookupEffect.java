/*
 * Abstract base for color filters driven by a lookup image, whose raw resource id each subclass
 * passes in. It has a single Intensity parameter, from 0 to 100. prepare builds the quad, a
 * LookupTool bound to the main and lookup units, and a texture decoded from the resource. draw
 * sets the intensity, binds the tool, activates the lookup texture on its unit and draws the quad.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.FilterEffect;
import com.briravio.evvivik.graphics.implementation.tools.LookupTool;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.briravio.evvivik.util.IOUtils;

import java.util.Collections;

/**
 * Implements the base functionality for any effect which changes the colors of the image with a lookup image
 */
public abstract class LookupEffect extends Effect implements FilterEffect {
    /**
     * These unit numbers must agree with the ones given to LookupTool and used in activateForUnit.
     */
    private static final int MAIN_TEXTURE_UNIT = 0;
    private static final int LOOKUP_TEXTURE_UNIT = 1;
    private int lookupTextureResource;
    private LookupTool lookupTool;
    private Texture lookupTexture;

    public LookupEffect(int lookupTextureResource) {
        super(Collections.singletonList(new Parameter("Intensity", 0, 100, 100)));
        this.lookupTextureResource = lookupTextureResource;
    }

    @Override
    public void prepare() {
        setQuad(new Quad());
        lookupTool = new LookupTool(MAIN_TEXTURE_UNIT, LOOKUP_TEXTURE_UNIT);
        // The bitmap is decoded on every prepare, and release frees the resulting texture.
        lookupTexture = new Texture(IOUtils.rawResourceAsBitmap(lookupTextureResource));
    }

    @Override
    public void draw() {
        super.draw();

        // 100 becomes 1.0 and 0 becomes 0.0.
        lookupTool.setIntensity(getParameterValue("Intensity") / 100f);
        lookupTool.bind();
        // Placed after bind, so the lookup image is on unit 1 when the quad samples.
        lookupTexture.activateForUnit(LOOKUP_TEXTURE_UNIT);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        lookupTool.unbind();
    }

    @Override
    public void release() {
        super.release();
        // Each resource is checked on its own, so release also works after a prepare that never
        // ran.
        if (lookupTool != null) {
            lookupTool.release();
        }
        if (lookupTexture != null) {
            lookupTexture.release();
        }
    }
}
