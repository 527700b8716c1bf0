/*
 * A row view that inflates a pack layout, caches its child views and shows one PackModel's title,
 * description, billing mode and price. A tap on the row checks its checkbox only when it was
 * unchecked, then calls onPackSelected so a parent can uncheck sibling rows, while a tap on a
 * checked row changes nothing. bindModel can be called again to refresh the texts, and the
 * yearly-billing line appears only for models billed annually.
 */
package com.evvivik.evvivik.ui.premium_module

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evvivik.evvivik.R
import com.evvivik.evvivik.billing.PackModel
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.util.TextTypeface

class PremiumPackSelector : RelativeLayout {

    /**
     * The child views stay null until setupViews runs, and both constructors call it, so they are
     * filled in by the time construction returns, provided the layout has those ids.
     */
    var tvTitle: TextView? = null
    var tvPlatform: TextView? = null
    var tvPricePeriod: TextView? = null
    var tvPriceValue: TextView? = null
    var tvBilledAnually: TextView? = null
    var tvSaving: TextView? = null
    var checkBox: CheckBox? = null

    /**
     * Called only when a tap turns the checkbox from unchecked to checked, and setting isChecked
     * from code never calls it.
     */
    var onPackSelected: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    fun setupViews() {
        View.inflate(context, R.layout.layout_pack_selector, this)
        tvTitle = findViewById(R.id.tv_title)
        tvPlatform = findViewById(R.id.tv_platform)
        tvPricePeriod = findViewById(R.id.tv_price_period)
        tvPriceValue = findViewById(R.id.tv_price_value)
        tvBilledAnually = findViewById(R.id.tv_anually_price)
        tvSaving = findViewById(R.id.tv_saving)
        checkBox = findViewById(R.id.cb_pack)
        // The layout editor preview skips the custom typefaces and keeps the default fonts.
        if(!isInEditMode){
            tvPlatform?.typeface = TextTypeface.AVENIR_NEXT_LRPO_REGULAR.getName()
            tvBilledAnually?.typeface = TextTypeface.AVENIR_NEXT_LRPO_BOLD.getName()
            tvPriceValue?.typeface = TextTypeface.AVENIR_NEXT_LRPO_DEMI.getName()
            tvTitle?.typeface = TextTypeface.AVENIR_NEXT_LRPO_DEMI.getName()
            tvPricePeriod?.typeface = TextTypeface.AVENIR_NEXT_LRPO_LIGHT.getName()
        }
        // A tap only selects; an already selected pack stays selected
        setOnClickListener {
            val box = checkBox
            if (box != null && !box.isChecked) {
                box.isChecked = !box.isChecked
                // The box was unchecked before the toggle, so it is now checked and every
                // selecting tap calls the callback.
                if (box.isChecked) {
                    onPackSelected?.invoke()
                }
            }
        }
    }

    fun bindModel(model: PackModel) {
        tvTitle?.setText(model.packTitleId)
        tvPlatform?.setText(model.packDescriptionId)
        tvPricePeriod?.setText(model.packBillingModeId)
        tvPriceValue?.setText(model.subscriptionPrice)
        // For an annual model the line reads "Only " followed by model.monthlyPrice and " /
        // MONTH", in yellow, and for any other model the line is removed from layout with gone().
        if (model.isBilledAnually) {
            tvBilledAnually?.visible()
            tvBilledAnually?.text = "Only ${model.monthlyPrice} / MONTH"
            tvBilledAnually?.setTextColor(ContextCompat.getColor(context, R.color.md_yellow_700))
        } else {
            tvBilledAnually?.gone()
        }
    }
}
