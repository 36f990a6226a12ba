/*
 * Adds no behavior to GridPasswordView; both constructors pass straight through, so it behaves
 * exactly like its parent.
 */
package com.solmera.fiveline.widgets.gridpasswordview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 登录、注册页的验证码框
 */
public class CustomGridPasswordView extends GridPasswordView {

    public CustomGridPasswordView(Context context) {
        super(context);
    }

    public CustomGridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
