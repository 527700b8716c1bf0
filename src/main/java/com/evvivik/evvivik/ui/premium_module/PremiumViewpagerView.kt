/*
 * Frame layout that inflates the pager layout, sets a dark background and gives its
 * PremiumPacksViewPager three pages. The adapter builds each page on demand as a
 * PremiumPackDetailsView bound to PremiumPackDetailsModel.values()[position], and it removes the
 * page when the pager drops it. Each page view is its own key object.
 */
package com.evvivik.evvivik.ui.premium_module

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import com.evvivik.evvivik.R

class PremiumViewpagerView : FrameLayout {

    var viewpager: PremiumPacksViewPager? = null

    constructor(context: Context) : super(context) {
        initView()
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
        setupView()
    }

    /**
     * Empty hook that both constructors call before setupView.
     */
    fun initView() {

    }

    fun setupView() {
        inflate(context, R.layout.layout_premium_viewpager, this)
        setBackgroundColor(Color.parseColor("#2E3740"))
        viewpager = findViewById(R.id.vp)
        viewpager?.adapter = ViewPagerAdapter()

    }

    class ViewPagerAdapter : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val premiumPackView = PremiumPackDetailsView(container.context)
            premiumPackView.bindModel(PremiumPackDetailsModel.values()[position])
            container.addView(premiumPackView)
            return premiumPackView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            // The count is fixed at three, and instantiateItem indexes values() by position, so
            // the enum needs at least three entries.
            return 3
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Each page is its own key object, so an identity check is enough to match a view to
            // its item.
            return view === `object`
        }

    }
}
