/*
 * A dialog using the caller's theme, with no title bar, that is dismissed by a touch outside it.
 */
package com.fentarex.library.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 创建无标题dialog
 */
public class NoTitleDialog extends Dialog {


    public NoTitleDialog(Context context, int style) {
        super(context, style);
        // Window features must be requested before any content is set, which is why this runs in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }
}
