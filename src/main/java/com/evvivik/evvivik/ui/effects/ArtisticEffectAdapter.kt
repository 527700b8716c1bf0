/*
 * Builds the extra controls shown when an artistic effect is expanded. onExpand picks one of three
 * layouts from the effect's flags, and each layout turns named parameters into seekbars. Each
 * seekbar change writes the value back to the effect and asks the effects view to redraw. The
 * mirror layout also adds a LoopView picker, which passes the selected position and this adapter
 * to the activity. The picker is built once, tagged, and carried over by restoreFromAdapter, which
 * rebinds it to a new adapter and rebuilds the controls.
 */
package com.evvivik.evvivik.ui.effects

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar

import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ArtisticEffect
import com.briravio.evvivik.graphics.implementation.effect_characteristic.isDotsAndDots
import com.briravio.evvivik.graphics.implementation.effect_characteristic.isMirrorFilter
import com.briravio.evvivik.graphics.implementation.effect_characteristic.isPerspective
import com.briravio.evvivik.graphics.implementation.effect_characteristic.showArrow
import com.briravio.evvivik.graphics.implementation.effects.MirrorFilter
import com.briravio.evvivik.graphics.view.EffectsView
import com.briravio.evvivik.util.ConfigUtils
import com.evvivik.evvivik.constraints.Constraint
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel
import com.weigan.loopview.LoopView
import com.weigan.loopview.LoopViewCallbacks

/**
 * The effect is cast to Effect for the base adapter. hasPreviousAdapter is false by default, and
 * restoreFromAdapter passes true.
 */
class ArtisticEffectAdapter(
    effect: ArtisticEffect,
    effectsControllerView: EffectsControllerView,
    effectsView: EffectsView,
    activity: EditImageActivity,
    val hasPreviousAdapter: Boolean = false,
) : BaseIntensityEffectsAdapter(effect as Effect, effectsControllerView, effectsView, activity), EffectInfoStateView.ArrowStateListener {

    /**
     * Created on demand by setupMirrorFilter and kept across collapse and expand.
     * restoreFromAdapter copies it from the previous adapter, so the same picker instance is
     * reused.
     */
    var loopView: LoopView? = null

    override fun onExpand() {
        val mEffect = effect as ArtisticEffect
        // The branches are tested in order and only the first true one runs. An effect flagged
        // both perspective and dots gets only the perspective sliders. With no flag set, nothing
        // is added.
        when {
            mEffect.isPerspective -> setupPerspective()
            mEffect.isDotsAndDots -> setupDotsAndDots()
            mEffect.isMirrorFilter -> setupMirrorFilter()
        }
    }

    /**
     * Builds a vertical container holding Horizontal and Vertical seekbars, each added only if the
     * effect has that parameter. The container then goes to the controller's main container.
     */
    fun setupPerspective() {
        val effect1 = effect
        val controller = effectsControllerView
        val container = LinearLayout(controller.context)
        container.orientation = LinearLayout.VERTICAL
        val param1 = effect1.getParam("Horizontal")
        var seekbar1: View? = null
        if (param1 != null) {
            seekbar1 = param1.toSeekbarView(controller.context, object : RBSeekBarViewModel.Listener {
                // Shows whole numbers only: a value of 42.7 with unit "%" is displayed as "42%".
                override fun formatDisplayValue(value: Float, unit: String?): String = "${value.toInt()}$unit"
                override fun onProgressChanged(progress: Int, viewModel: RBSeekBarViewModel?) {
                    // The raw seekbar progress is written straight into the parameter, with no
                    // scaling in this adapter.
                    effect.setParameterValue("Horizontal", progress)
                    // The linked seekbar has tag Vertical; reset it to the middle.
                    val vSeekbar = container.findViewWithTag<SeekBar>("Vertical")
                    // findViewWithTag searches only this container's subtree. If the other
                    // parameter was missing, no view matches and the ?. skips the reset.
                    vSeekbar?.progress = 50
                    // Redraws so the preview shows the new parameter value at once.
                    effectsView.requestRender()
                }

                override fun onBarTouchStarted(bar: SeekBar) { }
                override fun onBarTouchStoped(bar: SeekBar) { }
            })
        }
        // Sliders are added in the order they are built, so Horizontal sits above Vertical.
        seekbar1?.let { container.addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }

        val param2 = effect1.getParam("Vertical")
        var seekbar2: View? = null
        if (param2 != null) {
            seekbar2 = param2.toSeekbarView(controller.context, object : RBSeekBarViewModel.Listener {
                override fun formatDisplayValue(value: Float, unit: String?): String = "${value.toInt()}$unit"
                override fun onProgressChanged(progress: Int, viewModel: RBSeekBarViewModel?) {
                    effect.setParameterValue("Vertical", progress)
                    // The linked seekbar has tag Horizontal; reset it to the middle.
                    val vSeekbar = container.findViewWithTag<SeekBar>("Horizontal")
                    // This mirrors the Horizontal listener: moving Vertical re-centres Horizontal,
                    // so only one axis is off-centre in the UI at a time.
                    vSeekbar?.progress = 50
                    effectsView.requestRender()
                }

                override fun onBarTouchStarted(bar: SeekBar) { }
                override fun onBarTouchStoped(bar: SeekBar) { }
            })
        }
        seekbar2?.let { container.addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // The container spans the full width and is only as tall as its sliders.
        controller.addToMainContainer(container, params)
    }

    /**
     * Follows the same pattern as setupPerspective, but with three independent sliders: Strength,
     * Scale and Radius. None of them changes the others.
     */
    fun setupDotsAndDots() {
        val effect1 = effect
        val controller = effectsControllerView
        val container = LinearLayout(controller.context)
        container.orientation = LinearLayout.VERTICAL
        val param1 = effect1.getParam("Strength")
        var seekbar1: View? = null
        if (param1 != null) {
            seekbar1 = param1.toSeekbarView(controller.context, object : RBSeekBarViewModel.Listener {
                override fun formatDisplayValue(value: Float, unit: String?): String = "${value.toInt()}$unit"
                override fun onProgressChanged(progress: Int, viewModel: RBSeekBarViewModel?) {
                    effect.setParameterValue("Strength", progress)
                    // Each slider writes only its own parameter before requesting a redraw.
                    effectsView.requestRender()
                }

                override fun onBarTouchStarted(bar: SeekBar) { }
                override fun onBarTouchStoped(bar: SeekBar) { }
            })
        }
        seekbar1?.let { container.addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }

        val param2 = effect1.getParam("Scale")
        var seekbar2: View? = null
        if (param2 != null) {
            seekbar2 = param2.toSeekbarView(controller.context, object : RBSeekBarViewModel.Listener {
                override fun formatDisplayValue(value: Float, unit: String?): String = "${value.toInt()}$unit"
                override fun onProgressChanged(progress: Int, viewModel: RBSeekBarViewModel?) {
                    effect.setParameterValue("Scale", progress)
                    effectsView.requestRender()
                }

                override fun onBarTouchStarted(bar: SeekBar) { }
                override fun onBarTouchStoped(bar: SeekBar) { }
            })
        }
        seekbar2?.let { container.addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }

        val param3 = effect1.getParam("Radius")
        var seekbar3: View? = null
        if (param3 != null) {
            seekbar3 = param3.toSeekbarView(controller.context, object : RBSeekBarViewModel.Listener {
                override fun formatDisplayValue(value: Float, unit: String?): String = "${value.toInt()}$unit"
                override fun onProgressChanged(progress: Int, viewModel: RBSeekBarViewModel?) {
                    effect.setParameterValue("Radius", progress)
                    effectsView.requestRender()
                }

                override fun onBarTouchStarted(bar: SeekBar) { }
                override fun onBarTouchStoped(bar: SeekBar) { }
            })
        }
        seekbar3?.let { container.addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        controller.addToMainContainer(container, params)
    }

    /**
     * All three seekbars are built first and only added afterwards. The panel order is therefore
     * Strength, X-Axis, Y-Axis, followed by the LoopView below the container.
     */
    fun setupMirrorFilter() {

        val container = LinearLayout(effectsControllerView.context)
        container.orientation = LinearLayout.VERTICAL
        val strengthParam = effect.getParam("Strength")
        var seekbar1: View? = null
        if (strengthParam != null) {
            seekbar1 = strengthParam.toSeekbarView(
                effectsControllerView.context,
                object : RBSeekBarViewModel.Listener {
                    override fun formatDisplayValue(value: Float, unit: String?): String =
                        "${value.toInt()}$unit"

                    override fun onProgressChanged(progress: Int, viewModel: RBSeekBarViewModel?) {
                        // Writes through the parameter's own id rather than the lookup string, so
                        // the update targets exactly the object getParam returned.
                        effect.setParameterValue(strengthParam.id, progress)
                        effectsView.requestRender()
                    }

                    override fun onBarTouchStarted(bar: SeekBar?) {}
                    override fun onBarTouchStoped(bar: SeekBar?) {}
                })
        }

        val param2 = effect.getParam("X-Axis")
        var seekbar2: View? = null
        if (param2 != null) {
            seekbar2 = param2.toSeekbarView(
                effectsControllerView.context,
                object : RBSeekBarViewModel.Listener {
                    override fun formatDisplayValue(value: Float, unit: String?): String =
                        "${value.toInt()}$unit"

                    override fun onProgressChanged(progress: Int, viewModel: RBSeekBarViewModel?) {
                        effect.setParameterValue(param2.id, progress)
                        effectsView.requestRender()
                    }

                    override fun onBarTouchStarted(bar: SeekBar?) {}
                    override fun onBarTouchStoped(bar: SeekBar?) {}
                })
        }

        val param3 = effect.getParam("Y-Axis")
        var seekbar3: View? = null
        if (param3 != null) {
            seekbar3 = param3.toSeekbarView(
                effectsControllerView.context,
                object : RBSeekBarViewModel.Listener {
                    override fun formatDisplayValue(value: Float, unit: String?): String =
                        "${value.toInt()}$unit"

                    override fun onProgressChanged(progress: Int, viewModel: RBSeekBarViewModel?) {
                        effect.setParameterValue(param3.id, progress)
                        effectsView.requestRender()
                    }

                    override fun onBarTouchStarted(bar: SeekBar?) {}
                    override fun onBarTouchStoped(bar: SeekBar?) {}
                })
        }

        seekbar1?.let { container.addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }
        seekbar2?.let { container.addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }
        seekbar3?.let { container.addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }

        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The slider container is added before the picker, so it sits above it.
        effectsControllerView.addToMainContainer(container, params)

        // Only the first expand builds the picker. Later expands, and adapters restored from a
        // previous one, reuse the stored instance.
        if (loopView == null) {
            // The picker lists the mirror constraints for this context. Each selection passes the
            // chosen position and this adapter to the activity.
            loopView = LoopView.getDefaultEvvivik(effectsControllerView.context, Constraint.getMirrorConstraints(effectsControllerView.context).toList(), object : LoopViewCallbacks {
                override fun onItemSelected(position: Int) {
                    activity.enableMirrorEffect(position, this@ArtisticEffectAdapter)
                }

                override fun onShouldDismiss() { }
            })
            // The tag lets restoreFromAdapter find this picker inside the controller view later.
            loopView?.tag = loopViewTag
        }

        // The picker box is full width and a fixed 100dp tall, with 30dp side margins and 15dp top
        // and bottom margins. Each size is converted to pixels by dpTopx.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConfigUtils.dpTopx(effectsControllerView.context, 100))
        layoutParams.rightMargin = ConfigUtils.dpTopx(effectsControllerView.context, 30)
        layoutParams.leftMargin = ConfigUtils.dpTopx(effectsControllerView.context, 30)
        layoutParams.topMargin = ConfigUtils.dpTopx(effectsControllerView.context, 15)
        layoutParams.bottomMargin = ConfigUtils.dpTopx(effectsControllerView.context, 15)

        // The picker is added on every expand, including when the instance is reused rather than
        // newly built.
        loopView?.let { effectsControllerView.addToMainContainer(it, layoutParams) }

    }

    override fun onCollapse() {
        // Gives the controller the intensity tag to clear its main container. onExpand creates
        // fresh views on every call, so collapse and expand together rebuild the panel.
        effectsControllerView.clearMaiContainer(EffectsControllerView.TAG_INTENSITY)
    }

    override fun onInit() {
        // The base initialisation runs first. The arrow is then shown, and this adapter registered
        // as its listener, only when the effect sets showArrow.
        super.onInit()
        val mEffect = effect as ArtisticEffect
        val effectsInfoState = effectsInfoState
        if (mEffect.showArrow) {
            val ivArrow = effectsInfoState.ivArrow
            ivArrow.visible()
            effectsInfoState.setArrowStateListener(this)
        }
    }

    companion object {
        /**
         * A shared tag that links the picker created in setupMirrorFilter to the lookup in
         * restoreFromAdapter.
         */
        val loopViewTag = "loopViewTag"

        @JvmStatic
        fun restoreFromAdapter(previousAdapter: ArtisticEffectAdapter, newEffect: MirrorFilter): ArtisticEffectAdapter {
            val newAdapter = ArtisticEffectAdapter((newEffect as ArtisticEffect), previousAdapter.effectsControllerView, previousAdapter.effectsView, previousAdapter.activity, true)

            // Finds the picker in the controller view by tag and re-points its callbacks. Later
            // selections then reach the new adapter rather than the previous one.
            val loopView = newAdapter.effectsControllerView.findViewWithTag<LoopView>(loopViewTag)
            loopView.setLoopViewCallbacks(object : LoopViewCallbacks {
                override fun onItemSelected(position: Int) {
                    newAdapter.activity.enableMirrorEffect(position, newAdapter)
                }

                override fun onShouldDismiss() {}
            })

            // Reuse the previous loop view and rebuild the controls for the new effect
            newAdapter.loopView = previousAdapter.loopView
            // Order matters here. loopView must be set before onExpand, because setupMirrorFilter
            // builds a new picker whenever the field is null. Collapse also runs first, so the old
            // controls are cleared before the new ones are added.
            newAdapter.onCollapse()
            newAdapter.onExpand()

            return newAdapter
        }
    }

}
