/*
 * Draws six equal-width cells and places a transparent numeric EditText with no cursor on top of
 * them to take taps and keyboard input. On each text change the cells are redrawn from the
 * EditText's text, and then the listener is notified. The EditText text is the only stored value;
 * the cells just display it, masked or plain depending on passwordVisible.
 */
package com.solmera.fiveline.widgets.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分格输入的验证码框：PASSWORD_LENGTH 个格子各显示一位，输入由一个透明的 EditText 接收。
 * 每次改动回调 onTextChanged，输满时回调 onInputFinish。
 */
public class GridPasswordView extends FrameLayout {

    private static final int PASSWORD_LENGTH = 6;
    private static final String PASSWORD_DOT = "\u25CF";

    /**
     * Cells in display order; cell i shows character i of the input.
     */
    private final TextView[] cells = new TextView[PASSWORD_LENGTH];
    private EditText inputView;
    /**
     * False by default, so digits show as PASSWORD_DOT until visibility is turned on.
     */
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the row evenly; for example, a 600px row gives six
            // 100px cells.
            row.addView(cells[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits input to PASSWORD_LENGTH characters, so the length check below can reach six but
        // never exceed it.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setCursorVisible(false);
        inputView.setBackgroundColor(Color.TRANSPARENT);
        // The transparent background and text hide the real field, and the cells underneath show
        // the input instead.
        inputView.setTextColor(Color.TRANSPARENT);
        // Added after the row so it sits on top and receives the touches that bring up the
        // keyboard.
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cells update even when no listener is set.
                showPassword();
                String psw = s.toString();
                if (listener != null) {
                    listener.onTextChanged(psw);
                    // onInputFinish runs after onTextChanged each time the text reaches six
                    // digits, for example when the 6 of 123456 is typed.
                    if (psw.length() == PASSWORD_LENGTH) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
    }

    private void showPassword() {
        String psw = inputView.getText().toString();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Trace for text 12 with visibility off: cells 0 and 1 show PASSWORD_DOT, and cells 2
            // to 5 stay empty because empty positions are never masked.
            String digit = i < psw.length() ? String.valueOf(psw.charAt(i)) : "";
            cells[i].setText(passwordVisible || digit.isEmpty() ? digit : PASSWORD_DOT);
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws at once so the change shows without waiting for new input.
     */
    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        showPassword();
    }

    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    public String getPassWord() {
        return inputView.getText().toString();
    }

    /**
     * This fires the text watcher, so the listener gets onTextChanged with an empty string.
     */
    public void clearPassword() {
        inputView.setText("");
    }

    /**
     * 输入框获得焦点并弹出键盘
     */
    public void forceInputViewGetFocus() {
        // SHOW_IMPLICIT is a request the system may decline; if no input method service is
        // returned, nothing is shown.
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 格子的文字颜色和背景；error 为 true 时是输错后的样式，再次输入时由调用方恢复
     */
    public void setStyle(int textColor, int backgroundRes, boolean error) {
        // Applies the same color and background to all six cells.
        for (View cell : cells) {
            ((TextView) cell).setTextColor(textColor);
            cell.setBackgroundResource(backgroundRes);
        }
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
