/*
 * Shows a vote icon with three images, voted when checked, active when clickable and greyed when
 * not clickable, plus a bounce when set checked. A tap completed in onTouchEvent calls
 * performClick and then onClick. onClick reports false to the listener when the view is not
 * clickable, and true when it is clickable and unchecked. Neither click path changes state;
 * setChecked and setClickAble are the only writers and each updates the image.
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

public class VoteButtonView extends FrameLayout implements View.OnClickListener {

    private static final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    ImageView icon;

    /**
     * clickAble starts true, yet initView shows the greyed image; the image first follows
     * clickAble when setChecked or setClickAble runs.
     */
    private boolean checked, clickAble = true;

    /**
     * Holds the last bounce; it is cancelled only when a new checked animation replaces it.
     */
    private AnimatorSet animatorSet;

    private VoteCheckedClickListener checkedClickListener;

    public VoteButtonView(Context context) {
        super(context);
        initView();
    }

    public VoteButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoteButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoteButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * attachToRoot true returns this view, so ivStar is found among the inflated children; the
     * self-registration routes performClick to onClick.
     */
    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_vote_button, this, true);
        icon = (ImageView) contentView.findViewById(R.id.ivStar);
        icon.setImageResource(R.drawable.ic_finder_business_vote_unclick);
        setOnClickListener(this);
    }

    private void updateState() {
        // Checked wins over clickAble: a checked but not clickable view still shows the voted
        // image, and only an unchecked view chooses between active and greyed.
        icon.setImageResource(checked ? R.drawable.ic_finder_business_vote_already : clickAble ? R.drawable.ic_finder_business_vote : R.drawable.ic_finder_business_vote_unclick);

        // The cancel sits inside this branch, so setting unchecked leaves a running bounce to
        // finish.
        if (checked) {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            // Stops a press-scale animation so it does not compete with the scale animators.
            icon.animate().cancel();
            animatorSet = new AnimatorSet();

            // Alpha starts at 0.8 and scale at 0.5, then 1.2, then 1, all over 500 ms while a
            // 15-degree tilt straightens.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(icon, ImageView.ALPHA, 0.8f, 1f);
            alpha.setDuration(500);
            alpha.setInterpolator(interpolator);

            ObjectAnimator rotation = ObjectAnimator.ofFloat(icon, ImageView.ROTATION, -15f, 0f);
            rotation.setDuration(500);
            rotation.setInterpolator(interpolator);

            ObjectAnimator bouncerY = ObjectAnimator.ofFloat(icon, ImageView.SCALE_Y, 0.5f, 1.2f, 1f);
            bouncerY.setDuration(500);
            bouncerY.setStartDelay(0);
            bouncerY.setInterpolator(interpolator);

            ObjectAnimator bouncerX = ObjectAnimator.ofFloat(icon, ImageView.SCALE_X, 0.5f, 1.2f, 1f);
            bouncerX.setDuration(500);
            bouncerX.setStartDelay(0);
            bouncerX.setInterpolator(interpolator);

            animatorSet.playTogether(alpha, rotation, bouncerY, bouncerX);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                // Only scale is reset on cancel; alpha and rotation keep whatever value they had
                // reached.
                @Override
                public void onAnimationCancel(Animator animator) {
                    icon.setScaleX(1.0f);
                    icon.setScaleY(1.0f);
                }
            });

            animatorSet.start();
        }
    }


    public boolean isChecked() {
        return checked;
    }

    public boolean getClickAble() {
        return clickAble;
    }

    @Override
    public void onClick(View v) {
        // A blocked click still reaches the listener, with false.
        if (!clickAble) {
            if (checkedClickListener != null) {
                checkedClickListener.onCheckedClick(false);
            }
        } else {
            // A clickable, already checked view reports nothing.
            if (!checked && checkedClickListener != null) {
                checkedClickListener.onCheckedClick(true);
            }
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
                // Edges count as outside, e.g. x = 0; sliding out clears pressed so the release
                // below does not click.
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
        // Returning true for DOWN keeps the remaining events of the gesture coming.
        return true;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateState();
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
        // The image here follows clickAble only while unchecked; a checked view keeps the voted
        // image set by updateState.
        if (icon != null && !checked) {
            if (this.clickAble) {
                icon.setImageResource(R.drawable.ic_finder_business_vote);
                // Fades from 0.5 to full opacity over 500 ms; this animator is not stored in
                // animatorSet, so updateState does not cancel it.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(icon, ImageView.ALPHA, 0.5f, 1f);
                alpha.setDuration(500);
                alpha.setInterpolator(interpolator);
                alpha.start();
            } else {
                icon.setImageResource(R.drawable.ic_finder_business_vote_unclick);
            }
        }
    }

    /**
     * The argument tells which click path ran, false for a blocked click and true for an accepted
     * one; it is not the current checked value.
     */
    public interface VoteCheckedClickListener {
        void onCheckedClick(boolean isChecked);
    }

    public void setOnCheckedClickListener(VoteCheckedClickListener checkedClickListener) {
        this.checkedClickListener = checkedClickListener;
    }
}
