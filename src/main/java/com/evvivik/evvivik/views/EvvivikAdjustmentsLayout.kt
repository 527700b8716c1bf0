/*
 * Builds a strip of tabs from layout_tabs_container in which only one tab is checked at a time.
 * Each addTab call appends a styled CheckedTextView to the tabs container and ties it to a
 * callback. Clicking an unchecked tab checks it, unchecks every other Checkable child of tabs, and
 * then runs its callback. tabContainer is only looked up here and exposed to callers.
 */
package com.evvivik.evvivik.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.evvivik.evvivik.R

import java.util.ArrayList

class EvvivikAdjustmentsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var tabContainer: FrameLayout
    lateinit var tabs: LinearLayout
    val tabListeners = ArrayList<() -> Unit>()

    init {
        setupView()
    }

    /**
     * Runs from init, so tabs and tabContainer are set before any addTab call. The inflated layout
     * must contain views with the ids tabs and tab_controls.
     */
    fun setupView(){
        inflate(context, R.layout.layout_tabs_container, this)
        orientation = HORIZONTAL
        tabs = findViewById<LinearLayout>(R.id.tabs)
        tabContainer = findViewById<FrameLayout>(R.id.tab_controls)
    }

    fun addTab(name: String, onTabSelected: () -> Unit){
        val view = CheckedTextView(context)
        with(view){
            text = name
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(ContextCompat.getColorStateList(context, R.color.tab_adjustment_selector))
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            setCheckMarkDrawable(R.drawable.selector_tab_adjustement)
        }
        tabListeners.add(onTabSelected)
        view.setOnClickListener {
            // Clicking a tab that is already checked does nothing, so its callback is not run
            // again.
            if(!view.isChecked){
                view.isChecked = true
                view.isSelected = true
                for (child in tabs.children) {
                    if (child !== view && child is Checkable) {
                        (child as Checkable).isChecked = false
                        child.isSelected = false
                    }
                }
                onTabSelected.invoke()
            }
        }

        // The first tab added starts out selected
        if(tabs.childCount == 0)
            // This click runs before addView, so the loop finds no other child and onTabSelected
            // fires at once, inside the first addTab call.
            view.callOnClick()

        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        params.weight = 1f
        // This is set before addView, so childCount + 1 equals the new tab count. For example,
        // adding the third tab gives a weightSum of 3, and each weight-1 tab takes a third.
        tabs.weightSum = tabs.childCount + 1f
        tabs.addView(view, params)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
