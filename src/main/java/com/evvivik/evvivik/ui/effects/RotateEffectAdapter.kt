/*
 * Connects a Rotate effect to on-screen controls: four buttons for stepwise rotation and flipping,
 * and a seekbar for straightening by a variable amount. onInit builds the button strip and adds it
 * to the toolbar's inner container, then builds the seekbar and adds it to the controller's main
 * container. Each control changes the effect first and then asks the EffectsView to render again,
 * so the image reflects the edit at once.
 */
package com.evvivik.evvivik.ui.effects

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import com.briravio.evvivik.graphics.implementation.effects.Rotate
import com.briravio.evvivik.graphics.view.EffectsView
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel

class RotateEffectAdapter(effect: Rotate,
                          effectsControllerView: EffectsControllerView,
                          effectsView: EffectsView,
                          activity: EditImageActivity
) : BaseEffectAdapter<Rotate>(effect, effectsControllerView, effectsView, activity) {

    override fun onInit() {
        val controller = effectsControllerView
        val rotateControlView = RotateControlView(controller.context)
        // Every handler changes the effect and then calls requestRender, so the view shows the new
        // state after each tap.
        rotateControlView.ivFlipVertical.setOnClickListener {
            effect.flipVertical()
            effectsView.requestRender()
        }
        rotateControlView.ivFlipHorizontal.setOnClickListener {
            effect.flipHorizontal()
            effectsView.requestRender()
        }
        rotateControlView.ivRotateRight.setOnClickListener {
            effect.rotateRight()
            effectsView.requestRender()
        }
        rotateControlView.ivRotateLeft.setOnClickListener {
            effect.rotateLeft()
            effectsView.requestRender()
        }
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        controller.toolbarView.innerContainer.addView(rotateControlView, params)

        val seekbar = EffectViewHelper.createSeekbar(
            LayoutInflater.from(controller.context),
            effect.getParam("Straighten"),
            object : RBSeekBarViewModel.Listener {
                override fun formatDisplayValue(value: Float, unit: String?): String {
                    // Shows the value with two decimal places, so 3 becomes "3.00", using the
                    // default locale's decimal separator.
                    return String.format("%.2f", value)
                }
                override fun onProgressChanged(progress: Int, viewModel: RBSeekBarViewModel?) {
                    // The progress is negated before it reaches straighten, so a progress of 15
                    // passes -15.
                    effect.straighten(-progress)
                    effectsView.requestRender()
                }
                override fun onBarTouchStarted(bar: SeekBar) {
                    // The rotate grid appears only while the bar is being dragged and is hidden
                    // again when the touch ends.
                    effectsView.setShowGridRotate(true)
                }
                override fun onBarTouchStoped(bar: SeekBar?) {
                    effectsView.setShowGridRotate(false)
                }
            })
        // The !! makes a null result from createSeekbar throw here instead of being added.
        controller.addToMainContainer(seekbar!!, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

}
