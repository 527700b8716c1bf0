/*
 * Pager adapter that serves a fixed array of prepared page views, adding each to the container
 * when requested.
 */
package com.evvivik.evvivik.views;

import android.view.View;
import android.view.ViewGroup;

public class SettingsPagerAdapter extends BasePagerAdapter {

	private View[] views;

	public SettingsPagerAdapter(View[] views) {
		this.views = views;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views[position];
		container.addView(view);
		return view;
	}

	@Override
	public int getCount() {
		return views != null ? views.length : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Each view's tag supplies its page title, so every view needs a non-null tag.
		return views[position].getTag().toString();
	}

}
