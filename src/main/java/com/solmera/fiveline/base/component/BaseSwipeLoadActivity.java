/*
 * Load-activity base with the same swipe-to-go-back setup and view cache as the plain swipe
 * activity. onCreate runs the base setup and then attaches a SlideBackLayout, but only when more
 * than one activity is open. lockSlide works only after a successful attach. Closing a slide
 * forwards its flag to the onSlideLockChanged hook, which does nothing by default.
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

public abstract class BaseSwipeLoadActivity extends BaseLoadActivity implements OnSlideListener {
    private SlideBackLayout slideBackLayout;
    private HashMap viewCache;

    /**
     * Attaches the swipe-back layout with a fixed configuration; any Throwable is swallowed and
     * leaves slideBackLayout null.
     */
    private final void showCurrentEmptyState() {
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

    /**
     * Receives the isSlideToDestroy value from onClose; empty unless a subclass overrides it.
     */
    public void onSlideLockChanged(boolean isLocked) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showCurrentEmptyState();
    }

    /**
     * Caches lookups by id; a null result is stored but looked up again on the next call.
     */
    public View findCachedView(int viewId) {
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

    @Override
    public void onSlide(float percent) {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(Boolean isSlideToDestroy) {
        // Unboxes the Boolean, so a null argument throws NullPointerException.
        this.onSlideLockChanged(isSlideToDestroy.booleanValue());
    }
}
