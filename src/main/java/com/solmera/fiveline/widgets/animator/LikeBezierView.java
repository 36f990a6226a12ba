/*
 * Flies a bitmap from a start point to an end point along a quadratic Bezier curve, then shifts
 * the whole view up and removes it from its parent. Callers set the start and end points and then
 * call startAnimation. A value animator feeds curve points from CirclePointEvaluator into
 * mViewMovePoint and invalidates, and onDraw paints the bitmap there. The control point is
 * computed at start and read by the evaluator during the run.
 */
package com.solmera.fiveline.widgets.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.solmera.fiveline.R;

/**
 * 点赞贝塞尔曲线
 */
public class LikeBezierView extends View {

    /**
     * Control point of the curve: horizontally midway between start and end, 100dp above the
     * start.
     */
    Point mViewConPoint;
    Point mViewEndPoint;
    /**
     * Current top-left corner of the bitmap; it starts at the start point and is updated on each
     * animation frame.
     */
    Point mViewMovePoint;
    Point mViewStartPoint;
    private Paint mDrawablePaint;
    private Bitmap mBitmap;

    public LikeBezierView(Context context) {
        super(context);

        this.mViewStartPoint = new Point();
        this.mViewEndPoint = new Point();
        this.mViewConPoint = new Point();
        this.mViewMovePoint = new Point();

        init();
        initBitmap();
    }

    public LikeBezierView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mViewStartPoint = new Point();
        this.mViewEndPoint = new Point();
        this.mViewConPoint = new Point();
        this.mViewMovePoint = new Point();

        init();
        initBitmap();
    }

    public LikeBezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mViewStartPoint = new Point();
        this.mViewEndPoint = new Point();
        this.mViewConPoint = new Point();
        this.mViewMovePoint = new Point();

        init();
        initBitmap();
    }

    private void drawBitmap(Canvas canvas) {
        // The point gives the bitmap's top-left corner, not its center.
        canvas.drawBitmap(mBitmap, mViewMovePoint.x, mViewMovePoint.y, mDrawablePaint);
    }

    private void init() {
        mDrawablePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //无锯齿
        mDrawablePaint.setFilterBitmap(true);       //位图过滤
        mDrawablePaint.setDither(true);                  //抖动处理
    }

    private void initBitmap() {
        // The cast requires the resource to be a BitmapDrawable; setBitmap has the same rule.
        mBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_dislike_black)).getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBitmap(canvas);
    }

    public void setBitmap(int drawableId) {
        //获取位图bitmap
        mBitmap = ((BitmapDrawable) getResources().getDrawable(drawableId)).getBitmap();
    }

    public void setViewEndPoint(int x, int y) {
        mViewEndPoint.x = x;
        mViewEndPoint.y = y;
    }

    public void setViewStartPoint(int x, int y) {
        mViewStartPoint.x = x;
        mViewStartPoint.y = y;

        // Copying into the move point makes the bitmap appear at the start before the animation
        // runs.
        mViewMovePoint.x = x;
        mViewMovePoint.y = y;
    }

    public void startAnimation(final OnAnimatorListener listener) {
        if (null == mViewStartPoint || null == mViewEndPoint) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();

        mViewConPoint.x = (mViewStartPoint.x + mViewEndPoint.x) / 2;
        // Subtracting moves the control point up on screen, so the path arcs upward.
        mViewConPoint.y = mViewStartPoint.y - SizeUtils.dp2px(100);
        ValueAnimator animator = ValueAnimator.ofObject(new CirclePointEvaluator(), mViewStartPoint, mViewEndPoint);
        animator.setDuration(600);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                mViewMovePoint.x = point.x;
                mViewMovePoint.y = point.y;
                invalidate();
            }
        });

        // Runs after the curve finishes and shifts the whole view up by 10dp over 200ms.
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -SizeUtils.dp2px(10));
        scaleAnimator.setDuration(200);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSet.playSequentially(animator, scaleAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener is called without a null check, and the view then removes itself,
                // so it must sit directly in a ViewGroup when the set ends.
                listener.onAnimatorFinish();
                ((ViewGroup) getParent()).removeView(LikeBezierView.this);
            }
        });
        animatorSet.start();
    }

    public interface OnAnimatorListener {
        void onAnimatorFinish();
    }

    /**
     * Inner rather than static, so it can read the outer view's control point.
     */
    public class CirclePointEvaluator implements TypeEvaluator {
        /**
         * Evaluates (1-t)²·start + 2(1-t)t·control + t²·end on each axis and truncates to int.
         * With start (0,500), end (200,500), control (100,200) (100dp at density 3) and t 0.5: x =
         * 0+50+50 = 100, y = 125+100+125 = 350.
         */
        @Override
        public Object evaluate(float progress, Object startValue, Object endValue) {
            Point startPoint = (Point) startValue;
            Point endPoint = (Point) endValue;

            float oneMinusT = 1.0F - progress;
            double x = Math.pow(oneMinusT, 2.0D) * startPoint.x + oneMinusT * 2.0F * progress * mViewConPoint.x + Math.pow(progress, 2.0D) * endPoint.x;
            double y = Math.pow(oneMinusT, 2.0D) * startPoint.y + oneMinusT * 2.0F * progress * mViewConPoint.y + Math.pow(progress, 2.0D) * endPoint.y;
            return new Point((int) x, (int) y);
        }
    }
}
