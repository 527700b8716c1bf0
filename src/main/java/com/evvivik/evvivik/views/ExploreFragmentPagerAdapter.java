/*
 * A pager adapter with one ImageExploreFragment per ExploreType entry, whose page titles come from
 * each entry's title. Fragment tracking comes from BaseFragmentPagerAdapter.
 */
package com.evvivik.evvivik.views;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvivik.evvivik.data.ExploreType;
import com.evvivik.evvivik.ui.main.ImageExploreFragment;

import java.util.ArrayList;

public class ExploreFragmentPagerAdapter extends BaseFragmentPagerAdapter {
    private ArrayList<ExploreType> imageExplorerTitles;

    public ExploreFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<ExploreType> imageExplorerTitles) {
        super(fragmentManager);
        this.imageExplorerTitles = imageExplorerTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. FragmentPagerAdapter calls getItem only when no
        // fragment exists yet for the position. The arguments 2 and 0 are passed through
        // unchanged.
        return ImageExploreFragment.newInstance(imageExplorerTitles.get(position).exploreType, 2, 0);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem and getPageTitle are then never called.
        return (imageExplorerTitles != null ? imageExplorerTitles.size() : 0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return imageExplorerTitles.get(position).title;
    }
}
