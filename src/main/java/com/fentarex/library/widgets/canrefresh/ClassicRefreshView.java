/*
 * Pull-to-refresh indicator that inflates a classic refresh layout, then drives a Lottie loading
 * animation and a short pop-up hint bubble. playLoadingAnimation waits through a 300 ms value
 * animator before switching the Lottie view to the white or grey asset chosen by setWhiteAnim and
 * stamping loadingStartTime, which getLoadingTime reads. displayHint first calls reset to drop any
 * pending loading animator and stop Lottie. It then either notifies OnRefreshHintEndListener at
 * once or shows the hint, which reports its end only after a grow animation and a further delay.
 * The child views are looked up in onFinishInflate, so the view is expected to come from XML
 * inflation.
 */
package com.fentarex.library.widgets.canrefresh;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fentarex.library.R;
import com.fentarex.library.listener.SimpleAnimatorListener;
import com.fentarex.library.util.LogUtil;

public class ClassicRefreshView extends FrameLayout implements RefreshIndicator {

    private LottieAnimationView animationView;
    private FrameLayout footView;
    private FrameLayout dataSizeView;
    private TextView hintView;

    private int startFrame = 0;
    /**
     * Wall-clock time when the Lottie loading animation began; 0 means it has not started yet or
     * reset has cleared it.
     */
    private long loadingStartTime = 0;
    private ValueAnimator loadingAnimator;
    /**
     * Chooses the white or grey variant for the Lottie asset, the pulling drawable and the foot
     * background; set through setWhiteAnim.
     */
    private boolean whiteAnim = false;
    private OnRefreshHintEndListener hintEndListener;


    public ClassicRefreshView(Context context) {
        this(context, null);
    }

    public ClassicRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null root drops the layout root's own layout_ attributes, so the child
        // is added with FrameLayout's default match-parent parameters.
        addView(inflater.inflate(R.layout.layout_classic_refresh, null));
    }

    @Override
    public void reset() {
        if (animationView != null) {
            animationView.setBackground(null);
        }
        if (loadingAnimator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise load and start the Lottie animation right after a reset.
            loadingAnimator.removeAllListeners();
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        if (animationView != null && animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        // Zeroing makes getLoadingTime report 0 until the next loading animation actually starts.
        loadingStartTime = 0;
    }

    @Override
    public void setPullProgress(float percent) {
    }

    @Override
    public void displayHint(String hint) {
        // Reset runs first, so a pending loading animator cannot switch on the Lottie animation
        // while the hint is showing.
        reset();
        // A null or empty hint skips the bubble and reports the hint end right away, so callers
        // get onHintEnd in either branch.
        if (TextUtils.isEmpty(hint)) {
            if (hintEndListener != null) {
                hintEndListener.onHintEnd();
            }
        } else {
            showHintText(hint);
        }
    }


    @Override
    public void startRefresh() {
        LogUtil.log("");
    }

    public void showHintText(String hint) {
        hintView.setText(hint);
        // One exact hint text gets white text on one background drawable; every other text gets
        // the dark text colour on the other drawable.
        if ("网络不给力，请稍后再试".equals(hint)) {
            hintView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            hintView.setBackgroundResource(R.drawable.shape_ff023b_90);
        } else {
            hintView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_2C2C2C));
            hintView.setBackgroundResource(R.drawable.shape_f4f4f4_90);
        }
        dataSizeView.setVisibility(View.VISIBLE);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(hintView, "alpha", 0.5f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(hintView, "scaleX", 0.5f, 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(hintView, "scaleY", 0.5f, 1f);

        AnimatorSet set = new AnimatorSet();
        // Alpha and both scales run together from 0.5 to 1 over 200 ms, so the bubble fades in
        // while growing from half size.
        set.play(animator1).with(animator2).with(animator3);

        set.setDuration(200);
        set.start();

        set.addListener(new SimpleAnimatorListener("") {
            @Override
            public void onAnimationDone(String tag) {
                // The bubble stays another 600 ms after the grow animation, so onHintEnd arrives
                // roughly 800 ms after showHintText starts.
                hintView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dataSizeView.setVisibility(GONE);
                        if (hintEndListener != null) {
                            hintEndListener.onHintEnd();
                        }
                    }
                }, 600);
            }
        });
    }

    @Override
    public void playLoadingAnimation() {
        // The value animator serves as a 300 ms lead-in whose end callback does the real work;
        // keeping it in loadingAnimator lets reset cancel it before then.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startFrame, 31);
        loadingAnimator = valueAnimator;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationView.setBackground(null);
                // The asset is picked when the lead-in ends, so a setWhiteAnim call made during
                // those 300 ms still takes effect.
                animationView.setAnimation(whiteAnim ? "refresh_white.json" : "refresh_grey.json");
                animationView.playAnimation();
                // Timing starts only here, so the 300 ms lead-in is not counted by getLoadingTime.
                loadingStartTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    @Override
    public long getLoadingTime() {
        // Example: started at 10000 ms and read at 10450 ms returns 450; before the Lottie
        // animation starts it returns 0.
        if (loadingStartTime == 0) {
            return 0;
        } else {
            return System.currentTimeMillis() - loadingStartTime;
        }
    }

    @Override
    protected void onFinishInflate() {
        // Runs after XML inflation; by then the constructor has added the classic layout, so
        // findViewById reaches its children.
        super.onFinishInflate();
        animationView = findViewById(R.id.ivRefresh);
        footView = findViewById(R.id.refresh_foot_view);
        dataSizeView = findViewById(R.id.flRefreshDataSize);
        hintView = findViewById(R.id.tvRecommendRefreshHint);
        animationView.setBackground(null);
    }

    public void setCurrentFrame(int currentFrame) {
        if (whiteAnim) {
            animationView.setImageResource(R.drawable.pulling_white_31);
        } else {
            animationView.setImageResource(R.drawable.pulling_black_31);
        }
    }

    @Override
    public void setIsHeaderOrFooter(boolean isHeaderView) {

    }

    public void setOnRefreshHintEndListener(OnRefreshHintEndListener hintEndListener) {
        this.hintEndListener = hintEndListener;
    }

    /**
     * Only the foot background changes immediately; the animation colour applies to the next
     * loading animation or setCurrentFrame call.
     */
    public void setWhiteAnim(boolean whiteAnim) {
        this.whiteAnim = whiteAnim;
        if (this.whiteAnim) {
            footView.setBackgroundColor(Color.parseColor("#2c2c2c"));
        } else {
            footView.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Notified once a shown hint has finished its delay, or immediately when displayHint gets an
     * empty hint.
     */
    public interface OnRefreshHintEndListener {
        void onHintEnd();
    }
}
