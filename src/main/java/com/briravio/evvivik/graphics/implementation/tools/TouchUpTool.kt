/*
 * Records touch positions for an effect and paints them into an offscreen brush target that the
 * effect then reads as a texture. addPosition stamps each position with size, on/off flag and
 * hardness read from the effect's parameters, appends it to the full list and to a pending list.
 * tryDrawPositions hands the pending positions to a brush sprite cached per brush type, then
 * clears them. The full list is taken lazily from the effect's "Touch Up Data" parameter.
 * renderTargetSizeChanged must run first, because adding and drawing do nothing while brushTarget
 * is null.
 */
package com.briravio.evvivik.graphics.implementation.tools

import android.util.Log

import com.briravio.evvivik.graphics.implementation.Color
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.implementation.effects.PlasticSurgery
import com.briravio.evvivik.graphics.implementation.effects.TouchupPosition
import com.briravio.evvivik.graphics.implementation.tools.brush.BrushSpritesTool
import com.briravio.evvivik.graphics.implementation.tools.brush.ColoredBrushSprite
import com.briravio.evvivik.graphics.implementation.tools.brush.DirectionalBrushSprite
import com.briravio.evvivik.graphics.implementation.tools.brush.TexturedBrushSprite
import com.briravio.evvivik.graphics.opengl.GLState
import com.briravio.evvivik.graphics.opengl.RenderTarget
import com.briravio.evvivik.util.SizeF

import java.util.LinkedList
import kotlin.math.max

@Suppress("UNCHECKED_CAST")
class TouchUpTool(val effect: Effect) {
    var brushType = BrushType.COLORED_BRUSH
    /**
     * Stays null until getAllPositions loads it, so addAll and removeAll leave it alone before
     * then.
     */
    private var allPositions: LinkedList<TouchupPosition>? = null
    var brushTarget: RenderTarget? = null
    /**
     * Positions waiting for the next draw, guarded by their own lock; drawPositions empties it
     * after drawing.
     */
    val lastPositions = LinkedList<TouchupPosition>()
    var touchUpViewCallback: ((Boolean) -> (Unit))? = null

    protected var hardness: Float = 0f
    protected var brushSize: Float = 0f
    protected var skipBrush = false
    /**
     * Set in renderTargetSizeChanged to convert brush size from screen space to brush target
     * space.
     */
    protected var brushScale = 1.0f
    var brushOn: Boolean = true
    var reset = false

    private val brushes = HashMap<BrushType, BrushSpritesTool>()

    /**
     * Does not load the list, so this is true before the first getAllPositions call.
     */
    fun isEmpty() = allPositions.let { it == null || it.size == 0 }
    fun getHardnessValue(): Float {
        // The parameter is on a 0 to 100 scale, so 80 gives 0.8.
        hardness = effect.getParameterValue("Hardness") / 100f
        return hardness
    }

    fun getBrushSizeValue(): Float {
        // The value is floored at 2 and then doubled, so 0 gives 4 and 33 gives 66.
        brushSize = max(effect.getParameterValue("Brush Size").toFloat(), 2f) * 2.0f
        return brushSize
    }

    /**
     * Any other value, including HAND_SELECTED or ERASER_SELECTED, gives false.
     */
    fun getBrushOnValue(): Boolean = (effect.getParameterValue("Brush Off/On") == BRUSH_SELECTED)

    fun getEraserOnValue(): Boolean = (effect.getParameterValue("Brush Off/On") == ERASER_SELECTED)

    /**
     * Sprites for earlier brush types stay cached until release.
     */
    fun getBrush(): BrushSpritesTool {
        var brush = brushes[brushType]
        if(brush==null){
            brush = createBrushSprite()
            brushes[brushType] = brush
        }
        Log.d("BrushDebug", "Using ${brushType.name}")
        return brush

    }

    fun createBrushSprite(): BrushSpritesTool {
        return when (brushType) {
            BrushType.COLORED_BRUSH -> ColoredBrushSprite().apply {setColor(Color(1.0f,0.0f,0.0f,1.0f))}
            BrushType.TEXTURED_BRUSH -> TexturedBrushSprite()
            BrushType.DIRECTIONAL_BRUSH -> DirectionalBrushSprite()
            else -> ColoredBrushSprite().apply {setColor(Color(1.0f,0.0f,0.0f,1.0f))}
        }
    }

    fun addPosition(position: TouchupPosition) {
        brushTarget?.let {
            if (effect is Brushable) {
                effect.onAddPosition(position)
            }
            // This is the brush size as a fraction of target width: size 66 with brushScale 0.5 on
            // a 1080-wide target gives 33/1080, about 0.031.
            position.fraction = (getBrushSizeValue() * brushScale) / it.width
            position.on = getBrushOnValue()
            position.hardness = getHardnessValue()
            synchronized(getAllPositions()) {
                // Directional brush: the previous position and the new one share the stroke direction
                if (allPositions != null && brushType == BrushType.DIRECTIONAL_BRUSH && allPositions!!.size > 0 && !position.touchBegan) {
                    // The last stored point gets the vector to the new point, and the new point
                    // copies it. For example, previous (10,10) and new (13,14) both get (3,4). The
                    // first point of a stroke is skipped.
                    allPositions!![allPositions!!.size - 1].apply {
                        directionX = position.x - x
                        directionY = position.y - y
                    }
                    position.apply {
                        directionX = allPositions!![allPositions!!.size - 1].directionX
                        directionY = allPositions!![allPositions!!.size - 1].directionY
                    }
                }

                getAllPositions().add(position)
                synchronized(lastPositions) { lastPositions.add(position) }
            }

            if (effect is Brushable) {
                effect.onPositionAdded(position)
            }


        }

    }

    /**
     * Unlike addPosition, this takes no locks and leaves the positions' fields as given.
     */
    fun addAll(positions: List<TouchupPosition>) {
        allPositions?.addAll(positions)
        lastPositions.addAll(positions)
    }

    /**
     * The target is cleared on its next bind and every remaining position is queued again, so the
     * surviving strokes are repainted from scratch.
     */
    fun removeAll(positions: List<TouchupPosition>) {
        allPositions?.removeAll(positions)
        allPositions?.let {
            lastPositions.clear()
            lastPositions.addAll(it)
        }
        brushTarget?.setClearContentsOnBind(true)
    }

    fun getAllPositions(): LinkedList<TouchupPosition> {
        allPositions?.let {
            return it
        }
        return run {
            // The !! throws if the effect has no "Touch Up Data" parameter.
            allPositions = effect.getParameter("Touch Up Data")!!.touchUpData.allPositions as LinkedList<TouchupPosition>
            allPositions!!
        }

    }

    fun release() {
        brushTarget?.release()
        for(b in brushes.values){
            b.release()
        }
    }

    fun init() {
    }

    /**
     * Replaces the positions with those of the other effect's tool and queues them all to be
     * drawn.
     */
    fun copyConfigurationFrom(effect: Effect) {
        getAllPositions().clear()
        lastPositions.clear()
        getAllPositions().addAll(effect.touchUpTool.getAllPositions())
        lastPositions.addAll(getAllPositions())
    }

    fun resetTouchUpData() {
        reset = true
        getAllPositions().clear()
        // The next bind wipes the painted strokes; positions already pending are still drawn after
        // that.
        brushTarget?.setClearContentsOnBind(true)
    }

    /**
     * The new target's fill colour depends on the effect: mid grey for PlasticSurgery, red for
     * Erasable effects that are not Brushable, and the default otherwise. All stored positions are
     * queued so the new target is repainted.
     */
    fun renderTargetSizeChanged(w: Int, h: Int) {
        brushTarget?.release()
        if (effect is PlasticSurgery)
            brushTarget =
                RenderTarget(w, h, Color(128 / 255f, 128 / 255f, 128 / 255f, 1f))
        else if ((effect is Erasable) && (effect !is Brushable))
            brushTarget = RenderTarget(w, h, Color(1f, 0f, 0f, 1f))
        else
            brushTarget = RenderTarget(w, h)
        brushTarget?.setClearContentsOnBind(true)
        lastPositions.clear()

        lastPositions.addAll(getAllPositions())
        // Scale from screen space to brush target space
        brushTarget?.apply {
            val screenSize = SizeF(
                GLState.getViewport().getScreenW().toFloat(),
                GLState.getViewport().getScreenH().toFloat()
            )
            val brushTargetSize = SizeF(this.width.toFloat(), this.height.toFloat())
            val brushTargetNewSize = screenSize.fillWith(brushTargetSize)
            // If fillWith yields a width of 2160 for a 1080-wide target, brushScale is 0.5.
            brushScale = brushTargetSize.width / brushTargetNewSize.width
        }
    }

    fun tryDrawPositions() {
        if (skipBrush)
            return
        // The current target is saved so it can be bound again once the brush pass is done.
        val renderTarget = GLState.getRenderTarget()
        brushTarget?.bind()
        drawPositions(false)
        brushTarget?.unbind()
        // Leaves the brush texture on unit 1 for the effect's following draw.
        brushTarget?.texture?.activateForUnit(1)

        renderTarget.bind()
        touchUpViewCallback?.invoke(isEmpty())
    }

    fun tryDrawPositionsForErasable(forceIsOn: Boolean) {
        if (skipBrush)
            return
        val renderTarget = GLState.getRenderTarget()
        brushTarget?.bind()
        drawPositions(forceIsOn)
        brushTarget?.unbind()
        // Uses Effect.BRUSH_UNIT instead of the fixed unit 1 that tryDrawPositions uses.
        brushTarget?.texture?.activateForUnit(Effect.BRUSH_UNIT)
        Log.d("FINDBUG", "$brushTarget ")
        renderTarget?.bind()
        touchUpViewCallback?.invoke(isEmpty())
    }

    fun drawPositions(forceIsOn: Boolean) {
        // Draws only when positions are pending and clears them under the same lock, so each
        // queued position is drawn once.
        synchronized(lastPositions) {
            brushTarget?.let {
                if (lastPositions.size > 0) {
                    getBrush()?.drawTouchupPositions(lastPositions, forceIsOn, 0, it)
                    lastPositions.clear()
                }
            }
        }
    }

    companion object {
        const val TOUCHUP_DEFAULT_BRUSH_SIZE = 33
        const val TOUCHUP_DEFAULT_HARDNESS = 0.8f
        const val BRUSH_SELECTED = 1
        const val ERASER_SELECTED = 2
        const val HAND_SELECTED = 0
    }

    enum class BrushType {
        COLORED_BRUSH, TEXTURED_BRUSH, DIRECTIONAL_BRUSH
    }

}
