/*
 * Feeds a tab pager from two parallel lists, indexed by the same position: the fragments give the
 * pages and the titles give the tab labels. The page count comes from the fragment list alone.
 * Both lists are held by reference.
 */
package com.pritania.app.android.travel.ui.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or looking up a page title throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }

}
