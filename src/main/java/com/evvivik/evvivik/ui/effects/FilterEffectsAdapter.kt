/*
 * Adapts a FilterEffect to the editing controls. onInit first runs the base intensity setup. It
 * then adds an arrow and a colour swatch to the info view, but only when the effect reports those
 * characteristics. onExpand puts constraint tabs or the adjustments layout into the controller's
 * main container, and onCollapse clears that container by the intensity tag. Choosing a tab writes
 * its position to the effect's "Constraint" parameter and asks the effects view to render again,
 * so the tab row, the effect and the view stay in step.
 */
package com.evvivik.evvivik.ui.effects

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.implementation.effect_characteristic.FilterEffect
import com.briravio.evvivik.graphics.implementation.effect_characteristic.hasConstraints
import com.briravio.evvivik.graphics.implementation.effect_characteristic.showArrow
import com.briravio.evvivik.graphics.implementation.effect_characteristic.showColor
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

class FilterEffectsAdapter(effect: FilterEffect,
                                       effectsControllerView: EffectsControllerView,
                                       effectsView: EffectsView,
                                       activity: EditImageActivity) : BaseIntensityEffectsAdapter(effect as Effect, effectsControllerView, effectsView, activity), EffectInfoStateView.ArrowStateListener {

    override fun onInit() {
        super.onInit()
        // Only effects that report showArrow get the arrow. This adapter registers itself as the
        // arrow listener, so taps on the arrow reach this class through ArrowStateListener.
        if ((effect as FilterEffect).showArrow()) {
            effectsInfoState.ivArrow.visible()
            effectsInfoState.setArrowStateListener(this)
        }
        if ((effect as FilterEffect).showColor()) {
            effectsInfoState.ivCircleImg.visible()
            // The swatch shows the current value of the "Color" parameter converted to a hex
            // colour. It is not a fixed initial colour. adapt() runs only after the swatch is set.
            effectsInfoState.ivCircleImg.setImageBitmap(ColorPickerView.getCursor(
                    effect.getParameterValue("Color").toHexColor(), 12, 1f))
            adapt()
        }
    }

    /**
     * The when takes the first branch that matches. An effect with neither constraints nor colour
     * adds nothing to the container on expand.
     */
    override fun onExpand() {
        // Constraint tabs take precedence over the color adjustments
        when {
            (effect as FilterEffect).hasConstraints() -> loadConstraints()
            (effect as FilterEffect).showColor() -> setupTabs()
        }
    }


    override fun onCollapse() {
        effectsControllerView.clearMaiContainer(EffectsControllerView.TAG_INTENSITY)
    }

    /**
     * Builds a tab row for the constraints. The tab position is the value stored in the effect, so
     * the order of the list from getEffectConstraints sets which index means which constraint.
     */
    fun loadConstraints() {
        val constraints = EvvivikConstraintLayout.newInstance(effectsControllerView.context)
        constraints.background = ContextCompat.getDrawable(effectsControllerView.context, R.drawable.tab_bg)
        constraints.setSelectedTabIndicator(null)
        val constraintsArray = Constraint.getEffectConstraints(effectsControllerView.context, effect).toList()
        constraints.setupTabs(constraintsArray)
        // The listener is attached before the saved tab is selected below. If the saved index is
        // not the tab already selected, that select() call fires onTabSelected, which writes the
        // same value back and triggers one more render.
        constraints.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                effect.setParameterValue("Constraint", tab.position)
                effectsView.requestRender()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The row is 30 dp tall, with 30 dp margins on the left and right and 15 dp margins above
        // and below.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ConfigUtils.dpTopx(effectsControllerView.context, 30))
        params.rightMargin = ConfigUtils.dpTopx(effectsControllerView.context, 30)
        params.leftMargin = ConfigUtils.dpTopx(effectsControllerView.context, 30)
        params.topMargin = ConfigUtils.dpTopx(effectsControllerView.context, 15)
        params.bottomMargin = ConfigUtils.dpTopx(effectsControllerView.context, 15)
        Utils.changeTabsFont(constraints)
        Utils.changeTabsFontSize(constraints, 8)
        val selected = effect.getParameterValue("Constraint")
        // getTabAt returns null for an index outside the tab range. In that case the safe call
        // leaves the default selection in place.
        constraints.getTabAt(selected)?.select()
        effectsControllerView.addToMainContainer(constraints, params)
    }

    /**
     * Adds the adjustments layout at full width and a fixed height of 200 dp.
     */
    fun setupTabs() {
        effectsControllerView.addToMainContainer(adjustementsLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200f.dpToPx().toInt()))
    }
}
