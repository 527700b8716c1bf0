/*
 * Vertical layout with three sections: a FrameLayout top container, a LinearLayout main container
 * and an EffectToolbarView, whose order depends on switchContainers. Effect adapters hide, show
 * and fill these sections. The main-container helpers add views or clear them, optionally keeping
 * children whose tag is listed. Lazy properties create the touch-up view inside the top container
 * on first access and look up the intensity bar by tag.
 */
package com.evvivik.evvivik.ui.effects

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.forEach
import com.evvivik.evvivik.views.effects.components.EffectToolbarView

class EffectsControllerView : LinearLayout {

    /**
     * Any first access adds the view to topContainer, even a call that only hides it.
     */
    val touchUpControllerView: TouchUpEffectView by lazy {
        val touchUpControllerView = TouchUpEffectView(context)
        topContainer.addView(touchUpControllerView, -1, -2)
        touchUpControllerView
    }
    var adapter: BaseEffectAdapter<*>? = null

    /**
     * The lazy delegate keeps the first lookup result, including null if no view tagged
     * TAG_INTENSITY was present then.
     */
    val intensityProgressBar: ProgressBar? by lazy {
        findViewWithTag<ProgressBar>(TAG_INTENSITY)
    }

    /**
     * These three fields are assigned in setupView, which runs from both constructors that call
     * super, so they are set before construction ends.
     */
    lateinit var toolbarView: EffectToolbarView
    lateinit var container: LinearLayout
    lateinit var topContainer: FrameLayout

    companion object {
        const val TAG_INTENSITY = "tag_intensity"
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(false)
    }

    constructor(context: Context, switchContainers: Boolean = false) : super(context) {
        setupView(switchContainers)
    }

    constructor(context: Context) : this(context, false)

    private fun setupView(switchContainers: Boolean) {
        tag = "effectToolbar"
        orientation = VERTICAL

        toolbarView = EffectToolbarView(context)
        container = LinearLayout(context)
        topContainer = FrameLayout(context)

        container.apply {
            orientation = VERTICAL
            setBackgroundColor(Color.parseColor("#99101010"))
        }
        topContainer.setBackgroundColor(Color.parseColor("#99101010"))

        val params = LayoutParams(-1, -2)
        // With switchContainers the toolbar sits directly under the top container; otherwise it is
        // at the bottom.
        if (switchContainers) {
            addView(topContainer, 0, params)
            addView(toolbarView, 1, params)
            addView(container, 2, params)
        } else {
            addView(topContainer, 0, params)
            addView(container, 1, params)
            addView(toolbarView, 2, params)
        }
    }

    fun setEffectToolbarActions(actionListener: EffectToolbarView.ActionListener) {
        toolbarView.setActionListener(actionListener)
    }

    fun bindAdapter(adapter: BaseEffectAdapter<*>) {
        this.adapter = adapter
    }

    fun clearMaiContainer() {
        container.removeAllViews()
    }

    /**
     * Children are collected first and removed afterwards, because removing during iteration would
     * shift indices and skip views. A child with a null tag is always removed.
     */
    fun clearMaiContainer(vararg except: String) {
        val toRemove = ArrayList<View>()
        container.forEach {
            if (it.tag !in except) {
                toRemove.add(it)
            }
        }

        toRemove.forEach {
            container.removeView(it)
        }
    }

    /**
     * The view is appended after the existing children of the main container.
     */
    fun addToMainContainer(view: View, layoutParams: ViewGroup.LayoutParams) {
        container.addView(view, layoutParams)
    }
}
