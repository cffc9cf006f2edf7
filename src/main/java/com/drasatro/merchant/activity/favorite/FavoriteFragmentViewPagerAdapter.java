package com.drasatro.merchant.activity.favorite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per favourite category; the page title is the fragment's category.
 */
public class FavoriteFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<FavoriteFragment> fragments;

    public FavoriteFragmentViewPagerAdapter(FragmentManager fm, List<FavoriteFragment> fragments) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getType();
    }
}
