/*
 * Supplies a fixed count of ten pages to a pager. Each page is a new HomeFragment built the same
 * way whatever its position.
 */
package com.caldevan.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldevan.fragments.HomeFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private int ITEMS = 10;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        return HomeFragment.newInstance();
    }

}
