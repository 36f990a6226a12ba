/*
 * Hosts a rate-curve web page whose address follows the screen orientation. The factory stores a
 * starting URL in the arguments, initData copies it into currentUrl, and getUrl reports that field
 * to the base class. On each configuration change the URL switches between a portrait address and
 * a landscape one carrying the usable height, and the web view is rebuilt.
 */
package com.solmera.fiveline.ui.main.wallet;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.blankj.utilcode.util.SizeUtils;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.config.H5UrlPrefs;
import com.solmera.fiveline.ui.web.BaseWebFragment;

/**
 * 汇率曲线 h5 页面
 */

public class H5RateCurveFragment extends BaseWebFragment {

    private String currentUrl = "";

    /**
     * Stores url under the "url" key, which initData reads back.
     */
    public static H5RateCurveFragment openExternalApp(final String url) {
        final H5RateCurveFragment fragment = new H5RateCurveFragment();
        final Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_common_web;
    }

    @Override
    public String getUrl() {
        return currentUrl;
    }

    /**
     * Left empty so titles reported by the page do not change the fragment.
     */
    @Override
    public void setTitle(String title) {// 不使用网页返回的标题
    }

    @Override
    public void initData() {
        // Without arguments currentUrl keeps its empty default.
        if (getArguments() != null) {
            currentUrl = getArguments().getString("url");
        }
    }

    /**
     * 切换横、竖屏方向
     */
    public void updateOrientation() {
        int orientation = getResources().getConfiguration().orientation;

        // Requests the opposite of the current orientation; an undefined orientation requests
        // nothing.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Usable height in px is screen height minus 44 dp and the status bar value converted
            // as dp; e.g. at 3 px per dp and a status value of 8, 1080 - (132 + 24) = 924 px, sent
            // as height=308.
            int height = getResources().getDisplayMetrics().heightPixels
                    - (SizeUtils.dp2px(44) + SizeUtils.dp2px(((BaseActivity) activity).getStatusBarHeight()));
            currentUrl = H5UrlPrefs.getString("wbRateChart2", "") + "?height=" + SizeUtils.px2dp(height);

        } else {
            currentUrl = H5UrlPrefs.getString("wbRateChart", "");
        }

        // The old view is cleared, detached and destroyed, detaching first from Lollipop on and
        // last before it, then nulled so initWebView starts fresh with the updated URL.
        if (webView != null) {
            webView.clearCache(true);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                if(flWebViewContent!=null){
                    flWebViewContent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();

            }else{
                webView.removeAllViews();
                webView.destroy();
                if(flWebViewContent!=null){
                    flWebViewContent.removeView(webView);
                }
            }
            webView = null;
        }

        initWebView();

    }
}
