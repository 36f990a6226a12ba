/*
 * Shows a like icon that switches between a grey and a red image and bounces when set checked.
 * Each constructor inflates the layout and makes the view its own click listener, so a tap
 * finished in onTouchEvent calls performClick, which reaches onClick. onClick notifies the
 * listener only while the view is clickable and unchecked. The checked flag, and with it the image
 * and animation, changes only through setChecked; setGravity repositions the icon inside its
 * parent.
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

public class LikeButtonView extends FrameLayout implements View.OnClickListener {

    /**
     * One decelerating curve shared by all instances and all of their animations.
     */
    private static final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    ImageView icon;
    private boolean checked;

    /**
     * When false, clicks reach no listener but the press shrink still shows.
     */
    private boolean clickAble = true;

    private LikeCheckedClickListener checkedClickListener;
    /**
     * Remembered so a later updateState can cancel a bounce still running.
     */
    private AnimatorSet animatorSet;

    public LikeButtonView(Context context) {
        super(context);
        initView();
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LikeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LikeButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The returned view is this one, since attachToRoot is true, so the lookup finds the icon
     * among the inflated children. The self-registration is what routes performClick to onClick.
     */
    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_like_button, this, true);
        icon = (ImageView) contentView.findViewById(R.id.ivStar);
        icon.setImageResource(R.drawable.ic_like_grey);
        setOnClickListener(this);
    }

    /**
     * Sets the image first, then cancels any previous set, firing its reset listener; unchecking
     * therefore stops a bounce and leaves the icon at rest without starting a new animation.
     */
    private void updateState() {
        icon.setImageResource(checked ? R.drawable.ic_like_red : R.drawable.ic_like_grey);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (checked) {
            // Cancels the press-scale animation so both do not drive scaleX and scaleY at once.
            icon.animate().cancel();
            animatorSet = new AnimatorSet();

            ObjectAnimator alpha = ObjectAnimator.ofFloat(icon, ImageView.ALPHA, 0.2f, 1f);
            alpha.setDuration(500);
            alpha.setInterpolator(interpolator);

            // Starts tilted 15 degrees anticlockwise and straightens as the icon grows.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(icon, ImageView.ROTATION, -15f, 0f);
            rotation.setDuration(500);
            rotation.setInterpolator(interpolator);


            ObjectAnimator bouncerY = ObjectAnimator.ofFloat(icon, ImageView.SCALE_Y, 0.2f, 1.2f, 1f);
            bouncerY.setDuration(500);
            bouncerY.setStartDelay(0);
            bouncerY.setInterpolator(interpolator);

            ObjectAnimator bouncerX = ObjectAnimator.ofFloat(icon, ImageView.SCALE_X, 0.2f, 1.2f, 1f);
            bouncerX.setDuration(500);
            bouncerX.setStartDelay(0);
            bouncerX.setInterpolator(interpolator);


            animatorSet.playTogether(alpha, rotation, bouncerY, bouncerX);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                // Puts every animated property back to its end value if the set is cut short.
                @Override
                public void onAnimationCancel(Animator animator) {
                    icon.setScaleX(1.0f);
                    icon.setScaleY(1.0f);
                    icon.setAlpha(1.0f);
                    icon.setRotation(0f);
                }
            });

            animatorSet.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (!clickAble) {
            return;
        }
        // Only the unchecked state reports a click; the view does not check itself.
        if (!checked) {
            if (checkedClickListener != null) {
                checkedClickListener.onCheckedClick();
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
                // Edges count as outside, e.g. x = 0 on any width; pressed follows the finger so a
                // release outside does not click.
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
        // Returning true even for DOWN is what makes the later MOVE and UP arrive here.
        return true;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateState();
    }


    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }

    public interface LikeCheckedClickListener {
        void onCheckedClick();
    }

    public void setOnCheckedClickListener(LikeCheckedClickListener checkedClickListener) {
        this.checkedClickListener = checkedClickListener;
    }

    /**
     * The cast holds only if the icon's parent in the inflated layout uses FrameLayout parameters;
     * setting them back requests a new layout pass. icon is null only if initView found no view
     * with that id.
     */
    public void setGravity(int gravity) {
        if (icon != null) {
            LayoutParams params = (LayoutParams) icon.getLayoutParams();
            params.gravity = gravity;
            icon.setLayoutParams(params);
        }
    }
}
