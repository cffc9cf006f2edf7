/*
 * Serves the given fragments to a ViewPager by position, with a page count equal to the list size.
 */
package com.drasatro.merchant.wdigets.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drasatro.merchant.activity.favorite.FavoriteFragment;

import java.util.List;

/**
 * Pages of a fixed list of fragments; a favourites page is titled by its category.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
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
        Fragment fragment = fragments.get(position);
        // Only favourite pages get a title, taken from their getType. Any other fragment gets
        // null.
        return fragment instanceof FavoriteFragment ? ((FavoriteFragment) fragment).getType() : null;
    }
}
