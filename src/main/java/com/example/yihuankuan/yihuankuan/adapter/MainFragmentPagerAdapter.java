/*
 * Supplies the main screen's ViewPager with its BaseFragment pages, so pager position n is element
 * n of the list.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.yihuankuan.yihuankuan.view.common.BaseFragment;

import java.util.List;

/**
 * Pages of the main screen, one per tab, in the order of the list handed in.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public MainFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only the first time a position is needed and afterwards
        // reuses the fragment its manager keeps. Changing a list entry later therefore does not
        // replace a page that has already been created.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
