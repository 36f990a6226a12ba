/*
 * Shows custom-layout toasts through one shared Toast, picking the layout, text views and gravity
 * from one of five type codes. The four-argument showToast does all the work; the other overloads
 * fill in the success type, a contribution of "0" and a short or long duration. Each call inflates
 * a fresh view and sets it on the shared toast, so successive calls reuse the same Toast object.
 * cancelToast hides it and drops the instance so the next call creates a new one.
 */
package com.fentarex.library.widgets;

import android.content.Context;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.fentarex.library.FApplication;
import com.fentarex.library.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

public class ToastUtils {

    /**
     * Source-only IntDef that limits the type parameters to the five constants below; lint checks
     * it, nothing does at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SUCCESS_TYPE, ERROR_TYPE, CONTRIBUTION_TYPE, FINDER_TYPE, VIDEO_CLARITY})
    public @interface TYPE {
    }

    /*普通成功提示文本*/
    public static final int SUCCESS_TYPE = 161;
    /*普通失败提示文本*/
    public static final int ERROR_TYPE = 162;
    /*贡献值*/
    public static final int CONTRIBUTION_TYPE = 163;
    /*找到片源*/
    public static final int FINDER_TYPE = 164;

    public static final int VIDEO_CLARITY = 165;
    /**
     * Shared by all calls, created on the first showToast that gets past the early return, and set
     * back to null by cancelToast.
     */
    private static Toast toast = null;
    private int videoType;

    /**
     * Uses the success layout, a contribution of "0" and Toast.LENGTH_SHORT.
     */
    public static void showToast(String text) {
        showToast(text, SUCCESS_TYPE, "0", Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, @TYPE int type, String contributionNum, int time) {
        Context context = FApplication.getContext();
        // A null application context or an empty or null message shows nothing and leaves the
        // shared toast as it was.
        if (context == null || TextUtils.isEmpty(text)) return;
        LayoutInflater inflate = LayoutInflater.from(context);

        if (type == SUCCESS_TYPE) {
            // A new view is inflated on every call even when the toast already exists, and the
            // toast only swaps in that view, so no text from an earlier message carries over.
            View v = inflate.inflate(R.layout.toast_customer, null);
            TextView tv = v.findViewById(R.id.tvMessage);
            if (toast == null) {
                toast = new Toast(context);
                tv.setText(text);
                toast.setView(v);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                tv.setText(text);
                toast.setView(v);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        } else if (type == ERROR_TYPE) {
            View v = inflate.inflate(R.layout.toast_error, null);
            TextView tv = v.findViewById(R.id.tvMessage);
            if (toast == null) {
                toast = new Toast(context);
                tv.setText(text);
                toast.setView(v);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                tv.setText(text);
                toast.setView(v);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        } else if (type == CONTRIBUTION_TYPE) {
            View v = inflate.inflate(R.layout.toast_contribution, null);
            TextView message = v.findViewById(R.id.tvMessage);
            TextView contribution = v.findViewById(R.id.tvContribution);
            // Only the contribution and finder layouts show contributionNum, in their second text
            // view.
            if (toast == null) {
                toast = new Toast(context);
                message.setText(text);
                contribution.setText(String.valueOf(contributionNum));
                toast.setView(v);
            } else {
                message.setText(text);
                toast.setView(v);
                contribution.setText(String.valueOf(contributionNum));
            }
            // Contribution and finder toasts sit at the bottom, with a y offset of 300 pixels.
            toast.setGravity(Gravity.BOTTOM, 0, 300);
        } else if (type == FINDER_TYPE) {
            View v = inflate.inflate(R.layout.toast_finder, null);
            TextView message = v.findViewById(R.id.tvMessage);
            TextView contribution = v.findViewById(R.id.tvContribution);
            if (toast == null) {
                toast = new Toast(context);
                message.setText(text);
                contribution.setText(String.valueOf(contributionNum));
                toast.setView(v);
            } else {
                message.setText(text);
                toast.setView(v);
                contribution.setText(String.valueOf(contributionNum));
            }
            toast.setGravity(Gravity.BOTTOM, 0, 300);
        } else if (type == VIDEO_CLARITY){
            View v = inflate.inflate(R.layout.toast_video_clarity, null);
            TextView tv = v.findViewById(R.id.tvMessage);
            if (toast == null) {
                toast = new Toast(context);
                tv.setText(text);
                toast.setView(v);
            } else {
                tv.setText(text);
                toast.setView(v);
            }
            // Anchored at bottom-end, with 15dp and 12dp offsets converted to pixels.
            toast.setGravity(Gravity.END | Gravity.BOTTOM, SizeUtils.dp2px(15),SizeUtils.dp2px(12));
        }
        // time goes straight to setDuration, so callers pass Toast.LENGTH_SHORT or LENGTH_LONG, as
        // the overloads do.
        toast.setDuration(time);
        toast.show();
    }

    public static void showToastLong(String text, @TYPE int type) {
        showToast(text, type, "0", Toast.LENGTH_LONG);
    }

    public static void showToast(String text, @TYPE int type) {
        showToast(text, type, "0", Toast.LENGTH_SHORT);
    }

    /**
     * Reads the Toast's internal mTN object by reflection and sets the window animation in its
     * mParams layout params to the library's toast_anim style; any exception, such as a missing
     * field, is swallowed and the toast is left unchanged.
     */
    private static void initToast(Toast toast) {
        Field field = null;
        try {
            field = toast.getClass().getDeclaredField("mTN");
            field.setAccessible(true);
            Object obj = field.get(toast);
            field = obj.getClass().getDeclaredField("mParams");
            field.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) field.get(obj);
            params.windowAnimations = R.style.toast_anim;
        } catch (Exception e) {
        }
    }

    /**
     * Nulling the field after cancel makes the next showToast build a new Toast rather than reuse
     * the cancelled one.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
