/*
 * Drives the Resize effect. onInit creates a fresh view model and a toolbar info view, then
 * triggers a click on that view. onExpand inflates the resize layout, binds it to the view model
 * and a new ResizeUILogic, and gives that logic the current preview image size. The logic reports
 * the chosen dimensions back through onUpdateResize, which sets them on the effect and notifies
 * the effects view.
 */
package com.evvivik.evvivik.ui.effects

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.briravio.evvivik.graphics.implementation.effects.Resize
import com.briravio.evvivik.graphics.view.EffectsView
import com.evvivik.evvivik.R
import com.evvivik.evvivik.databinding.ResizePhotoBinding
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.evvivik.evvivik.ui.edit.model.ResizePhotoViewModel
import com.evvivik.evvivik.ui.edit.resize.ResizeUILogic

class ResizeEffectAdapter(effect: Resize,
                          effectsControllerView: EffectsControllerView,
                          effectsView: EffectsView,
                          activity: EditImageActivity) : BaseEffectAdapter<Resize>(effect, effectsControllerView, effectsView, activity),
        EffectInfoStateView.ArrowStateListener, ResizeCallbacks {
    /**
     * Assigned in onInit. Calling onExpand before onInit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resizePhotoViewModel: ResizePhotoViewModel
    var resizeUILogic: ResizeUILogic? = null

    override fun onUpdateResize(width: Int, height: Int) {
        effect.setSize(width, height)
        effectsView.onEffectParameterChanged()
    }

    override fun onExpand() {
        val bindingResize = ResizePhotoBinding.inflate(LayoutInflater.from(effectsControllerView.context))
        effectsControllerView.addToMainContainer(
                bindingResize.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // A new ResizeUILogic is built on every expand. The view model created in onInit is
        // reused, so its values carry over from one expansion to the next.
        resizeUILogic = ResizeUILogic(bindingResize, resizePhotoViewModel, this)
        val imageSize = effectsView.previewEffect.imageSize
        bindingResize.vm = resizePhotoViewModel
        bindingResize.uiHandler = resizeUILogic
        // The preview dimensions are truncated to Int before they are passed on.
        resizeUILogic?.setImageSize(imageSize.width.toInt(), imageSize.height.toInt())
        resizeUILogic?.buildUI()
    }

    override fun onCollapse() {
        // Clears the main container with no tag, unlike the intensity-based adapters.
        effectsControllerView.clearMaiContainer()
    }

    override fun onInit() {
        val context = effectsControllerView.context
        resizePhotoViewModel = ResizePhotoViewModel()
        // Unlike the shared info view in InstaThinAdapter, this view gets no tag, so a tag lookup
        // will not find it.
        EffectInfoStateView(context).apply {
            tvPercentage.gone()
            tvEffectName.visible()
            ivArrow.visible()
            ivCircleImg.gone()
            this.setArrowStateListener(this@ResizeEffectAdapter)
            tvEffectName.setText(R.string.text_new_size)
            effectsControllerView.toolbarView.innerContainer.addView(this, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))

        }.run {
            // The receiver of run is the view returned by apply. callOnClick therefore fires the
            // click listener of the newly added view at once, and returns false if that view has
            // none.
            callOnClick()
        }
    }
}
