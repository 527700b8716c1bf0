/*
 * ViewPager subclass that adds no behaviour, only constructors for code and XML inflation.
 */
package com.evvivik.evvivik.ui.premium_module

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class PremiumPacksViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
