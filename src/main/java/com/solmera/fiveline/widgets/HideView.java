/*
 * Both methods cancel any running animation on this view first, so a hide and an open started
 * close together do not finish on top of each other.
 */
package com.solmera.fiveline.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solmera.fiveline.ui.main.home.recommend.RecommendFragment;

/**
 * 首页钱包入口的收起、展开动画：收起时向右淡出后隐藏钱包，展开时先显示钱包再淡入
 */
public class HideView extends FrameLayout {

    private static final long DURATION = 300;

    public HideView(Context context) {
        super(context);
    }

    public HideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startHideAnim(final RecommendFragment fragment) {
        animate().cancel();
        animate().alpha(0f).translationX(getWidth() / 2f).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared when the hide ends, so a later animation on this
                        // view's shared animator does not call hideWallet again.
                        animate().setListener(null);
                        fragment.hideWallet();
                    }
                }).start();
    }

    public void startOpenAnim(RecommendFragment fragment) {
        animate().cancel();
        fragment.showWallet();
        setAlpha(0f);
        // The view starts half its width to the right, for example 200px for a 400px-wide view,
        // which is where the hide animation ends.
        setTranslationX(getWidth() / 2f);
        // setListener(null) removes any hide listener still attached to the shared animator before
        // the fade-in starts.
        animate().alpha(1f).translationX(0f).setDuration(DURATION).setListener(null).start();
    }
}
