/*
 * Fragment pager item that adds an integer id to the title, width, class name and arguments it
 * passes to FragmentPagerItem.
 */
package com.solmera.fiveline.widgets.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

/**
 * Describes an adapter item.
 * Usually contains items that relative to {@link Fragment}.
 */
public class PagerFragmentItem extends FragmentPagerItem {

    /**
     * Stays -1 until setItemId is called.
     */
    private int itemId = -1;

    PagerFragmentItem(CharSequence title, float width, String className, Bundle args) {
        super(title, width, className, args);
    }

    public static PagerFragmentItem make(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        // Fixes the width to 1 and stores only the fragment class's name.
        return new PagerFragmentItem(title, 1, clazz.getName(), args);
    }

    public int getItemId() {
        return itemId;
    }

    public PagerFragmentItem setItemId(int itemId) {
        this.itemId = itemId;
        return this;
    }
}
