/*
 * Turns the shared confirm layout into a one-button notice: the title, image and cancel button are
 * hidden, the content shows the message given at construction, and the single button closes the
 * dialog.
 */
package com.solmera.fiveline.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fentarex.library.widgets.dialog.BaseDialog;
import com.solmera.fiveline.R;

/**
 * 提现超出上限的提示：显示服务器给的说明，点确定关闭
 */
public class MaxWithdrawDialog extends BaseDialog {

    private final String msg;

    public MaxWithdrawDialog(Context context, String msg) {
        super(context, Gravity.CENTER);
        this.msg = msg;
    }

    @Override
    public View getView() {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        return View.inflate(getContext(), R.layout.dialog_confirm, null);
    }

    /**
     * Each id looked up here must exist in dialog_confirm; otherwise findViewById returns null and
     * the following call fails.
     */
    public void initView() {
        View root = getRootView();
        root.findViewById(R.id.mTextTitle).setVisibility(View.GONE);
        root.findViewById(R.id.mImageContent).setVisibility(View.GONE);
        root.findViewById(R.id.mTextButtonCancel).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.mTextContent)).setText(msg);
        TextView button = root.findViewById(R.id.mTextButton);
        button.setText("确定");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
