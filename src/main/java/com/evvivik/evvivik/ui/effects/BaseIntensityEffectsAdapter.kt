/*
 * Builds the intensity controls for an effect when the editor initialises it. It makes sure there
 * is one intensity ProgressBar in the controller's main container and one EffectInfoStateView in
 * the toolbar, reusing each one by its tag on later calls. It then fills in the effect's name and
 * current value and installs a parameter-change listener that keeps the bar and label in step. For
 * a MultiEffect, the tracked parameter is the entry of multiEffects at selectedConstraint.
 * Otherwise it is the EffectMetadata popUpParameter or, failing that, the "Intensity" parameter.
 */
package com.evvivik.evvivik.ui.effects

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.SeekBar
import com.briravio.evvivik.graphics.api.Parameter
import com.briravio.evvivik.graphics.implementation.EffectMetadata
import com.briravio.evvivik.graphics.implementation.effect_characteristic.MultiEffect
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.view.EffectsView
import com.evvivik.evvivik.R
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.evvivik.evvivik.ui.edit.activity.EditMenuItem
import java.util.Locale

/**
 * Open so that subclasses can reuse this onInit, which depends on effect, effectsControllerView
 * and effectsInfoState from BaseEffectAdapter.
 */
open class BaseIntensityEffectsAdapter(
        effect: Effect,
        effectsControllerView: EffectsControllerView,
        effectsView: EffectsView,
        activity: EditImageActivity
) : BaseEffectAdapter<Effect>(effect, effectsControllerView, effectsView, activity) {

    override fun onInit() {
        // The !! requires every effect class handled here to carry EffectMetadata, otherwise a
        // NullPointerException is thrown.
        val effectMetadata = effect.javaClass.getAnnotation(EffectMetadata::class.java)!!
        // "None" in popUpParameter means no override. For example, popUpParameter "None" on an
        // effect without an Intensity parameter leaves id null.
        var id: String? = effect.getParameter("Intensity")?.id
        if (effectMetadata.popUpParameter != "None") {
            id = effectMetadata.popUpParameter
        }

        // The bar is added only when there is something to drive it and no TAG_INTENSITY view
        // exists yet, so repeated onInit calls never stack duplicate bars.
        if ((id != null || effect is MultiEffect) &&
            effectsControllerView.findViewWithTag<View>(EffectsControllerView.TAG_INTENSITY) == null) {
            (LayoutInflater.from(effectsControllerView.context)
                    .inflate(R.layout.layout_intensity_bar, null) as ProgressBar).also {
                it.tag = EffectsControllerView.TAG_INTENSITY
                effectsControllerView.addToMainContainer(
                        it,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            }
        }

        if (effectsControllerView.toolbarView.innerContainer
                        .findViewWithTag<View>(effectInfoStateTag) == null) {

            effectsInfoState =
                    EffectInfoStateView(effectsControllerView.context).apply {
                        this.tag = effectInfoStateTag
                        // Only the effect name and percentage are shown; the colour circle and
                        // arrow stay hidden.
                        ivCircleImg.gone()
                        ivArrow.gone()
                        tvPercentage.visible()
                    }

            effectsControllerView.toolbarView.innerContainer
                    .addView(effectsInfoState)
        } else {
            // Any view carrying effectInfoStateTag must be an EffectInfoStateView, or this cast
            // throws ClassCastException.
            effectsInfoState =
                    effectsControllerView.toolbarView.innerContainer
                            .findViewWithTag<View>(effectInfoStateTag) as EffectInfoStateView
        }

        if (effect is MultiEffect) {
            // Without a Multiparameter, or without the selected entry or its id, the method
            // returns before any listener is installed.
            val multiParam = effect.getParameter("Multiparameter") ?: return
            // This picks the name by position in the keys' iteration order. For example, keys [A,
            // B, C] with selectedConstraint 1 gives B; an index outside that range throws.
            val multiName = multiParam.multiEffects.keys.toList()[multiParam.selectedConstraint]
            val parameter = multiParam.multiEffects[multiName] ?: return
            // id is reassigned to the selected sub-parameter, and the listener below compares
            // against this value.
            id = parameter.id ?: return

            effectsInfoState.tvEffectName.text = multiName

            // Hue shows the offset from its default (value 120, default 100 gives "20"). Clarity
            // Radius shows tenths with a US decimal point (35 gives "3.5"). Other names get a
            // percent sign.
            if (multiName == "Hue") {
                effectsInfoState.tvPercentage.text = (parameter.value - parameter.defaultValue).toString()
            } else if (multiName == "Sharpen") {
                effectsInfoState.tvPercentage.text = parameter.value.toString()
            } else if (multiName == "Clarity Radius") {
                effectsInfoState.tvPercentage.text = String.format(Locale.US, "%.1f", parameter.value / 10f)
            } else {
                effectsInfoState.tvPercentage.text = "${parameter.value}%"
            }

            // Max is set before progress so that the new value is measured against the parameter's
            // own range.
            effectsControllerView.intensityProgressBar?.max = parameter.maxValue
            effectsControllerView.intensityProgressBar?.progress = parameter.value

            // Assignment replaces any earlier listener, and multiName is fixed to the selection at
            // this call.
            effect.onParameterChangeListener = object : Effect.OnParameterChangeListener {
                override fun onChange(value: Parameter) {
                    if (value.id == id) {
                        effectsControllerView.intensityProgressBar?.progress = value.value
                        if (multiName == "Hue") {
                            effectsInfoState.tvPercentage.text = (value.value - value.defaultValue).toString()
                        } else if (multiName == "Sharpen") {
                            effectsInfoState.tvPercentage.text = value.value.toString()
                        } else if (multiName == "Clarity Radius") {
                            effectsInfoState.tvPercentage.text = String.format(Locale.US, "%.1f", value.value / 10f)
                        } else {
                            effectsInfoState.tvPercentage.text = "${value.value}%"
                        }
                    }
                }
            }
        } else {
            // The label shows the menu item's displayName, found by the effect's name, rather than
            // the raw effect name.
            val editMenuItem = EditMenuItem.byName(effect.name)

            if (effectMetadata.popUpParameter != "None") {
                id = effectMetadata.popUpParameter
            }

            effectsInfoState.tvEffectName.text = editMenuItem.displayName

            // With no id, the label, bar and listener are all left untouched.
            if (id != null) {
                effectsInfoState.tvPercentage.text = "${effect.getParameterValue(id)}%"
                effectsControllerView.intensityProgressBar?.progress = effect.getParameterValue(id)
                effect.getParam(id)?.let {
                    effectsControllerView.intensityProgressBar?.max = it.maxValue
                }

                // Besides the shared bar and label, this also mirrors the value onto a SeekBar
                // tagged with the same id, if one exists; views of other types carrying that tag
                // are ignored.
                effect.onParameterChangeListener = object : Effect.OnParameterChangeListener {
                    override fun onChange(value: Parameter) {
                        if (value.id == id) {
                            effectsControllerView.intensityProgressBar?.progress = value.value
                            effectsInfoState.tvPercentage.text = "${value.value}%"
                            val seekBar = effectsControllerView.findViewWithTag<View>(id)
                            if (seekBar is SeekBar) {
                                seekBar.progress = value.value
                            }
                        }
                    }
                }
            }
        }
    }
}
