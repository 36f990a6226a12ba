/*
 * Keeps a list of dialogs currently showing: each is added once and removes itself when its
 * dismiss callback fires.
 */
package com.solmera.fiveline.widgets.dialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 记录正在显示的弹框，弹框关闭时移除，用来让后面的引导等它们关闭后再出现
 */
public class DialogQueue {

    private final List<IDialogQueue> showing = new ArrayList<>();

    /**
     * 登记已显示的弹框（弹框自己负责显示），并在它关闭时移除
     */
    public void showDialog(final IDialogQueue dialog) {
        // Null and already-registered dialogs are ignored, so the dismiss listener is set only
        // once for each showing dialog.
        if (dialog == null || showing.contains(dialog)) {
            return;
        }
        showing.add(dialog);
        dialog.setOnDismissListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Removal uses equals, the same test contains used to find the dialog.
                showing.remove(dialog);
                return Unit.INSTANCE;
            }
        });
    }

    public boolean isShowing(IDialogQueue dialog) {
        return dialog != null && showing.contains(dialog);
    }
}
