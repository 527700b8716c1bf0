/*
 * Brushable erase effect: a shader combines the input on unit 0 with the brush mask drawn by the
 * touch up tool. Its init changes the default brush size and hardness, prepare builds the shader
 * and quad, and draw binds both textures before drawing the quad.
 */
package com.briravio.evvivik.graphics.implementation.effects

import com.briravio.evvivik.GLProvider
import com.briravio.evvivik.graphics.implementation.EffectMetadata
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable
import com.briravio.evvivik.graphics.opengl.Quad
import com.briravio.evvivik.graphics.opengl.ShaderProgram

@EffectMetadata(
    name = "Erase", category = "Basic",
    rootCategory = "Basic"
)
class Erase : Effect(), Brushable {
    private var program: ShaderProgram? = null
    private var defaultEffect: DefaultEffect? = null

    /**
     * Runs after the base init, so these replace the defaults it set; the hardness change goes
     * through setParameterValue and so reaches the listener if one is set.
     */
    init {
        // default brush size is 98
        getParam("Brush Size")!!.value = 98
        // default hardness is 75%
        setParameterValue("Hardness", 75)
    }

    override fun prepare() {
        program = ShaderProgram(
            GLProvider.getInstance().genericVs(),
            GLProvider.getInstance().eraseFs()
        )
        defaultEffect = DefaultEffect()
        quad = Quad()
    }

    /**
     * The base draw only triggers preparation for a Brushable effect. The brush positions are then
     * drawn into brushTarget, which the shader samples on BRUSH_UNIT as texture1 while texture0 is
     * the input on unit 0.
     */
    override fun draw() {
        super.draw()
        touchUpTool.tryDrawPositions()
        program?.use()
        program?.setIntUniform("texture0", 0)
        val brushTarget = touchUpTool.brushTarget
        brushTarget?.texture?.activateForUnit(BRUSH_UNIT)
        program?.setIntUniform("texture1", BRUSH_UNIT)
        quad?.setFlipY(flipY)
        quad?.draw()
        program?.unuse()
    }

    override fun release() {
        super.release()
        program?.release()
    }
}
