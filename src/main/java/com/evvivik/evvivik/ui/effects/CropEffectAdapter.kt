/*
 * Handles aspect-ratio selection for the crop effect. onInit builds the info header and the
 * CropConstraint list, and onExpand shows the constraint names in a LoopView wheel. Each pick
 * stores its index in constraintManager, and refreshConstraint then sends that constraint's
 * width/height ratio to cropListener. The selected index in constraintManager drives both the
 * wheel's starting position and the applied ratio.
 */
package com.evvivik.evvivik.ui.effects

import android.view.ViewGroup

import com.briravio.evvivik.graphics.implementation.effects.Crop
import com.briravio.evvivik.graphics.view.EffectsView
import com.briravio.evvivik.touchstatemachine.CropListener
import com.evvivik.evvivik.constraints.crop.CropConstraint
import com.evvivik.evvivik.constraints.crop.CropConstraintManager
import com.evvivik.evvivik.ui.base.gone
import com.briravio.evvivik.util.ConfigUtils
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.weigan.loopview.LoopView
import com.weigan.loopview.LoopViewCallbacks

class CropEffectAdapter(
        effect: Crop,
        effectsViewController: EffectsControllerView,
        effectsView: EffectsView,
        activity: EditImageActivity,
        val cropListener: CropListener
) : BaseEffectAdapter<Crop>(effect, effectsViewController, effectsView, activity), EffectInfoStateView.ArrowStateListener {

    var constraintHeight: Int = 0
    lateinit var constraintManager: CropConstraintManager
    lateinit var constraints: List<CropConstraint>

    /**
     * refreshConstraint reads the lateinit constraints and constraintManager as well as
     * effectsInfoState, so onInit must already have run when this block executes or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    init {
        refreshConstraint()
    }

    override fun onExpand() {
        val defaultEvvivik = LoopView.getDefaultEvvivik(
                effectsControllerView.context,
                constraints.map { it.name },
                object : LoopViewCallbacks {

                    // Dismissal is routed through a click on the header arrow, the same path a
                    // user tap takes.
                    override fun onShouldDismiss() {
                        effectsInfoState.ivArrow.callOnClick()
                    }

                    override fun onItemSelected(index: Int) {
                        constraintManager.selectedCropPosition = index
                        refreshConstraint()
                    }
                }
        )

        defaultEvvivik.setCurrentPosition(constraintManager.selectedCropPosition)
        val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, constraintHeight)
        // The tag lets onCollapse find this wheel again without keeping a field reference.
        defaultEvvivik.tag = "loopview"
        effectsControllerView.addToMainContainer(defaultEvvivik, lp)
    }

    override fun onCollapse() {
        val defaultEvvivik : LoopView? = effectsControllerView.container.findViewWithTag("loopview")
        // Callbacks are cleared before the container is emptied, so the removed wheel can no
        // longer write selections into constraintManager.
        defaultEvvivik?.setLoopViewCallbacks(null)
        effectsControllerView.clearMaiContainer()
    }

    override fun onInit() {
        effectsInfoState = EffectInfoStateView(effectsControllerView.context)
        effectsInfoState.ivCircleImg.gone()
        effectsInfoState.tvPercentage.gone()
        // When the toolbar has no innerContainer, the header is neither added nor registered as
        // the arrow listener.
        effectsControllerView.toolbarView.innerContainer?.let {
            effectsInfoState.setArrowStateListener(this)
            it.addView(effectsInfoState)
        }

        constraintManager = CropConstraintManager(0)
        constraints = constraintManager.initConstraints()
    }

    /**
     * Example: a 4x3 constraint sends 4f / 3 ≈ 1.333 to cropListener, while a height of 0 gives
     * Infinity rather than an exception; constraintHeight is reset to 150 dp on every call.
     */
    fun refreshConstraint() {
        val constraint = constraints[constraintManager.selectedCropPosition]
        constraintHeight = ConfigUtils.dpTopx(effectsInfoState.context, 150)
        effectsInfoState.tvEffectName.text = constraint.name
        cropListener.setConstraint(constraint.width.toFloat() / constraint.height)
        effectsView.requestRender()
    }
}
