/*
 * Screen that only supplies the activity_finder_interested layout to BaseActivity; its toolbar
 * hook does nothing.
 */
package com.solmera.fiveline.ui.finderfunciton;

import android.os.Bundle;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;

public final class FinderInterestedActivity extends BaseActivity {

    @Override
    public void initToolbar() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_finder_interested;
    }
}
