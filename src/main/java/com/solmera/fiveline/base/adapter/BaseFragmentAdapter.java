/*
 * Supplies a ViewPager with a fixed list of BaseFragment pages, returning the page at each
 * position and the list size as the page count.
 */
package com.solmera.fiveline.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solmera.fiveline.base.component.BaseFragment;

import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public BaseFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie within the list, because List.get throws outside 0 to size minus
        // one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
