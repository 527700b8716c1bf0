/*
 * Paints a sketch layer from touch strokes and blends it over the current image. draw snapshots
 * the shared position list, then replays each finished stroke. On strokes accumulate directly into
 * target 0. Off strokes are drawn into target 1 and combined with target 0 by brushBlendTool into
 * target 2, which is then swapped into slot 0. The final pass blends target 0 over the original
 * image, using the blend mode picked by Constraint and the opacity from Fade. prepare and
 * renderTargetSizeChanged must both run before draw.
 */
package com.briravio.evvivik.graphics.implementation.effects

import android.graphics.Color

import com.briravio.evvivik.graphics.api.Parameter
import com.briravio.evvivik.graphics.api.ParameterType
import com.briravio.evvivik.graphics.implementation.EffectMetadata
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable
import com.briravio.evvivik.graphics.implementation.tools.TextureColorTool.BlendMode
import com.briravio.evvivik.graphics.implementation.tools.blend.BlendFilters
import com.briravio.evvivik.graphics.implementation.tools.blend.BrushBlendTool
import com.briravio.evvivik.graphics.opengl.GLState
import com.briravio.evvivik.graphics.opengl.Quad
import com.briravio.evvivik.graphics.opengl.RenderTarget

import java.util.Collections
import java.util.LinkedList

@EffectMetadata(
    popUpParameter = "Fade",
    category = "Effects",
    name = "Sketch",
    rootCategory = "Effects"
)
/**
 * Constraint's upper bound is the BlendMode count minus one, so its value always indexes
 * BlendMode.values() in draw.
 */
class SketchTouchup : Effect(
        Collections.unmodifiableList(listOf(
                Parameter("Color", 0x000000, 0xFFFFFF, 44799, ParameterType.COLOR),
                Parameter("Fade", 0, 100, 100).setAdjustments(true),
                Parameter(
                        "Constraint", 0, BlendMode.values().size - 1, 0
                ).setAdjustments(true)
        ))
), Brushable {
    /**
     * Index 0 is the accumulated sketch layer, index 1 receives an off stroke, and index 2 is the
     * output of combining them.
     */
    private val renderTargets = arrayOfNulls<RenderTarget>(3)

    private var defaultEffect: DefaultEffect? = null
    lateinit var brushBlendTool: BrushBlendTool
    lateinit var blendFilters: BlendFilters

    /**
     * Re-applies the Color default and sets Hardness to 100 when the effect is constructed.
     */
    init {
        setParameterValue("Color", 44799)
        setParameterValue("Hardness", 100)
    }

    override fun prepare() {
        defaultEffect = DefaultEffect()
        blendFilters = BlendFilters(BlendMode.NORMAL)
        brushBlendTool = BrushBlendTool()
        quad = Quad()
    }

    override fun draw() {
        super.draw()
        val originalTexture = GLState.getTexture(0)
        val finalRT = GLState.getRenderTarget()

        // The list is shared with touch input, so it is snapshotted and cleared under its lock,
        // then refilled as each position is replayed.
        synchronized(touchUpTool.lastPositions) {
            var lastPositions = LinkedList(touchUpTool.lastPositions)
            touchUpTool.lastPositions.clear()

            // A reset requested on touchUpTool marks all three targets for clearing and binds each
            // one. The flag is then dropped, so this runs once per request.
            if (touchUpTool.reset) {
                renderTargets[0]?.clearContentsOnBind = true
                renderTargets[1]?.clearContentsOnBind = true
                renderTargets[2]?.clearContentsOnBind = true

                renderTargets[0]?.bind()
                renderTargets[0]?.unbind()
                renderTargets[0]?.unbind()

                renderTargets[1]?.bind()
                renderTargets[1]?.unbind()
                renderTargets[1]?.unbind()

                renderTargets[2]?.bind()
                renderTargets[2]?.unbind()
                renderTargets[2]?.unbind()
                touchUpTool.reset = false
            }
            lastPositions.forEachIndexed { index, pos ->
                val nextPos = if (index + 1 < lastPositions.size) lastPositions[index + 1] else null

                touchUpTool.lastPositions.add(pos)
                // A stroke ends at the last position or where the next position begins a new
                // touch.
                if (nextPos == null || nextPos.touchBegan) {
                    if (pos.on) {
                        // On strokes draw straight into the existing layer with clearing turned
                        // off, so earlier strokes stay.
                        renderTargets[0]?.clearContentsOnBind = false
                        renderTargets[0]?.bind()
                        touchUpTool.drawPositions(false)
                        renderTargets[0]?.unbind()
                    } else {
                        // Targets 1 and 2 are cleared on bind, so they hold only this stroke and
                        // its fresh combination.
                        renderTargets[1]?.clearContentsOnBind = true
                        renderTargets[2]?.clearContentsOnBind = true

                        renderTargets[1]?.bind()
                        touchUpTool.drawPositions(true)
                        renderTargets[1]?.unbind()
                        renderTargets[2]?.bind()
                        // brushBlendTool reads the current layer on unit 0 and the stroke on unit
                        // 1, and writes the result into target 2.
                        renderTargets[0]?.texture?.activateForUnit(0)
                        renderTargets[1]?.texture?.activateForUnit(1)

                        brushBlendTool.bind()
                        quad?.flipY = true
                        quad?.draw()

                        brushBlendTool.unbind()
                        // The swap makes the combined result the current layer and reuses the old
                        // layer as the next output target.
                        val b = renderTargets[0]
                        renderTargets[0] = renderTargets[2]
                        renderTargets[2] = b
                    }
                }
            }
        }
        finalRT.bind()

        originalTexture.activateForUnit(0)
        renderTargets[0]?.texture?.activateForUnit(1)

        // Constraint picks the blend mode by index and Fade maps to opacity, e.g. a Fade of 40
        // gives 0.4.
        blendFilters.blendMode = BlendMode.values()[getParameterValue("Constraint")]
        blendFilters.opacity = getParameterValue("Fade") / 100.0f
        blendFilters.bind()
        quad?.flipY = flipY
        quad?.draw()
        blendFilters.unbind()
        finalRT.unbind()
    }

    /**
     * Both branches release any existing target and create a new one at w × h. Every call
     * therefore replaces all three targets and discards the painted layer.
     */
    override fun renderTargetSizeChanged(w: Int, h: Int) {
        super.renderTargetSizeChanged(w, h)
        for (i in renderTargets.indices) {
            if (renderTargets[i] == null ||
                    (renderTargets[i] != null && (renderTargets[i]?.getWidth() != w ||
                            renderTargets[i]?.getHeight() != h))) {
                // we need a render target, and the current one (if any) is the wrong size
                if (renderTargets[i] != null) {
                    renderTargets[i]?.release()
                }
                renderTargets[i] = RenderTarget(w, h)
            } else {
                renderTargets[i]?.release()
                renderTargets[i] = RenderTarget(w, h)
            }
        }
    }

    /**
     * blendFilters and brushBlendTool are lateinit, so calling release before prepare throws.
     */
    override fun release() {
        super.release()
        defaultEffect?.release()
        for (target in renderTargets) {
            target?.release()
        }
        blendFilters.release()
        brushBlendTool.release()
    }

    /**
     * Stamps the current Color value on each new position, so a color change affects only
     * positions added afterwards.
     */
    override fun onAddPosition(position: TouchupPosition) {
        position.color = getParameterValue("Color")
    }

    companion object {

        private val COLOR_DEFAULT = Color.argb(255, 241, 217, 144)
        private val HARDNESS_DEFAULT = 0.25f

    }
}
