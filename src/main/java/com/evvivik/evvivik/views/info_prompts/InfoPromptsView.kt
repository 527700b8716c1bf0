/*
 * Builds the body of the info prompt: a FrameLayout inflated from a binding that holds a message
 * text and an image pager for one effect. Both constructors inflate the layout, look up the pager,
 * the text and the container, and size the container from the screen details. loadEffect has to be
 * called after construction; it fills the text through InfoPromptRepo and attaches a pager adapter
 * whose images come from the same repo for the stored effect. The size is worked out again on each
 * configuration change.
 */
package com.evvivik.evvivik.views.info_prompts

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.util.ConfigUtils
import com.evvivik.evvivik.R
import com.evvivik.evvivik.databinding.LayoutInfoPromptsViewBinding
import com.evvivik.evvivik.ui.base.EvvivikApplication
import com.evvivik.evvivik.util.InfoPromptRepo

class InfoPromptsView : FrameLayout {

    /**
     * Read by InfoPromptsAdapter's init, so it must be set before an adapter is created.
     */
    private var effect: Effect? = null

    val binding: LayoutInfoPromptsViewBinding
    private var viewPager: InfoPromptsViewPager? = null
    private var tvPromptText: TextView? = null
    private var mainContainer: FrameLayout? = null
    private var adapter: InfoPromptsAdapter? = null

    /**
     * The context is forced non-null, so a null context throws during construction.
     */
    constructor(context: Context?) : super(context!!) {
        binding = LayoutInfoPromptsViewBinding.inflate(LayoutInflater.from(getContext()), this)
        setupView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        binding = LayoutInfoPromptsViewBinding.inflate(LayoutInflater.from(getContext()), this)
        setupView()
    }

    private fun setupView() {
        viewPager = findViewById(R.id.vpPrompts)
        tvPromptText = findViewById(R.id.tvPromptMessage)
        mainContainer = findViewById(R.id.mainContainer)
        setupSize()
    }

    /**
     * In portrait the width is a share of the available display width and the height wraps its
     * content. With a 1000 px width this gives 600 on a tablet and 800 otherwise. In landscape the
     * container is a square whose side is 0.8 of the available height; a 1080 px height gives 864
     * by 864.
     */
    private fun setupSize() {
        if (EvvivikApplication.getScreenDetails().orientation == Configuration.ORIENTATION_PORTRAIT) {
            val ratio = if (resources.getBoolean(R.bool.isTablet)) .6f else .8f
            val WIDTH = (EvvivikApplication.getScreenDetails().availableDisplayWidth * ratio).toInt()
            val layoutParams = mainContainer!!.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = WIDTH
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
        } else {
            //Size = Display height x ratio
            val ratio = .8f
            val SIZE = (EvvivikApplication.getScreenDetails().availableDisplayHeight * ratio).toInt()
            val layoutParams = mainContainer!!.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = SIZE
            layoutParams.height = SIZE
        }
    }

    fun loadEffect(effect: Effect?) {
        // Stored first because the adapter created below reads this field in its init.
        this.effect = effect

        InfoPromptRepo.setText(this.effect!!, tvPromptText!!)

        adapter = InfoPromptsAdapter()
        // Hides the pager when the repo returns null or no images. The adapter is still attached,
        // and getCount then reports 0.
        if (!(adapter?.images != null && adapter!!.images!!.isNotEmpty())) {
            viewPager!!.visibility = View.GONE
        }
        viewPager!!.adapter = adapter
    }

    /**
     * The layout params are changed in place, so the container takes the size for the new
     * orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupSize()
    }

    /**
     * An inner class so that its init can read the outer view's effect. It creates one ImageView
     * per image.
     */
    private inner class InfoPromptsAdapter : PagerAdapter() {

        val images: IntArray?

        init {
            images = InfoPromptRepo.getImages(effect!!)
        }

        override fun getCount(): Int {
            return images?.size ?: 0
        }

        /**
         * Each page is an ImageView filling the container, since -1 is MATCH_PARENT. It gets 8 dp
         * of padding on the sides and bottom and 16 dp on top. The view itself is returned as the
         * page key, which is why isViewFromObject compares by identity.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val promptImage = ImageView(container.context)
            promptImage.layoutParams = ViewGroup.LayoutParams(-1, -1)
            promptImage.setImageResource(images!![position])
            val padding = ConfigUtils.dpTopx(8)
            promptImage.setPadding(padding, padding * 2, padding, padding)
            container.addView(promptImage)
            return promptImage
        }

        /**
         * Removes the view that instantiateItem returned as this page's key.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getPageWidth(position: Int): Float {
            return super.getPageWidth(position)
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return o === view
        }
    }
}
