/*
 * A touch-up brush settings panel built on a vertical LinearLayout. setErasableMode or
 * setBrushableMode fills rbContainer with tool radio buttons and maps each check to an
 * OnTouchUpControllerCallbacks call. One seek bar edits either brush size or hardness, and
 * refreshMode rebinds it whenever the callbacks or the unit toggle change. invoke receives whether
 * there is anything to reset, updates the reset control and posts events on EventBus.
 * setIsEraseEffect must be called before setBrushableMode to have any effect.
 */
package com.evvivik.evvivik.ui.effects

import android.animation.LayoutTransition
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.SeekBar

import com.briravio.evvivik.graphics.view.OnTouchUpControllerCallbacks
import com.evvivik.evvivik.R
import com.evvivik.evvivik.databinding.LayoutTouchUpEffectBinding
import com.evvivik.evvivik.events.RefreshToolbarEvent
import com.evvivik.evvivik.events.TouchUpEvent
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible

import org.greenrobot.eventbus.EventBus

/**
 * Implementing (Boolean) -> Unit lets this view itself be passed as a function taking the
 * emptiness flag; invoke is that entry point.
 */
class TouchUpEffectView(context: Context) : LinearLayout(context), Function1<Boolean, Unit> {

  /**
   * Assigning callbacks rebinds the seek bar at once; assigning null only detaches the listener
   * and leaves max and progress as they were.
   */
  var callbacks: OnTouchUpControllerCallbacks? = null
    set(value) {
      field = value
      refreshMode()
    }

  val binding: LayoutTouchUpEffectBinding = LayoutTouchUpEffectBinding.inflate(
      LayoutInflater.from(context), this)

  /**
   * Selects which quantity the single seek bar edits; tbBrushUnit changes it and refreshMode reads
   * it.
   */
  var mode = MODE.SIZE
  /**
   * Set by the two setup methods; the seek bar listeners check it before forwarding any change.
   */
  var brushMode = BRUSH_MODE.ERASABLE
  /**
   * Only ever set to true; setBrushableMode reads it when mapping and preselecting buttons.
   */
  private var isEraseEffect = false

  init {
    orientation = VERTICAL

    // Any change on tbBrushMode flips tbBrushUnit, whose own listener then switches mode and
    // rebinds, so the two toggles stay chained.
    binding.tbBrushMode.setOnCheckedChangeListener { _, _ ->
      binding.tbBrushUnit.toggle()
    }

    binding.tbBrushUnit.setOnCheckedChangeListener { _, isChecked ->
      mode = if (isChecked) MODE.HARDNESS else MODE.SIZE
      refreshMode()
    }
  }

  override fun invoke(isEmpty: Boolean) {
    // Posting runs the update on this view's message queue, so the flag may arrive from another
    // thread; the checked state doubles as the enabled indicator.
    post {
      binding.ctvReset.isChecked = !isEmpty

      // Reset is only clickable while there is something to reset
      if (binding.ctvReset.isChecked) {
        binding.ctvReset.setOnClickListener {
          EventBus.getDefault().post(TouchUpEvent.ResetErasable())
        }
      } else {
        binding.ctvReset.setOnClickListener(null)
      }

      // A toolbar refresh is posted on every call, even when the reset state did not change.
      EventBus.getDefault().post(RefreshToolbarEvent())
    }
  }

  /**
   * Starts with only the eraser toggle visible. Checking it shows reset, seek bar and mode rows,
   * shows the radio row 50 ms later and posts StartErase; unchecking reverses this and posts
   * EndErase.
   */
  fun setErasableMode() {
    binding.btnToggleEraser.visible()
    binding.rbContainer.gone()
    binding.seekbarContainer.gone()
    binding.modeContainer.gone()

    binding.btnToggleEraser.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked) {
        // Clearing the transition keeps these three visibility changes unanimated, while the new
        // transition installed afterwards animates the delayed radio row change.
        binding.layoutAnimator.layoutTransition = null

        binding.ctvReset.visible()
        binding.seekbarContainer.visible()
        binding.modeContainer.visible()

        binding.layoutAnimator.layoutTransition = LayoutTransition()

        postDelayed(
          {
            binding.rbContainer.visible()
          },
          50
        )

        EventBus.getDefault().post(TouchUpEvent.StartErase())
      } else {
        binding.layoutAnimator.layoutTransition = null

        binding.ctvReset.gone()
        binding.seekbarContainer.gone()
        binding.modeContainer.gone()

        binding.layoutAnimator.layoutTransition = LayoutTransition()

        postDelayed(
          {
            binding.rbContainer.gone()
          },
          50
        )

        EventBus.getDefault().post(TouchUpEvent.EndErase())
      }
    }

    // Buttons are created fresh on each call, and removeAllViews drops those from an earlier call
    // so they are not duplicated.
    val brush = RadioButton(context)
    brush.setButtonDrawable(R.drawable.brush_selector)
    brush.id = R.id.rbBrush

    val erase = RadioButton(context)
    erase.setButtonDrawable(R.drawable.eraser_selector)
    erase.id = R.id.rbErase

    binding.rbContainer.removeAllViews()
    binding.rbContainer.addView(erase)
    binding.rbContainer.addView(brush)

    binding.rbContainer.setOnCheckedChangeListener { _, id ->
      when (id) {
        R.id.rbBrush -> {
          callbacks?.onBrushSelected()
        }
        R.id.rbErase -> {
          callbacks?.onEraseSelected()
        }
      }
    }

    // The listener is attached before this check, so the initial selection already reaches
    // onEraseSelected if callbacks are set.
    binding.rbContainer.check(R.id.rbErase)

    brushMode = BRUSH_MODE.ERASABLE
  }

  fun setBrushableMode() {
    binding.seekbarContainer.visible()
    binding.modeContainer.visible()

    // The hand button is added but GONE, so only brush and erase are visible, yet onHandSelected
    // stays reachable through check(R.id.rbHand).
    val hand = RadioButton(context)
    hand.setButtonDrawable(R.drawable.hand_selector)
    hand.visibility = View.GONE
    hand.id = R.id.rbHand

    val brush = RadioButton(context)
    brush.setButtonDrawable(R.drawable.brush_selector)
    brush.id = R.id.rbBrush

    val erase = RadioButton(context)
    erase.setButtonDrawable(R.drawable.eraser_selector)
    erase.id = R.id.rbErase

    binding.rbContainer.removeAllViews()
    binding.rbContainer.addView(hand)
    binding.rbContainer.addView(brush)
    binding.rbContainer.addView(erase)

    // For erase effects the brush and eraser roles are swapped
    binding.rbContainer.setOnCheckedChangeListener { _, id ->
      when (id) {
        R.id.rbBrush -> {
          if (isEraseEffect)
            callbacks?.onEraseSelected()
          else
            callbacks?.onBrushSelected()
        }
        R.id.rbErase -> {
          if (isEraseEffect)
            callbacks?.onBrushSelected()
          else
            callbacks?.onEraseSelected()
        }
        R.id.rbHand -> {
          callbacks?.onHandSelected()
        }
      }
    }

    // Either way, the preselected button is the one mapped to onBrushSelected: erase when
    // isEraseEffect is true, brush otherwise.
    if (isEraseEffect)
      erase.isChecked = true
    else
      brush.isChecked = true

    brushMode = BRUSH_MODE.BRUSHABLE
  }

  fun setIsEraseEffect() {
    isEraseEffect = true
  }

  /**
   * Detaching the old listener first means that, with no callbacks or no parameter, the bar is
   * left inert instead of still driving the previous quantity.
   */
  fun refreshMode() {

    binding.sbBrush.setOnSeekBarChangeListener(null)

    if (mode == MODE.SIZE) {
      callbacks?.let { currentCallbacks ->
        currentCallbacks.getBrushSizeParameter()?.let { brushSizeParameter ->

          // Seek bar progress is offset by the parameter's minimum
          binding.sbBrush.max = brushSizeParameter.maxValue - brushSizeParameter.minValue

          binding.sbBrush.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
              // Because && binds tighter than ||, changes are forwarded in brushable mode, or in
              // erasable mode only while the eraser toggle is checked.
              if (binding.btnToggleEraser.isChecked && brushMode == BRUSH_MODE.ERASABLE || brushMode == BRUSH_MODE.BRUSHABLE) {
                // With minValue 5 and maxValue 50, max is 45, so progress 10 sends 15 and shows
                // "15px".
                callbacks?.onBrushSizeChanged(brushSizeParameter.minValue + progress)
                binding.tvBrushValue.text = "${progress + brushSizeParameter.minValue}px"
              }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
              if (binding.btnToggleEraser.isChecked && brushMode == BRUSH_MODE.ERASABLE || brushMode == BRUSH_MODE.BRUSHABLE) {
                callbacks?.onBrushStartChanging()
              }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
              if (binding.btnToggleEraser.isChecked && brushMode == BRUSH_MODE.ERASABLE || brushMode == BRUSH_MODE.BRUSHABLE) {
                callbacks?.onBrushEndChanging()
              }
            }
          })

          // The stored size is used directly as progress, i.e. offset from minValue. Because the
          // listener is already attached, a changed progress is also reported back through
          // onBrushSizeChanged.
          binding.sbBrush.progress = currentCallbacks.getBrushSizeValue()
          binding.tvBrushValue.text =
            "${binding.sbBrush.progress + brushSizeParameter.minValue}px"
        }
      }
    } else {
      callbacks?.let { currentCallbacks ->
        currentCallbacks.getHardnessParameter()?.let { hardnessParameter ->
          binding.sbBrush.max = hardnessParameter.maxValue
          binding.sbBrush.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
              if (binding.btnToggleEraser.isChecked && brushMode == BRUSH_MODE.ERASABLE || brushMode == BRUSH_MODE.BRUSHABLE) {
                callbacks?.onHardnessChanged(progress)
                binding.tvBrushValue.text = "$progress%"
              }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
              if (binding.btnToggleEraser.isChecked && brushMode == BRUSH_MODE.ERASABLE || brushMode == BRUSH_MODE.BRUSHABLE) {
                callbacks?.onBrushStartChanging()
              }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
              if (binding.btnToggleEraser.isChecked && brushMode == BRUSH_MODE.ERASABLE || brushMode == BRUSH_MODE.BRUSHABLE) {
                callbacks?.onBrushEndChanging()
              }
            }
          })
        }
        // This runs even when getHardnessParameter returns null, and the label is not refreshed
        // here, unlike the size branch.
        binding.sbBrush.progress = currentCallbacks.getHardnessValue()
      }
    }
  }

  /**
   * With isEraseEffect set in brushable mode, checking rbErase calls onBrushSelected, per the
   * swapped mapping.
   */
  fun selectEraser() {
    binding.rbContainer.check(R.id.rbErase)
  }

  /**
   * The seek bar's current unit.
   */
  enum class MODE {
    SIZE, HARDNESS
  }

  /**
   * Which setup method last configured the panel.
   */
  enum class BRUSH_MODE {
    ERASABLE, BRUSHABLE
  }
}
