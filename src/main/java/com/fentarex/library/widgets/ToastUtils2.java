/*
 * Shows custom-layout toasts in one of five styles, each with its own layout, gravity and offsets,
 * through a single static Toast. showWithStyle inflates a fresh layout on every call. For four of
 * the styles it reuses the existing Toast if there is one and swaps in the new view, while the
 * contribution style always creates a new Toast. The show and showLong overloads fix the
 * contribution text to "0" and choose the short or long duration, and cancel drops the shared
 * instance so the next call builds a new one.
 */
package com.fentarex.library.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.fentarex.library.FApplication;
import com.fentarex.library.R;

/**
 * Toast统一管理类
 */
public class ToastUtils2 {

    /**
     * Style codes compared by showWithStyle; each one picks a layout and a placement.
     */
    private static final int STYLE_CENTER = 161;
    private static final int STYLE_CENTER_ERROR = 162;
    private static final int STYLE_CONTRIBUTION = 163;
    private static final int STYLE_FINDER = 164;
    private static final int STYLE_VIDEO_CLARITY = 165;

    /**
     * Shared by every call and cleared by cancel.
     */
    private static Toast toast;

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * 默认短时长的居中toast
     */
    public static void show(String message) {
        showWithStyle(message, STYLE_CENTER, "0", Toast.LENGTH_SHORT);
    }

    /**
     * 带样式的短时长toast
     */
    public static void show(String message, int style) {
        showWithStyle(message, style, "0", Toast.LENGTH_SHORT);
    }

    /**
     * 按样式显示toast，contribution用于贡献类样式
     */
    public static void showWithStyle(String message, int style, String contribution, int length) {
        Context context = FApplication.getContext();
        // Nothing is shown without an application context, or when the message is null or empty.
        if (null == context || TextUtils.isEmpty(message)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        if (style == STYLE_CENTER) {
            View toastLayout = inflater.inflate(R.layout.toast_customer, null);
            TextView tvMessage = (TextView) toastLayout.findViewById(R.id.tvMessage);
            // Both branches set the text; they differ only in whether a Toast is created.
            if (toast != null) {
                tvMessage.setText(message);
            } else {
                tvMessage.setText(message);
                toast = new Toast(context);
            }
            toast.setView(toastLayout);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else if (style == STYLE_CENTER_ERROR) {
            View toastLayout = inflater.inflate(R.layout.toast_error, null);
            TextView tvMessage = (TextView) toastLayout.findViewById(R.id.tvMessage);
            if (toast != null) {
                tvMessage.setText(message);
            } else {
                tvMessage.setText(message);
                toast = new Toast(context);
            }
            toast.setView(toastLayout);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else if (style == STYLE_FINDER) {
            View toastLayout = inflater.inflate(R.layout.toast_finder, null);
            TextView tvMessage = (TextView) toastLayout.findViewById(R.id.tvMessage);
            TextView tvContribution = (TextView) toastLayout.findViewById(R.id.tvContribution);
            if (toast != null) {
                tvMessage.setText(message);
                toast.setView(toastLayout);
                // String.valueOf returns a String argument unchanged, or "null" for a null
                // contribution.
                tvContribution.setText(String.valueOf(contribution));
            } else {
                tvMessage.setText(message);
                tvContribution.setText(String.valueOf(contribution));
                toast = new Toast(context);
                toast.setView(toastLayout);
            }
            // Placed 300 px above the bottom edge, like the contribution style.
            toast.setGravity(Gravity.BOTTOM, 0, 300);
        } else if (style == STYLE_VIDEO_CLARITY) {
            View toastLayout = inflater.inflate(R.layout.toast_video_clarity, null);
            TextView tvMessage = (TextView) toastLayout.findViewById(R.id.tvMessage);
            if (toast == null) {
                tvMessage.setText(message);
                toast = new Toast(context);
            } else {
                tvMessage.setText(message);
            }
            toast.setView(toastLayout);
            // Placed at the bottom end corner, offset 15 dp from the end and 12 dp from the
            // bottom, converted to pixels.
            toast.setGravity(Gravity.END | Gravity.BOTTOM, SizeUtils.dp2px(15), SizeUtils.dp2px(12));
        } else if (style == STYLE_CONTRIBUTION) {
            View ContributionLayout = inflater.inflate(R.layout.toast_contribution, null);
            TextView contributionMessage = (TextView) ContributionLayout.findViewById(R.id.tvMessage);
            TextView contributionNumber = (TextView) ContributionLayout.findViewById(R.id.tvContribution);
            contributionMessage.setText(message);
            contributionNumber.setText(String.valueOf(contribution));
            // Unlike the other styles, this always replaces the shared instance, so cancel
            // afterwards reaches only this newest toast.
            toast = new Toast(context);
            toast.setView(ContributionLayout);
            toast.setGravity(Gravity.BOTTOM, 0, 300);
        }
        // The length is Toast.LENGTH_SHORT or Toast.LENGTH_LONG, as passed by the overloads.
        toast.setDuration(length);
        toast.show();
    }

    /**
     * 带样式的长时长toast
     */
    public static void showLong(String message, int style) {
        showWithStyle(message, style, "0", Toast.LENGTH_LONG);
    }
}
