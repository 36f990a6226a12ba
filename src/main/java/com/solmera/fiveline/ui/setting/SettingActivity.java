/*
 * Hosts the settings screen: it sets a white status bar and loads SettingFragment into
 * fl_container, which handles all the rows.
 */
package com.solmera.fiveline.ui.setting;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseKeyBoardActivity;

public class SettingActivity extends BaseKeyBoardActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        loadRootFragment(R.id.fl_container, SettingFragment.newInstance());
    }
}
