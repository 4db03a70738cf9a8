/*
 * Serves a fixed list of fragments to a ViewPager by position.
 */
package com.elmebex.zhilubaby.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tab pages of a screen, one fragment each.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is held as given, and its size is the page count.
     */
    private List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
