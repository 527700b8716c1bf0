/*
 * Builds the expandable controls for a colour effect from its ColorEffect flags. onInit reveals
 * the arrow and a colour-preview circle in the info header. onExpand picks one panel: a constraint
 * picker (tabs for cross-process, a wheel for sun-aged) when the effect has constraints, and
 * otherwise the colour picker and/or the adjustments layout. Every picker writes its choice back
 * into the effect's parameters and calls effectsView.requestRender, so the image updates on each
 * selection. onCollapse clears the main container again.
 */
package com.evvivik.evvivik.ui.effects

import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.briravio.evvivik.graphics.implementation.effect_characteristic.ColorEffect
import com.briravio.evvivik.graphics.implementation.effect_characteristic.hasConstraints
import com.briravio.evvivik.graphics.implementation.effect_characteristic.isCrossProcess
import com.briravio.evvivik.graphics.implementation.effect_characteristic.isSunAged
import com.briravio.evvivik.graphics.implementation.effect_characteristic.showColor
import com.briravio.evvivik.graphics.implementation.effect_characteristic.isSepia
import com.briravio.evvivik.graphics.implementation.effect_characteristic.isTint
import com.briravio.evvivik.graphics.implementation.effect_characteristic.showArrow
import com.briravio.evvivik.graphics.implementation.effect_characteristic.isDuoTone
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.view.EffectsView
import com.briravio.evvivik.util.ConfigUtils
import com.google.android.material.tabs.TabLayout
import com.evvivik.core.dpToPx
import com.evvivik.core.toHexColor
import com.evvivik.evvivik.R
import com.evvivik.evvivik.constraints.Constraint
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.evvivik.evvivik.util.Utils
import com.evvivik.evvivik.views.ColorPickerView
import com.evvivik.evvivik.views.EvvivikConstraintLayout
import com.weigan.loopview.LoopView
import com.weigan.loopview.LoopViewCallbacks

/**
 * The base adapter keeps effect typed as Effect, which is why each ColorEffect-specific check
 * below casts it back.
 */
class ColorEffectAdapter(
    effect: ColorEffect,
    effectsControllerView: EffectsControllerView,
    effectsView: EffectsView,
    activity: EditImageActivity
) : BaseIntensityEffectsAdapter(effect as Effect, effectsControllerView, effectsView, activity),
    EffectInfoStateView.ArrowStateListener {

    override fun onExpand() {
        // Constraint-based effects take precedence: when hasConstraints is true, neither the
        // colour picker nor the adjustments layout is added, and an effect that is neither
        // cross-process nor sun-aged adds nothing at all.
        if ((effect as ColorEffect).hasConstraints()) {
            when {
                (effect as ColorEffect).isCrossProcess() -> loadCrossProcessConstraints()
                (effect as ColorEffect).isSunAged() -> loadSunAgedConstraints()
            }
        } else {
            if ((effect as ColorEffect).showColor()) {
                if ((effect as ColorEffect).isSepia() || (effect as ColorEffect).isTint()) setupSepiaAndTint(effect as ColorEffect)
                // Inside the showColor branch these checks are independent, so an effect that is
                // both sepia/tint and duotone gets the picker first and then the adjustments
                // layout.
                if (effect.isDuoTone()) setupTabs()
                if ((effect as ColorEffect).isSepia())
                    colorPickerView.setOnlyColorMode()
            }
        }
    }

    /**
     * The picker is seeded with the effect's current "Color" value before it is added, so it opens
     * on the colour already applied; width fills the container and height wraps the picker.
     */
    fun setupSepiaAndTint(colorEffect: ColorEffect) {
        effectsControllerView.clearMaiContainer(EffectsControllerView.TAG_INTENSITY)

        val colorViewParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        // Update current effect color parameter
        colorPickerView.colorPickerLogic.setParameterId("Color", effect.getParameterValue("Color"))

        effectsControllerView.addToMainContainer(colorPickerView, colorViewParams)
        if (colorEffect.isSepia())
            colorPickerView.setOnlyColorMode()
    }

    fun setupTabs() {
        // Height is fixed at 200 dp converted to pixels, while the width matches the parent.
        effectsControllerView.addToMainContainer(
                adjustementsLayout,
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        200.0f.dpToPx().toInt()))
    }

    /**
     * Shows the effect's constraint names in a wheel 100 dp tall, with 30 dp side margins and 15
     * dp top and bottom margins; picking row i stores i as the "Constraint" parameter and
     * re-renders, and onShouldDismiss does nothing here.
     */
    fun loadSunAgedConstraints() {
        val context = effectsControllerView.context
        val params = ConfigUtils.dpTopx(effectsControllerView.context, 100)

        val constraints = listOf(*Constraint.getEffectConstraints(effectsControllerView.context, effect))
        val defaultEvvivik = LoopView.getDefaultEvvivik(
            context,
            constraints,
            object : LoopViewCallbacks {
                override fun onShouldDismiss() {}

                override fun onItemSelected(index: Int) {
                    effect.setParameterValue("Constraint", index)
                    effectsView.requestRender()
                }
            }
        )

        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, params)
        lp.rightMargin = ConfigUtils.dpTopx(effectsControllerView.context, 30)
        lp.leftMargin = ConfigUtils.dpTopx(effectsControllerView.context, 30)
        lp.topMargin = ConfigUtils.dpTopx(effectsControllerView.context, 15)
        lp.bottomMargin = ConfigUtils.dpTopx(effectsControllerView.context, 15)

        // The wheel is moved to the stored selectedConstraint before it is added; when the effect
        // has no "Constraint" parameter, the wheel keeps LoopView's default position.
        effect.getParameter("Constraint")?.let {
            defaultEvvivik.setCurrentPosition(it.selectedConstraint)
        }

        effectsControllerView.addToMainContainer(defaultEvvivik, lp)
    }

    /**
     * Uses the same constraint list as loadSunAgedConstraints but shows it as a 30 dp tall tab
     * strip with no selection indicator; the tab position doubles as the constraint index written
     * to "Constraint".
     */
    fun loadCrossProcessConstraints() {
        val params = ConfigUtils.dpTopx(effectsControllerView.context, 30)

        val tabLayout = EvvivikConstraintLayout.newInstance(effectsControllerView.context).apply {
            background = ContextCompat.getDrawable(effectsControllerView.context, R.drawable.tab_bg)
            setSelectedTabIndicator(null)
            setupTabs(listOf(*Constraint.getEffectConstraints(effectsControllerView.context, effect)))
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {}

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabSelected(tab: TabLayout.Tab) {
                    effect.setParameterValue("Constraint", tab.position)
                    effectsView.requestRender()
                }
            })
        }

        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, params)
        lp.rightMargin = ConfigUtils.dpTopx(effectsControllerView.context, 30)
        lp.leftMargin = ConfigUtils.dpTopx(effectsControllerView.context, 30)
        lp.topMargin = ConfigUtils.dpTopx(effectsControllerView.context, 15)
        lp.bottomMargin = ConfigUtils.dpTopx(effectsControllerView.context, 15)

        Utils.changeTabsFont(tabLayout)
        Utils.changeTabsFontSize(tabLayout, 8)

        // The listener is attached before the stored tab is selected, and getTabAt returns null
        // for an index outside the tabs, in which case no tab is selected.
        effect.getParameter("Constraint")?.let {
            tabLayout.getTabAt(it.selectedConstraint)?.select()
        }

        effectsControllerView.addToMainContainer(tabLayout, lp)
    }

    /**
     * Issues the same clearMaiContainer(TAG_INTENSITY) call that setupSepiaAndTint makes before
     * adding the picker.
     */
    override fun onCollapse() {
        effectsControllerView.clearMaiContainer(EffectsControllerView.TAG_INTENSITY)
    }

    override fun onInit() {
        super.onInit()

        // The arrow is shown and wired to this adapter only for effects whose showArrow is true,
        // so onExpand and onCollapse are reachable only for them.
        if ((effect as ColorEffect).showArrow()) {
            effectsInfoState.ivArrow.visible()
            effectsInfoState.setArrowStateListener(this)
        }

        if ((effect as ColorEffect).showColor()) {
            effectsInfoState.ivCircleImg.visible()
            // Duotone effects preview their "First color" parameter and all other colour effects
            // preview "Color"; both are turned into a cursor bitmap with arguments 12 and 1f.
            if (effect.isDuoTone()) {
                effectsInfoState.ivCircleImg.setImageBitmap(
                    ColorPickerView.getCursor(
                        effect.getParameterValue("First color").toHexColor(),
                        12,
                        1f
                    )
                )
            } else {
                effectsInfoState.ivCircleImg.setImageBitmap(
                    ColorPickerView.getCursor(
                        effect.getParameterValue("Color").toHexColor(),
                        12,
                        1f
                    )
                )
            }
        }

        // adapt runs only for duotone effects, after the header views have been configured.
        if ((effect as ColorEffect).isDuoTone()) adapt()
    }
}
