package com.solmera.fiveline.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.solmera.fiveline.R;

/**
 * Keeps at most one progress dialog in a static field. Each show call dismisses the previous
 * dialog before replacing the reference.
 */
public class DialogUtils {
    //加载进度框
    private static Dialog mProgressDialog;

    /**
     * 显示加载框
     *
     * @param context
     * @param stringId
     */
    public static void showProgressDialog(@NonNull Context context, @StringRes int stringId) {
        showProgressDialog(context, context.getString(stringId));
    }
    /**
     * 显示加载框
     *
     * @param context
     * @param msg
     */
    public static void showProgressDialog(Context context, String msg) {
        // Delegates with isShow true, so the dialog appears right away.
        showProgressDialog(context,true,msg);
    }

    public static void showProgressDialog(@NonNull Context context, @StringRes int stringId, boolean isCanceledOnTouchOutside) {
        showProgressDialog(context,true,context.getString(stringId), isCanceledOnTouchOutside);
    }
    /***
     * @param context
     * @param isShow 是否显示加载框
     * @param msg 提示文字，为空时显示默认文字
     */
    public static void showProgressDialog(Context context,boolean isShow, String msg) {
        dismiss();
        mProgressDialog = new Dialog(context, R.style.progress_dialog);
        mProgressDialog.setContentView(R.layout.loading_dialog);
        // This variant never closes on an outside touch. Back-key cancel is left at the Dialog
        // default.
        mProgressDialog.setCanceledOnTouchOutside(false);
        Window window = mProgressDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView msgText = (TextView) mProgressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        // A null or empty msg falls back to the R.string.loading text.
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading);
        }
        msgText.setText(msg);
        mProgressDialog.show();
        if (isShow) {
            mProgressDialog.show();
        } else {
            mProgressDialog.hide();
        }
    }

    /***
     * @param context
     * @param isShow 是否显示加载框
     * @param msg 提示文字，为空时显示默认文字
     * @param isCanceledOnTouchOutside 是否可取消
     */
    public static void showProgressDialog(Context context, boolean isShow, String msg, boolean isCanceledOnTouchOutside) {
        dismiss();
        mProgressDialog = new Dialog(context, R.style.progress_dialog);
        mProgressDialog.setContentView(R.layout.loading_dialog);
        mProgressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        // The same flag also controls back-key cancel, so false leaves the dialog open until
        // dismiss() or hide.
        mProgressDialog.setCancelable(isCanceledOnTouchOutside);
        Window window = mProgressDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView msgText = (TextView) mProgressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading);
        }
        msgText.setText(msg);

        mProgressDialog.show();
        if (isShow) {
            mProgressDialog.show();
        } else {
            mProgressDialog.hide();
        }
    }

    /**
     * 取消加载框
     */
    public static void dismiss() {
        // The dialog is dismissed whether it is showing or hidden. The reference is cleared in every
        // case.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }
}
