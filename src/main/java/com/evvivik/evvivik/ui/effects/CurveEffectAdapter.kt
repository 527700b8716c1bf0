/*
 * Drives the curves effect's editing UI inside an EffectsControllerView. On init it hides the
 * touch-up view, attaches a curve overlay controller to the top container, puts a
 * Presets/Adjustments selector in the toolbar and builds a hidden preset panel. Either mode hides
 * the base rows: Adjustments adds a panel with Color Override and Strength sliders plus a close
 * button, and Presets shows the preset panel with a LoopView of constraint names. Picking a preset
 * writes its override into "Color Override" and passes a copy to the activity. Cancel restores
 * cachedColorOverride, and both Ok and Cancel show the base rows again.
 */
package com.evvivik.evvivik.ui.effects

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.briravio.evvivik.graphics.implementation.effects.Curves
import com.briravio.evvivik.graphics.view.EffectsView
import com.evvivik.core.dpToPx
import com.evvivik.evvivik.R
import com.evvivik.evvivik.constraints.curve.CurveConstraintManager
import com.evvivik.evvivik.databinding.FragmentCurvesConstraintsSectionBinding
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel
import com.evvivik.evvivik.views.effects.curves.CurveOverlayControllerView
import com.weigan.loopview.LoopView
import com.weigan.loopview.LoopViewCallbacks

class CurveEffectAdapter( effect: Curves, effectsControllerView: EffectsControllerView, effectsView: EffectsView, activity: EditImageActivity ) : BaseEffectAdapter<Curves>( effect, effectsControllerView, effectsView, activity ), LoopViewCallbacks {

    /**
     * Created in onInit. Until then it is null, so the picker list is null and onItemSelected
     * passes null to the activity.
     */
    var constraints: CurveConstraintManager? = null
    /**
     * Index last reported by the picker, starting at the first constraint. onPresetsClicked
     * replays it so that reopening Presets reapplies the previous choice.
     */
    var lastItemSelected = 0
    /**
     * Holds the Color Override value read when Adjustments or Presets was last opened, and preset
     * Cancel writes it back.
     */
    var cachedColorOverride : Int = 0

    /**
     * Root of the preset panel, assigned by setupConstraints. adjustementsView below is reassigned
     * with a new panel on each Adjustments click.
     */
    var constraintsView: View? = null
    var adjustementsView: View? = null

    override fun onInit() {
        constraints = CurveConstraintManager()

        effectsControllerView.touchUpControllerView.gone()

        val contrainsOverlay = CurveOverlayControllerView( activity )
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, the same convention used by
        // the other addView calls here.
        effectsControllerView.topContainer.addView( contrainsOverlay, -1, -2 )
        contrainsOverlay.bindTo( activity.binding.curveOverlay )

        setupModeSelector()
        setupConstraints()
    }

    private fun setupModeSelector() {
        val modeSelector = LinearLayout( activity ).apply {
            weightSum = 2f
            orientation = LinearLayout.HORIZONTAL

            // Zero width with weight 1 out of weightSum 2 gives each label half of the row.
            val params = LinearLayout.LayoutParams(0, -1, 1f)

            val presets = TextView( activity ).apply {
                setText( R.string.text_presets )
                gravity = Gravity.CENTER
                setTextColor( Color.WHITE )
            }
            val adjustments = TextView( activity ).apply {
                setText( R.string.text_adjustments )
                gravity = Gravity.CENTER
                setTextColor( Color.WHITE )
            }

            addView( presets, params)
            addView( adjustments, params)
            adjustments.setOnClickListener {
                // Cached here as well, although only preset Cancel reads the value back.
                cachedColorOverride = effect.getParameterValue( "Color Override" )
                onAdjustmentsClicked()
            }
            presets.setOnClickListener {
                onPresetsClicked()
            }
        }
        effectsControllerView.toolbarView.innerContainer.addView( modeSelector, -1, -1 )
    }

    private fun onAdjustmentsClicked() {
        hideBase()
        addColorOverdrive()
    }

    private fun onPresetsClicked() {
        hideBase()
        activity.binding.curveOverlay.cacheCurveData()
        // Cached before onItemSelected overwrites "Color Override", so Cancel can put back the
        // value that was in effect before Presets opened.
        cachedColorOverride = effect.getParameterValue( "Color Override" )
        constraintsView?.visible()
        // Reapplies the remembered preset, so the effect and activity match the picker as soon as
        // the panel appears.
        onItemSelected( lastItemSelected )
    }

    /**
     * Hides all three base rows, leaving only the panel of the chosen mode visible in the
     * controller view.
     */
    private fun hideBase() {
        effectsControllerView.toolbarView.gone()
        effectsControllerView.topContainer.gone()
        effectsControllerView.container.gone()
    }

    private fun showBase() {
        effectsControllerView.toolbarView.visible()
        effectsControllerView.topContainer.visible()
        effectsControllerView.container.visible()
    }

    private fun addColorOverdrive() {
        val margin = 12.dpToPx()

        adjustementsView = LinearLayout( activity ).apply {
            setBackgroundColor( Color.parseColor("#99101010") )
            orientation = LinearLayout.VERTICAL

            val close = ImageView( activity ).apply {
                setImageResource( R.drawable.ic_close )
                setPadding( margin.toInt(), margin.toInt(), margin.toInt(), margin.toInt() )
            }
            // Slider moves go through presenter.updateEffect with the parameter name rather than
            // writing to the effect directly. The label shows the integer part followed by "%".
            addView( effect.getParam("Color Override")?.toSeekbarView( context, object : RBSeekBarViewModel.Listener {
                override fun onBarTouchStarted(bar: SeekBar?) {}
                override fun onBarTouchStoped(bar: SeekBar?) {}
                override fun onProgressChanged(value: Int, vm: RBSeekBarViewModel) {
                    activity.presenter.updateEffect(value, "Color Override")
                }
                override fun formatDisplayValue(value: Float, unit: String?): String = "${value.toInt()}%"
            } ), -1, -2)

            addView( effect.getParam("Strength")?.toSeekbarView( context, object : RBSeekBarViewModel.Listener {
                override fun onBarTouchStarted(bar: SeekBar?) {}
                override fun onBarTouchStoped(bar: SeekBar?) {}
                override fun onProgressChanged(value: Int, vm: RBSeekBarViewModel) {
                    activity.presenter.updateEffect(value, "Strength")
                }
                override fun formatDisplayValue(value: Float, unit: String?): String = "${value.toInt()}%"
            } ), -1, -2)

            // The close button is a centered 48dp square.
            val params = LinearLayout.LayoutParams(48.dpToPx().toInt(), 48.dpToPx().toInt())
            params.gravity = Gravity.CENTER
            addView( close, params )
            // Added to the controller view itself, so it stays visible while the base rows are
            // gone.
            effectsControllerView.addView(this)
            // Close restores the base rows and detaches this panel. adjustementsView still holds
            // the reference until the next Adjustments click replaces it.
            close.setOnClickListener {
                showBase()
                effectsControllerView.removeView( this )
            }
        }
    }

    fun setupConstraints() {
        // Inflated without a parent and hidden until Presets is clicked.
        val binding = FragmentCurvesConstraintsSectionBinding.inflate( LayoutInflater.from( activity ) ).apply {
            root.gone()
        }

        // The picker lists constraint names in manager order, and this adapter receives its
        // callbacks, so a position maps straight to getConstraints() in onItemSelected.
        val evvivik = LoopView.getDefaultEvvivik( activity, constraints?.getConstraints()?.map { it.name }, this@CurveEffectAdapter )
        binding.btnCancel.setOnClickListener {
            binding.root.gone()
            // The restored value is written before the activity is told about the cancel.
            effect.setParameterValue( "Color Override", cachedColorOverride )
            activity.onCurvePresetCancel()
            showBase()
        }

        binding.btnOk.setOnClickListener {
            showBase()
            activity.onCurvePresetOk()
            binding.root.gone()
        }

        binding.constraintContainer.addView( evvivik, -1, -1 )
        effectsControllerView.addView( binding.root, -1, -2 )
        constraintsView = binding.root
    }

    override fun onItemSelected(selectedItem: Int) {
        lastItemSelected = selectedItem
        // The activity receives a copy instead of the stored constraint.
        val constraint = constraints?.getConstraints()?.get(selectedItem)?.copy()
        constraint?.let {
            // The override is a fraction scaled to a percent, and toInt truncates: 0.35 becomes
            // 35, and 0.359 also becomes 35.
            effect.setParameterValue( "Color Override", ( it.override * 100 ).toInt() )
        }
        activity.updateCurveConstraint(constraint)
    }

    /**
     * Left empty, so dismiss requests from the picker are ignored.
     */
    override fun onShouldDismiss() {}
}
