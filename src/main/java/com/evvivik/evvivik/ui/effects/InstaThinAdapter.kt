/*
 * Controls a single "Weight Lost" parameter. onInit places an info view in the toolbar that shows
 * the parameter's absolute value as a percentage. onExpand adds a seek bar to the controller
 * container. Moving the seek bar writes the progress to the parameter and asks the effects view to
 * render again, while the parameter change listener keeps the toolbar label up to date.
 */
package com.evvivik.evvivik.ui.effects

import android.widget.SeekBar
import com.briravio.evvivik.graphics.api.Parameter
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.view.EffectsView
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel

class InstaThinAdapter(effect: Effect,
                       effectsControllerView: EffectsControllerView,
                       effectsView: EffectsView,
                       activity: EditImageActivity) : BaseEffectAdapter<Effect>(effect, effectsControllerView, effectsView, activity), EffectInfoStateView.ArrowStateListener {

    override fun onInit() {
        // Reuse the info view already in the toolbar, otherwise create and attach a new one
        if (effectsControllerView.toolbarView.innerContainer.findViewWithTag<EffectInfoStateView>(BaseEffectAdapter.effectInfoStateTag) == null) {
            effectsInfoState = EffectInfoStateView(effectsControllerView.context)
            effectsInfoState.tag = BaseEffectAdapter.effectInfoStateTag
            effectsInfoState.ivCircleImg.gone()
            effectsInfoState.ivArrow.visible()
            effectsInfoState.tvPercentage.visible()
            effectsInfoState.setArrowStateListener(this)
            effectsInfoState.tvEffectName.text = effect.name
            effectsControllerView.toolbarView.innerContainer?.addView(effectsInfoState)
            effect.onParameterChangeListener = object : Effect.OnParameterChangeListener {
                override fun onChange(parameter: Parameter) {
                    if (parameter.id == "Weight Lost") {
                        // Negative values show without their sign: a value of -15 displays as
                        // "15%". Changes to any other parameter id are ignored.
                        effectsInfoState.tvPercentage.text = "${Math.abs(parameter.value)}%"
                    }
                }
            }
        } else {
            effectsInfoState = effectsControllerView.toolbarView.innerContainer.findViewWithTag<EffectInfoStateView>(BaseEffectAdapter.effectInfoStateTag)
        }
    }

    override fun onExpand() {
        // The seek bar goes straight into the container through addView, not through
        // addToMainContainer as the other adapters do.
        effectsControllerView.container.addView(effect.getParam("Weight Lost")
                ?.toSeekbarView(effectsControllerView.container.context, object : RBSeekBarViewModel.Listener {
                    override fun formatDisplayValue(value: Float, unit: String): String {
                        // toInt truncates toward zero, so a value of 12.7 with unit "%" displays
                        // as "12%".
                        return "${value.toInt()}${unit}"
                    }

                    override fun onBarTouchStarted(bar: SeekBar?) {}

                    override fun onBarTouchStoped(bar: SeekBar?) {}

                    // The integer progress is written as the parameter value with no scaling.
                    override fun onProgressChanged(progress: Int, viewModel: RBSeekBarViewModel?) {
                        effect.setParameterValue("Weight Lost", progress)
                        effectsView.requestRender()
                    }

                })
        )
    }

    override fun onCollapse() {
        effectsControllerView.clearMaiContainer(EffectsControllerView.TAG_INTENSITY)
    }
}
