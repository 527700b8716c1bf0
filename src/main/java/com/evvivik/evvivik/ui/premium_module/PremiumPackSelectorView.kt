/*
 * Builds the pack-choice panel: it inflates a generated binding, styles the panel and binds two
 * PremiumPackSelector rows to PackModel.models[0] and models[1]. Each row's onPackSelected
 * unchecks the other row, so a tap leaves at most one row checked, and getSelectedPack reads the
 * checkboxes back in the same index order. The disclaimer gets a white colour span over its whole
 * length and two clickable spans that open web pages through ACTION_VIEW intents. refresh rebinds
 * both rows without touching their checkboxes.
 */
package com.evvivik.evvivik.ui.premium_module

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.evvivik.evvivik.R
import com.evvivik.evvivik.billing.PackModel
import com.evvivik.evvivik.databinding.LayoutPackSelectorViewBinding
import com.evvivik.evvivik.kotlin.dpToPx
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.util.TextTypeface

class PremiumPackSelectorView : LinearLayout {
    /**
     * This initializer runs after the super call and before either constructor body, so setupView
     * can already use binding, and passing this attaches the inflated views to the panel.
     */
    val binding: LayoutPackSelectorViewBinding = LayoutPackSelectorViewBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context) {
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView()
    }

    fun setupView() {
        setBackgroundColor(Color.parseColor("#151C22"))
        orientation = VERTICAL
        // Side padding of 18 dp, converted to pixels for the device density, with no top or bottom
        // padding.
        val dp18InPixel = context.dpToPx(18f)
        setPadding(dp18InPixel, 0, dp18InPixel, 0)

        (binding.tvSignIn.layoutParams as LayoutParams?)?.gravity = Gravity.CENTER

        // Offsets below mark "Privacy Policy" (58..72) and "Terms of Use" (77..end)
        val disclaimer = SpannableString("Recurring billing. Cancel anytime on Google Play.\nSee our Privacy Policy and Terms of Use")
        // Any edit to this sentence must also update both link offset pairs below, or the wrong
        // words become clickable.
        disclaimer.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)),
            0,
            disclaimer.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        disclaimer.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW)
                try {
                    intent.data = Uri.parse("https://www.photoapp.example/privacy.rbt")
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    return
                }
                context.startActivity(intent)
            }

        }, 58, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        disclaimer.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW)
                try {
                    intent.data = Uri.parse("https://photoapp.example/terms.rbt")
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    return
                }
                context.startActivity(intent)
            }

        }, 77, disclaimer.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod routes taps on the text to the ClickableSpans, and without it the
        // links would not respond.
        binding.tvDisclaimer.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDisclaimer.setLinkTextColor(ContextCompat.getColor(context, R.color.authEvvivikBlue))
        binding.tvDisclaimer.setHintTextColor(ContextCompat.getColor(context, R.color.authEvvivikBlue))
        binding.tvDisclaimer.isClickable = true
        binding.tvDisclaimer.gravity = Gravity.CENTER
        binding.tvDisclaimer.text = disclaimer
        binding.tvDisclaimer.visibility = View.VISIBLE
        // getName may give null, and in that case the disclaimer and the trial button both keep
        // their default fonts.
        val typeface = TextTypeface.AVENIR_NEXT_LRPO_LIGHT.getName()
        typeface?.let {
            binding.tvDisclaimer.typeface = typeface
            binding.btnStartTrial.typeface = typeface
        }

        // Index 0 goes to the mobile row and index 1 to the complete row, the same pairing that
        // refresh and getSelectedPack use.
        binding.ppsMobile.bindModel(PackModel.models[0])
        binding.ppsComplete.bindModel(PackModel.models[1])
        // Unchecking from code does not fire the other row's onPackSelected, so the two callbacks
        // cannot call each other in a loop.
        binding.ppsMobile.onPackSelected = {
            binding.ppsComplete.checkBox?.isChecked = false
        }
        binding.ppsComplete.onPackSelected = {
            binding.ppsMobile.checkBox?.isChecked = false
        }
        // Only the complete row shows its tvSaving view.
        binding.ppsComplete.tvSaving?.visible()
    }

    /**
     * Call after PackModel.models change so the rows show the new texts and prices, while the
     * current selection stays as it is.
     */
    fun refresh(){
        binding.ppsMobile.bindModel(PackModel.models[0])
        binding.ppsComplete.bindModel(PackModel.models[1])
    }

    /**
     * The mobile row is checked first, so it wins if both rows are checked, and the result is null
     * while neither row is checked.
     */
    fun getSelectedPack(): PackModel? {
        if(binding.ppsMobile.checkBox?.isChecked == true) return PackModel.models[0]
        if(binding.ppsComplete.checkBox?.isChecked == true) return PackModel.models[1]
        return null
    }
}
