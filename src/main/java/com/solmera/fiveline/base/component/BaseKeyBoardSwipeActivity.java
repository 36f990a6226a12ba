/*
 * Adds slide-to-go-back to keyboard-aware activities: after the base onCreate has set the content
 * view, attachSlideBack wraps the activity with SlideBackHelper, a fixed SlideConfig and a
 * SwipeBackListener.
 */
package com.solmera.fiveline.base.component;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.solmera.fiveline.Application;
import com.solmera.fiveline.widgets.swipebacklayout.SlideBackHelper;
import com.solmera.fiveline.widgets.swipebacklayout.SlideConfig;
import com.solmera.fiveline.widgets.swipebacklayout.callbak.OnSlideListener;
import com.solmera.fiveline.widgets.swipebacklayout.widget.SlideBackLayout;

public abstract class BaseKeyBoardSwipeActivity extends BaseKeyBoardActivity {

    private SlideBackLayout slideBackLayout;

    private final void attachSlideBack() {
        try {
            // Attached only when more than one activity is tracked, so the only screen gets no
            // slide-back; any failure while attaching is swallowed and slideBackLayout stays null.
            if (ActivityUtils.getActivityList().size() > 1) {
                slideBackLayout = SlideBackHelper.attach((Activity) this, Application.getActivityHelper(),
                        new SlideConfig.Builder()
                                .rotateScreen(true)
                                .edgeOnly(false)
                                .lock(false)
                                .edgePercent(0.1f)
                                .slideOutPercent(0.5f)
                                .create(), (OnSlideListener) new SwipeBackListener());
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachSlideBack();
    }
}
