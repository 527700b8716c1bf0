/*
 * Maps an editing effect to the material for its info prompt: a list of drawable ids for example
 * images, and a block of text built from a string resource id, highlight words, an author credit
 * and a photo source URL. Both public methods choose by the runtime class of the given Effect
 * using type checks, and no other property of the effect is read. The two methods are independent
 * and share no state, so they can be called in either order. setText passes its chosen values
 * through InfoPromptsTextBuilder and writes the result, plus a fixed typeface, into the TextView
 * it is given.
 */
package com.evvivik.evvivik.util

import android.widget.TextView
import com.briravio.evvivik.graphics.implementation.effects.Airbrush
import com.briravio.evvivik.graphics.implementation.effects.Amatorka
import com.briravio.evvivik.graphics.implementation.effects.Ambrotype
import com.briravio.evvivik.graphics.implementation.effects.BlackAndWhite
import com.briravio.evvivik.graphics.implementation.effects.Blush
import com.briravio.evvivik.graphics.implementation.effects.BoostFilter
import com.briravio.evvivik.graphics.implementation.effects.BorderFrame
import com.briravio.evvivik.graphics.implementation.effects.Clone
import com.briravio.evvivik.graphics.implementation.effects.Colors
import com.briravio.evvivik.graphics.implementation.effects.Crop
import com.briravio.evvivik.graphics.implementation.effects.CrossProcess
import com.briravio.evvivik.graphics.implementation.effects.Curves
import com.briravio.evvivik.graphics.implementation.effects.DaguerreoFilter
import com.briravio.evvivik.graphics.implementation.effects.DotsAndDotsFilter
import com.briravio.evvivik.graphics.implementation.effects.DramaticSepia
import com.briravio.evvivik.graphics.implementation.effects.DuoTone
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.implementation.effects.Emboss
import com.briravio.evvivik.graphics.implementation.effects.Erase
import com.briravio.evvivik.graphics.implementation.effects.Etikate
import com.briravio.evvivik.graphics.implementation.effects.Exposure
import com.briravio.evvivik.graphics.implementation.effects.EyeColor
import com.briravio.evvivik.graphics.implementation.effects.EyeShadow
import com.briravio.evvivik.graphics.implementation.effects.Highlights
import com.briravio.evvivik.graphics.implementation.effects.InstaThin
import com.briravio.evvivik.graphics.implementation.effects.Invert
import com.briravio.evvivik.graphics.implementation.effects.LipColor
import com.briravio.evvivik.graphics.implementation.effects.Matte
import com.briravio.evvivik.graphics.implementation.effects.MirrorFilter
import com.briravio.evvivik.graphics.implementation.effects.MirroredFrame
import com.briravio.evvivik.graphics.implementation.effects.Mosaic
import com.briravio.evvivik.graphics.implementation.effects.MuseumMatte
import com.briravio.evvivik.graphics.implementation.effects.Perspective
import com.briravio.evvivik.graphics.implementation.effects.PlasticSurgery
import com.briravio.evvivik.graphics.implementation.effects.PolaroidFilter
import com.briravio.evvivik.graphics.implementation.effects.PolaroidFrame
import com.briravio.evvivik.graphics.implementation.effects.PostageStamp
import com.briravio.evvivik.graphics.implementation.effects.PrimalScream
import com.briravio.evvivik.graphics.implementation.effects.RedEyeRemover
import com.briravio.evvivik.graphics.implementation.effects.Reflection
import com.briravio.evvivik.graphics.implementation.effects.Resize
import com.briravio.evvivik.graphics.implementation.effects.Rotate
import com.briravio.evvivik.graphics.implementation.effects.RoundEdges
import com.briravio.evvivik.graphics.implementation.effects.Sepia
import com.briravio.evvivik.graphics.implementation.effects.Sharpness
import com.briravio.evvivik.graphics.implementation.effects.SketchTouchup
import com.briravio.evvivik.graphics.implementation.effects.SoftElegance
import com.briravio.evvivik.graphics.implementation.effects.SunAgedEffect
import com.briravio.evvivik.graphics.implementation.effects.TeethWhiten
import com.briravio.evvivik.graphics.implementation.effects.TiltShift
import com.briravio.evvivik.graphics.implementation.effects.Tint
import com.briravio.evvivik.graphics.implementation.effects.TrixFilter
import com.briravio.evvivik.graphics.implementation.effects.Vignette
import com.briravio.evvivik.graphics.implementation.effects.WrinkleRemover
import com.evvivik.evvivik.R

/**
 * A Kotlin object is one shared instance created on first access. It declares no properties, so
 * nothing carries over between calls. Results depend only on the argument's class and, for
 * setText, on what the builder produces from the chosen inputs.
 */
object InfoPromptRepo {

    /**
     * Returns the drawable ids for an effect's example images, chosen only by the effect's runtime
     * class. In every non-empty result, index 0 is the resource whose name ends in _original,
     * followed by one to three edited variants, so lengths are 2, 3 or 4. For example, Colors
     * yields 4 ids and Crop yields 2. Each call builds a fresh IntArray, so a caller may reorder
     * or overwrite the result without changing what later calls return.
     */
    fun getImages(effect: Effect): IntArray {
        // The when is returned directly as an expression. Its is branches are tried top to bottom
        // and the first match wins. If one listed effect class ever extends another listed class,
        // the subclass branch must sit above its parent, or it will get the parent's images.
        // effect is a non-null Effect, so there is no null case, and the else branch covers every
        // class not listed.
        return when (effect) {
            is Colors -> {
                // Four ids: the unedited image at index 0 and three edited versions at indices 1
                // to 3. This is the longest list the method returns, a length shared only with
                // CrossProcess, Sharpness and Exposure.
                intArrayOf(
                        R.drawable.colors_original,
                        R.drawable.colors_modified,
                        R.drawable.colors_modified2,
                        R.drawable.colors_modified3)
            }

            is Crop -> {
                // Two ids, the original and then one edited version. This pair shape is the most
                // common result: more than half of the branches below return exactly two ids.
                intArrayOf(
                        R.drawable.crop_original,
                        R.drawable.crop_modified)
            }
            is Ambrotype -> {
                intArrayOf(R.drawable.ambrotype_original, R.drawable.ambrotype_modified)
            }
            is PrimalScream -> {
                intArrayOf(R.drawable.primalscream_original, R.drawable.primalscream_modified)
            }
            is CrossProcess -> {
                // Four ids again, but here the variants after index 0 are named by colour or
                // process rather than numbered. Position, not resource name, is therefore what
                // every branch has in common: index 0 is unedited and the rest are edited.
                intArrayOf(R.drawable.crossprocess_original, R.drawable.crossprocess_blue,
                        R.drawable.crossprocess_red, R.drawable.crossprocess_xpro)
            }
            is SunAgedEffect -> {
                intArrayOf(R.drawable.sunaged_original, R.drawable.sunaged_modified)
            }
            is Resize -> {
                intArrayOf(R.drawable.resize_original, R.drawable.resize_modified)
            }
            is Rotate -> {
                intArrayOf(R.drawable.rotate_original, R.drawable.rotate_modified)
            }
            is Sharpness -> {
                // Sharpness and Exposure both return four ids. setText also passes four highlight
                // words for each of them, but the two counts are chosen separately in each method
                // and nothing links them.
                intArrayOf(
                        R.drawable.sharpness_original,
                        R.drawable.sharpness_modified,
                        R.drawable.sharpness_modified2,
                        R.drawable.sharpness_modified3)
            }
            is Exposure -> {
                intArrayOf(
                        R.drawable.exposure_original,
                        R.drawable.exposure_modified,
                        R.drawable.exposure_modified2,
                        R.drawable.exposure_modified3)
            }
            is Amatorka -> {
                intArrayOf(R.drawable.amatorka_original, R.drawable.amatorka_modified)
            }
            is BlackAndWhite -> {
                intArrayOf(R.drawable.black_and_white_original, R.drawable.black_and_white_modified)
            }
            is Tint -> {
                // Drawable names need not follow the class name: Tint uses color_tint_ resources.
                // Further down, Airbrush, RedEyeRemover and TeethWhiten use skin_smooth_,
                // red_eyed_ and touch_up_ resources, so search by resource name, not class name,
                // when replacing images.
                intArrayOf(R.drawable.color_tint_original, R.drawable.color_tint_modified)
            }
            is DuoTone -> {
                intArrayOf(R.drawable.duotone_original, R.drawable.duotone_modified)
            }
            is DramaticSepia -> {
                intArrayOf(R.drawable.dramaticsepia_original, R.drawable.dramaticsepia_modified)
            }
            is Emboss -> {
                intArrayOf(R.drawable.emboss_original, R.drawable.emboss_modified)
            }
            is Etikate -> {
                intArrayOf(R.drawable.etikate_original, R.drawable.etikate_modified)
            }
            is Invert -> {
                intArrayOf(R.drawable.invert_original, R.drawable.invert_modified)
            }
            is Matte -> {
                intArrayOf(R.drawable.matte_original, R.drawable.matte_modified)
            }
            is Mosaic -> {
                intArrayOf(R.drawable.mosaic_original, R.drawable.mosaic_modified)
            }
            is Perspective -> {
                intArrayOf(R.drawable.perspective_original, R.drawable.perspective_modified)
            }
            is Sepia -> {
                intArrayOf(R.drawable.sepia_original, R.drawable.sepia_modified)
            }
            is SoftElegance -> {
                intArrayOf(R.drawable.soft_elegance_original, R.drawable.soft_elegance_modified)
            }
            is TrixFilter -> {
                // Three ids with the unedited image first, followed by the 400 variant and then
                // the 1600 variant. setText lists its "1600" highlight before "400", so image
                // order and highlight order for this effect are set independently.
                intArrayOf(R.drawable.trix_original, R.drawable.trix_400, R.drawable.trix_1600)
            }
            is TiltShift -> {
                intArrayOf(R.drawable.tiltshift_original, R.drawable.tiltshift_modified)
            }
            is Vignette -> {
                intArrayOf(R.drawable.vignette_original, R.drawable.vignette_modified)
            }
            is BorderFrame -> {
                // From here through WrinkleRemover, every branch returns three ids, the original
                // plus two variants, except InstaThin, which returns two.
                intArrayOf(R.drawable.border_original, R.drawable.border_modified1,
                        R.drawable.border_modified2)
            }
            is MirroredFrame -> {
                intArrayOf(R.drawable.mirrored_frame_original, R.drawable.mirrored_frame_modified,
                        R.drawable.mirrored_frame_modified2)
            }
            is MuseumMatte -> {
                intArrayOf(R.drawable.museum_matte_original, R.drawable.museum_matte_modified, R.drawable.museum_matte_modified2)
            }
            is PolaroidFrame -> {
                intArrayOf(R.drawable.polaroid_original, R.drawable.polaroid_modified, R.drawable.polaroid_modified2)
            }
            is PostageStamp -> {
                intArrayOf(R.drawable.postage_stamp_original, R.drawable.postage_stamp_modified,
                        R.drawable.postage_stamp_modified2)
            }
            is Reflection -> {
                intArrayOf(R.drawable.reflection_original, R.drawable.reflection_modified, R.drawable.reflection_modified2)
            }
            is RoundEdges -> {
                intArrayOf(R.drawable.rounded_edges_original, R.drawable.rounded_edges_modified1,
                        R.drawable.rounded_edges_modified2)
            }
            is Airbrush -> {
                intArrayOf(R.drawable.skin_smooth_original, R.drawable.skin_smooth_modified1,
                        R.drawable.skin_smooth_modified2)
            }
            is EyeColor -> {
                intArrayOf(R.drawable.eye_color_original, R.drawable.eye_color_modified1, R.drawable.eye_color_modified2)
            }
            is EyeShadow -> {
                intArrayOf(R.drawable.eye_shadow_original, R.drawable.eye_shadow_modified1, R.drawable.eye_shadow_modified2)
            }
            is Blush -> {
                intArrayOf(R.drawable.blush_original, R.drawable.blush_original_modified1, R.drawable.blush_original_modified2)
            }
            is Highlights -> {
                intArrayOf(R.drawable.highlights_original, R.drawable.highlights_modified1, R.drawable.highlights_modified2)
            }
            is InstaThin -> {
                // The only two-id result among the surrounding three-id branches. A caller that
                // sizes a layout from the array length gets two slots here.
                intArrayOf(R.drawable.instathin_original, R.drawable.instathin_modified)
            }
            is LipColor -> {
                intArrayOf(R.drawable.lip_color_original, R.drawable.lip_color_modified1, R.drawable.lip_color_modified2)
            }
            is RedEyeRemover -> {
                intArrayOf(R.drawable.red_eyed_original, R.drawable.red_eyed_modified1, R.drawable.red_eyed_modified2)
            }
            is TeethWhiten -> {
                intArrayOf(R.drawable.touch_up_original, R.drawable.touch_up_modified1, R.drawable.touch_up_modified2)
            }
            is WrinkleRemover -> {
                intArrayOf(R.drawable.wrinkle_remover_original, R.drawable.wrinkle_remover_modified1,
                        R.drawable.wrinkle_remover_modified2)
            }
            is Curves -> {
                intArrayOf(R.drawable.curves_original, R.drawable.curves_modified)
            }
            is Clone -> {
                intArrayOf(R.drawable.clone_original, R.drawable.clone_modified)
            }
            is BoostFilter -> {
                intArrayOf(R.drawable.boost_original, R.drawable.boost_modified)
            }
            is PlasticSurgery -> {
                intArrayOf(R.drawable.plastic_surgery_original, R.drawable.plastic_surgery_modified)
            }
            is SketchTouchup -> {
                intArrayOf(R.drawable.sketch_original, R.drawable.sketch_modified)
            }
            is PolaroidFilter -> {
                intArrayOf(R.drawable.polaroidfilter_original, R.drawable.polaroidfilter_modified)
            }
            is DaguerreoFilter -> {
                // Three ids whose variant names correspond to the "Faded" and "Silver" highlight
                // words that setText supplies for the same effect. Keep the two methods in step
                // when changing this effect.
                intArrayOf(R.drawable.daguerreotype_original, R.drawable.daguerreotype_faded,
                        R.drawable.daguerreotype_silver)
            }
            else -> {
                // Any effect class not listed gets a zero-length array. That includes
                // DotsAndDotsFilter, MirrorFilter and Erase, which setText does handle. Callers
                // must check the size before reading index 0.
                intArrayOf()
            }
        }
    }

    /**
     * Fills textView with the info prompt for an effect. It first picks four values by the
     * effect's class: highlight words, a photo source URL, an author credit and a string resource
     * id. It then feeds them to InfoPromptsTextBuilder and assigns the built text and a fixed
     * typeface to the view. Because it writes to a View, Android requires it to run on the thread
     * that owns that view, normally the main thread. Example: Sepia passes two highlights, a
     * non-null author and R.string.SepiaInfoPrompt.
     */
    fun setText(effect: Effect, textView: TextView) {
        // The four values are vals with no initial value. Kotlin's definite-assignment check
        // therefore forces every branch of the chain below to assign each one exactly once. A new
        // branch that forgets author or promptRes, or assigns one twice, fails to compile instead
        // of passing an unset value to the builder.
        val highlights: Array<String>
        // Declared nullable, but every branch of this method assigns a non-null string literal, so
        // the builder's imageUrl call never gets null from here. author, by contrast, is null in
        // four branches: DotsAndDotsFilter, MirrorFilter, Erase and the final else.
        val imageUrl: String?
        val author: String?
        val promptRes: Int
        // An if/else-if chain of is checks, tried top to bottom with the first match winning, like
        // the when in getImages. Its set of classes differs from getImages: DotsAndDotsFilter,
        // MirrorFilter and Erase get their own prompt id here but an empty image array there. For
        // these three, a caller gets prompt text inputs but zero image ids.
        if (effect is Colors) {
            // Highlight words are plain strings kept in this order and later spread into the
            // builder's highlight call. Here the call receives three separate arguments.
            highlights = arrayOf("Saturation", "Warmth", "Hue")
            // The source URL is a string literal in code rather than a resource, so changing a
            // photo credit means editing this file, not a strings file.
            imageUrl = "https://www.flickr.com/photos/lenaortiz/20848770781/in/photolist-xLkpcc-wNhMaf-xJbjtW-xHaici-xGWobZ-xCcutd-xnRMwN-xraL98-y4og12-xCUj1n-xjexqd-xjgYbk-xinK5U-wC7Ckv-xz5yL8-xxuSHW-wAXTAA-xg8W3Y-xfpFf5-xeSvPT-xwEihx-xtbKH7-wyuEtZ-wxDP5f-xdasu4-xcrAb9-xc2nQN-xbcAWm-xabdP4-xoryYb-wtJx9b-wsGrkM-xnubyR-xhMhpb-xfKKTL-wiyeux-xbj9BG-wVCovR-wU3Ex5-we1Gk4-wdh9p4-wSnVFo-x8ShAg-wNJfsg-x5bu4P-x1oqiE-wZs4RA-wYK2bN-wZfB6T-wYHF62"
            // The credit is a literal display string, not a resource id, so it is passed to the
            // builder exactly as written and is not looked up per locale.
            author = "lena ortiz"
            // promptRes stores the generated R.string id, an Int constant, not the string itself.
            // This method loads no text; it only passes the id on to build.
            promptRes = R.string.ColoursInfoPromt
        } else if (effect is Crop) {
            highlights = arrayOf("Drag the corner circles", "Actual size.")
            imageUrl = "https://www.flickr.com/photos/tvarga/2625034186/in/photolist-4ZXZd7-bjg1XV-9aTiVP-EcG9x-fstRFv-7a2V2M-anHmKR-bWGHr9-dniRqQ-oJ8m7-2bbR71-7ucPMv-nMT9Yj-5fzXC1-8FJhTb-dPWXMB-zndRD-kE4T1-sh2eo8-bFcDTj-cVvyoo-F9TnB-bFcKf5-MFNqm-bU7syB-cnSoN9-pMtJpQ-5LUKmU-dRmJ34-5aCA8k-fkHPYG-oko6in-7XEZj7-6hSRQJ-6Lh8Vc-ryxkve-86vnbp-dzuFNf-cuAT8w-bcDwbT-9CM7f1-euRhak-mDMH5i-myUnMz-cTQS9A-pVJgNL-7f4zef-pcmpaD-fLwZ1P-7ANCbe/"
            author = "Tomas B. Varga"
            promptRes = R.string.CropInfoPromt
        } else if (effect is Resize) {
            // Four highlight words here, while getImages returns two ids for Resize. The number of
            // highlights and the number of images are chosen separately for every effect.
            highlights = arrayOf("width", "height", "Use Percentages", "Keep Proportions")
            imageUrl = "https://www.flickr.com/photos/10000001@N01/4978144987/in/photolist-8zUi4Z-7Lv6SM-95XW3T-rqp78y-r7EF4b-oY22ht-6GUHho-oU6QQm-a5As5n-rwgPw9-5KkRsN-52u4Q3-zMY4o-fZy68-pUzwNn-aQGtVg-5ZAkzQ-qTQDxN-83FijV-6xoFY-qudjDg-kHFfkR-4wRW1w-oPVMNS-B5Vtze-qLTJNV-3sZDRw-aEefJM-pCELye-qqXc6T-8qgY2E-6bDGnm-bG8Nw2-7szwt-pmr34K-4i5rpo-einG2f-48zeFy-fQLS1U-p6TSPc-9R7S5X-9tDgrB-nJgp1o-dXm9bV-9qijKm-gUZXGa-4r1Bib-B3C24f-4Mb6rn-nuVCQ3"
            author = "skylark77"
            promptRes = R.string.ResizeInfoPromt
        } else if (effect is Rotate) {
            highlights = arrayOf("left", "right", "flip", "Straighten")
            imageUrl = "https://www.flickr.com/photos/brightwaterphoto/6776745987/in/photolist-bjQAu4-bUQCf9-nR2B7W-bfyAc6-dP7qFV-brw1wv-4ezthG-7XtbBi-bUNVkL-485NV2-bZnicY-bUQLEL-r3e7Eh-iidjHz-9aDzHy-8d7Zya-8d7Zc4-8d84MT-8d83sv-9SPdHc-7Xtcnv-8dbkkm-4ezsBY-8d858t-8dbmDN-8d83Ar-8dbofQ-8d81eH-4Wnbnq-8dbnGN-bJ3oTe-dPd3mE-8dbk7U-4ezs9N-8d82w8-9aDHPd-8d7ZmX-bXNESC-qKKcEY-bUPSGJ-8d83Yc-vGb5um-q6vVUM-8dbnkw-8d7YRH-n7hPWv-8d82br-6qGjgM-bK5vck-ecVnXm"
            author = "brightwater"
            promptRes = R.string.RotateInfoPromt
        } else if (effect is Sharpness) {
            highlights = arrayOf("Sharpness", "Clarity", "Clarity Radius", "Clarity Strength")
            imageUrl = "https://www.flickr.com/photos/norahale_photo/5290402935/in/photolist-94uGtH-map5qt-dVsw8o-6T9pdo-9zCriZ-bGDn4p-piqrvE-7rSSuW-bgTAiZ-qNUWZD-qbopRd-qBDiRD-nHKB6W-piq3Bo-9wTzK4-83DxQi-nMSgA2-8NAehq-a21Wit-9fUBoK-4TsYxV-6GERjX-8d9TXi-dYuBSp-pM5mZJ-qvQHh2-bufVYN-p2am4C-nN7eSH-mpVjHH-o2RzMa-izegok-qttnoj-nUVtxg-oQdr3X-npSWnm-nk4bXm-4hDKzA-p5MdJ6-ef1jAz-aH8o3B-71RvEP-qb5gai-oLvG7u-qJa4ZW-cShYpm-r3rFa6-ky3kDB-hucycJ-q4f5xk"
            author = "Nora Hale"
            promptRes = R.string.SharpnessInfoPromt
        } else if (effect is Exposure) {
            highlights = arrayOf("Brightness", "Highlights", "Contrast", "Shadows")
            imageUrl = "https://www.flickr.com/photos/pieterlund/25966593994/in/photolist-FyzzJs-Go4sF8-Fx6Hr2-FwwSPC-GkSn7r-GrofH8-Fu8e8x-GphzKk-FXXwEA-Fsgrxt-GmreBK-GcNs59-GkEsAF-GaGfCW-GhHiRD-FQGJPY-G9QjDF-G9o1cc-FjBzkw-Fj4HUi-GbqnnN-Gcexo4-Gbu5H6-G5pfMg-G4MjwT-FeEkMH-FeAbYt-G8wqUx-FZkjQq-FY171S-FG3JxE-FaK8Em-FWTVbU-FafAko-FVaWgE-FBbbQf-FY7EBq-FY6Di5-FZiSbP-F51Ayr-FynN7U-F3u4Wk-FVnDkA-FQCPBc-FMZzE1-EZub6o-FT94yV-FHVpYu-Fryqu5-FPiHcY"
            author = "Pieter Lund"
            promptRes = R.string.ExposureInfoPromt
        } else if (effect is Amatorka) {
            highlights = arrayOf("Amatorka", "Fade slider")
            imageUrl = "https://www.flickr.com/photos/oscarbrandt/21983407380/"
            author = "Oscar Brandt"
            promptRes = R.string.AmatorkaInfoPrompt
        } else if (effect is Ambrotype) {
            // A single highlight still goes through the spread below as a one-element vararg,
            // exactly like the longer lists.
            highlights = arrayOf("Ambrotype")
            imageUrl = "https://www.flickr.com/photos/lucaphoto/4899498776/in/photolist-8sXdhQ-gP31uW-f3qcLz-quJrVq-BLPWJp-nUzqqc-9wdXwf-9wdXhs-6aJXwc-9ZTVMm-6Fss36-UGHPWQ-71xDA5-8ibnAQ-dtLk9a-6nxRrW-Ch6821-9VtdtT-5SHqJc-WrFb8w-bmeCpP-KP2ub4-PenFyf-iJfsV-5ZtT5v-7rEKDo-So3cji-amKnMo-ek1hAa-gWqwhW-arEr3r-9rJWR4-7mbpTH-7mb7BV-8BjyWm-FAaNS9-drsqYj-5UMWng-djuEez-dqYXnX-7L4Hpe-pWXRbX-qe2A5a-9SwX5Q-6bC6d4-9T5LnZ-4F3a2U-8an7pg-DyH7ap-d8PXwo"
            author = "Luca"
            // The prompt resource name need not match the class name. This branch uses
            // CurveAmbrotypeInfoPrompt, and other branches do the same, for example TrixFilter
            // with CurveTriXInfoPrompt and Curves with ProCurvesInfoPrompt. When editing prompt
            // text, search by the R.string name.
            promptRes = R.string.CurveAmbrotypeInfoPrompt
        } else if (effect is DramaticSepia) {
            highlights = arrayOf("Dramatic Sepia", "Pro", "Curves", "Dramatic Sepia")
            imageUrl = "https://www.flickr.com/photos/benshoots/16736591718/in/photolist-811dQB-8jNTqR-9TMYyD-85AYND-9LiqZ2-9LmfZw-9LmgWd-cxKLGL-cxKGjY-HHdBN8-GqSy7J-9Lmgvy-dMY8Xv-LuFchU-9LmhBA-xev75q-P5kUu1-ybwcae-xev7nE-KNgPFC-ruXpCb-KYo6mh-o4a5Ua-MP3g9h-LGs2LU-5cRvL5-o2nGPr-o2h1es-5cMcX8-o2nGQt-syJWc4-CugDvW-VsKQkp-uJUN5M-xeD5Lg-y9cXU5-xTVjSY-pppZtW-offfZY-cxKws9-a563zk-a562xg-a58SMb-a58Sjd-9LirdX-8jNTUn-6oEkDX-5cZdpT-5cJ4pa-5cJ3Zi"
            author = "Ben"
            promptRes = R.string.CurveDramaticSepiaInfoPrompt
        } else if (effect is BlackAndWhite) {
            highlights = arrayOf("Black and White", "Intensity slider")
            imageUrl = "https://www.flickr.com/photos/ireneclicks/26485524245/in/photolist-GmreBK-GcNs59-GkEsAF-GaGfCW-GhHiRD-FQGJPY-G9QjDF-G9o1cc-FjBzkw-Fj4HUi-GbqnnN-Gcexo4-Gbu5H6-G5pfMg-G4MjwT-FeEkMH-FeAbYt-FZFjr9-G8wqUx-FZkjQq-FY171S-FG3JxE-FaK8Em-FWTVbU-FafAko-FVaWgE-FBbbQf-FY7EBq-FY6Di5-FZiSbP-F51Ayr-F3u4Wk-FVnDkA-FQCPBc-FV4bKg-EZub6o-FT94yV-FHVpYu-Fryqu5-FPiHcY-FKHfJt-FQsJu2-FJ1h26-EUwFu8-FFpudJ-FHwWhF-FEK3gE-ETzwnR-ESu1oP-ERSBCt"
            author = "Irene"
            promptRes = R.string.BlackAndWhiteInfoPrompt
        } else if (effect is Tint) {
            highlights = arrayOf("Tint", "Tint Color", "Fade slider")
            imageUrl = "https://www.flickr.com/photos/kaim/25943433154/in/photolist-FwwSPC-GkSn7r-GrofH8-Fu8e8x-GphzKk-FXXwEA-Fsgrxt-GmreBK-GcNs59-GkEsAF-GaGfCW-GhHiRD-FQGJPY-G9QjDF-G9o1cc-FjBzkw-Fj4HUi-GbqnnN-Gcexo4-Gbu5H6-G5pfMg-G4MjwT-FeEkMH-FeAbYt-FZFjr9-G8wqUx-FZkjQq-FY171S-FG3JxE-FaK8Em-FWTVbU-FafAko-FVaWgE-FBbbQf-FY7EBq-FY6Di5-FZiSbP-F51Ayr-F3u4Wk-FVnDkA-FQCPBc-FV4bKg-EZub6o-FT94yV-FHVpYu-Fryqu5-FPiHcY-FKHfJt-FQsJu2-FJ1h26/"
            author = "kai.mercer"
            promptRes = R.string.TintInfoPromt
        } else if (effect is DuoTone) {
            highlights = arrayOf("Duo-Tone", "Brightness", "Contrast", "Tip:")
            imageUrl = "https://www.flickr.com/photos/marco1960/28206410891/"
            author = "marco"
            promptRes = R.string.DuoToneInfoPrompt
        } else if (effect is Emboss) {
            highlights = arrayOf("Emboss")
            imageUrl = "https://www.flickr.com/photos/kaim/25752509223/in/photolist-FeEkMH-FeAbYt-FZFjr9-G8wqUx-FZkjQq-G7k4fi-FY171S-FG3JxE-FaK8Em-FWTVbU-FafAko-FYEjMM-FVaWgE-FUuEeY-FBbbQf-FY7EBq-FY6Di5-FZiSbP-F51Ayr-FynN7U-F3u4Wk-FVnDkA-FQCPBc-FMZzE1-FMNW3h-FV4bKg-EZub6o-FMpJ5V-FT94yV-FHVpYu-Fryqu5-FPiHcY-FKHfJt-EVBkvq-EVATxH-EVsUpt-FQsJu2-FJ1h26-EUwFu8-FFpudJ-FHwWhF-EU2JoH-FEK3gE-ETzwnR-ESu1oP-ERSBCt-ERxCnU-FBZAiL-FHEhG9-FBgBEY"
            author = "kai.mercer"
            promptRes = R.string.EmbossInfoPromt
        } else if (effect is Etikate) {
            highlights = arrayOf("Etikate", "Fade slider")
            imageUrl = "https://www.flickr.com/photos/owen_fisher/25028153724/"
            author = "Owen Fisher"
            promptRes = R.string.EtikateInfoPromt
        } else if (effect is Invert) {
            highlights = arrayOf("Invert")
            imageUrl = "https://www.flickr.com/photos/remy08/23505128694/in/photolist-C8iipZ-CUVLwS-C7WCbQ-C6C6eS-CSWcih-C5PvY4-CYDwD3-CsjEWM-CQwC9u-C3a5Rt-C2kLfe-C1G8vh-CVSPsW-CvSVFq-CQGWpr-CMYZqo-CUXPaC-CUMREY-BZ2qYY-CLVxwb-CTrv1Y-CVxKNP-CKybN5-Cs6kV7-BWGhMr-CTcvZ8-CiZG1X-Cpf6Cu-CoQ5bj-ConzoG-ComSGb-BT2FNc-CG6U1B-CNvVw2-CNiVkz-BQAXic-Ck8Buw-BPRW5B-BPHSFu-BP4VRy-CcDaTD-BNu2y3-BNxrya-CAgTeU-Cc7e4Z-Cz7RV5-Chm4Jj-ChaUiA-Ch4PmJ-CiWFAi"
            author = "Remy Dufort"
            promptRes = R.string.InvertInfoPrompt
        } else if (effect is Matte) {
            highlights = arrayOf("Matte", "Size", "Strength", "Tip:", "Soften")
            imageUrl = "https://www.flickr.com/photos/v-i-c-t-o-r/21507772035/in/photolist-yLyXiM-ytvAi3-yGWwFm-yKZuNp-yJ7EGG-yHD6Q3-yrR7Ny-yqXzhb-xLaG5T-yFaxL2-yor919-yCb6nY-yDrfxb-yBP3s1-yBX33J-ymacQP-yCjZSF-yko72J-yjmjuE-xE4DcX-xDgG5c-yyKZPq-yxjomG-yhUN9f-xCqyDP-yy5FSw-yhutRx-xC2WhV-ygnJ1q-xASTgD-yfBwXG-yfyQWS-ycx9wy-yt4Lmd-yccHei-xvESqW-xvojaA-ysCwKV-xuLay9-ycsms3-y7tvzu-y7yr9e-yYneWp-yTYqsW-yrXxqQ-yCmusw-xGdAgB-yAaxzw-xER4cR-y9Nvaq"
            author = "Victor Lang"
            promptRes = R.string.MatteInfoPrompt
        } else if (effect is Mosaic) {
            highlights = arrayOf("Mosaic", "Fade slider")
            imageUrl = "https://www.flickr.com/photos/rjstone/230435020/in/photolist-mn3iA-8nwFrH-nyZ85p-qhY4ee-2mbF5c-7D4VBn-a838H5-6m2T4y-2m6g1n-2m4PQR-nJi3Vb-N3HoW-9sDP9g-okTvtE-hw3tk-5PMttX-6L7zkk-88grKB-9rjmk7-pncFuJ-hpnZrm-71DLwV-pRE5JZ-o2w2re-eJ2Xkx-2mbyAu-5mindX-fjuQfU-2me8tU-4GXAM3-eeMcED-ebJ6Vv-6XZUm-3JKTbb-a9pD7q-2m4NwP-4LXRx5-6Zw9SL-LbNey-3UHSLM-cVqYzY-3UHVCr-bCDapz-oRMLtu-gQmA9h-FW8NJy-efapnE-6GSxFh-9wdoMr-gQmgqh"
            author = "rjstone"
            promptRes = R.string.MosaicInfoPrompt
        } else if (effect is Perspective) {
            highlights = arrayOf("Perspective", "Amount slider")
            imageUrl = "https://www.flickr.com/photos/10000002@N02/10405891035/in/photolist-gRwUSp-agyVor-o3otGm-4XKzou-jM8TM2-CaZd-4a4Ah-DBa6Tw-De5HZi-Ke7bX-88PVSq-66ScMM-fHr7N2-7FhrtF-79JJwk-79JJyr-6iLkDe-bpsRqi-4e5FBn-qnQKmL-7T2oS3-7C98TC-c6AapA-7BLp7x-btYjBu-6emCoA-bMos6F-4uGe6h-9Rp1hJ-3rDTQi-e71uA1-qsYWNf-pHByu-aX7ErF-9uaZLf-Czkduw-bm2MjD-dYuyBX-LEnNo-fryumv-f1G2GF-bjpXAM-4oTd2S-cHGnhQ-9BPZMy-vcpxT-7ueDnh-4sd29T-m1zMb9-5oDj9x"
            author = "Dina Marsh"
            promptRes = R.string.PerspectiveInfoPrompt
        } else if (effect is PrimalScream) {
            highlights = arrayOf("Primal Scream")
            imageUrl = "https://www.flickr.com/photos/benfoto/5906026050/in/photolist-9ZTVMm-6Fss36-UGHPWQ-71xDA5-8ibnAQ-dtLk9a-6nxRrW-Ch6821-9VtdtT-5SHqJc-WrFb8w-bmeCpP-KP2ub4-PenFyf-iJfsV-5ZtT5v-7rEKDo-So3cji-amKnMo-ek1hAa-gWqwhW-arEr3r-9rJWR4-7mbpTH-7mb7BV-8BjyWm-FAaNS9-drsqYj-5UMWng-djuEez-dqYXnX-7L4Hpe-pWXRbX-qe2A5a-9SwX5Q-6bC6d4-9T5LnZ-4F3a2U-8an7pg-DyH7ap-d8PXwo-8ZFa9C-8szVWt-a4TM9X-oWnneR-EaXSP-6M6rV6-okR6PT-cs1Zz3-nNFysw"
            author = "Ben"
            promptRes = R.string.CurvePrimalScreamInfoPrompt
        } else if (effect is Sepia) {
            highlights = arrayOf("Sepia", "Tip")
            imageUrl = "https://www.flickr.com/photos/felixm/23512532274/in/photolist-C8iipZ-CUVLwS-C7WCbQ-C6C6eS-CSWcih-C5PvY4-CYDwD3-CsjEWM-CQwC9u-C3a5Rt-C2kLfe-C1G8vh-CVSPsW-CvSVFq-CQGWpr-CMYZqo-CUXPaC-CUMREY-BZ2qYY-CLVxwb-CTrv1Y-CVxKNP-CKybN5-Cs6kV7-BWGhMr-CTcvZ8-CiZG1X-Cpf6Cu-CoQ5bj-ConzoG-ComSGb-BT2FNc-CG6U1B-CNvVw2-CNiVkz-BQAXic-Ck8Buw-BPRW5B-BPHSFu-BP4VRy-CcDaTD-BNu2y3-BNxrya-CAgTeU-Cc7e4Z-Cz7RV5-Chm4Jj-ChaUiA-Ch4PmJ-CiWFAi"
            author = "Felix Marek"
            promptRes = R.string.SepiaInfoPrompt
        } else if (effect is SoftElegance) {
            highlights = arrayOf("Soft Elegance", "Fade slider")
            imageUrl = "https://www.flickr.com/photos/junleephoto/26535969560/in/photolist-GqTMfy-FTX5Tx-GFnmYZ-FNa6xv-GATQBV-GE4AaL-GG58aP-FKBF1Q-GC4FLs-GxQNA4-GAvNzN-FGV7m3-GCoeyP-FGiK4x-GbXDWG-Gak1RC-Gzn4ER-GqPoWA-GrFXdP-GrC26B-G7SBFo-GnUeJW-GnC7LE-FyzzJs-Go4sF8-FxngsX-FwwSPC-GkSn7r-GrofH8-Fu2CfC-Fu8e8x-GphzKk-FXXwEA-Fsgrxt-GmreBK-GcNs59-GkEsAF-GaGfCW-GhHiRD-FQGJPY-G9QjDF-G9o1cc-FjBzkw-Fj4HUi-GbqnnN-Gcexo4-FLA2Yq-Gbu5H6-G5pfMg-G4MjwT"
            author = "Jun Lee (Lee Jun)"
            promptRes = R.string.SoftEleganceInfoPrompt
        } else if (effect is TrixFilter) {
            // Includes the "1600" and "400" words that correspond to the trix_1600 and trix_400
            // drawables from getImages for the same effect.
            highlights = arrayOf("Tri-X", "1600", "400", "Pro", "Curves", "Tri-X")
            imageUrl = "https://www.flickr.com/photos/evan-doyle/34192118524/in/dateposted/"
            author = "Evan R. Doyle"
            promptRes = R.string.CurveTriXInfoPrompt
        } else if (effect is TiltShift) {
            highlights = arrayOf("Linear", "Radial")
            imageUrl = "https://www.flickr.com/photos/nfarrow/11644957544/in/photolist-iK2sb5-igEhLt-igEoJQ-ih5eoj-iJy71D-iK2Hbg-iK5SBA-ihBqtn-iK4mDt-ihCwRR-iJCNSv-ihkLd2-ihDw1j-iK69qE-iK2QHa-ih5vjW-iJB6Gh-ih68dP-igJYej-igN5mn-iJGh1q-ihBpos-igMA6f-igPWZo-ihD9bB-iJAh9n-iJD2DU-igEFgt-iK5wbf-iK3fNJ-iK3PaC-igE5fg-iJxRX8-igELRg-ihCryp-ihBz8B-ihCZ9R-iJAQU1-iK59cq-igEoZQ-iJBXHm-iJDMFS-ih9kZg-igFssi-iK2dBF-ihBsQY-iK4cAj-iK34c7-igLgBb-iJynuX"
            author = "nick farrow"
            promptRes = R.string.TiltShiftInfoPrompt
        } else if (effect is Vignette) {
            highlights = arrayOf("Vignette", "Size slider", "Tip:", "Border")
            imageUrl = "https://www.flickr.com/photos/junleephoto/24986866761/in/photolist-E51dXB-E9kzfd-DH9NP3-EaaSAP-DGQuR5-Dcdd4N-DcaUXX-DbP4hL-DZECm4-DFeM4m-E7TvZT-DVuRZw-DDPgaC-DxrBqM-DVuPLJ-DDPcpw-DVoso5-D8Dhw9-DDf1rf-DUDXRE-D88Phh-D7jhN5-E2uBRQ-Dv5xKz-E42fp2-DALXsW-D5XKAG-D5VzRK-DU3edH-DZXkRb-DRuGzd-D5dNSB-DzfLHW-DQF7RL-D4wgfP-DY9xiE-DXSLs7-DP9CW3-Dxh5cJ-DwsRpd-DPWjAn-DvUmQU-DLVab1-DU8QqS-CYWpwF-CYjPKc-DLH766-CXehUR-CWFZEU-DQZYPj"
            author = "Jun Lee (Lee Jun)"
            promptRes = R.string.VignetteInfoPrompt
        } else if (effect is BorderFrame) {
            highlights = arrayOf("Border", "Thickness", "Corner Radius", "Tip:", "Vignette")
            imageUrl = "https://www.flickr.com/photos/gpowell/7187476592/in/photolist-bX8God-evoCwv-cXMtBY-eP2TAT-9YXhXR-ej8TUS-eeKJmz-pdsimm-nfdCac-a9qxHL-8bD3aP-a21ZAR-napvD7-rLFqTV-nh3jNr-r24xaZ-e6hcwJ-mEf7GW-mEdHcv-7vhMGk-6QaE2a-jtj6XH-nLoBXv-eTrCue-cUWM8u-fwfqZ4-omXR3N-n97dJp-dBQnUd-6vx6LE-9k2j7g-9k2kqv-asDpCJ-rNd6WE-6QaDLa-oyPENM-ggythW-gMHgbn-8bD3pi-9CqFxU-p9Xsnn-n99wJt-5789Bd-cUWNNj-9m1yGr-n92Rfk-mEffwU-qSqaDK-mEdDUZ-evrX3b"
            author = "Grant Powell"
            promptRes = R.string.BorderInfoPromp
        } else if (effect is MirroredFrame) {
            highlights = arrayOf("Mirrored Frame", "Thickness", "Polish", "Shadow", "Tint")
            imageUrl = "https://www.flickr.com/photos/majalind/9850905936/in/photolist-g1ut8N-oLG9TD-qCECvs-6j4V5J-ahjHy2-fS7KWY-gRJCDs-ncz3p2-oQ5rWG-f8cDmw-oR9AwW-oW8rE2-pxR9Y4-8Rmufz-oLy8Ni-7RFL1k-b6c86a-iZuZqF-cX8tFS-deuBKt-7rBQrp-ehRoLY-FBwYLV-ozv543-fNwiHt-5KCSwd-pM254X-dtDAzb-2jY1rp-exnNVK-dTBeKT-oLxw6Q-e4jFvg-f8cXCq-918nhX-pSK45F-cjUadf-qHuiUz-a62U5d-5oWCF9-38LE7C-qC7rjh-4havBd-4HAhzw-bjRbgL-5cfeWH-5cjvVE-bjQXcs-cCEbWU-5KyZge"
            author = "Maja Lindqvist"
            promptRes = R.string.MirroredInfoPrompt
        } else if (effect is MuseumMatte) {
            highlights = arrayOf("Museum Matte", "Thickness sliders", "Tip:")
            imageUrl = "https://www.flickr.com/photos/xclarax/9923653053/in/photolist-g7Vjjr-nXPyy7-nFq3AF-5wnT9Z-nFqSif-nFqPZz-aDtpCa-c3R6R-7ZgYFp-aDtCtV-aDtEwg-pNFFkY-4HDErL-nXBFNR-72BBPr-a8aQFz-ffw2ZD-9zvSPD-4T3Kfm-c3R4N-nf2RJc-aDtwoF-9ogrW8-f3Zgt3-72FCFA-aDxyXC-f3Z5eW-a4VQwP-5cnPHy-9ybGek-n5Ze29-7MyCRX-cnxAj3-mfjNhT-aZhctV-nFqBGG-7MCBTQ-7MyzVn-aZhkTg-c3R4w-aZhbnP-6rYYu4-bZgjuh-6rYVtB-aZhoS6-ngenbW-6jZg8X-p2zsoX-6s48YJ-aZhnXi"
            author = "Clara Voss"
            promptRes = R.string.MuseumMatteInfoPrompt
        } else if (effect is PolaroidFrame) {
            highlights = arrayOf("Polaroid", "Background Color", "Tip: Crop", "Basic")
            imageUrl = "https://www.flickr.com/photos/ravindran/16284990087/in/photolist-qP3Qca-nhSiku-4i5ttu-bmGWZC-4i5tqh-j2H8Gg-4i1kZZ-4i1jMc-f3KcyF-8uuZYa-7nsKS2-bXrL7E-9hCRSU-yKPp4B-9hzFfF-zVjXsX-aBYduM-4i5qJN-4i5qCU-fnxJc4-4i5t8U-4i1mpn-qLkVEh-4i5v3f-fLDce5-a5RRpt-BtnnTg-4i1jv8-oyZUaW-4i5q3b-kEYCyH-4i1nBn-gMizs2-p5TdXs-hB5oAF-fnMX7N-bsHmmH-snroqM-hW99sX-jp9syg-nzFL7g-5ciEa2-hT95nd-5ciEMR-dEP21D-iR8rbm-hvew9H-4i5uxS-pG6PUQ-ygfzuN"
            author = "Ravindran"
            promptRes = R.string.PolaroidInfoPrompt
        } else if (effect is PostageStamp) {
            highlights = arrayOf("Postage Stamp", "Stamp Color", "Background Color", "Shadow")
            imageUrl = "https://www.flickr.com/photos/10000003@N03/5892499527/in/photolist-9YGAPr-d77Hry-mymYF8-7QDGZ3-pPD3t7-8jNNqE-jLqv4t-e7aatq-g61AzX-o6D8uz-mynq9k-6tBBNe-gnxp6C-fAuD6U-4KhPE9-kb827D-gSrXqe-ruoZEi-mymRJn-hJUxUH-nGCNpD-mynxmB-g1TzPf-cQHBML-4zHpBn-s9Y9eq-ncRoL6-4Kdy2n-db26uD-bsXyVA-rpThXQ-h75Auf-6fuAax-oe1fNe-i5FEtG-mymS9F-myoGMj-i1MJyA-8BPsjZ-fFPEqg-6fuBPk-6oKABS-nVQ7jz-myoFaw-qYtPbE-c9aaZY-mymUS6-dF2XGK-g1UgP4-eHKdAs"
            author = "Omid Karimi"
            promptRes = R.string.PostageStampInfoPrompt
        } else if (effect is Reflection) {
            highlights = arrayOf("Reflection", "Background Color", "Background Size", "Border Color", "Thickness", "Blur", "Fade")
            imageUrl = "https://www.flickr.com/photos/10000004@N04/8083727397/in/photolist-djkdwi-7QBGfj-a98Xnb-9C6jG7-aGzdHp-nbjRwh-c8acjE-podYNT-aC2k4L-podYGR-buQHJq-cGi55S-a99my5-nbjNvH-nbjUY3-kTrbo-dpsRdA-6Ry5Cc-rLCkT4-fbNeTQ-9C22v3-6smvfq-dRigAG-dPyAgz-nbk2U6-4qw6YM-a9hemK-dQDPnj-a9hf38-fy1X4C-a8EWy9-NKGXq-eBKw26-cVE48b-9C1nQF-n6bZiU-GC95Zx-9rEuGC-LcMk1-a9hitr-8BhCrL-9DFLpj-nbjUzs-5w15-4Kw8iy-ppWGmq-b5Nui8-3zUXDv-oqoq9Q-xy2xA"
            author = "Daniel"
            promptRes = R.string.ReflectionFrameInfoPrompt
        } else if (effect is RoundEdges) {
            highlights = arrayOf("Rounded Edges", "Background Color", "Corner Radius", "Tip:", "Corner Radius")
            imageUrl = "https://www.flickr.com/photos/bergholm/5806155717/in/photolist-9R54P4-mEfb2w-pGvQuS-mEfciu-daZDe1-4EeG3E-mEdkhF-adcTah-peFXAX-fPP9cz-mEff37-84dKnK-48GcM1-s5MmvT-jQJPh-ai8prj-7DLMht-s9kbsb-mEf8co-cXd7tY-n57scZ-pvTJhB-aic2vt-dCyCfG-7AN3m-ai8qC1-fdQYdv-23c4KW-MY9bF-fk2pmR-ajgV6d-cXd8hw-rS2keZ-nUPJk6-qXSSgD-mEf3Yd-mEfevq-7N9JBB-8m8QcL-d1VikG-8xyYT7-mEdEsx-eEAbC5-85QkC8-8SddgH-a5YJBE-nauosd-mEdApc-d54kmL-k2NLmE"
            author = "Berg & Holm Studio"
            promptRes = R.string.RoundEdgesInfoPrompt
        } else if (effect is Airbrush) {
            highlights = arrayOf("Airbrush!", "Brush Size", "Brush toolbar icon", "Fade", "Tip:", "Strong")
            imageUrl = "https://www.flickr.com/photos/marcusleeward/9283478903/in/photolist-f9mfR6-iTsxPn-bc1yiX-qz828t-fgpR94-612CJ2-6P1Xpg-kTvTjn-739kYE-qZ5Jnc-86dsRx-k55GEr-qxrQUJ-bPSKzF-ejX9oX-dxzfxo-rCPmgT-9ibnBk-ptatAy-kVNFHE-mJbuRP-rnAARB-iWcfux-a6fepB-e1xxRo-kXumzz-ojVavh-a6dkrE-ryzn3u-nU258B-kZbikG-dKp8oo-k7Gs6V-4PZrnu-asJwAF-mb1NVN-oRcyq6-jCRhD7-rD8dt2-etuMRB-bysnVJ-nnwx8L-nCPUoo-4oZDeX-r9hGKq-njerQd-8MQgDQ-bvjU3r-nEg4x8-o2C3Y7"
            author = "Marcus Lee-Ward"
            // Airbrush uses the SkinSmooth string id, and getImages gives it skin_smooth
            // drawables, so for this effect the class name and its resource names differ in both
            // methods.
            promptRes = R.string.SkinSmoothInfoPrompt
        } else if (effect is EyeColor) {
            // Eight highlight words, the most of any branch. The spread below turns them into
            // eight vararg arguments.
            highlights = arrayOf("Eye Color!", "preset color", "color picker", "paint over eyes", "Brush Size", "Eraser", "Tip:", "Fade")
            imageUrl = "https://www.flickr.com/photos/stavrospappas/8926115305/in/photolist-eALF6K-a5XZHT-7MT67B-9tVmQ2-7QZAJ1-tFH4k-6cZSvr-3dU2-dmLDEo-6Kg7rH-7ez96K-6B6bBi-4neCPb-9y986s-n2vh4X-7vcqov-71hBry-heDDg7-rq5NUA-bUX3Ut-o2WBw-6Zv6XC-9c2QQ-9E4LjS-6ZhW33-6vZRjZ-9mfKm-2fccwV-2qkqe-2L9DEg-4Dc2NY-63JDth-nMfZTC-5sSyuj-9hK3W7-833DiE-8JjWe7-343cTM-7eaqT-6fzUWZ-9eZPz8-5rm25E-bHpCsT-4uiuHc-4L1DM5-9X3bmR-ahxGJs-2qkqi-65j2Yb-8N53DL"
            author = "Stavros Pappas"
            promptRes = R.string.EyeColorInfoPrompt
        } else if (effect is EyeShadow) {
            // An empty highlight list, yet the URL, author and a specific prompt id are still set.
            // The spread then passes zero highlight arguments, the same as the generic branches at
            // the end of the chain.
            highlights = arrayOf()
            imageUrl = "https://www.flickr.com/photos/10000005@N05/5388139473/in/photolist-9d8C9r-5NN7zB-bLpkD-856fcR-cckV3o-9d8EhK-pFmZBa-bwUm2F-gw5bm6-7Warab-6Jn5zL-dGPKw-dGPKW-796vfH-cVyqn-66e9MX-745C1V-dFpoGg-745C4P-fsnZ-rt7DE-ehFFFt-749ydU-dGPK8-5cxqSd-cVyqM-du9eav-cVyGg-FvQSdd-haQUE-745C8R-cVyBo-giptqi-frVZJF-cVysh-49yqsM-oRHmUD-dUMSu-ozdKJf-ozdKdf-cVyB7-4ZPaTe-cVyoR-cVys6-haQHJ-9d8GnB-auSi1A-abUokh-cVyDA-oPFxBC"
            // Here promptRes is assigned before author. Order inside a branch has no effect,
            // because each val is assigned once and only read after the chain ends.
            promptRes = R.string.EyeShadowInfoPrompt
            author = "fernhill2011"
        } else if (effect is Blush) {
            highlights = arrayOf("Blush!", "Brush Size", "Fade", "Eraser")
            imageUrl = "https://www.flickr.com/photos/10000005@N05/5388135593/in/photolist-9d8AZx-r7MDtF-6JnkB7-614WnW-7tSGWj-aDMeMt-r2Ebsn-6XbcsT-rz9Pg8-qKExLP-8djuEc-885R1-pWF9Dh-copnzY-hJrExN-dy5oo7-59ZV94-hH99oC-8EF6Zi-8AJvN-6qDQ9S-9PYeL-kLMHr5-dbJW5M-5ZRybo-65Mu4u-bDSFxx-pfSmX2-97PFZx-aJLtzV-2Y1rJB-q1o3Um-cW5giN-fz9wfs-mg15iy-8aL7Jf-4JnTYs-dX22o-9cyZcg-mg16ao-pBtTWM-sgGvCW-63xzBX-qXt3yT-jxeXHc-cJs221-qeRJb5-mLC2c8-4YwCJy-xthYs/"
            promptRes = R.string.BlushInfoPrompt
            author = "fernhill2011"
        } else if (effect is Highlights) {
            highlights = arrayOf("Highlights!", "preset color", "color picker", "Brush Size", "Eraser", "Tip:", "Fade")
            imageUrl = "https://www.flickr.com/photos/10000005@N05/5388153693/in/photolist-9d8GnB-dtXpVm-5hFAFb-5551E6-2HrU6a-BpjJz-5NN7zB-dQektu-753Cj4-dQejVQ-aAXNNG-uN4LB-6ypXxY-61TYrz-59NfSj-M8toJ-s1RVE-65Mu4u-d2gL7L-9dbL4C-4dDW4b-r73ma-cVyEZ-86PeDb-2TXsX4-63d3i1-98QoYe-5QUGVR-9UA7x8-cVyKh-aCqvFD-FEuU-rBEDbE-ucatk-cMWRc-4VrVk5-cVyFR-9d8C9r-ykVZn-6ZdA8C-286oVa-cVyGE-L9UD-haRxD-cVyHJ-cVyvY-9d8D9r-cVyv7-4b8pkZ-y7LX3"
            // The prompt id for Highlights is named TouchUpHighlightsInfoPrompt, another case
            // where the resource name adds words the class name lacks.
            promptRes = R.string.TouchUpHighlightsInfoPrompt
            author = "fernhill2011"
        } else if (effect is InstaThin) {
            highlights = arrayOf("Weight")
            imageUrl = "https://unsplash.com/photos/n1kw03eDpZ0"
            author = "pixelcraft"
            promptRes = R.string.InstaThinInfoPrompt
        } else if (effect is LipColor) {
            highlights = arrayOf("preset color", "color picker", "Hardness", "Brush toolbar", "Tone slider", "Eraser", "Tip:")
            imageUrl = "https://www.flickr.com/photos/piotrz/3944244123/in/photolist-71xhn2-6TsdS1-cv1Ezd-4uLbBo-dZdk6p-7PoXHd-4g7yRB-aSy4NR-iecC89-5KAwW-d5NPc-9hYovC-4FRC1N-3AzRcn-7B9VoF-ojLFa-5KAwX-5a4kfJ-44hmW3-4fCafk-5KAwV-4kbfeJ-4g7xfn-bAAvxq-6Xgmcs-5pwejY-8HMPRd-fnTjdR-esBBRu-4pXMwC-8NVt5d-7PjYcH-8CgvvF-qCVLmP-5SzCfA-8rTw8D-4fvqyy-6KobHh-77DUcv-8f4XZL-PxdY-bn4y3W-2k8Rqs-4mvLio-5MWodW-4ArsAo-6KobH7-5PiHPC-L7hjQ-moDH8k"
            promptRes = R.string.LipColorInfoPrompt
            author = "Piotr Zielny"
        } else if (effect is RedEyeRemover) {
            highlights = arrayOf("Red Eye Removal.", "Furball")
            imageUrl = "https://www.flickr.com/photos/10000005@N05/5388146683/in/photolist-9d8EhK-dGPKw-dGPKW-iA5hXH-796vfH-cVyqn-kjLfe7-cckV3o-7Warab-6Jn5zL-9d8AZx-dFpoGg-745C1V-ehFFFt-du9eav-749ydU-dGPK8-cVyqM-749y9y-haQUE-oRHmUD-49yqsM-cVyBo-ozdKJf-ozdKdf-4ZPaTe-haQHJ-ccHEX1-oPFxBC-66e9MX-745C4P-cVyGg-745C8R-cVysh-cVyB7-cVyoR-abUokh-cVys6-6JhVvz-cVyDA-4R6EVg-6GcpCH-czkJEw-cVypm-8WDAfe-cVyot-z8TMU-mbFA8e-8H4Jam-mueBcx"
            promptRes = R.string.RedEyeRemovalInfoPrompt
            author = "fernhill2011"
        } else if (effect is TeethWhiten) {
            highlights = arrayOf("Teeth Whiten", "Brush Size", "Brush toolbar icon", "Eraser", "Brush icon")
            imageUrl = "https://www.flickr.com/photos/10000005@N05/5388136037/in/photolist-mLC8UV-9d8B8c-oK5D9W-pv5oKZ-bvSUA-pZx85v-nNaNBP-nkLBRN-7JgWR3-54HwMP-6wFdRV-54bJD6-qbdpxU-jGMx7D-23FMfk-4FRLhq-2duHjh-s3WK7R-8sgsiJ-pDjpcE-c8d8ow-8XAusG-8u574J-ehFK3h-4kojok-pBCCod-7PR3hY-coEQLS-6hSRQJ-aSFZFX-9d8GnB-qEsSp5-569knu-5vskkt-cW5RmY-6EtTQA-mueBcx-nygDCb-77DUcv-as7AGd-qtmFFa-oEJAf5-i3x1rq-rQNRDK-u7na4-kvLSRv-fgKe4b-3ZnwtX-fgK6HE-6F2hyg/"
            promptRes = R.string.TeethWhittenInfoPrompt
            author = "fernhill2011"
        } else if (effect is WrinkleRemover) {
            highlights = arrayOf("Wrinkle Remover!", "Brush Size", "Brush toolbar icon", "Fade", "Tip:")
            imageUrl = "https://www.flickr.com/photos/hugorphoto/13632111833/in/photolist-mLC8UV-9d8B8c-oK5D9W-pv5oKZ-bvSUA-pZx85v-nNaNBP-nkLBRN-7JgWR3-54HwMP-6wFdRV-54bJD6-qbdpxU-jGMx7D-23FMfk-4FRLhq-2duHjh-s3WK7R-8sgsiJ-pDjpcE-c8d8ow-8XAusG-8u574J-ehFK3h-4kojok-pBCCod-7PR3hY-coEQLS-6hSRQJ-aSFZFX-9d8GnB-qEsSp5-569knu-5vskkt-cW5RmY-6EtTQA-mueBcx-nygDCb-77DUcv-as7AGd-qtmFFa-oEJAf5-i3x1rq-rQNRDK-u7na4-kvLSRv-fgKe4b-3ZnwtX-fgK6HE-6F2hyg/"
            promptRes = R.string.WrinkleRemoverInfoPrompt
            author = "Hugo R."
        } else if (effect is Curves) {
            highlights = arrayOf("Curves", "Tip:")
            imageUrl = "https://www.flickr.com/photos/nfarrow/11644772463/in/photolist-iK1va2-iJDueP-ihifZ8-ihyVHF-6EPKqS-ihBYuV-iJCw2C-iJAMX1-iJCbRf-iJzU7W-iJCVFG-iJCYRk-ihzLKh-iJBAJY-iK1Qxx-iK4fVN-iK6fEo-ihyTZk-iK5Y3L-ihzwW7-ihBvzo-ihiCwL-igP7ig-iJzak3-iK4rLW-iK41Ev-ihj62D-iJF39r-iK4qgE-iK4iBX-iK5dYj-ihDibR-iJxxyr-ih5F5Y-igPr4o-igNeLq-igECGt-ih5jpR-igEser-iJBVS6-igMoF1-iK75WU-igMw8L-iK6B1U-ihiw9e-iK6QJA-iK2jic-iJBHRF-iJxkXv-iK3bZS"
            promptRes = R.string.ProCurvesInfoPrompt
            author = "nick farrow"
        } else if (effect is Clone) {
            highlights = arrayOf("Source Selection", "Brush Size", "Brush Hardness", "Eraser", "Fade")
            imageUrl = "https://www.flickr.com/photos/nfarrow/11644837685/in/photolist-iK1Qxx-iK4fVN-iK6fEo-ihyTZk-iK5Y3L-ihzwW7-ihBvzo-ihiCwL-igP7ig-iJzak3-iK4rLW-iK41Ev-ihj62D-iJF39r-iK4qgE-iK4iBX-iK5dYj-ihDibR-iJxxyr-ih5F5Y-igPr4o-igNeLq-igECGt-ih5jpR-igEser-iJBVS6-igMoF1-iK75WU-igMw8L-iK6B1U-ihiw9e-iK6QJA-iK2jic-iJBHRF-iJxkXv-iK3bZS-igJTo5-igEv6Y-ih9iDe-iK4Ftq-igNoBP-iK6Nqh-igJT2x-iK29dw-iJybLH-iJBnHM-ihA57k-ihzKbK-iJxjzR-iJZPq4"
            promptRes = R.string.ProCloneInfoPrompt
            author = "nick farrow"
        } else if (effect is CrossProcess) {
            highlights = arrayOf("Cross Processing", "Pro", "Curves", "Cross Process")
            imageUrl = "https://www.flickr.com/photos/adriancoman/7148986333/in/photolist-bTJqz4-3kTBHe-6oDyYT-mZnGvk-KbqEhj-mZnKRM-9fDcRr-9fDdZz-9fDdQK-4JEcej-3kTB7D-h2wbz-bEPE6N-9fGkEq-8iyGsb-mZq3rh-bEPCCU-9fDd3F-mZomrD-bTJmr6-4JA1Br-anT6WE-bTJnev-5a1f1c-bwgspN-bwgtUJ-6JzMyt-chALGw-bwgudu-2winXc-4ESpiQ-bTJm8P-5RivEz-gbXXwW-bwguCN-bwgsKj-fmBLcY-bKb9ig-bKbamX-bwgs4b-GcPher-chAJ3L-bwgoeL-9NS8AD-7RHMdo-K3LaW-SwUs4U-bKbbtk-bwgoMN-bwgpSs"
            author = "Adrian Coman"
            promptRes = R.string.CurveCrossProcessInfoPrompt
        } else if (effect is SunAgedEffect) {
            highlights = arrayOf("Sun Aged", "Green", "Yellow", "Early Color", "Magenta")
            imageUrl = "https://www.flickr.com/photos/neilcrane/2204727247/in/photolist-4TDHtJ-oEfdKE-4mPNAK-tLEs4d-6SicVz-MSQPaP-wAXTAA-xGWobZ-xJbjtW-TA8F2z-xiqJg4-xuUXfu-mQynR-Hu3QXa-pLVo37-RkjaSD-oBmtcR-QVrLkG-8W3Q8c-NAqPcm-xkNCKs-Gw3a5k-55sQBm-8fm1cc-dhmW6y-9Qozwp-qBWyRa-5TdbgF-qR336e-9i5Si8-xpqCnd-7ERjtJ-mVgw3-RgAzKb-8aPwiM-r52HbK-uA2Se-EaeE8P-oN1TSQ-cFPeE-B9PDeP-6VopyR-RmZaeF-dgXde2-Rp9iut-4jb3P-4TDH87-V8dbv-5rf7hp-yBYRZf"
            author = "Neil Crane"
            promptRes = R.string.CurveSunAgedInfoPrompt
        } else if (effect is BoostFilter) {
            highlights = arrayOf("Boost", "Strength")
            imageUrl = "https://www.flickr.com/photos/andrisk/35999566105/in/dateposted/"
            author = "Andris Kalns"
            promptRes = R.string.CurveBoostInfoPrompt
        } else if (effect is PolaroidFilter) {
            highlights = arrayOf("Polaroid")
            imageUrl = "https://www.flickr.com/photos/blmidaho/34626511574/in/dateposted/"
            author = "BLMIdaho"
            promptRes = R.string.CurvePolaroidInfoPrompt
        } else if (effect is DaguerreoFilter) {
            highlights = arrayOf("Daguerreotype", "Faded", "Silver")
            imageUrl = "https://www.flickr.com/photos/evan-doyle/35992249805/"
            author = "Evan R. Doyle"
            promptRes = R.string.CurveDaguerreotypeInfoPrompt
        } else if (effect is SketchTouchup) {
            highlights = arrayOf("Tap and drag", "Fade", "Blend Modes", "Eraser")
            imageUrl = "https://unsplash.com/photos/76YSjGsK-4c"
            author = "Diego Ruiz"
            promptRes = R.string.SketchInfoPrompt
        } else if (effect is PlasticSurgery) {
            // Seven highlight words, one fewer than EyeColor. Longer lists need no other change,
            // because the vararg spread accepts any length.
            highlights = arrayOf("Scalpel Tool", "Tap and drag", "Strength", "Brush Size", "Botox", "Lipo Tools", "Eraser")
            imageUrl = "https://unsplash.com/photos/8d1Ezpa56_s"
            author = "Calvin Ng"
            promptRes = R.string.PlasticSurgeryInfoPrompt
        } else if (effect is DotsAndDotsFilter) {
            // author is null here. Since author is declared String? and passed straight to
            // author(), the builder's parameter must accept a nullable String, or this file would
            // not compile.
            highlights = arrayOf()
            promptRes = R.string.DotsAndDotsInfoPrompt
            author = null
            // The same URL literal is used by this branch, the next two and the fallback, so only
            // promptRes tells these four prompts apart.
            imageUrl = "https://www.photo-editor.example"
        } else if (effect is MirrorFilter) {
            highlights = arrayOf()
            promptRes = R.string.MirrorInfoPrompt
            author = null
            imageUrl = "https://www.photo-editor.example"
        } else if (effect is Erase) {
            highlights = arrayOf()
            promptRes = R.string.EraseInfoPrompt
            author = null
            imageUrl = "https://www.photo-editor.example"
        } else {
            // Every Effect class not listed above, including any added later, lands here with no
            // highlights and no author.
            highlights = arrayOf()
            // -1 is outside the set of R.string ids used above. It is passed to build unchanged,
            // since this method does no check on promptRes.
            promptRes = -1
            author = null
            imageUrl = "https://www.photo-editor.example"
        }

        // The builder chain sets author and imageUrl first, then the highlight words, and build
        // then produces the text from the view and the prompt id. The spread operator unpacks the
        // Array<String> into the vararg, so an empty array means highlight is called with no
        // arguments, not with one empty array.
        val spannedText = InfoPromptsTextBuilder()
                .author(author)
                .imageUrl(imageUrl)
                .highlight(*highlights)
                .build(textView, promptRes)

        // The typeface comes from a TextTypeface constant and is set on every call. The view
        // therefore ends up with this face whatever the layout or an earlier call had set.
        textView.typeface = TextTypeface.AVENIR_NEXT_LRPO_REGULAR.getName()
        // Assigning text replaces whatever the view showed before. Reusing one TextView for
        // different effects keeps no text from the previous prompt.
        textView.text = spannedText
    }
}
