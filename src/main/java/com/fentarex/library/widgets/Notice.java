/*
 * A Dialog with no title bar that closes when tapped outside its window; the one-argument
 * constructor applies the library's full-screen light theme, the other accepts any theme resource.
 */
package com.fentarex.library.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.fentarex.library.R;

public class Notice extends Dialog {
    public Notice(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public Notice(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }
}
