/*
 * Activity base that adds swipe-to-go-back and a per-id view lookup cache. onCreate calls the base
 * setup and then attaches a SlideBackLayout, using a fixed configuration, but only when more than
 * one activity is open. lockSlide uses the attached layout and does nothing if it was never
 * attached. The slide callbacks are empty hooks for subclasses to override.
 */
package com.solmera.fiveline.base.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.solmera.fiveline.Application;
import com.solmera.fiveline.widgets.swipebacklayout.SlideBackHelper;
import com.solmera.fiveline.widgets.swipebacklayout.SlideConfig;
import com.solmera.fiveline.widgets.swipebacklayout.callbak.OnSlideListener;
import com.solmera.fiveline.widgets.swipebacklayout.widget.SlideBackLayout;

import java.util.HashMap;

public abstract class BaseSwipeActivity extends BaseActivity implements OnSlideListener {
    private SlideBackLayout slideBackLayout;
    private HashMap viewCache;
    /**
     * Any Throwable during the attach is swallowed, so slideBackLayout stays null and lockSlide
     * becomes a no-op. With a single open activity the layout is never attached.
     */
    private final void attachSlideBack() {
        try {
            if (ActivityUtils.getActivityList().size() > 1) {
                this.slideBackLayout = SlideBackHelper.attach((Activity)this, Application.getActivityHelper(), (new SlideConfig.Builder()).rotateScreen(true).edgeOnly(false).lock(false).edgePercent(0.1F).slideOutPercent(0.5F).create(), (OnSlideListener)this);
            }
        } catch(Throwable ignored) {
            // 滑动返回不可用时忽略
        }

    }

    public final void lockSlide(boolean lock) {
        SlideBackLayout layout = this.slideBackLayout;
        if (layout != null) {
            layout.lock(lock);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.attachSlideBack();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Views are cached by id; a null lookup result is stored, but because null is treated as a
     * miss, the id is looked up again on the next call. Entries stay valid only while the same
     * content view is in place.
     */
    public View findView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    /**
     * Empty by default; subclasses override these to react to slide progress, open and close.
     */
    @Override
    public void onSlide(float percent) {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(Boolean isSlideToDestroy) {
    }
}
