/*
 * Shows the coin exchange-rate chart page. The activity sets up a white status bar and a title,
 * then puts an H5RateCurveFragment into R.id.container, using an address read from H5UrlPrefs.
 */
package com.solmera.fiveline.ui.main.wallet;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseSwipeActivity;
import com.solmera.fiveline.config.H5UrlPrefs;

/**
 * 金币汇率曲线页面，内容为 H5RateCurveFragment
 */
public class H5RateCurveActivity extends BaseSwipeActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_fragment;
    }

    @Override
    public void initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        setBarsVisible(true, false);
        setTitleText("金币汇率");
        // The address is read under the key wbRateChart with "" as the default, and this runs in
        // initToolbar, so the fragment is added each time initToolbar is called.
        replaceFragment(R.id.container, H5RateCurveFragment.openExternalApp(H5UrlPrefs.getString("wbRateChart", "")));
    }
}
