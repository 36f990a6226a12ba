/*
 * Shows the app name and version in a single text view built in code under a title bar.
 * getLayoutId returns 0, and createContentView supplies the content instead.
 */
package com.solmera.fiveline.ui.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseSwipeActivity;

/**
 * 关于我们：应用名称与版本号
 */
public class AboutUsActivity extends BaseSwipeActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        TextView tvAbout = new TextView(this);
        tvAbout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The 40dp top gap is converted to pixels for the screen density.
        tvAbout.setPadding(0, SizeUtils.dp2px(40), 0, 0);
        // For version 1.2.0 this reads the app name, a line break, then V1.2.0.
        tvAbout.setText(getString(R.string.app_name) + "\nV" + AppUtils.getAppVersionName());
        return tvAbout;
    }

    @Override
    public void initToolbar() {
        setBarsVisible(true, false);
        setTitleText("关于我们");
    }
}
