/*
 * Builds a text-editing toolbar with five stacked rows: a row of action buttons, a hidden
 * secondary row, a font list that is shown on demand, a divider and a font-selector bar. The
 * constructors create only the empty containers, and the buttons are built on the first onLayout,
 * because their sizes depend on the measured width of the row. Clicking a button either toggles
 * bold or italic straight away or opens a popup for the selected TextureObj, and the toolbar is
 * passed to that popup. Edits reach the object through onChangeProperty and are then committed by
 * onApply or reverted by onCancel. After each of these steps, update() reads the object back to
 * refresh the icons and the font list, and deactivateItems settles which buttons stay lit.
 */
package com.evvivik.evvivik.views.effect_toolbars

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.briravio.evvivik.texture.TextureObj
import com.briravio.evvivik.texture.TextureObjHandler
import com.briravio.evvivik.texture.TextureProperty
import com.briravio.evvivik.texture.text_helpers.TextFontDatasource
import com.briravio.evvivik.texture.text_helpers.TextFontItem
import com.briravio.evvivik.texture.text_helpers.TextFontSelector
import com.briravio.evvivik.util.ConfigUtils
import com.evvivik.evvivik.R
import com.evvivik.evvivik.ui.base.EvvivikApplication
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.edit.model.FontGroupViewModel
import com.evvivik.evvivik.ui.edit.model.FontItemViewModel
import com.evvivik.evvivik.util.Utils
import com.evvivik.evvivik.views.popups.BasePopup
import com.evvivik.evvivik.views.popups.common.ColorPopup
import com.evvivik.evvivik.views.popups.common.FlipPopup
import com.evvivik.evvivik.views.popups.common.OpacityPopup
import com.evvivik.evvivik.views.popups.text.TextAlignmentPopup
import com.evvivik.evvivik.views.popups.text.TextFontInfoPopup
import com.evvivik.evvivik.views.popups.text.TextShadowPopup
import com.evvivik.evvivik.views.popups.text.TextSizePopup
import com.evvivik.evvivik.views.popups.text.TextStrokePopup
import com.evvivik.evvivik.views.recycler.TxtFontsRVAdapter

import kotlin.math.max
import kotlin.math.min

@Suppress(
    "PrivatePropertyName",
    "MemberVisibilityCanBePrivate"
)
/**
 * Implementing the font adapter's listener means that picking a row in the font list arrives here
 * as onNewFontSelected.
 */
class TextToolbar: BaseEffectToolbar, TxtFontsRVAdapter.Listener {

    companion object {
        private const val TAG = "TextToolbar"
        private const val ITEM_MARGIN = 6
        /**
         * The fraction resource, read with base 1, is divided by 8 in float math. For example, a
         * ratio of 0.8 gives 0.1, so a 2000px long screen edge produces a toolbarHeight of 200px.
         * The value is computed once, from the application's resources, when the companion object
         * is first used.
         */
        private val WEIGHT = (EvvivikApplication.getInstance().resources.getFraction(R.fraction.text_toolbar_height_ratio, 1, 1) * 1 / 8).toDouble()
        /**
         * This is both the number of slots built in the main row and the divisor used to split the
         * available width among them.
         */
        private const val ITEM_COUNT = 8
    }

    /**
     * Ensures the button rows are built only once, on the first onLayout, and keeps update() from
     * doing anything before that.
     */
    private var didLayout = false
    private var toolbarContainer: LinearLayout? = null
    /**
     * Holds the popup opened most recently. Each click replaces the reference, and nothing here
     * dismisses the previous popup.
     */
    var textPopup: BasePopup? = null
    private var toolbarActionsLayout: LinearLayout? = null
    /**
     * This starts as the long screen edge times WEIGHT. createTextToolbarLayout then reduces it by
     * two margins, and the font bar sizes itself from the reduced value.
     */
    private var toolbarHeight = 0
    private var toolbarWidth = 0
    private var iconSize = 0
    private var toolbarGroup1Layout: LinearLayout? = null
    private var toolbarFontLayout: FrameLayout? = null
    private var fontListRV: RecyclerView? = null
    private var adapter: TxtFontsRVAdapter? = null
    /**
     * Mirrors whether fontListRV is currently visible. Only toggleSelector flips it.
     */
    private var isSelectorOpened = false
    private var selector: LinearLayout? = null
    private var selectorIcon: ImageView? = null
    /**
     * Records the type of the button clicked last. onApply and onCancel pass it to deactivateItems
     * to decide which button changes state.
     */
    private var itemType: TextItemType? = null

    /**
     * One listener serves every slot in both rows, and the tag set on each slot's layout tells it
     * which type was clicked. Clicks are ignored while no texture object is selected. Each popup
     * branch marks the slot active and passes this toolbar to show().
     */
    private val clickListener = View.OnClickListener { v ->
        val tobj = textureObjHandler.selected ?: return@OnClickListener
        val type = v.tag as TextItemType
        itemType = type

        when (type) {
            TextItemType.SHADOW -> {
                v.isActivated = true
                textPopup = TextShadowPopup(tobj)
                textPopup?.show(v, popUpContainer, this)
            }
            TextItemType.STROKE -> {
                v.isActivated = true
                textPopup = TextStrokePopup(tobj)
                textPopup?.show(v, popUpContainer, this)
            }
            TextItemType.GROUP1 -> showGroup1Menu()
            // getToolbarItem returns the inner icon, and the clicked layout v is the fallback. The
            // icon is toggled first, and the toggle is undone if the selected font has no face for
            // the resulting style. For example, on a font that has only a regular face, clicking
            // bold gives style 2, hasStyle(2) is false, and the icon switches back off.
            TextItemType.BOLD, TextItemType.ITALIC -> {
                val icon = getToolbarItem(type) ?: v
                icon.isActivated = !icon.isActivated
                if (!TextFontSelector.getInst().selected.hasStyle(fontStyleFromToolbar)) {
                    icon.isActivated = !icon.isActivated
                }
                // The slot layout is kept in step with its icon, so that both report the same
                // activated state.
                v.isActivated = icon.isActivated

                // There is no popup for style, so the change is made and committed at once. This
                // happens even when the toggle was undone, which re-applies the current style.
                onChangeProperty(TextureProperty.Style, fontStyleFromToolbar)
                onApply()
            }
            TextItemType.SIZE -> {
                v.isActivated = true
                textPopup = TextSizePopup(tobj)
                textPopup?.show(v, popUpContainer, this)
            }
            TextItemType.ALIGNMENT -> {
                v.isActivated = true
                textPopup = TextAlignmentPopup(tobj)
                textPopup?.show(v, popUpContainer, this)
            }
            TextItemType.COLOR -> {
                v.isActivated = true
                textPopup = ColorPopup(tobj)
                textPopup?.show(v, popUpContainer, this)
            }
            TextItemType.BACKGROUND_COLOR -> {
                v.isActivated = true
                textPopup = ColorPopup(tobj, true)
                textPopup?.show(v, popUpContainer, this)
            }
            TextItemType.OPACITY -> {
                v.isActivated = true
                textPopup = OpacityPopup(tobj)
                textPopup?.show(v, popUpContainer, this)
            }
            TextItemType.FLIP -> {
                v.isActivated = true
                textPopup = FlipPopup(tobj)
                textPopup?.show(v, popUpContainer, this)
            }
        }
    }

    /**
     * All three constructors funnel into initialize, so the view is built the same way whether it
     * is created from code or inflated from XML.
     */
    constructor(context: Context): super(context) {
        initialize(context, null)
    }
    
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initialize(context, attrs)
    }
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }
    /**
     * Swaps the main row for the secondary row. The back button and reset() swap them back.
     */
    private fun showGroup1Menu() {
        toolbarActionsLayout?.let { it.gone() }
        toolbarGroup1Layout?.let { it.visible() }
    }

    // Style bits: 2 = bold, 1 = italic
    private val fontStyleFromToolbar: Int
        get() {
            // An icon that is missing counts as off. With both icons active the result is 2 or 1 =
            // 3; with only italic active it is 1.
            val bold = getToolbarItem(TextItemType.BOLD)
            val boldFlag = if (bold != null && bold.isActivated) 2 else 0
            val italic = getToolbarItem(TextItemType.ITALIC)
            val italicFlag = if (italic != null && italic.isActivated) 1 else 0
            return boldFlag or italicFlag
        }

    /**
     * Creates only the containers whose sizes do not depend on the measured width. The order of
     * the addView calls sets the vertical order: actions row, secondary row, font list, divider,
     * font bar. The height uses the longer screen edge, so it does not change with orientation.
     */
    private fun initialize(context: Context, attrs: AttributeSet?) {
        didLayout = false
        toolbarContainer = LinearLayout(context)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        toolbarContainer!!.layoutParams = params
        toolbarContainer!!.gravity = Gravity.CENTER
        toolbarContainer!!.orientation = LinearLayout.VERTICAL
        toolbarContainer!!.setBackgroundColor(resources.getColor(R.color.transparentColorPrimary))
        toolbarHeight =
            (max(Utils.getDeviceHeight(context), Utils.getDeviceWidth(context)) * WEIGHT).toInt()

        // Set up layout
        toolbarActionsLayout = LinearLayout(context)
        val group1Params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            toolbarHeight
        )
        toolbarActionsLayout!!.layoutParams = group1Params
        toolbarActionsLayout!!.gravity = Gravity.CENTER

        // Separator between font selector and fonts list
        val separator = View(context)
        val separatorParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, 3
        )
        separator.layoutParams = separatorParams
        separator.setBackgroundColor(resources.getColor(R.color.transparentMenuDivider))

        // Font list
        fontListRV = RecyclerView(context)
        fontListRV!!.layoutManager = LinearLayoutManager(context)
        // The list is three toolbar heights tall and stays hidden until toggleSelector opens it.
        val layoutParams2 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            toolbarHeight * 3
        )
        fontListRV!!.layoutParams = layoutParams2
        fontListRV!!.visibility = View.GONE
        (fontListRV!!.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
        // This must run after fontListRV is assigned, because the adapter is attached through
        // fontListRV?.
        setupFontRV()

        // Set up layout
        toolbarFontLayout = FrameLayout(context)
        val group2Params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            toolbarHeight
        )
        toolbarFontLayout!!.layoutParams = group2Params
        toolbarGroup1Layout = LinearLayout(context)
        toolbarContainer!!.addView(toolbarActionsLayout)
        // The secondary row starts with height 0. createGroup1Layout later gives it a real height
        // and hides it.
        toolbarContainer!!.addView(toolbarGroup1Layout, LinearLayout.LayoutParams.MATCH_PARENT, 0)
        toolbarContainer!!.addView(fontListRV)
        toolbarContainer!!.addView(separator)
        toolbarContainer!!.addView(toolbarFontLayout)
        addView(toolbarContainer)

        isSelectorOpened = false
    }

    /**
     * Runs once, from the first onLayout, when toolbarActionsLayout has a measured width. The slot
     * width is min(row width, short screen edge) / 8. For example, with a row and short edge of
     * 1080px and an 18px margin: slot width 135, toolbarHeight 200 becomes 164, and iconSize =
     * min(135 - 36, 164) = 99.
     */
    private fun createTextToolbarLayout() {
        val margin = ConfigUtils.dpTopx(ITEM_MARGIN)
        // This changes the field itself rather than a local copy, so the didLayout guard is what
        // stops it from shrinking again.
        toolbarHeight -= margin * 2
        toolbarWidth =
            min(toolbarActionsLayout!!.width, min(Utils.getDeviceWidth(toolbarActionsLayout!!.context),
                Utils.getDeviceHeight(toolbarActionsLayout!!.context))) / ITEM_COUNT
        iconSize =
            if (toolbarWidth - margin * 2 < toolbarHeight) toolbarWidth - margin * 2 else toolbarHeight
        for (i in 0 until ITEM_COUNT) {
            // A type with no drawable in the when below, including a null type, gets the TextView
            // instead of an image. Nothing in this row sets that TextView's text.
            val type: TextItemType? = TextItemType.get(i)
            // The flag is stored on the type value, not on the view, so rebuilding the row clears
            // it.
            type?.isPermanentlyActivated = false
            val layout = LinearLayout(context)
            layout.tag = type
            val params = LinearLayout.LayoutParams(toolbarWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.CENTER
            layout.layoutParams = params
            layout.setPadding(margin, margin, margin, margin)
            layout.gravity = Gravity.CENTER
            val button = ImageView(context)
            val l = LinearLayout.LayoutParams(iconSize, iconSize)
            l.gravity = Gravity.CENTER
            button.layoutParams = l
            button.scaleType = ImageView.ScaleType.FIT_CENTER
            val txt = TextView(context)
            val tp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
            // Negative margins cancel the slot's padding, so the text can use the whole slot.
            tp.setMargins(-margin, -margin, -margin, -margin)
            txt.layoutParams = tp
            txt.gravity = Gravity.CENTER
            txt.setTextColor(resources.getColorStateList(R.color.txt_text_sel))
            txt.textSize = ConfigUtils.pxTodp((iconSize * 0.55).toInt()).toFloat()
            var drawable: Drawable? = null
            when (type) {
                TextItemType.SHADOW -> drawable = resources.getDrawable(R.drawable.txt_shadow_sel)
                TextItemType.STROKE -> drawable = resources.getDrawable(R.drawable.txt_stroke_sel)
                TextItemType.GROUP1 -> drawable = resources.getDrawable(R.drawable.txt_props)
                TextItemType.ALIGNMENT -> drawable = resources.getDrawable(R.drawable.txt_align_left_sel)
                // mutate() gives the color and background-color icons their own drawable state.
                // update() tints them with different colors, and unmutated drawables loaded from
                // the same resource share state and would tint together.
                TextItemType.COLOR -> drawable = resources.getDrawable(R.drawable.txt_color).mutate()
                TextItemType.BACKGROUND_COLOR -> drawable = resources.getDrawable(R.drawable.txt_color).mutate()
                TextItemType.OPACITY -> drawable = resources.getDrawable(R.drawable.txt_opacity_sel)
                TextItemType.FLIP -> drawable = resources.getDrawable(R.drawable.txt_blend_sel)
                else -> {}
            }
            if (drawable != null) {
                button.setImageDrawable(drawable)
                // A quarter of iconSize on each side leaves the image the middle half of the slot.
                // For example, 99 gives 24px padding and about a 51px image.
                button.setPadding(iconSize / 4, iconSize / 4, iconSize / 4, iconSize / 4)
                layout.addView(button)
            } else {
                layout.addView(txt)
            }
            layout.setOnClickListener(clickListener)
            toolbarActionsLayout!!.addView(layout)
        }

        // Set up font selector layout
        selector = LinearLayout(context)
        val fontParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        fontParams.gravity = Gravity.CENTER
        selector!!.layoutParams = fontParams
        selector!!.gravity = Gravity.CENTER
        selector!!.orientation = LinearLayout.HORIZONTAL
        val fontNameView = TextView(context)
        val fontNameParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        fontNameParams.gravity = Gravity.CENTER
        fontNameView.layoutParams = fontNameParams
        fontNameView.gravity = Gravity.CENTER
        fontNameView.setTextColor(resources.getColor(R.color.white))
        // Half of the already reduced toolbarHeight, converted with pxTodp, sets the name's text
        // size.
        fontNameView.textSize = ConfigUtils.pxTodp((toolbarHeight * 0.5).toInt()).toFloat()
        fontNameView.setTypeface(null, Typeface.NORMAL)
        fontNameView.maxLines = 1
        fontNameView.ellipsize = TextUtils.TruncateAt.END
        // The name is capped at half the screen width and truncated with an ellipsis at the end,
        // so long names do not push the arrow off the bar.
        fontNameView.maxWidth = (Utils.getDeviceWidth(fontNameView.context) * 0.5).toInt()
        // updateFontSample finds this TextView through the tag 1001.
        fontNameView.tag = 1001
        val fontNameContainer = LinearLayout(context)
        val flp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        flp.gravity = Gravity.CENTER
        fontNameContainer.layoutParams = flp
        fontNameContainer.setPadding(margin, margin, margin, margin)
        fontNameContainer.gravity = Gravity.CENTER
        selectorIcon = ImageView(context)
        val sp = LinearLayout.LayoutParams(
            (toolbarHeight * 0.5).toInt(),
            (toolbarHeight * 0.5).toInt()
        )
        sp.topMargin = 0
        sp.gravity = Gravity.CENTER
        selectorIcon!!.layoutParams = sp
        selectorIcon!!.scaleType = ImageView.ScaleType.FIT_CENTER
        selectorIcon!!.setImageDrawable(resources.getDrawable(R.drawable.expand_selector))
        fontNameContainer.addView(selectorIcon)
        selector!!.addView(fontNameView)
        selector!!.addView(fontNameContainer)
        selector!!.setOnClickListener { toggleSelector() }
        toolbarFontLayout!!.addView(selector)
        // Called only after the tagged TextView has been added to selector, so that the lookup
        // inside it can succeed.
        updateFontSample()

        // add and prepare font info button
        val infoMargin = ConfigUtils.dpTopx(context, 8)
        val infoButton = ImageView(context)
        val infoParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        infoParams.gravity = Gravity.LEFT
        infoButton.layoutParams = infoParams
        infoButton.scaleType = ImageView.ScaleType.FIT_CENTER
        infoButton.setPadding(infoMargin * 2, 0, infoMargin, 0)
        infoButton.setImageDrawable(resources.getDrawable(R.drawable.info_icon))
        infoButton.setOnClickListener { v ->
            val tobj = textureObjHandler.selected ?: return@setOnClickListener
            textPopup = TextFontInfoPopup(tobj)
            textPopup!!.show(v, popUpContainer, this)
        }
        toolbarFontLayout!!.addView(infoButton)
    }

    /**
     * Must run after createTextToolbarLayout, because it reuses iconSize and toolbarWidth from
     * there. The row is hidden until showGroup1Menu is called.
     */
    private fun createGroup1Layout() {
        val margin = ConfigUtils.dpTopx(ITEM_MARGIN)
        toolbarGroup1Layout!!.gone()
        // Replaces the height of 0 given in initialize with iconSize plus two margins, matching
        // the content height of the main row.
        toolbarGroup1Layout!!.layoutParams?.height = iconSize + margin * 2
        toolbarGroup1Layout!!.orientation = LinearLayout.HORIZONTAL
        val backButton = ImageView(context)
        backButton.setImageResource(R.drawable.ic_arrow_left)
        backButton.setPadding(iconSize / 4, iconSize / 4, iconSize / 4, iconSize / 4)
        backButton.adjustViewBounds = true
        backButton.setOnClickListener {
            toolbarGroup1Layout?.gone()
            toolbarActionsLayout?.visible()
        }
        // Consume clicks so they don't fall through to views below
        toolbarGroup1Layout!!.setOnClickListener { }
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT. The back button gets no tag, which is why
        // deactivateItems skips untagged children.
        toolbarGroup1Layout!!.addView(backButton, -2, -1)
        // Builds one slot for each of the first three children of GROUP1, styled like the main-row
        // slots. BOLD and ITALIC get image icons, and any other type gets the TextView.
        for (i in 0..2) {
            val type: TextItemType? = TextItemType.GROUP1.children[i] as TextItemType?
            type?.isPermanentlyActivated = false
            val layout = LinearLayout(context)
            layout.tag = type
            val params = LinearLayout.LayoutParams(toolbarWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.CENTER
            layout.layoutParams = params
            layout.setPadding(margin, margin, margin, margin)
            layout.gravity = Gravity.CENTER
            val button = ImageView(context)
            val l = LinearLayout.LayoutParams(iconSize, iconSize)
            l.gravity = Gravity.CENTER
            button.layoutParams = l
            button.scaleType = ImageView.ScaleType.FIT_CENTER
            button.setPadding(iconSize / 4, iconSize / 4, iconSize / 4, iconSize / 4)
            val txt = TextView(context)
            val tp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
            tp.setMargins(-margin, -margin, -margin, -margin)
            txt.layoutParams = tp
            txt.gravity = Gravity.CENTER
            txt.setTextColor(resources.getColorStateList(R.color.txt_text_sel))
            txt.textSize = ConfigUtils.pxTodp((iconSize * 0.55).toInt()).toFloat()
            var drawable: Drawable? = null
            when (type) {
                TextItemType.BOLD -> drawable = resources.getDrawable(R.drawable.txt_bold_sel)
                TextItemType.ITALIC -> drawable = resources.getDrawable(R.drawable.txt_italic_sel)
                TextItemType.SIZE -> {
                    // The SIZE label is set only here. Its horizontal padding is dropped so the
                    // number has the full slot width.
                    txt.text = "25"
                    layout.setPadding(0, margin, 0, margin)
                }
                else -> {}
            }
            if (drawable != null) {
                button.setImageDrawable(drawable)
                layout.addView(button)
            } else {
                layout.addView(txt)
            }
            layout.setOnClickListener(clickListener)
            toolbarGroup1Layout!!.addView(layout)
        }
    }

    /**
     * Flattens the font groups into one list, each group header followed by its fonts. For
     * example, groups A with two fonts and B with one give [A, a1, a2, B, b1]. Without a
     * datasource the list is empty.
     */
    private fun setupFontRV() {
        val fonts = ArrayList<Any>()
        if (TextFontDatasource.getInst() != null) {
            for (group in TextFontDatasource.getInst().groups) {
                fonts.add(FontGroupViewModel(group))
                for (font in group.fonts) fonts.add(FontItemViewModel(font))
            }
        }
        adapter = TxtFontsRVAdapter(fonts, this)
        fontListRV?.adapter = adapter
    }

    /**
     * The arrow shows the collapse image while the list is open and the expand image while it is
     * closed. The list's visibility follows the new flag.
     */
    fun toggleSelector() {
        val open = isSelectorOpened
        isSelectorOpened = !open
        selectorIcon?.setImageDrawable(
            if (!open) resources.getDrawable(R.drawable.collapse_selector)
            else resources.getDrawable(R.drawable.expand_selector)
        )
        fontListRV?.visibility = if (isSelectorOpened) View.VISIBLE else View.GONE
    }

    /**
     * Only the first layout pass builds the rows and then syncs them with update(). Later passes,
     * including size changes, do not rebuild them.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!didLayout) {
            createTextToolbarLayout()
            createGroup1Layout()
            didLayout = true
            update()
        }
    }

    /**
     * Only the slot whose type matches is touched. BOLD and ITALIC are excluded because their lit
     * state means a style, and slots already marked permanently activated are left alone. When
     * applying SHADOW or STROKE, the slot is marked permanently activated and stays lit. In every
     * other case it is switched off. For example, applying SIZE turns it off, while applying
     * SHADOW keeps it lit, and a later cancel on SHADOW then skips it.
     */
    private fun deactivateItems(type: TextItemType?, withApply: Boolean) {
        val actions = toolbarActionsLayout
        if (actions != null) {
            for (i in 0 until actions.childCount) {
                val item: View = actions.getChildAt(i)
                // Every main-row slot carries the listener's tag, so this cast assumes every child
                // has a type tag.
                val itemType = item.tag as TextItemType
                if (itemType === type && itemType !== TextItemType.BOLD
                    && itemType !== TextItemType.ITALIC && !itemType.isPermanentlyActivated
                ) {
                    if (withApply && (itemType === TextItemType.SHADOW || itemType === TextItemType.STROKE)) itemType.isPermanentlyActivated =
                        true else item.isActivated = false
                }
            }
        }
        val g1 = toolbarGroup1Layout ?: return
        for (i in 0 until g1.childCount) {
            val child = g1.getChildAt(i)
            // Skips children without a type tag, such as the back button.
            if (child.tag == null || child.tag !is TextItemType) continue
            val childType = child.tag as TextItemType
            if (childType === type && childType !== TextItemType.BOLD
                && childType !== TextItemType.ITALIC && !childType.isPermanentlyActivated
            ) {
                if (withApply && (childType === TextItemType.SHADOW || childType === TextItemType.STROKE)) {
                    childType.isPermanentlyActivated = true
                } else {
                    child.isActivated = false
                }
            }
        }
    }

    /**
     * Does nothing before the first layout or while no object is selected. Otherwise it pulls the
     * object's visual state into the toolbar: the alignment icon, tints for both color icons, bold
     * and italic from style bits 2 and 1, and the highlighted font row.
     */
    fun update() {
        if (!didLayout) return
        val tobj: TextureObj = textureObjHandler.selected ?: return
        val item = getToolbarItem(TextItemType.ALIGNMENT)
        (item as ImageView).setImageDrawable(getAlignmentAsDrawable(tobj.visualAlignment))
        val color: View? = getToolbarItem(TextItemType.COLOR)
        val d = (color as ImageView).drawable
        // SRC_IN keeps the icon's alpha shape and fills it with the object's color.
        d.colorFilter = PorterDuffColorFilter(tobj.getVisualColor(), PorterDuff.Mode.SRC_IN)
        color.setImageDrawable(d)
        val backgroundColor: View? = getToolbarItem(TextItemType.BACKGROUND_COLOR)
        val backgroundColorDrawable = (backgroundColor as ImageView).drawable
        backgroundColorDrawable.colorFilter = PorterDuffColorFilter(tobj.backgroundColor, PorterDuff.Mode.SRC_IN)
        backgroundColor.setImageDrawable(backgroundColorDrawable)
        (getToolbarItem(TextItemType.BOLD))?.isActivated = tobj.visualStyle and 2 > 0
        (getToolbarItem(TextItemType.ITALIC))?.isActivated = tobj.visualStyle and 1 > 0
        adapter?.selectFont(tobj.visualFontId, false)
    }

    // 0 = left, 1 = center, anything else = right
    private fun getAlignmentAsDrawable(alignment: Int): Drawable {
        return if (alignment == 0) resources.getDrawable(R.drawable.txt_align_left_sel) else if (alignment == 1) resources.getDrawable(
            R.drawable.txt_align_center_sel
        ) else resources.getDrawable(R.drawable.txt_align_right_sel)
    }

    /**
     * Searches the main row first and then the secondary row, returning the first child of the
     * slot with a matching tag (its image or text). A null type, or a type found in neither row,
     * gives null.
     */
    private fun getToolbarItem(type: TextItemType?): View? {
        return type?.let {
            toolbarActionsLayout
                ?.findViewWithTag<ViewGroup>(it)
                ?.getChildAt(0)
                ?: toolbarGroup1Layout
                    ?.findViewWithTag<ViewGroup>(type)
                    ?.getChildAt(0)
        }
    }

    /**
     * Shows the selected font's display name in that font's own typeface, using its first
     * available style so the name can render even on fonts without a regular face.
     */
    private fun updateFontSample() {
        val fontId: TextFontItem = TextFontSelector.getInst().selected
        val fontName: TextView? = selector?.findViewWithTag(1001)
        fontName?.text = fontId.displayName
        fontName?.typeface = TextFontDatasource.getInst().getTypeface(fontId.firstAvailableStyle)
    }

    /**
     * Commits the pending changes on the selected object, then settles the lit state of the slot
     * clicked last.
     */
    override fun onApply() {
        Log.d(TAG, "onApply")
        textureObjHandler.selected?.applyPropertyChanges()
        deactivateItems(itemType, true)
    }

    /**
     * Reverts the pending changes and switches off the slot clicked last. update() then redraws
     * the icons from the restored values.
     */
    override fun onCancel() {
        Log.d(TAG, "onCancel")
        textureObjHandler.selected?.cancelPropertyChanges()
        deactivateItems(itemType, false)
        update()
    }

    /**
     * Each change is applied to the selected object at once and followed by update(), so the icons
     * track a popup's edits as they happen. With no selection, the change is only logged.
     */
    override fun onChangeProperty(prop: TextureProperty?, value: Any?) {
        val tobj = textureObjHandler.selected
        if (tobj == null) {
            Log.d(TAG, "onChangeProperty ignored" + " (missing tobj)" + prop + " " + value)
            return
        }
        tobj.changeProperty(prop, value)
        update()
    }

    override fun onPropertyChanged(prop: TextureProperty, value: Any) {
    }

    /**
     * If the new font has no face for the style shown on the toolbar, bold and italic are reset to
     * the font's first available style. For example, with style 3 active and a font whose first
     * style is 0, both switch off. Only the Font property is sent here, and it is committed
     * immediately when shouldChangeProperty is true.
     */
    override fun onNewFontSelected(shouldChangeProperty: Boolean) {
        val style: Int = fontStyleFromToolbar
        val fontId: TextFontItem = TextFontSelector.getInst().selected
        if (!fontId.hasStyle(style)) {
            val newStyle = fontId.firstAvailableStyle

            // Update toolbar
            var b = getToolbarItem(TextItemType.BOLD)
            b?.isActivated = newStyle and 2 > 0
            b = getToolbarItem(TextItemType.ITALIC)
            b?.isActivated = newStyle and 1 > 0
        }
        updateFontSample()
        if (shouldChangeProperty) {
            onChangeProperty(TextureProperty.Font, fontId)
            onApply()
        }
    }

    /**
     * Both the click handlers and the property methods read this handler's selected object at the
     * time they run.
     */
    override fun setTextureObjHandler(textureObjHandler: TextureObjHandler?) {
        this.textureObjHandler = textureObjHandler
    }

    /**
     * This is the parent container passed to every popup's show().
     */
    fun setPopupContainer(popupContainer: ViewGroup?) {
        popUpContainer = popupContainer
    }

    /**
     * Returns to the main row. The font list's open state is left as it is.
     */
    fun reset() {
        toolbarActionsLayout?.visible()
        toolbarGroup1Layout?.gone()
    }
}
