/*
 * Abstract base for GPU image effects: it holds a list of integer-valued parameters, takes its
 * name and category from the EffectMetadata annotation on the concrete class, and renders the
 * texture bound on unit 0 into its own render target. During construction, touch up parameters are
 * added first for Erasable or Brushable subclasses, then the caller's parameters, and then every
 * value is reset to its default. show() runs prepare() once, resizes the render target to match
 * getOutputImageSize, draws into it and binds the result back to unit 0. Value changes go through
 * setParameterValue, which notifies an optional listener, and copyConfigurationFrom copies values
 * between instances of the same class.
 */
package com.briravio.evvivik.graphics.implementation.effects

import android.graphics.Bitmap
import com.briravio.evvivik.graphics.api.CurveData
import com.briravio.evvivik.graphics.api.Parameter
import com.briravio.evvivik.graphics.api.TouchUpData
import com.briravio.evvivik.graphics.implementation.EffectMetadata
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable
import com.briravio.evvivik.graphics.implementation.effect_characteristic.RasterizeEffect
import com.briravio.evvivik.graphics.implementation.objects.TexturedRectangle
import com.briravio.evvivik.graphics.implementation.tools.TouchUpTool
import com.briravio.evvivik.graphics.model.curves.CurveModel
import com.briravio.evvivik.graphics.opengl.GLErrors
import com.briravio.evvivik.graphics.opengl.GLState
import com.briravio.evvivik.graphics.opengl.Quad
import com.briravio.evvivik.graphics.opengl.RenderTarget
import com.briravio.evvivik.util.Size
import com.google.gson.Gson
import java.util.Collections

/**
 * Base abstract effect class. Effects implementing Brushable or Erasable get touch up parameters and a touch up tool.
 */
abstract class Effect(parameters: List<Parameter>? = null) {
    /**
     * Filled from EffectMetadata at construction and stays "Effect" when the concrete class has no
     * annotation.
     */
    var name = "Effect"
        private set
    protected var quad: Quad? = null
    protected var renderTarget: RenderTarget? = null
    /**
     * A list of filter parameters.
     */
    protected val parameters: MutableList<Parameter> = ArrayList<Parameter>()
    /**
     * When set, replaces the input dimensions in getOutputImageSize.
     */
    private var forcedOutputImageSize: Size? = null
    var flipX = false
    var flipY = false
    var category: String? = null
        private set
    var onParameterChangeListener: OnParameterChangeListener? = null
    /**
     * Guards tryPrepare so prepare() and the touch up tool's init run once per instance; release()
     * does not reset it.
     */
    private var alreadyPrepared = false
    var applying = false

    /**
     * Touch up parameters go in before the supplied ones, so they come first in the list; defaults
     * are applied after both sets are added, and a subclass init runs after this block, so values
     * it sets win.
     */
    init {
        setDefaultTouchUpParameters()
        if (parameters != null) {
            this.parameters.addAll(parameters)
        }
        setParameterDefaultValues()
        extractNameAndCategoryFromMetadata()
        flipY = true
    }

    /**
     * Returns the parameter values, with curve, touch up and multi-effect data serialized to JSON.
     */
    val parameterValues: Map<String, Any?>
        get() {
            // Three ids carry structured data instead of an int, so their content is turned into a
            // JSON string with Gson; every other id maps to its integer value.
            val result: MutableMap<String, Any?> = HashMap()
            for (parameter in parameters) {
                if ("Curve data" == parameter.id) {
                    result[parameter.id] = Gson().toJson(
                        parameter.curveData
                    )
                } else if ("Touch Up Data" == parameter.id) {
                    result[parameter.id] =
                        Gson().toJson(parameter.touchUpData)
                } else if ("Multiparameter" == parameter.id) {
                    result[parameter.id] =
                        Gson().toJson(parameter.multiEffects)
                } else {
                    result[parameter.id] = parameter.value
                }
            }
            return result
        }

    /**
     * Returns whether the Effect is from the frame fx category.
     */
    fun isFrameEffect(): Boolean {
        val annotation = javaClass.getAnnotation(EffectMetadata::class.java)
        // Unlike the other checks, this compares rootCategory rather than name; a class without
        // the annotation gives false.
        return annotation?.rootCategory == "Frames"
    }

    /**
     * Returns whether the Effect is Duo Tone.
     */
    fun isDuoTone(): Boolean {
        return javaClass.getAnnotation(EffectMetadata::class.java)?.name == "Duo Tone"
    }

    /**
     * Returns whether the Effect is Matte or Vignette.
     */
    fun isMatteOrVignette(): Boolean {
        val annotation = javaClass.getAnnotation(EffectMetadata::class.java)
        return annotation?.name == "Vignette" ||
                annotation?.name == "Matte"
    }

    /**
     * Returns whether the Effect is a mirror filter.
     */
    fun isMirror(): Boolean {
        // Only a direct subclass of MirrorFilter matches; a class two levels below it returns
        // false.
        return javaClass.superclass == MirrorFilter::class.java
    }

    /**
     * Returns whether the Effect is Curves.
     */
    fun isCurvesEffect(): Boolean {
        return javaClass.getAnnotation(EffectMetadata::class.java)?.name == "Curves"
    }

    /**
     * Returns whether the Effect is Insta-Thin.
     */
    fun isInstaThin(): Boolean {
        return javaClass.getAnnotation(EffectMetadata::class.java)?.name == "Insta-Thin"
    }

    /**
     * Returns whether the Effect uses the brushing tool.
     */
    fun isTouchEffect(): Boolean {
        // An effect that is only Erasable returns false here.
        return this is Brushable
    }

    /**
     * Returns whether the Effect is Perspective.
     */
    fun isPerspective(): Boolean {
        return javaClass.getAnnotation(EffectMetadata::class.java)?.name == "Perspective"
    }

    /**
     * Returns whether the Effect is Dots and Dots.
     */
    fun isDotsAndDots(): Boolean {
        return javaClass.getAnnotation(EffectMetadata::class.java)?.name == "Dots and Dots"
    }

    /**
     * Erasable is tested first, so a class implementing both interfaces gets brush Off/On default
     * 0 instead of 1. Hardness is the default fraction scaled to a percent and truncated, so 0.755
     * would become 75.
     */
    private fun setDefaultTouchUpParameters() {
        if (this is Erasable) {
            parameters.addAll(
                listOf(
                    Parameter("Brush Off/On",
                        0, 2, 0),
                    Parameter("Hardness",
                        0, 100,
                        (TouchUpTool.TOUCHUP_DEFAULT_HARDNESS * 100.0f).toInt()
                    ),
                    Parameter("Brush Size",
                        2, 128,
                        TouchUpTool.TOUCHUP_DEFAULT_BRUSH_SIZE
                    ),
                    Parameter(
                        "Touch Up Data",
                        TouchUpData()
                    )
                )
            )
        } else if (this is Brushable) {
            parameters.addAll(
                listOf(
                    Parameter("Brush Off/On",
                        0, 2, 1),
                    Parameter("Hardness",
                        0, 100,
                        (TouchUpTool.TOUCHUP_DEFAULT_HARDNESS * 100.0f).toInt()
                    ),
                    Parameter("Brush Size",
                        2, 128,
                        TouchUpTool.TOUCHUP_DEFAULT_BRUSH_SIZE
                    ),
                    Parameter(
                        "Touch Up Data",
                        TouchUpData()
                    )
                )
            )
        }
    }

    /**
     * Runs last in init, after parameters are set up; both the presence check and the null check
     * must pass before name and category change.
     */
    private fun extractNameAndCategoryFromMetadata() {
        if (javaClass.isAnnotationPresent(EffectMetadata::class.java)) {
            val annotation =
                javaClass.getAnnotation(EffectMetadata::class.java)
            if (annotation != null) {
                name = annotation.name
                category = annotation.category
            }
        }
    }

    /**
     * Overwrites any value already present on the supplied parameters, including the touch up
     * ones.
     */
    private fun setParameterDefaultValues() {
        for (parameter in parameters) {
            parameter.value = parameter.defaultValue
        }
    }

    /**
     * An unknown id returns silently without calling the listener.
     */
    open fun setParameterValue(parameterId: String, value: Int) {
        val parameter = getParam(parameterId) ?: return
        parameter.updateValue(value)
        onParameterChanged(parameter)
    }

    fun onParameterChanged(parameter: Parameter) {
        if (onParameterChangeListener != null) {
            onParameterChangeListener!!.onChange(parameter)
        }
    }

    /**
     * Expects at least four curve models, indexed 0 to 3; fewer throws an index exception, and an
     * unknown id returns before touching them.
     */
    fun updateCurveData(id: String, vararg curveModels: CurveModel) {
        if (getParam(id) == null) {
            return
        }
        val parameter = getParam(id)
        val curveData: CurveData
        curveData = parameter!!.curveData
        curveData.updateKnots(
            curveModels[0].knotsCurveData,
            curveModels[1].knotsCurveData,
            curveModels[2].knotsCurveData,
            curveModels[3].knotsCurveData
        )
        curveData.updatePoints(
            curveModels[0].interpolationPointsCurveData,
            curveModels[1].interpolationPointsCurveData,
            curveModels[2].interpolationPointsCurveData,
            curveModels[3].interpolationPointsCurveData
        )
        curveModels[3].interpolationPointsCurveData
    }

    /**
     * Returns the integer value of the parameter.
     * @return if the parameter Id doesn't exist, 0 is returned. Otherwise, the parameter's value is returned.
     */
    fun getParameterValue(parameterId: String): Int {
        // Yields 0 both for an unknown id and for a parameter whose value is null.
        val value = getParam(parameterId)
        return if (value == null || value.value == null) {
            0
        } else value.value
    }

    /**
     * Retrieves the effect's Parameter given an id.
     */
    fun getParameter(parameterId: String): Parameter? {
        return getParam(parameterId)
    }

    /**
     * For Erasable effects the touch up tool is initialised before prepare(), and both happen only
     * on the first call from show() or draw().
     */
    private fun tryPrepare() {
        if (alreadyPrepared) return
        if (this is Erasable) {
            touchUpTool.init()
        }
        prepare()
        alreadyPrepared = true
    }

    fun show() {
        tryPrepare()
        // Input is whatever texture is bound to unit 0; if none is, the non-null assertion throws.
        val input = GLState.getTexture(0)
        val output = getOutputImageSize(input!!.width, input.height)
        // The target is recreated when missing or when either dimension differs from the output
        // size, and the input is activated on unit 0 again afterwards so draw() still samples it
        // there.
        if (renderTarget == null) {
            renderTargetSizeChanged(output.width, output.height)
            input.activateForUnit(0)
        } else {
            if (renderTarget!!.width != output.width) {
                renderTargetSizeChanged(output.width, output.height)
                input.activateForUnit(0)
            } else if (renderTarget!!.height != output.height) {
                renderTargetSizeChanged(output.width, output.height)
                input.activateForUnit(0)
            }
        }
        // Stays null when the output has a zero width or height, in which case nothing is drawn
        // and unit 0 keeps the input.
        if (renderTarget != null) {
            renderTarget!!.bind()
            draw()
            renderTarget!!.unbind()
            // Binding the result to unit 0 means later reads of unit 0 see this effect's output.
            renderTarget!!
                .texture.activateForUnit(0)
            GLErrors.check("Effect show")
        }
    }

    protected abstract fun prepare()

    /**
     * Subclasses call this first; the base only draws touch up positions for effects that are
     * Erasable but neither Brushable nor a TexturedRectangle.
     */
    open fun draw() {
        tryPrepare()
        if (this is Erasable && this !is Brushable &&
            this !is TexturedRectangle
        ) {
            touchUpTool.tryDrawPositionsForErasable(false)
        }
    }

    open fun release() {
        if (this is Erasable) {
            touchUpTool.release()
        }
        if (renderTarget != null) {
            renderTarget!!.release()
        }
    }

    /**
     * @param effect an effect of the same class as this.
     */
    open fun copyConfigurationFrom(effect: Effect?) {
        if (effect == null) {
            throw IllegalArgumentException("Attempting to copy configuration from a null effect.")
        }
        if (!javaClass.isInstance(effect)) {
            throw IllegalArgumentException("Attempting to copy configuration from a different effect class.")
        }
        for (parameter in parameters) {
            if ("Multiparameter" == parameter.id) {
                getParam("Multiparameter")?.multiEffects =
                    effect.getParam("Multiparameter")?.multiEffects
            } else {
                setParameterValue(parameter.id, effect.getParameterValue(parameter.id))
            }
            parameter.setCurveData(effect.getParam(parameter.id)!!.curveData)
        }
        if (this is Erasable) {
            touchUpTool.copyConfigurationFrom(effect)
        }
    }

    /**
     * @return the expected output image size.
     */
    fun getOutputImageSize(source: Bitmap?): Size {
        // A null bitmap is treated as 0x0, which still returns the forced size when one is set.
        return if (source != null) {
            getOutputImageSize(source.width, source.height)
        } else getOutputImageSize(0, 0)
    }

    /**
     * The forced size wins over the input; forced 1080x1080 with a 4000x3000 input gives
     * 1080x1080.
     */
    open fun getOutputImageSize(w: Int, h: Int): Size {
        return if (forcedOutputImageSize != null) {
            forcedOutputImageSize!!
        } else Size(w, h)
    }

    /**
     * Force the output image size.
     */
    fun forceOutputImageSize(w: Int, h: Int) {
        forcedOutputImageSize = Size(w, h)
    }

    open fun onApply() {}
    open fun onCancel() {}
    /**
     * The touch up tool is told about every call, even an unchanged size. An existing target is
     * replaced only when its size differs, and a new one is never created with a zero dimension,
     * so (0, 500) with no target leaves it null.
     */
    open fun renderTargetSizeChanged(w: Int, h: Int) {
        if (this is Erasable) {
            touchUpTool.renderTargetSizeChanged(w, h)
        }
        if (renderTarget != null) {
            if (renderTarget!!.width != w || renderTarget!!.height != h) {
                renderTarget!!.release()
                renderTarget = RenderTarget(w, h)
            }
        } else if (renderTarget == null) {
            if (w != 0 && h != 0) {
                renderTarget = RenderTarget(w, h)
            }
        }
    }

    /**
     * Linear scan; with duplicate ids the first match in list order is returned.
     */
    fun getParam(id: String): Parameter? {
        for (parameter in parameters) {
            if (parameter.id == id) {
                return parameter
            }
        }
        return null
    }

    override fun toString(): String {
        return String.format("Effect(%s, %s)", name, category)
    }

    /**
     * Get the touch up tool associated to that effect.
     * @return the touch up tool associated with this effect.
     */
    val touchUpTool: TouchUpTool by lazy {
        if (this is Brushable || this is Erasable) {
            TouchUpTool(this)
        } else {
            throw IllegalStateException("The effect is not touch up")
        }
    }

    /**
     * Get the filter parameters that are used for configured the filter's algorithm.
     * It doesn't include touchup parameters
     * @return filter parameter list.
     */
    fun filterTouchUpParameters(): List<Parameter> {
        // Drops touch up ids by exact match, so the remaining parameters keep their original
        // order.
        return getParametersList().filter {
            val id = it.id
            (id !in listOf(
                "Brush Size",
                "Brush Off/On",
                "Eraser Off/On",
                "Hardness",
                "Touch Up Data"
            ))
        }
    }

    /**
     * Get the parameters associated to that filter.
     * @return parameter list.
     */
    fun getParametersList(): List<Parameter> {
        // A read-only view over the live list, so later additions to parameters show through it.
        return Collections.unmodifiableList(parameters)
    }

    /**
     * @return whether the output should be converted into a Bitmap.
     */
    fun shouldRasterize(): Boolean {
        return this is RasterizeEffect
    }

    /**
     * @return whether the filter includes the adjustment parameters, such as brightness, contrast and saturation.
     */
    fun hasAdjustments(): Boolean {
        for (parameter in parameters) {
            if (parameter.isAdjustments) {
                return true
            }
        }
        return false
    }

    /**
     * @return whether the filter has parameter constraints
     */
    fun hasConstraints(): Boolean {
        for (parameter in parameters) {
            if (parameter.isConstraint) {
                return true
            }
        }
        return false
    }

    /**
     * @return whether the filter should be automatically fit inside the screen when show app-wide.
     */
    fun getAutoFit(): Boolean {
        return true
    }

    interface OnParameterChangeListener {
        fun onChange(parameter: Parameter)
    }

    companion object {
        /**
         * Texture unit where the brush mask is bound for sampling; Erase uses it for its second
         * texture.
         */
        @JvmField
        var BRUSH_UNIT = 8
        const val BRUSH = "brush"
    }
}
