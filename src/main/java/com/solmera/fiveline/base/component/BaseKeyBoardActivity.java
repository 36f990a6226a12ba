/*
 * Activity base that hides the soft keyboard when a touch starts outside the focused EditText, and
 * hides it and fixes input-method leaks on destroy.
 */
package com.solmera.fiveline.base.component;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.solmera.fiveline.base.listener.PresenterAttachListener;

/**
 * des: 触摸屏幕自动隐藏键盘
 */
public abstract class BaseKeyBoardActivity extends BaseActivity implements PresenterAttachListener {

    /**
     * The bounds are exclusive: with the EditText at (100, 200) sized 300x50, a touch at (150,
     * 220) is inside and returns false, while one at (100, 220) counts as outside and returns
     * true.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // If no EditText with focus, never hide it.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is always passed to super, so the touch still
        // reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        // fixSoftInputLeaks runs on every destroy, after the keyboard is hidden.
        KeyboardUtils.fixSoftInputLeaks(this);
    }
}
