/*
 * Static front for DialogUtils progress dialogs. Both show methods take a string resource for the
 * message, showWithCancelable also passes the touch-outside flag, and dismiss needs no context.
 */
package com.solmera.fiveline.util;

import android.content.Context;
import android.support.annotation.StringRes;

import com.solmera.fiveline.utils.DialogUtils;

/**
 * 加载框，实现在 DialogUtils
 */
public class LoadingDialog {

    public static void show(Context context, @StringRes int stringId) {
        DialogUtils.showProgressDialog(context, stringId);
    }

    public static void showWithCancelable(Context context, @StringRes int stringId, boolean isCanceledOnTouchOutside) {
        DialogUtils.showProgressDialog(context, stringId, isCanceledOnTouchOutside);
    }

    public static void dismiss() {
        DialogUtils.dismiss();
    }
}
