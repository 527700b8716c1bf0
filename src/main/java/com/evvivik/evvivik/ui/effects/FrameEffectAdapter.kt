/*
 * Adapts a FrameEffect using the base intensity adapter. Unlike the filter adapter, it always
 * shows both the colour swatch and the arrow. On expand it adds only the adjustments layout at a
 * fixed 200 dp height, and on collapse it clears the container by the intensity tag.
 */
package com.evvivik.evvivik.ui.effects

import android.view.ViewGroup
import android.widget.LinearLayout
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.implementation.effect_characteristic.FrameEffect
import com.briravio.evvivik.graphics.implementation.effect_characteristic.getInitColor
import com.briravio.evvivik.graphics.view.EffectsView
import com.evvivik.core.dpToPx
import com.evvivik.core.toHexColor
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.evvivik.evvivik.views.ColorPickerView

class FrameEffectAdapter(effect: FrameEffect,
                    effectsControllerView: EffectsControllerView,
                    effectsView: EffectsView,
                    activity: EditImageActivity) : BaseIntensityEffectsAdapter(effect as Effect, effectsControllerView, effectsView, activity), EffectInfoStateView.ArrowStateListener {

    override fun onExpand() {
        setupTabs()
    }

    override fun onCollapse() {
        effectsControllerView.clearMaiContainer(EffectsControllerView.TAG_INTENSITY)
    }

    fun setupTabs() {
        effectsControllerView.addToMainContainer(adjustementsLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200f.dpToPx().toInt()))
    }

    override fun onInit() {
        super.onInit()
        effectsInfoState.ivCircleImg.visible()
        effectsInfoState.ivArrow.visible()
        effectsInfoState.setArrowStateListener(this)
        // The swatch uses the effect's initial colour, not a current parameter value. The !!
        // throws a NullPointerException if getInitColor returns null.
        effectsInfoState.ivCircleImg.setImageBitmap(ColorPickerView.getCursor((effect as FrameEffect).getInitColor()!!.toHexColor(), 12, 1f))
        adapt()
    }
}
