/*
 * Sets colors, backgrounds, compound icons, margins, padding and sizes on views, and computes
 * sizes for grid thumbnails and full-width video areas from the screen width of the application
 * context. The size helpers change the view's existing layout params and do nothing when the view
 * has none. The touch helper dims a view while it is pressed without consuming the touch.
 */
package com.fentarex.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentarex.library.FApplication;

/**
 * 视图工具：颜色、背景、边距、图标，以及列表图片、视频区域的尺寸
 */
public class ViewUtil {

    public enum DrawablePosition {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void setTextColor(Context context, TextView textView, int colorRes) {
        textView.setTextColor(getColor(context, colorRes));
    }

    public static void setBackgroundColor(Context context, View view, int colorRes) {
        view.setBackgroundColor(getColor(context, colorRes));
    }

    public static void setBackground(Context context, View view, int drawableRes) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }

    /**
     * 在 position 处放图标，drawableRes 为 0 时去掉所有图标
     */
    public static void setDrawable(Context context, TextView textView, int drawableRes, DrawablePosition position) {
        Drawable drawable = null;
        if (drawableRes != 0) {
            drawable = ContextCompat.getDrawable(context, drawableRes);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Only one side gets the drawable and the others are cleared, so each call replaces any
        // icons set earlier.
        textView.setCompoundDrawables(position == DrawablePosition.LEFT ? drawable : null,
                position == DrawablePosition.TOP ? drawable : null,
                position == DrawablePosition.RIGHT ? drawable : null,
                position == DrawablePosition.BOTTOM ? drawable : null);
    }

    /**
     * 外边距，像素；负值保持原值
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // A view whose params carry no margins is left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Example: setMargins(v, -1, 8, -1, -1) changes only the top margin, to 8 pixels.
            params.setMargins(left < 0 ? params.leftMargin : left, top < 0 ? params.topMargin : top,
                    right < 0 ? params.rightMargin : right, bottom < 0 ? params.bottomMargin : bottom);
            // Setting the params again requests a new layout so the new margins take effect.
            view.setLayoutParams(params);
        }
    }

    public static void setRightMargin(View view, int right) {
        setMargins(view, -1, -1, right, -1);
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * 视图宽度；尚未布局时先测量
     */
    public static int getViewWidth(View view) {
        // A width of 0 means the view has not been laid out yet.
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        // Measuring with UNSPECIFIED gives the width the content wants, which can differ from what
        // the parent would later assign.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    private static int getScreenWidth() {
        return FApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    private static int dp2px(float dp) {
        // Converts dp to pixels by the display density and truncates, e.g. 18dp at density 3 gives
        // 54 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, FApplication.getContext().getResources().getDisplayMetrics());
    }

    /**
     * 列表小图宽度：一行三张，左右各 18dp 边距、图间 4dp
     */
    public static int getImageWidth() {
        // Example: a 1080 px screen at density 3 gives (1080 - 108 - 24) / 3 = 316 px.
        return (getScreenWidth() - dp2px(36) - dp2px(8)) / 3;
    }

    /**
     * 列表小图高度，宽高比 3:2；context 可为 null
     */
    public static int getImageHeight(Context context) {
        // Integer math, e.g. width 316 gives 316 * 2 / 3 = 210.
        return getImageWidth() * 2 / 3;
    }

    /**
     * 把视图设为列表小图的尺寸（复用的列表项绑定前调用）
     */
    public static void resetView(View view) {
        setViewSize(view, getImageWidth(), getImageHeight(null));
    }

    /**
     * 铺满屏宽的视频区域高度；宽或高为 0 时按 16:9
     */
    public static int getVideoHeight(int width, int height) {
        if (width <= 0 || height <= 0) {
            width = 16;
            height = 9;
        }
        // Multiplying before dividing keeps precision, e.g. a 1080 px screen with a 1920x1080
        // video gives 1080 * 1080 / 1920 = 607.
        return getScreenWidth() * height / width;
    }

    public static void setVideoHeight(int width, int height, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only the height changes; the width stays as the layout set it.
            params.height = getVideoHeight(width, height);
            view.setLayoutParams(params);
        }
    }

    /**
     * 按下时半透明，松开恢复
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyTouchFeedback(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                // Returning false leaves the events to the view's own handling, so clicks still
                // fire.
                return false;
            }
        });
    }
}
