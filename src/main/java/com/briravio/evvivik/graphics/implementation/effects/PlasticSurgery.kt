/*
 * Builds a displacement map from touch strokes and warps the current image with it. Positions are
 * stamped with the brush kind in onAddPosition. draw then replays each finished stroke into a
 * ping-pong pair of render targets: it carries the previous map forward and paints the stroke on
 * top, with a brush that getBrushType picks per stroke. Lipo and botox strokes paint a lens
 * texture set up by prepareLensTexture, scalpel strokes use the directional brush, and off strokes
 * repaint the gray fill. Before draw, prepare must create the tools and renderTargetSizeChanged
 * must create the targets.
 */
package com.briravio.evvivik.graphics.implementation.effects

import com.briravio.evvivik.GLProvider
import com.briravio.evvivik.graphics.api.Parameter
import com.briravio.evvivik.graphics.implementation.Color
import com.briravio.evvivik.graphics.implementation.EffectMetadata
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable
import com.briravio.evvivik.graphics.implementation.tools.TouchUpTool
import com.briravio.evvivik.graphics.implementation.tools.brush.ColoredBrushSprite
import com.briravio.evvivik.graphics.opengl.GLState
import com.briravio.evvivik.graphics.opengl.Quad
import com.briravio.evvivik.graphics.opengl.RenderTarget
import com.briravio.evvivik.graphics.opengl.ShaderProgram

import java.util.Collections
import java.util.LinkedList

@EffectMetadata(
    popUpParameter = "Fade",
    category = "Skin",
    name = "Plastic Surgery",
    rootCategory = "Touchups"
)
/**
 * Fade runs 0 to 100 and defaults to FADE_DEFAULT scaled to percent, 1.0 × 100 = 100. Brush Type
 * runs 0 to 2, one value for each PlasticSurgeryBrushType entry.
 */
class PlasticSurgery : Effect(
        Collections.unmodifiableList(listOf(
                Parameter("Fade", 0, 100, (FADE_DEFAULT * 100).toInt()),
                Parameter("Brush Type", 0, 2, 1).setConstraint(true)
        ))
), Brushable {

    private var displacementMapTool: DisplacementMapTool? = null
    private var progr: ShaderProgram? = null

    enum class PlasticSurgeryBrushType {
        PLASTIC_SURGERY_LIPO,
        PLASTIC_SURGERY_SCALPEL,
        PLASTIC_SURGERY_BOTOX
    }

    /**
     * This is stamped onto each position as it is added, so changing it affects only positions
     * added afterwards.
     */
    var type = PlasticSurgeryBrushType.PLASTIC_SURGERY_SCALPEL
    private var lensEffect: LensEffect? = null
    /**
     * This is a ping-pong pair. After each stroke, the freshly drawn map is swapped into index 0,
     * which the final warp samples.
     */
    private val renderTargets: Array<RenderTarget?> = arrayOfNulls(2)
    private var defaultEffect = DefaultEffect()
    /**
     * It is true until the first draw, which binds each target once before any stroke is replayed.
     */
    private var reset = true

    override fun prepare() {
        progr = ShaderProgram(
            GLProvider.getInstance().genericVs(),
            GLProvider.getInstance().plasticSurgeryFs()
        )
        lensEffect = LensEffect()
        displacementMapTool = DisplacementMapTool()
        quad = Quad()
        touchUpTool.brushType = TouchUpTool.BrushType.DIRECTIONAL_BRUSH
    }

    override fun draw() {
        super.draw()
        val finalRT = GLState.getRenderTarget()
        val originalTexture = GLState.getTexture(0)
        // The list is shared with touch input, so it is snapshotted and cleared under its lock. It
        // is then refilled one position at a time, so drawPositions and prepareLensTexture see
        // only the strokes replayed so far.
        synchronized(touchUpTool.lastPositions) {
            val lastPositions = LinkedList(touchUpTool.lastPositions)
            touchUpTool.lastPositions.clear()
            if (reset) {
                renderTargets[0]?.bind()
                renderTargets[0]?.unbind()
                renderTargets[1]?.bind()
                renderTargets[1]?.unbind()
                reset = false
            }
            lastPositions.forEachIndexed { index, pos ->
                val nextPos = if (index + 1 < lastPositions.size) {
                    lastPositions[index + 1]
                } else {
                    null
                }
                touchUpTool.brushOn = pos.on
                touchUpTool.lastPositions.add(pos)
                // A stroke ends at the last position or where the next position begins a new
                // touch. For example, with A, B, C where C.touchBegan is set, A and B render as
                // one stroke at B, then C renders at the end.
                if (nextPos == null || nextPos.touchBegan) {
                    val lastPos = touchUpTool.lastPositions.last()
                    // The most recently added position's on flag and type decide the brush for the
                    // whole stroke.
                    touchUpTool.brushType = getBrushType(lastPos)
                    if (touchUpTool.brushType == TouchUpTool.BrushType.TEXTURED_BRUSH) {
                        prepareLensTexture()
                    }
                    renderTargets[1]?.bind()
                    renderTargets[0]?.texture?.activateForUnit(0)
                    // Draws the previous map (target 0 on unit 0) into target 1, so the new stroke
                    // is added on top of earlier strokes instead of replacing them.
                    defaultEffect.draw()
                    if (touchUpTool.brushType == TouchUpTool.BrushType.TEXTURED_BRUSH) {
                        (lensEffect)?.texture?.activateForUnit(0)
                    }
                    // Off positions paint the same mid-gray that renderTargetSizeChanged fills the
                    // targets with.
                    if (touchUpTool.brushType == TouchUpTool.BrushType.COLORED_BRUSH) {
                        (touchUpTool.getBrush() as ColoredBrushSprite).color = Color(128.0f / 255.0f, 128.0f
                                / 255.0f, 128.0f / 255.0f, 1.0f)
                    }
                    touchUpTool.drawPositions(true)
                    renderTargets[1]?.unbind()
                    // The swap leaves index 0 holding the map that includes this stroke, ready for
                    // the next stroke or for the final pass.
                    val temp = renderTargets[0]
                    renderTargets[0] = renderTargets[1]
                    renderTargets[1] = temp
                }
            }
        }
        finalRT.bind()
        originalTexture.activateForUnit(0)
        // Unit 0 holds the image to warp and unit 1 holds the accumulated displacement map.
        renderTargets[0]?.texture?.activateForUnit(1)
        displacementMapTool?.bind()
        quad?.flipY = flipY
        quad?.draw()
        displacementMapTool?.unbind()

    }

    /**
     * Sizes the lens from the first position in the list as fraction × target width, e.g. 0.1 ×
     * 1080 = 108 pixels, and lipo inverts the lens. The texture is redrawn only when needsNewImage
     * reports true, and nothing happens without a render target.
     */
    fun prepareLensTexture() {
        val renderTarget = renderTarget

        if (renderTarget != null) {
            val first = touchUpTool.lastPositions.first()

            lensEffect?.effectModel?.diameter = (first.fraction.toFloat() * renderTarget.width)
            lensEffect?.effectModel?.isInverted =
                    first.plasticSurgeryType === PlasticSurgeryBrushType.PLASTIC_SURGERY_LIPO

            if (lensEffect?.needsNewImage() == true) {
                lensEffect?.drawTexture()
            }
        }
    }

    override fun release() {
        super.release()
        progr?.release()
        displacementMapTool?.release()
        lensEffect?.release()
        renderTargets.forEach { renderTarget -> renderTarget?.let { it1 -> renderTarget?.release() } }
        defaultEffect.release()
    }

    override fun onAddPosition(position: TouchupPosition) {
        position.plasticSurgeryType = type
    }

    override fun onPositionAdded(position: TouchupPosition) {
        // Softens every position by 30%, e.g. a hardness of 1.0 becomes 0.7.
        position.hardness = position.hardness * 0.7f
    }

    /**
     * Recreates both targets at the new size, filled with mid-gray, which discards any painted
     * map.
     */
    override fun renderTargetSizeChanged(w: Int, h: Int) {
        super.renderTargetSizeChanged(w, h)
        renderTargets.forEachIndexed { index, renderTarget ->
            renderTarget?.let { it -> renderTarget?.release() }
            renderTargets[index] = RenderTarget(w, h, Color(128.0f / 255.0f, 128.0f / 255.0f, 128.0f
                    / 255.0f, 1.0f))
        }
    }

    /**
     * Off positions get the colored brush. Lipo and botox get the textured lens brush, scalpel
     * gets the directional brush, and a position with no type falls back to colored.
     */
    fun getBrushType(position: TouchupPosition): TouchUpTool.BrushType {
        return if (!position.on) {
            TouchUpTool.BrushType.COLORED_BRUSH
        } else when (position.plasticSurgeryType) {
            PlasticSurgeryBrushType.PLASTIC_SURGERY_LIPO, PlasticSurgeryBrushType.PLASTIC_SURGERY_BOTOX -> TouchUpTool.BrushType.TEXTURED_BRUSH
            PlasticSurgeryBrushType.PLASTIC_SURGERY_SCALPEL -> TouchUpTool.BrushType.DIRECTIONAL_BRUSH
            else -> TouchUpTool.BrushType.COLORED_BRUSH
        }
    }

    companion object {
        private val FADE_DEFAULT = 1.0f
        private const val BRUSH_STRONG_DEFAULT = 0
    }
}
