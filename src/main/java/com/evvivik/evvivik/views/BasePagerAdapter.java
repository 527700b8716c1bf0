/*
 * A PagerAdapter base for pages that are plain Views. A subclass's instantiateItem must add the
 * page View and return that same View, because isViewFromObject compares by identity and
 * destroyItem removes it.
 */
package com.evvivik.evvivik.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

abstract class BasePagerAdapter extends PagerAdapter {
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
