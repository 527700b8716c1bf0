/*
 * Builds the editing controls for one image effect and writes every user change back into that
 * effect's named parameters, usually followed by a render request on the effects view.
 * Construction calls init(), which first runs the subclass hook onInit, then wires the touch-up
 * controller, picks the brush or erase mode and binds the toolbar item. adapt() fills a tabbed
 * adjustments layout, and setupParameters() fills the controller container with touch-up controls.
 * The lazily created color picker is a single instance that moves between tabs and also backs the
 * palette. effectsInfoState must be assigned before any color change arrives.
 */
package com.evvivik.evvivik.ui.effects

import android.widget.LinearLayout
import android.widget.SeekBar
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.briravio.evvivik.graphics.api.Parameter
import com.briravio.evvivik.graphics.api.ParameterType
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.implementation.effects.Erase
import com.briravio.evvivik.graphics.implementation.tools.TouchUpTool
import com.briravio.evvivik.graphics.view.EffectsView
import com.briravio.evvivik.graphics.view.OnTouchUpControllerCallbacks
import com.briravio.evvivik.util.ConfigUtils
import com.google.android.material.tabs.TabLayout
import com.evvivik.core.dpToPx
import com.evvivik.core.toHexColor
import com.evvivik.core.toInt
import com.evvivik.evvivik.R
import com.evvivik.evvivik.constraints.Constraint
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.evvivik.evvivik.ui.edit.activity.EditMenuItem
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel
import com.evvivik.evvivik.util.ColorPaletteManager
import com.evvivik.evvivik.util.Utils
import com.evvivik.evvivik.views.ColorPaletteView
import com.evvivik.evvivik.views.ColorPickerView
import com.evvivik.evvivik.views.EvvivikAdjustmentsLayout
import com.evvivik.evvivik.views.EvvivikConstraintLayout
import com.weigan.loopview.LoopView
import com.weigan.loopview.LoopViewCallbacks

abstract class BaseEffectAdapter<EFFECT : Effect>(
  val effect: EFFECT,
  val effectsControllerView: EffectsControllerView,
  val effectsView: EffectsView,
  val activity: EditImageActivity
) : OnTouchUpControllerCallbacks {

  companion object {
    const val effectInfoStateTag = "effect_info_state"
  }

  /**
   * Read by both color callbacks to refresh the circle preview; a color change before assignment
   * throws UninitializedPropertyAccessException.
   */
  lateinit var effectsInfoState: EffectInfoStateView

  /**
   * Created on the first call to adapt(), which registers its tabs on it.
   */
  val adjustementsLayout: EvvivikAdjustmentsLayout by lazy {
    EvvivikAdjustmentsLayout(effectsControllerView.context)
  }
  /**
   * One picker serves every COLOR tab and the palette; its listener writes to whatever parameter
   * id the picker holds at the moment, and a null id is ignored.
   */
  val colorPickerView: ColorPickerView by lazy {
    ColorPickerView(
      effectsControllerView.context, activity.pipetteContract, 0.toHexColor()
    ).apply {
      colorPickerLogic.listener = (object : ColorPickerView.Listener {
        override fun onColorChanged(color: Int, paramId: String?) {
          paramId?.let {
            effect.setParameterValue(it, color)
            effectsInfoState.ivCircleImg.setImageBitmap(
              ColorPickerView.getCursor(effect.getParameterValue(paramId), 12, 1f)
            )
            effectsView.requestRender()
          }
        }
      })
      // Registers the picker with the activity lifecycle as soon as it is first built.
      activity.lifecycle.addObserver(this)
    }
  }

  /**
   * Reading this property also forces colorPickerView to exist, and repoints the picker at the
   * "Color" parameter. The stored value is the view returned by setupColors.
   */
  val paletteView: ColorPaletteView by lazy {
    colorPickerView.colorPickerLogic.colorParameterId = "Color"
    val paletteView = ColorPaletteView(effectsControllerView.context)
    val colorCallback = paletteView.setupColors(
      colors = ColorPaletteManager.getPaletteForEffect(effectsControllerView.context, effect),
      effect = effect,
      multiGradient = ColorPaletteManager.isMultiGradientEffect(effect),
      colorPickerView = colorPickerView
    )
    // A palette pick writes the "Color" parameter directly, refreshes the preview and re-renders,
    // without going through the picker listener.
    colorCallback.onColorSelected = { color ->
      effect.setParameterValue("Color", color)
      effectsInfoState.ivCircleImg.setImageBitmap(
        ColorPickerView.getCursor(effect.getParameterValue("Color"), 12, 1f)
      )
      effectsView.requestRender()
    }
    colorCallback
  }

  init {
    init()
  }

  /**
   * onInit runs while the base constructor is still executing, so subclass properties with
   * initializers are not yet assigned when it is called.
   */
  protected fun init() {
    onInit()
    // For Erasable effects the links run both ways: the tool reports to the touch-up controller
    // view, and that view reports back to this adapter.
    if (effect is Erasable) {
      effect.touchUpTool.touchUpViewCallback = effectsControllerView.touchUpControllerView
      effectsControllerView.touchUpControllerView.callbacks = this
    }
    // Brushable is checked first, so an effect that is both Brushable and Erasable gets brushable
    // mode; an Erase effect is also flagged as erase before that.
    if (effect is Brushable) {
      if (effect is Erase) effectsControllerView.touchUpControllerView.setIsEraseEffect()
      effectsControllerView.touchUpControllerView.setBrushableMode()
    } else if (effect is Erasable) {
      effectsControllerView.touchUpControllerView.setErasableMode()
    }
    // The toolbar item is looked up from the effect's name string.
    effectsControllerView.toolbarView.bindMenuItem(EditMenuItem.byName(effect.name))

    // Constraint parameters are excluded, so only a real color-gradient touch-up parameter leads
    // to the palette being built during construction.
    val hasTouchUpParameters = effect.filterTouchUpParameters().any { param ->
      !param.isConstraint() && param.isColorGradient()
    }
    if (hasTouchUpParameters) {
      // Creates the palette view up front
      paletteView
    }
  }

  abstract fun onInit()

  /**
   * Adds one tab per COLOR parameter, in list order, followed by the Adjustments tab. Each tab
   * callback clears tabContainer and builds its content again when it runs.
   */
  protected fun adapt() {
    effect.getParametersList().forEach { parameter ->
      if (parameter.type == ParameterType.COLOR) {
        adjustementsLayout.addTab(parameter.id) {
          adjustementsLayout.tabContainer.removeAllViews()
          // Repoints the shared picker at this tab's parameter and loads its current value, so
          // later picker changes go to this parameter.
          colorPickerView.colorPickerLogic.setParameterId(parameter.id, effect.getParameterValue(parameter.id))
          // A view can have only one parent, and addView throws if the picker is still attached to
          // the container of a previous tab.
          val parent = colorPickerView.parent
          (parent as? ViewGroup)?.removeView(colorPickerView)
          adjustementsLayout.tabContainer.addView(
            colorPickerView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
          )
        }
      }
    }

    adjustementsLayout.addTab("\t\t\t\tAdjustments\t\t\t\t") {
      adjustementsLayout.tabContainer.removeAllViews()
      // A fresh column is built each time the tab runs, so the controls read the effect's current
      // values.
      val adjustmentsContainer = LinearLayout(effectsControllerView.context)
      adjustmentsContainer.setPadding(
        0, ConfigUtils.dpTopx(activity, 16), 0, 0
      )
      adjustmentsContainer.orientation = LinearLayout.VERTICAL
      effect.getParametersList().forEach { parameter ->
        if (parameter.isAdjustments()) {
          // The id "Constraint" is tested before the type, so that parameter gets a loop view
          // whatever its type. Adjustment parameters of any other type get no control.
          when {
            parameter.id == "Constraint" -> {
              adaptConstraints(parameter, adjustmentsContainer)
            }
            parameter.type == ParameterType.VALUE -> {
              adaptValue(parameter, adjustmentsContainer)
            }
            parameter.type == ParameterType.BOOLEAN -> {
              adaptBoolean(parameter, adjustmentsContainer)
            }
          }
        }
      }
      adjustementsLayout.tabContainer.addView(
        adjustmentsContainer,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    }
  }

  /**
   * Each pick stores the item's index within R.array.sticker_constraints as the "Constraint"
   * value; a dismiss request is ignored.
   */
  private fun adaptConstraints(parameter: Parameter, container: ViewGroup) {
    container.addView(
      LoopView.getDefaultEvvivik(
        effectsControllerView.context,
        effectsControllerView.context.resources.getStringArray(R.array.sticker_constraints).toList(),
        object : LoopViewCallbacks {
          override fun onItemSelected(index: Int) {
            effect.setParameterValue("Constraint", index)
            effectsView.requestRender()
          }

          override fun onShouldDismiss() {}
        }),
      LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
    )
  }

  /**
   * The checked state is stored through toInt, and a render is requested after each toggle. The
   * row has a 10dp margin on every side.
   */
  private fun adaptBoolean(parameter: Parameter, container: ViewGroup) {
    container.addView(
      effect.getParam(parameter.id)?.toCheckedTextview(effectsControllerView.context) { isChecked ->
        effect.setParameterValue(parameter.id, isChecked.toInt())
        effectsView.requestRender()
      },
      LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      ).apply {
        10f.dpToPx().toInt().let { margin -> setMargins(margin, margin, margin, margin) }
      }
    )
  }

  /**
   * Unlike the COLOR tab path, this loads the value through the pipette-selection method and gives
   * the picker MATCH_PARENT height.
   */
  private fun adaptColor(parameter: Parameter) {
    adjustementsLayout.tabContainer.removeAllViews()
    colorPickerView.colorPickerLogic.changeColorFromPipetteSelection(effect.getParameterValue(parameter.id))
    val parent = colorPickerView.parent
    (parent as? ViewGroup)?.removeView(colorPickerView)
    adjustementsLayout.tabContainer.addView(
      colorPickerView,
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
  }

  /**
   * The seekbar progress is stored without conversion. The label truncates the value to an integer
   * and appends the unit, so 12.7 with "%" shows as "12%".
   */
  private fun adaptValue(parameter: Parameter, container: ViewGroup) {
    val contentView = effect.getParam(parameter.id)?.toSeekbarView(
      context = effectsControllerView.context,
      listener = object : RBSeekBarViewModel.Listener {
        override fun formatDisplayValue(value: Float, unit: String): String {
          return "${value.toInt()}$unit"
        }

        override fun onProgressChanged(progress: Int, viewModel: RBSeekBarViewModel) {
          effect.setParameterValue(parameter.id, progress)
          effectsView.requestRender()
        }

        override fun onBarTouchStarted(bar: SeekBar) {}

        override fun onBarTouchStoped(bar: SeekBar) {}
      }
    )

    container.addView(
      contentView,
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
  }

  override fun onTouchUpControllerCreated() {}

  /**
   * The three tool choices store their TouchUpTool constant in "Brush Off/On" and request no
   * render.
   */
  override fun onHandSelected() {
    effect.setParameterValue("Brush Off/On", TouchUpTool.HAND_SELECTED)
  }

  override fun onBrushSelected() {
    effect.setParameterValue("Brush Off/On", TouchUpTool.BRUSH_SELECTED)
  }

  override fun onEraseSelected() {
    effect.setParameterValue("Brush Off/On", TouchUpTool.ERASER_SELECTED)
  }

  override fun onReset() {}

  override fun onBrushStartChanging() {}

  /**
   * The stored size is two less than the controller's value: a size of 10 is stored as 8. The
   * spotlight then previews the new size.
   */
  override fun onBrushSizeChanged(size: Int) {
    effect.setParameterValue("Brush Size", size - 2)
    effectsView.showSpotlightSize()
  }

  /**
   * Stores the hardness unchanged and, unlike the size change, shows no preview.
   */
  override fun onHardnessChanged(hardness: Int) {
    effect.setParameterValue("Hardness", hardness)
  }

  override fun onBrushEndChanging() {}

  override fun getHardnessParameter(): Parameter? {
    return effect.getParameter("Hardness")
  }

  override fun getBrushSizeParameter(): Parameter? {
    return effect.getParameter("Brush Size")
  }

  /**
   * Effects that are not Erasable report 0 for both hardness and brush size.
   */
  override fun getHardnessValue(): Int {
    return if (effect is Erasable) effect.getParameterValue("Hardness") else 0
  }

  override fun getBrushSizeValue(): Int {
    return if (effect is Erasable) effect.getParameterValue("Brush Size") else 0
  }

  /**
   * Handles each touch-up parameter in one of three ways: a constraint becomes a tab strip in the
   * main container, a color gradient becomes the palette, and anything else becomes a seekbar in
   * the container.
   */
  fun setupParameters() {
    val container = effectsControllerView.container

    effect.filterTouchUpParameters().forEach { parameter ->
      when {
        parameter.isConstraint() -> {
          val tabLayout = EvvivikConstraintLayout.newInstance(container.context).apply {
            (this as TabLayout).background = ContextCompat.getDrawable(container.context, R.drawable.tab_bg)
            // With no indicator, only the tab_bg drawable and the tab views show which tab is
            // selected.
            setSelectedTabIndicator(null)
            setupTabs(Constraint.getEffectConstraints(container.context, effect).toList())
            // Each selected tab position is stored as the parameter value, so tab order must match
            // the order returned by getEffectConstraints.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
              override fun onTabSelected(tab: TabLayout.Tab) {
                effect.setParameterValue(parameter.id, tab.position)
                effectsView.requestRender()
              }

              override fun onTabUnselected(tab: TabLayout.Tab) {}
              override fun onTabReselected(tab: TabLayout.Tab) {}
            })
          }
          // The strip is 30dp tall, with 30dp side margins and 15dp above and below.
          val lpTab = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ConfigUtils.dpTopx(container.context, 30)
          )

          lpTab.rightMargin = ConfigUtils.dpTopx(container.context, 30)
          lpTab.leftMargin = ConfigUtils.dpTopx(container.context, 30)
          lpTab.topMargin = ConfigUtils.dpTopx(container.context, 15)
          lpTab.bottomMargin = ConfigUtils.dpTopx(container.context, 15)
          Utils.changeTabsFont(tabLayout)
          Utils.changeTabsFontSize(tabLayout, 8)
          // Restores the stored selection. getTabAt returns null for an index out of range, in
          // which case nothing is selected. The listener is already attached, so choosing a
          // different tab here also writes the value back and requests a render.
          effect.getParameter(parameter.id)?.let { param ->
            tabLayout.getTabAt(param.selectedConstraint)?.select()
          }
          effectsControllerView.addToMainContainer(tabLayout as EvvivikConstraintLayout, lpTab)
        }
        parameter.isColorGradient() -> {
          container.addView(paletteView)
        }
        else -> {
          container.addView(
            parameter.toSeekbarView(context = container.context, listener = object : RBSeekBarViewModel.Listener {
              override fun formatDisplayValue(value: Float, unit: String): String {
                return "${value.toInt()}$unit"
              }

              override fun onProgressChanged(progress: Int, viewModel: RBSeekBarViewModel) {
                effect.setParameterValue(parameter.id, progress)
                effectsView.requestRender()
              }

              override fun onBarTouchStarted(bar: SeekBar) {}

              override fun onBarTouchStoped(bar: SeekBar) {}
            })
          )
        }
      }
    }
  }

  /**
   * Removes the effect's parameter listener and the touch-up tool's view callback, so the effect
   * no longer points at this adapter or its views.
   */
  fun clearMemory() {
    effect.onParameterChangeListener = null
    if (effect is Erasable || effect is Brushable) {
      effect.touchUpTool.touchUpViewCallback = null
    }
  }
}
