/*
 * Hosts ChangeDataFragment: sets the mine-data layout, colors the status bar white and loads the
 * fragment into fl_container from initToolbar.
 */
package com.solmera.fiveline.ui.user.changedata;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseKeyBoardActivity;

public class ChangeDataActivity extends BaseKeyBoardActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_mine_data;
    }

    @Override
    public void initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        loadRootFragment(R.id.fl_container, ChangeDataFragment.newInstance());
    }
}
