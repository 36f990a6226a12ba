/*
 * Shows a one-time hint layer. show() works out the target's rectangle in the activity content's
 * coordinates, builds a MaskView that paints the colour everywhere except a rounded hole over that
 * rectangle, and places the component's view beside the hole. It then adds the mask on top of the
 * content. dismiss() removes it again. Both ends notify the listener, and maskView doubles as the
 * "showing" flag.
 */
package com.fentarex.library.widgets.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A mask over the activity with the target view lit up and the component's view beside it.
 * Made by GuideBuilder.
 */
public class Guide {

    /**
     * Set by GuideBuilder in this package before show; MaskView reads these again at draw and
     * touch time.
     */
    View targetView;
    GuideComponent component;
    int alpha = 255;
    int fullingColorId;
    boolean autoDismiss = true;
    boolean overlayTarget;
    /**
     * The paddings grow the lit hole beyond the target's bounds; corner is the hole's corner
     * radius.
     */
    int paddingTop, paddingBottom, paddingLeft, paddingRight, corner;
    GuideBuilder.OnVisibilityChangedListener listener;

    private MaskView maskView;

    Guide() {
    }

    public void show(Activity activity) {
        // A guide already showing is not shown again; dismiss clears maskView so the guide can be
        // shown afresh.
        if (maskView != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] contentLocation = new int[2];
        content.getLocationInWindow(contentLocation);
        RectF target = new RectF();
        // With no target view the rect stays empty at the origin: no hole is cut, and the
        // component is placed against point 0,0.
        if (targetView != null) {
            int[] location = new int[2];
            targetView.getLocationInWindow(location);
            // Window coordinates are made relative to the content view. Example: target at window
            // (100, 300) sized 50x40, content at (0, 75), every padding 10: the rect is (90, 215,
            // 160, 275).
            target.set(location[0] - contentLocation[0] - paddingLeft, location[1] - contentLocation[1] - paddingTop,
                    location[0] - contentLocation[0] + targetView.getWidth() + paddingRight,
                    location[1] - contentLocation[1] + targetView.getHeight() + paddingBottom);
        }
        maskView = new MaskView(activity, target);
        if (component != null) {
            View view = component.getView(LayoutInflater.from(activity));
            // The view is measured up front, at most the content's size, so place can use its size
            // before layout.
            view.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.AT_MOST));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            place(params, target, view.getMeasuredWidth(), view.getMeasuredHeight());
            maskView.addView(view, params);
        }
        // Added last, so the mask lies above everything else in the content.
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        // Removes the mask only while it still has a parent; maskView and the listener are handled
        // either way.
        if (maskView.getParent() != null) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        maskView = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Puts the component's view on its anchor side of the target, lined up by its fit position.
     */
    private void place(FrameLayout.LayoutParams params, RectF target, int width, int height) {
        int anchor = component.getAnchor();
        float left, top;
        // Left and right put the view beside the target and line it up vertically. Top and bottom
        // put it above or below the target and line it up horizontally. Any other anchor puts its
        // top at the target's top.
        if (anchor == GuideComponent.ANCHOR_LEFT || anchor == GuideComponent.ANCHOR_RIGHT) {
            left = anchor == GuideComponent.ANCHOR_LEFT ? target.left - width : target.right;
            top = fit(target.top, target.bottom, height);
        } else {
            left = fit(target.left, target.right, width);
            top = anchor == GuideComponent.ANCHOR_TOP ? target.top - height
                    : anchor == GuideComponent.ANCHOR_BOTTOM ? target.bottom : target.top;
        }
        // The component's offsets are added after rounding, so they shift the view by whole
        // pixels.
        params.leftMargin = Math.round(left) + component.getXOffset();
        params.topMargin = Math.round(top) + component.getYOffset();
    }

    private float fit(float start, float end, int size) {
        switch (component.getFitPosition()) {
            case GuideComponent.FIT_CENTER:
                // Centres the view on the target's span. Example: start 90, end 160, size 30 gives
                // (90 + 160 - 30) / 2 = 110.
                return (start + end - size) / 2;
            case GuideComponent.FIT_END:
                return end - size;
            default:
                return start;
        }
    }

    /**
     * The mask: the colour everywhere but the target's hole; it takes every touch.
     */
    @SuppressLint("ViewConstructor")
    private class MaskView extends FrameLayout {

        private final RectF target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            // FrameLayout skips onDraw unless this flag is cleared.
            setWillNotDraw(false);
            // Colour id 0 falls back to opaque black; alpha then overrides the colour's own alpha.
            paint.setColor(fullingColorId == 0 ? 0xff000000 : ContextCompat.getColor(context, fullingColorId));
            paint.setAlpha(alpha);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!overlayTarget && !target.isEmpty()) {
                // The rounded rect runs opposite to the outer rect, so with the path's default
                // winding fill the two cancel inside it, leaving the hole.
                path.addRoundRect(target, corner, corner, Path.Direction.CCW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returns true for every event it gets, so nothing beneath the mask receives touches;
            // with autoDismiss, any finger lift closes the guide.
            if (autoDismiss && event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
