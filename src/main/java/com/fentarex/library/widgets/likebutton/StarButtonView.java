/*
 * Shows a star icon that switches between an off and an on image and bounces when set checked. The
 * view registers itself as click listener, so a release inside the view in onTouchEvent calls
 * performClick and then onClick. onClick reports the current checked value to the listener on
 * every click. There is no clickable switch; checked changes only through setChecked, and
 * isChecked reads it back.
 */
package com.fentarex.library.widgets.likebutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentarex.library.R;

public class StarButtonView extends FrameLayout implements View.OnClickListener {

    private static final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    ImageView icon;

    /**
     * Read by onClick and isChecked; written only by setChecked.
     */
    private boolean checked;

    /**
     * May be null; onClick then does nothing.
     */
    private StarCheckedClickListener listener;
    private AnimatorSet animatorSet;

    public StarButtonView(Context context) {
        super(context);
        initView();
    }

    public StarButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StarButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StarButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * attachToRoot true adds the star layout under this view; the self-registration routes
     * performClick to onClick.
     */
    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_star_button, this, true);
        icon = (ImageView) contentView.findViewById(R.id.ivStar);
        icon.setImageResource(R.drawable.ic_consult_star_off);
        setOnClickListener(this);
    }

    /**
     * Swaps the image, cancels any earlier bounce, whose listener restores scale and alpha, and
     * builds a new set only when checked.
     */
    private void updateState() {
        icon.setImageResource(checked ? R.drawable.ic_consult_star_on : R.drawable.ic_consult_star_off);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (checked) {
            // Halts a press-scale animation that would otherwise compete with the scale animators.
            icon.animate().cancel();
            animatorSet = new AnimatorSet();

            ObjectAnimator alpha = ObjectAnimator.ofFloat(icon, ImageView.ALPHA, 0.2f, 1f);
            alpha.setDuration(500);
            alpha.setInterpolator(interpolator);

            // Scale runs 0.2 to 1.2 and back to 1 in 500 ms, overshooting then settling; the star
            // has no rotation.
            ObjectAnimator bouncerY = ObjectAnimator.ofFloat(icon, ImageView.SCALE_Y, 0.2f, 1.2f, 1f);
            bouncerY.setDuration(500);
            bouncerY.setStartDelay(0);
            bouncerY.setInterpolator(interpolator);

            ObjectAnimator bouncerX = ObjectAnimator.ofFloat(icon, ImageView.SCALE_X, 0.2f, 1.2f, 1f);
            bouncerX.setDuration(500);
            bouncerX.setStartDelay(0);
            bouncerX.setInterpolator(interpolator);


            animatorSet.playTogether(alpha, bouncerY, bouncerX);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                // Only scale and alpha need resetting because no rotation is animated here.
                @Override
                public void onAnimationCancel(Animator animator) {
                    icon.setScaleX(1.0f);
                    icon.setScaleY(1.0f);
                    icon.setAlpha(1.0f);
                }
            });

            animatorSet.start();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Passes the value held before any change, e.g. false for a view never checked; this
            // method never changes it.
            listener.onCheckedClick(checked);
        }
    }

    // Shrinks the icon while pressed and performs the click when released inside the view.
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                icon.animate().scaleX(0.7f).scaleY(0.7f).setDuration(150).setInterpolator(interpolator);
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Strict bounds: the edge at x = 0 or x = getWidth() counts as outside, and moving
                // out clears pressed so release does not click.
                boolean isInside = (x > 0 && x < getWidth() && y > 0 && y < getHeight());
                if (isPressed() != isInside) {
                    setPressed(isInside);
                }
                break;
            case MotionEvent.ACTION_UP:
                icon.animate().scaleX(1).scaleY(1).setInterpolator(interpolator);
                if (isPressed()) {
                    performClick();
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                icon.animate().scaleX(1).scaleY(1).setInterpolator(interpolator);
                setPressed(false);
                break;
            default:
                break;
        }
        // Consuming DOWN is required to receive the MOVE and UP that follow.
        return true;
    }

    /**
     * Calling with true again restarts the bounce, since updateState always rebuilds the set when
     * checked.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateState();
    }

    public interface StarCheckedClickListener {
        void onCheckedClick(boolean isChecked);
    }

    public void setOnCheckedClickListener(StarCheckedClickListener listener) {
        this.listener = listener;
    }
}
