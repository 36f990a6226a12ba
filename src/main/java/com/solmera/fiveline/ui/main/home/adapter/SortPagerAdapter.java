package com.solmera.fiveline.ui.main.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.c;

/**
 * Every page is reported as changed, so pages are rebuilt whenever the data set changes instead of
 * being reused.
 */
public class SortPagerAdapter extends c{
    public SortPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }

    @Override
    public Fragment a(int position) {
        return super.a(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
