/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager, with one page per list entry.
 */
package com.elmebex.zhilubaby.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GrowthDiaryViewPagerAdapter extends FragmentPagerAdapter
{

    private List<Fragment> list_fragment;

    public GrowthDiaryViewPagerAdapter(FragmentManager fm,List<Fragment> list_fragments)
    {
        super(fm);
        // The caller's list is stored by reference, so its size at call time decides the page
        // count.
        this.list_fragment=list_fragments;
    }

    @Override
    public int getCount()
    {
        return list_fragment.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return list_fragment.get(position);
    }
}
