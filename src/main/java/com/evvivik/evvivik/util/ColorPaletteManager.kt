/*
 * Builds the color choices for a makeup effect as an ordered map from each group color to the
 * colors offered under it. It also reports which effects get an extra multi-color gradient option.
 * getPaletteForEffect reads every value from color resources through the private color helper, so
 * it needs a Context whose resources define them. Blush yields two groups of five colors, and
 * LipColor and EyeShadow three groups of five. EyeColor yields four groups, each holding only its
 * own color, and any other effect yields an empty map.
 */
package com.evvivik.evvivik.util

import android.content.Context
import com.briravio.evvivik.graphics.implementation.effects.Blush
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.implementation.effects.EyeColor
import com.briravio.evvivik.graphics.implementation.effects.EyeShadow
import com.briravio.evvivik.graphics.implementation.effects.LipColor
import com.evvivik.evvivik.R
import com.evvivik.evvivik.ui.base.color

object ColorPaletteManager {
    /**
     * Delegates to the Context.color extension so that each lookup below fits on one line.
     */
    private fun color(context: Context, colorRes: Int) = context.color(colorRes)


    /**
     * The map is a LinkedHashMap, so iteration follows insertion order with group1 first;
     * ColorPaletteView.setupColors assigns ids to keys by position and depends on this. Group
     * colors are the keys, so if two groups resolve to the same color value, the later put
     * replaces the earlier group and the map holds one entry fewer.
     */
    fun getPaletteForEffect(context: Context, effect: Effect): HashMap<Int, Array<Int>> {
        val colorTree = LinkedHashMap<Int, Array<Int>>()

        var colorGroup1: Int
        var colorGroup2: Int
        var colorGroup3: Int = 0
        var childGroup1: Array<Int>
        var childGroup2: Array<Int>
        var childGroup3: Array<Int> = emptyArray()

        when {
            effect is Blush -> {
                // The five zero placeholders fix the sub-color count at five, and each slot is
                // overwritten with a resource color below.
                childGroup1 = arrayOf(0,0,0,0,0)
                childGroup2 = arrayOf(0,0,0,0,0)

                colorGroup1 = color(context, R.color.blush_group1)
                colorGroup2 = color(context, R.color.blush_group2)

                childGroup1[0] = color(context, R.color.blush_group1_child1)
                childGroup1[1] = color(context, R.color.blush_group1_child2)
                childGroup1[2] = color(context, R.color.blush_group1_child3)
                childGroup1[3] = color(context, R.color.blush_group1_child4)
                childGroup1[4] = color(context, R.color.blush_group1_child5)

                childGroup2[0] = color(context, R.color.blush_group2_child1)
                childGroup2[1] = color(context, R.color.blush_group2_child2)
                childGroup2[2] = color(context, R.color.blush_group2_child3)
                childGroup2[3] = color(context, R.color.blush_group2_child4)
                childGroup2[4] = color(context, R.color.blush_group2_child5)

                // Example: the result here has two keys, blush_group1 and blush_group2, each
                // mapped to an array of five colors.
                colorTree[colorGroup1] = childGroup1
                colorTree[colorGroup2] = childGroup2
            }
            effect is LipColor -> {
                childGroup1 = arrayOf(0,0,0,0,0)
                childGroup2 = arrayOf(0,0,0,0,0)
                childGroup3 = arrayOf(0,0,0,0,0)

                colorGroup1 = color(context, R.color.lip_group1)
                colorGroup2 = color(context, R.color.lip_group2)
                colorGroup3 = color(context, R.color.lip_group3)

                childGroup1[0] = color(context, R.color.lip_group1_child1)
                childGroup1[1] = color(context, R.color.lip_group1_child2)
                childGroup1[2] = color(context, R.color.lip_group1_child3)
                childGroup1[3] = color(context, R.color.lip_group1_child4)
                childGroup1[4] = color(context, R.color.lip_group1_child5)

                childGroup2[0] = color(context, R.color.lip_group2_child1)
                childGroup2[1] = color(context, R.color.lip_group2_child2)
                childGroup2[2] = color(context, R.color.lip_group2_child3)
                childGroup2[3] = color(context, R.color.lip_group2_child4)
                childGroup2[4] = color(context, R.color.lip_group2_child5)

                childGroup3[0] = color(context, R.color.lip_group3_child1)
                childGroup3[1] = color(context, R.color.lip_group3_child2)
                childGroup3[2] = color(context, R.color.lip_group3_child3)
                childGroup3[3] = color(context, R.color.lip_group3_child4)
                childGroup3[4] = color(context, R.color.lip_group3_child5)

                colorTree[colorGroup1] = childGroup1
                colorTree[colorGroup2] = childGroup2
                colorTree[colorGroup3] = childGroup3
            }
            effect is EyeColor -> {
                colorGroup1 = color(context, R.color.eye_color1)
                colorGroup2 = color(context, R.color.eye_color2)
                colorGroup3 = color(context, R.color.eye_color3)
                // EyeColor has a fourth group, which is kept in locals declared only in this
                // branch because the shared variables cover three.
                val colorGroup4: Int = color(context, R.color.eye_color4)

                // Each eye color is its own single child, so each array has length 1.
                // ColorPaletteView.setupColors treats a length-1 array as having no sub-colors and
                // sends that one color straight to the picker.
                childGroup1 = arrayOf(colorGroup1)
                childGroup2 = arrayOf(colorGroup2)
                childGroup3 = arrayOf(colorGroup3)
                val childGroup4: Array<Int> = arrayOf(colorGroup4)

                colorTree[colorGroup1] = childGroup1
                colorTree[colorGroup2] = childGroup2
                colorTree[colorGroup3] = childGroup3
                colorTree[colorGroup4] = childGroup4
            }
            effect is EyeShadow -> {
                // EyeShadow has the same shape as LipColor: three group keys, each with five
                // sub-colors filled in resource order from child1 to child5.
                childGroup1 = arrayOf(0,0,0,0,0)
                childGroup2 = arrayOf(0,0,0,0,0)
                childGroup3 = arrayOf(0,0,0,0,0)

                colorGroup1 = color(context, R.color.eye_shadow_group1)
                colorGroup2 = color(context, R.color.eye_shadow_group2)
                colorGroup3 = color(context, R.color.eye_shadow_group3)

                childGroup1[0] = color(context, R.color.eye_shadow_group1_child1)
                childGroup1[1] = color(context, R.color.eye_shadow_group1_child2)
                childGroup1[2] = color(context, R.color.eye_shadow_group1_child3)
                childGroup1[3] = color(context, R.color.eye_shadow_group1_child4)
                childGroup1[4] = color(context, R.color.eye_shadow_group1_child5)

                childGroup2[0] = color(context, R.color.eye_shadow_group2_child1)
                childGroup2[1] = color(context, R.color.eye_shadow_group2_child2)
                childGroup2[2] = color(context, R.color.eye_shadow_group2_child3)
                childGroup2[3] = color(context, R.color.eye_shadow_group2_child4)
                childGroup2[4] = color(context, R.color.eye_shadow_group2_child5)

                childGroup3[0] = color(context, R.color.eye_shadow_group3_child1)
                childGroup3[1] = color(context, R.color.eye_shadow_group3_child2)
                childGroup3[2] = color(context, R.color.eye_shadow_group3_child3)
                childGroup3[3] = color(context, R.color.eye_shadow_group3_child4)
                childGroup3[4] = color(context, R.color.eye_shadow_group3_child5)

                colorTree[colorGroup1] = childGroup1
                colorTree[colorGroup2] = childGroup2
                colorTree[colorGroup3] = childGroup3
            }
        }

        return colorTree
    }

    /**
     * True only for LipColor and Blush. It matches the multiGradient flag of
     * ColorPaletteView.setupColors, which adds one gradient button after the group buttons.
     */
    fun isMultiGradientEffect(effect: Effect): Boolean {
        return effect is LipColor || effect is Blush
    }
}
