// Stand-in for VerticalBannerView (com.taobao.library): shows its adapter's items one at a time, each scrolling up
// over the last after a pause.
package com.taobao.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class VerticalBannerView extends FrameLayout {

    private static final int GAP = 4000;
    private static final int ANIM_DURATION = 1000;

    private BaseBannerAdapter mAdapter;
    private View mFirstView;
    private View mSecondView;
    private int mPosition;
    private boolean mIsStarted;

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mPosition = 0;
        if (adapter.getCount() == 0) return;
        mFirstView = adapter.getView(this);
        mSecondView = adapter.getView(this);
        adapter.setItem(mFirstView, adapter.getItem(0));
        adapter.setItem(mSecondView, adapter.getItem(adapter.getCount() > 1 ? 1 : 0));
        addView(mSecondView);
        addView(mFirstView);
        mSecondView.setVisibility(GONE);
    }

    /** Starts cycling the items; one item alone stays still. */
    public void start() {
        if (mAdapter == null || mIsStarted || mAdapter.getCount() <= 1) return;
        mIsStarted = true;
        postDelayed(mAnimRunnable, GAP);
    }

    public void stop() {
        removeCallbacks(mAnimRunnable);
        mIsStarted = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private final Runnable mAnimRunnable = new Runnable() {
        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            mSecondView.setVisibility(VISIBLE);
            int height = getHeight();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(mFirstView, "translationY", 0, -height),
                    ObjectAnimator.ofFloat(mSecondView, "translationY", height, 0));
            set.setDuration(ANIM_DURATION);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // the view that left waits below with the item after the one now shown
                    View shown = mSecondView;
                    mSecondView = mFirstView;
                    mFirstView = shown;
                    mPosition = (mPosition + 1) % mAdapter.getCount();
                    mAdapter.setItem(mSecondView, mAdapter.getItem((mPosition + 1) % mAdapter.getCount()));
                }
            });
            set.start();
            if (mIsStarted) postDelayed(this, GAP + ANIM_DURATION);
        }
    };
}
