/*
 * Shows a row of group color buttons for an effect and, below it, either a row of sub-color
 * buttons or a supplied ColorPickerView. setupColors builds the group row from a map whose keys
 * are group colors and whose values are stored as each button's tag. Its checked listener swaps
 * what the container below shows. setupSubColors builds a fresh sub-color row that reports picks
 * through onColorSelected, and colorToRadioButton makes every swatch.
 */
package com.evvivik.evvivik.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.evvivik.core.dpToPx
import com.evvivik.core.toInt
import com.evvivik.evvivik.R
import com.evvivik.evvivik.databinding.LayoutColorPaletteViewBinding
import com.evvivik.evvivik.ui.base.toGradientDrawable

class ColorPaletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding =
        LayoutColorPaletteViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Ids are assigned by position, so at most five groups, and below five sub-colors, can be
     * placed; a sixth would index past the array.
     */
    val groupIds = arrayOf(
        R.id.palette_group_1,
        R.id.palette_group_2,
        R.id.palette_group_3,
        R.id.palette_group_4,
        R.id.palette_group_5
    )

    val subGroupIds = arrayOf(
        R.id.palette_subgroup_1,
        R.id.palette_subgroup_2,
        R.id.palette_subgroup_3,
        R.id.palette_subgroup_4,
        R.id.palette_subgroup_5
    )

    /**
     * Receives the color tag of each checked sub-color button, including the first one, which
     * setupSubColors checks automatically.
     */
    var onColorSelected: ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setupColors(
        colors: Map<Int, Array<Int>>?,
        effect: Effect,
        multiGradient: Boolean = false,
        colorPickerView: ColorPickerView? = null
    ): ColorPaletteView {
        // Buttons share the row equally, using zero width and weight 1/groupSize. Example: three
        // lip groups plus the gradient button give four weights of 0.25. A null map falls back to
        // a groupSize of 1.
        val groupSize = colors?.keys?.size?.plus(multiGradient.toInt()) ?: 1

        colors?.keys?.forEachIndexed { index, key ->
            // Build the radio buttons for each color in the grouping
            val params =
                RadioGroup.LayoutParams(0, 50f.dpToPx().toInt()).apply {
                    weight = 1 / groupSize.toFloat()
                }

            val radioButton = colorToRadioButton(key)
            radioButton.id = groupIds[index]
            // The tag carries the group's child array, which the checked listener reads to choose
            // between a sub-color row and the picker.
            radioButton.tag = colors[key]

            binding.rbMainColors.addView(
                radioButton, params
            )
        }

        if (multiGradient) {
            // Setup the gradient radio button
            val multiColorDrawable = ColorPickerView.getEffectDrawable(effect)

            RadioGroup.LayoutParams(0, 50f.dpToPx().toInt()).apply {
                weight = 1 / groupSize.toFloat()
            }.also {
                // Color 0 only seeds the button, and its background is then replaced by the
                // effect's gradient drawable.
                colorToRadioButton(0).apply {
                    this.background = multiColorDrawable
                    id = R.id.palette_multicolor_gradient
                }.also { radioButton ->
                    binding.rbMainColors.addView(radioButton, it)
                }
            }
        }

        binding.rbMainColors.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != R.id.palette_multicolor_gradient) {
                val rbTag = group.findViewById<RadioButton>(checkedId)!!.tag as Array<Int>

                // More than one child opens the sub-color row. A single child is pushed to the
                // picker logic directly, and then the picker is shown.
                if (rbTag.size > 1) {
                    setupSubColors(rbTag)
                } else {
                    // Clearing first detaches the picker if it is already shown, because a view
                    // cannot be added while it still has a parent.
                    binding.colorContainer.removeAllViews()
                    // Since there is no subcolor grouping,
                    // send the only color in this group to the preview
                    colorPickerView?.colorPickerLogic?.apply {
                        changeColorFromPipetteSelection(rbTag[0])
                    }
                    if (colorPickerView != null) binding.colorContainer.addView(
                        colorPickerView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            } else {
                binding.colorContainer.removeAllViews()
                if (colorPickerView != null) binding.colorContainer.addView(
                    colorPickerView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        // This runs after the listener is set, so the first group's sub-colors or picker appear as
        // soon as setup finishes.
        binding.rbMainColors.check(R.id.palette_group_1)

        return this
    }

    /**
     * Each call replaces the container's content with a new horizontal RadioGroup rather than
     * reusing the earlier row.
     */
    fun setupSubColors(colors: Array<Int>) {
        binding.colorContainer.removeAllViews()

        RadioGroup(context).apply {
            dividerDrawable =
                ContextCompat.getDrawable(context, R.drawable.divider_color_palette)

            showDividers = SHOW_DIVIDER_MIDDLE

            orientation = RadioGroup.HORIZONTAL

            12f.dpToPx().toInt().also {
                setPadding(it, it, it, it)
            }

            colors.asIterable().forEachIndexed { index, it ->
                val params =
                    RadioGroup.LayoutParams(0, 50f.dpToPx().toInt()).apply {
                        weight = 1 / colors.size.toFloat()
                    }

                // Build radio buttons for the subgrouping
                colorToRadioButton(it).apply {
                    id = subGroupIds[index]
                    tag = it
                }.also {
                    this.addView(it, params)
                }
            }
        }.apply {
            setOnCheckedChangeListener { group, checkedId ->
                val rb: RadioButton? = group?.findViewById(checkedId)

                onColorSelected?.invoke(rb?.tag as Int)
            }

            binding.colorContainer.addView(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Checking after the listener is attached makes onColorSelected fire at once with the
            // first sub-color.
            check(R.id.palette_subgroup_1)
        }
    }

    /**
     * The swatch color is the background. buttonDrawable is nulled, and the selector is drawn
     * through CenteredRadioButton's internalDrawable, which is centered over the swatch.
     */
    fun colorToRadioButton(color: Int): RadioButton {
        return CenteredRadioButton(context).apply {
            background = context.toGradientDrawable(color)
            buttonDrawable = null
            internalDrawable =
                ContextCompat.getDrawable(context, R.drawable.selector_palette_color)
        }
    }

}
