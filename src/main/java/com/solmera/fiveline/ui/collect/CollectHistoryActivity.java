package com.solmera.fiveline.ui.collect;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;

public class CollectHistoryActivity extends BaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_base_fragment_container;
    }

    @Override
    public void initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // The "index" extra picks the starting tab, with 0 as the default.
        contentFragment = CollectHistoryFragment.newInstance(getIntentSafe().getIntExtra("index", 0));
        loadRootFragment(R.id.fl_container, contentFragment);
    }

    CollectHistoryFragment contentFragment;

    /**
     * Needs initToolbar to have run first, because contentFragment is null before that.
     */
    public void updateCount(int count) {
        contentFragment.setManageVisible(count);
    }

    public void toggleEditMode() {
        if (contentFragment != null)
            contentFragment.toggleEditMode();
    }
}
