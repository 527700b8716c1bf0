/*
 * Sets up the toolbar and panels for brush-applied effects. For effects other than Clone, onInit
 * reuses or creates the tagged EffectInfoStateView. It shows the colour circle only when the
 * effect has a "Color" parameter, and the arrow only when there is more than one touch-up
 * parameter or any constraint. Without the arrow it expands at once; with it, expansion waits for
 * the arrow listener's onExpand and onCollapse. For Clone it instead adds a CloneToolView whose
 * click clears the view's source offset.
 */
package com.evvivik.evvivik.ui.effects

import android.view.View
import android.widget.LinearLayout
import com.briravio.evvivik.graphics.api.Parameter
import com.briravio.evvivik.graphics.implementation.EffectMetadata
import com.briravio.evvivik.graphics.implementation.effects.Clone
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.view.EffectsView
import com.evvivik.core.dpToPx
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.evvivik.evvivik.ui.edit.activity.EditMenuItem

/**
 * Registered as the info view's arrow listener in onInit whenever the arrow is shown.
 */
class BrushableEffectAdapter(
        effect: Effect,
        effectsControllerView: EffectsControllerView,
        effectsView: EffectsView,
        activity: EditImageActivity
) : BaseEffectAdapter<Effect>(effect, effectsControllerView, effectsView, activity),
        EffectInfoStateView.ArrowStateListener {

    /**
     * Effects with adjustments get the adjustementsLayout tab panel; the rest get the base class's
     * parameter controls.
     */
    override fun onExpand() {
        if (effect.hasAdjustments()) {
            setupTabs()
        } else {
            setupParameters()
        }
    }

    /**
     * Collapsing passes TAG_INTENSITY, the tag the intensity bar is added under, to
     * clearMaiContainer.
     */
    override fun onCollapse() {
        effectsControllerView.clearMaiContainer(EffectsControllerView.TAG_INTENSITY)
    }

    override fun onInit() {
        val editMenuItem = EditMenuItem.byName(effect.name)
        val annotation = effect.javaClass.getAnnotation(EffectMetadata::class.java)!!
        // Unlike the base adapter, this defaults to the literal parameter name. A popUpParameter
        // of "None" becomes id "None", which the check further down skips.
        var id: String = "Intensity"

        val colorSelector = effect.getParam("Color")
        if (effect !is Clone) {
            if (effectsControllerView.toolbarView.innerContainer
                            .findViewWithTag<View>(effectInfoStateTag) == null) {

                effectsInfoState =
                        EffectInfoStateView(effectsControllerView.context).apply {
                            this.tag = effectInfoStateTag
                            if (colorSelector == null) {
                                ivCircleImg.gone()
                            } else {
                                ivCircleImg.visible()
                            }
                            // For example, one touch-up parameter and no constraints hides the
                            // arrow, while two parameters show it.
                            if (effect.filterTouchUpParameters().size <= 1 && !effect.hasConstraints()) {
                                ivArrow.gone()
                            } else {
                                ivArrow.visible()
                            }
                            tvPercentage.visible()
                        }

                effectsControllerView.toolbarView.innerContainer?.addView(effectsInfoState)
            } else {
                effectsInfoState =
                        effectsControllerView.toolbarView.innerContainer
                                .findViewWithTag<View>(effectInfoStateTag) as EffectInfoStateView
            }

            if (annotation.popUpParameter != "None") {
                id = annotation.popUpParameter
            }

            effectsInfoState.tvEffectName.text = editMenuItem.displayName

            // This is the same condition that hid the arrow, so with nothing to tap the panel
            // opens immediately.
            if (effect.filterTouchUpParameters().size <= 1 && !effect.hasConstraints()) {
                onExpand()
            } else {
                effectsInfoState.setArrowStateListener(this)
            }

            if (effect.hasAdjustments()) {
                adapt()
            }

            if (id != "None") {
                if (effect.getParam(id) != null) {
                    effectsInfoState.tvPercentage.text = "${effect.getParameterValue(id)}%"
                    // Only the percent label follows changes, and only for the tracked id; this
                    // adapter drives no progress bar.
                    effect.onParameterChangeListener = object : Effect.OnParameterChangeListener {
                        override fun onChange(value: Parameter) {
                            if (value.id == id) {
                                effectsInfoState.tvPercentage.text = "${value.value}%"
                            }
                        }
                    }
                }
            }
        } else {
            // Clone gets no info view or percentage, only the source-offset toggle.
            effectsControllerView.toolbarView.innerContainer?.let { toolbar ->
                val cloneToolView = CloneToolView(toolbar.context).apply {
                    // The Boolean argument is ignored; any notification resets sourceOffset to
                    // null.
                    this.onCheckedChangeListener = {
                        effectsView.sourceOffset = null
                    }
                }

                // Observing the activity lifecycle lets the tool subscribe to EventBus on resume
                // and unsubscribe on pause.
                activity.lifecycle.addObserver(cloneToolView)
                toolbar.addView(cloneToolView)
            }
        }
    }

    /**
     * The panel height is fixed at 200 dp, converted to pixels.
     */
    fun setupTabs() {
        effectsControllerView.addToMainContainer(
                adjustementsLayout,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200f.dpToPx().toInt())
        )
    }
}
