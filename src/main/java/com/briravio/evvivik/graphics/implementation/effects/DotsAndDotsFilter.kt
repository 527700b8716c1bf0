/*
 * Draws Dots and Dots in two GPU passes. A polka-dot shader renders texture unit 0 into a private
 * offscreen target, then a brush-mask blend mixes the original and dotted images into the target
 * that was bound when draw started. prepare must run first, because it creates the lateinit
 * helpers.
 */
package com.briravio.evvivik.graphics.implementation.effects

import com.briravio.evvivik.graphics.api.Parameter
import com.briravio.evvivik.graphics.implementation.EffectMetadata
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ArtisticEffect
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable
import com.briravio.evvivik.graphics.implementation.effect_characteristic.RasterizeEffect
import com.briravio.evvivik.graphics.implementation.gpu_image.PolkaDotFilter
import com.briravio.evvivik.graphics.implementation.tools.blend.BlendTool
import com.briravio.evvivik.graphics.opengl.GLState
import com.briravio.evvivik.graphics.opengl.Quad
import com.briravio.evvivik.graphics.opengl.RenderTarget
import com.briravio.evvivik.graphics.opengl.ShaderProgram

import java.util.Collections

@EffectMetadata(category = "Artistic", name = "Dots and Dots", popUpParameter = "Scale", rootCategory = "Effects")
class DotsAndDotsFilter : Effect(
    Collections.unmodifiableList(listOf(
        Parameter("Strength", 0, 100, 100),
        Parameter("Scale", 0, 100, 10),
        Parameter("Radius", 0, 100, 90)
    ))
), RasterizeEffect, ArtisticEffect, Erasable {
    private var progr: ShaderProgram? = null
    lateinit var renderTarget2: RenderTarget
    lateinit var polkaDotEffect: PolkaDotFilter
    lateinit var defaultEffect: DefaultEffect
    lateinit var blendTool: BlendTool

    override fun prepare() {
        polkaDotEffect = PolkaDotFilter()
        blendTool = BlendTool(BlendTool.BlendType.BRUSH_MASK)
        defaultEffect = DefaultEffect()
        quad = Quad()
        val t1 = GLState.getTexture(0)
        // The offscreen target takes its size from whatever texture is on unit 0 when prepare
        // runs.
        renderTarget2 = RenderTarget(t1.width, t1.height)
    }

    override fun draw() {
        super.draw()
        quad?.flipY = flipY
        val t1 = GLState.getTexture(0)
        // Captured before renderTarget2 is bound, so that the blend pass writes back into the
        // caller's target.
        val renderTarget1 = GLState.getRenderTarget()

        val scale = getParameterValue("Scale")
        val strength = getParameterValue("Strength")
        val radius = getParameterValue("Radius")

        // Render the polka-dot pattern into the offscreen target
        renderTarget2.bind()
        polkaDotEffect.apply {
            // For example, Radius 90 and Scale 10 give a dot scaling of 0.9 and a fractional width
            // of 0.2 * 10 / 100 = 0.02. The Float literal keeps the division from truncating.
            setDotScaling(radius / 100.0f)
            setFractionalWidthOfAPixel(0.2f * scale / 100)
        }
        t1.activateForUnit(0)
        polkaDotEffect.bind()
        quad?.draw()
        polkaDotEffect.unbind()
        renderTarget2.unbind()

        // Blend original and dotted image through the brush mask
        renderTarget1.bind()
        // Strength 50 gives an opacity of 0.5.
        blendTool.setOpacity(strength / 100.0f).setFlipBrush(true)
        blendTool.bind()
        t1.activateForUnit(0)
        // Unit 0 holds the original, unit 1 the dots and unit 2 the brush mask. With no brush
        // target, unit 2 keeps whatever texture it had before.
        renderTarget2.texture.activateForUnit(1)
        touchUpTool.brushTarget?.texture?.activateForUnit(2)
        quad?.flipY = flipY
        quad?.draw()
        blendTool.unbind()
    }

    override fun release() {
        super.release()
        blendTool.release()
        polkaDotEffect.release()
        defaultEffect.release()
        renderTarget2.release()
    }
}
