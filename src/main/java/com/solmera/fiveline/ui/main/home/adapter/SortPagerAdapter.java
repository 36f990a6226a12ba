/*
 * Supplies tab fragments from a FragmentPagerItems list through the library's state-saving
 * adapter, and marks every page as changed so the pager rebuilds them all.
 */
package com.solmera.fiveline.ui.main.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

public class SortPagerAdapter extends FragmentStatePagerItemAdapter{
    public SortPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }

    @Override
    public Fragment getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate each page on notifyDataSetChanged, so
        // a new page list is reflected in every tab.
        return POSITION_NONE;
    }
}
