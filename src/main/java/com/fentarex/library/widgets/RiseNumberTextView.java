/*
 * Animates this view's text from a derived start number up to a target, either as a float with
 * three decimals or as a whole number. Callers set the target with setTargetValue, which also
 * picks the start, and then call start. The animState flag is shared between start and the update
 * listeners: it blocks a second start until the running animation reaches its last frame, where
 * the end listener is notified.
 */
package com.fentarex.library.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.DecimalFormat;

/**
 * TextView whose number rises to a given value
 */
public class RiseNumberTextView extends AppCompatTextView {

    /**
     * Largest int with each digit count; the final Integer.MAX_VALUE guarantees that the loop in
     * countDigits stops for any int.
     */
    static final int[] thresholds = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};
    private int animState = 0;
    private long duration = 1500;
    private float targetValue, startValue;
    /**
     * A value of 1 selects the whole-number animation in start; any other value, including the 2
     * that setTargetValue sets, selects the float one.
     */
    private int animMode = 2;
    private OnEndListener endListener = null;
    private DecimalFormat decimalFormat = new DecimalFormat("##0.000");
    private boolean showPlus;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * E.g. 1234 passes 9, 99 and 999 and stops at 9999 (index 3), giving 4; zero and negative
     * values give 1.
     */
    static int countDigits(int x) {
        int i = 0;
        while (x > thresholds[i]) {
            i++;
        }
        return i + 1;
    }

    private void animateFloat() {
        ValueAnimator va = ValueAnimator.ofFloat(startValue, targetValue);
        va.setDuration(duration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (showPlus) {
                    // The animated value is turned back into a float through its string form; with
                    // the plus flag on, 12.5 shows as "+12.500".
                    setText("+" + decimalFormat.format(Float.parseFloat(animation.getAnimatedValue().toString())));
                } else {
                    setText(decimalFormat.format(Float
                            .parseFloat(animation.getAnimatedValue().toString())));
                }
                // The fraction reaches 1 at the end of a run, where the state resets so start
                // works again and the listener fires.
                if (animation.getAnimatedFraction() >= 1) {
                    animState = 0;
                    if (endListener != null) {
                        endListener.onEnd();
                    }
                }
            }
        });
        va.start();
    }

    private void animateInt() {
        // The casts truncate, so a target of 99.9 animates to 99.
        ValueAnimator va = ValueAnimator.ofInt((int) startValue, (int) targetValue);
        va.setDuration(duration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(animation.getAnimatedValue().toString());
                if (animation.getAnimatedFraction() >= 1) {
                    animState = 0;
                    if (endListener != null) {
                        endListener.onEnd();
                    }
                }
            }

        });
        va.start();
    }

    public void setTargetValue(float target) {
        targetValue = target;
        animMode = 2;
        // Targets above 1000 start one power of ten below themselves: 5432 has 4 digits, so it
        // rises from 5432 - 1000 = 4432; other targets start at half, so 800 rises from 400.
        if (target > 1000) {
            startValue = target - (float) Math.pow(10, countDigits((int) target) - 1);
        } else {
            startValue = target / 2;
        }
    }

    public void setShowPlus(boolean showPlus) {
        this.showPlus = showPlus;
    }

    public boolean isRunning() {
        return animState == 1;
    }

    public void start() {
        if (!isRunning()) {
            animState = 1;
            if (animMode == 1) {
                animateInt();
            } else {
                animateFloat();
            }
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The float path formats with this; the field is also set at construction. "##0.000" always
        // shows three decimals, e.g. 12.5 as "12.500".
        decimalFormat = new DecimalFormat("##0.000");
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnEndListener(OnEndListener listener) {
        this.endListener = listener;
    }

    public interface OnEndListener {
        void onEnd();
    }
}
