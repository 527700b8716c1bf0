/*
 * Presents a vertical list of sub-effect rows as a scroll-driven picker whose selected row is
 * derived from the scroll offset. The scroll view holds a top spacer, the row list and a bottom
 * spacer. The spacers are resized from the measured height so that the first and last rows can be
 * scrolled under an optional indicator view. Touches are swallowed, so scrolling happens only
 * through onScrollDistanceChanged, which moves the content, rounds scrollY to a row index and
 * reports changes through onListItemSelected. The initial selection of 0 is reported by setItems
 * only if the callback is assigned before it runs.
 */
package com.evvivik.evvivik.ui.selectable_list_view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import com.evvivik.evvivik.R
import com.evvivik.evvivik.data.SubEffect
import com.evvivik.evvivik.databinding.SubEffectItemBinding
import com.briravio.evvivik.util.ConfigUtils

class SelectableListView : ScrollView {

    private var itemLayout = 0
    private var indicatorView: View? = null
    private var mainContainer: LinearLayout? = null
    var onListItemSelected: ((Int) -> Unit)? = null
    private var topOffsetContainer: FrameLayout? = null
    private var bottomOffsetContainer: FrameLayout? = null
    private var listContainer: LinearLayout? = null
    private var position = 0
    /**
     * Holds the last height taken from the height measure spec; the spacer sizes are computed from
     * it, and onMeasure redoes the spacer and indicator layout only when it changes.
     */
    private var measuredHeightAux = 0

    constructor(context: Context) : super(context) {
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView()
    }

    private fun setupView() {
        mainContainer = LinearLayout(context)
        mainContainer!!.orientation = LinearLayout.VERTICAL
        topOffsetContainer = FrameLayout(context)
        bottomOffsetContainer = FrameLayout(context)
        listContainer = LinearLayout(context)
        listContainer!!.setBackgroundColor(ContextCompat.getColor(context, R.color.md_blue_900_transparent))
        listContainer!!.orientation = LinearLayout.VERTICAL
        mainContainer!!.addView(topOffsetContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        mainContainer!!.addView(listContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        mainContainer!!.addView(bottomOffsetContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        adjustTopContainerHeight()
        addView(mainContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Returning true consumes every touch, so the user cannot scroll the list by dragging it.
        setOnTouchListener { _, _ -> true }
    }

    fun setItems(subEffectList: List<SubEffect>) {
        listContainer!!.removeAllViews()
        for (subEffect in subEffectList) {
            val binding = SubEffectItemBinding.inflate(LayoutInflater.from(context))
            binding.item = subEffect
            // Each row gets a fixed height of 40 dp.
            listContainer!!.addView(binding.root, LayoutParams.MATCH_PARENT, ConfigUtils.dpTopx(context, 40))
        }
        position = 0
        scrollTo(0, 0)
        if (onListItemSelected != null) {
            // Selection 0 is reported even when the list is empty.
            onListItemSelected!!(0)
        }
    }

    fun getItemLayout(): Int {
        return itemLayout
    }

    fun setItemLayout(itemLayout: Int): SelectableListView {
        this.itemLayout = itemLayout
        return this
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val currentHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Example at a density where 40 dp is 80 px: a height of 400 gives a top spacer and
        // indicator margin of 120 and a bottom spacer of 200. The bottom adjustment scrolls to the
        // top, so the content is then scrolled down by position rows to bring the selected row
        // back under the indicator.
        if (currentHeight != measuredHeightAux) {
            measuredHeightAux = currentHeight
            adjustTopContainerHeight()
            adjustBottomContainerHeight()
            adjustIndicatorPosition()
            onScrollDistanceChanged(position.toFloat() * ConfigUtils.dpTopx(context, 40))
        }
    }

    private fun adjustTopContainerHeight() {
        val newHeight = measuredHeightAux / 2f - ConfigUtils.dpTopx(context, 40)
        changeViewgroupHeight(topOffsetContainer, newHeight)
    }

    private fun adjustBottomContainerHeight() {
        changeViewgroupHeight(bottomOffsetContainer, measuredHeightAux / 2f)
        fullScroll(View.FOCUS_UP)
    }

    private fun changeViewgroupHeight(view: View?, newHeight: Float) {
        val params = view?.layoutParams
        // The existing params object is changed in place and the float height is truncated; a view
        // without params is left alone.
        params?.height = newHeight.toInt()
    }

    private fun adjustIndicatorPosition() {
        if (indicatorView != null) {
            var params = indicatorView!!.layoutParams
            // The indicator must sit in a RelativeLayout, because any other params type makes this
            // cast throw.
            params = params as RelativeLayout.LayoutParams
            params.topMargin = measuredHeightAux / 2 - ConfigUtils.dpTopx(context, 40)
        }
    }

    fun bindViewIndicator(view: View?) {
        indicatorView = view
        adjustIndicatorPosition()
    }

    val itemHeight: Float
        get() = resources.getDimension(R.dimen.subEffectItemHeight)

    fun onScrollDistanceChanged(distDelta: Float) {
        scrollBy(0, distDelta.toInt())
        val height = resources.getDimension(R.dimen.subEffectItemHeight)
        val totalItems = listContainer?.childCount ?: 0

        // new position calc
        var newPosition = Math.round(scrollY / height) // can get negative position
        if (newPosition < 0) {
            newPosition = 0
        }
        if (newPosition >= totalItems) {
            newPosition = totalItems - 1
        }
        // With no rows the clamp leaves -1, which this guard keeps from being stored; an unchanged
        // index sends no callback.
        if (newPosition != position && totalItems != 0) {
            position = newPosition

            // notify
            if (onListItemSelected != null) {
                onListItemSelected!!(newPosition)
            }
        }
    }

    fun reset() {
        position = 0
        // Only the stored index is cleared here; the scroll offset itself is not changed.
        requestLayout()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a configuration change the content is scrolled to the top, while the stored
        // position is kept.
        scrollTo(0, 0)
    }
}
