/*
 * Binds the optional views of a BaseUserAuthFragment layout onto the fragment's fields, and sends
 * taps on the back, close and three login buttons to target.onViewClicked; unbind undoes all of
 * it. Every lookup in the constructor is optional, so a layout that lacks an id leaves that field
 * null or that button unwired instead of failing. Subclass bindings call this constructor first
 * and call super.unbind last. unbind may run only once per binding, because a second call finds
 * target already cleared and throws.
 */
package com.solmera.fiveline.ui.user.auth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class BaseUserAuthFragment_ViewBinding implements Unbinder {
    private BaseUserAuthFragment target;

    public BaseUserAuthFragment_ViewBinding(BaseUserAuthFragment target, View source) {
        this.target = target;

        // Optional lookups return null instead of throwing when the id is absent, so each of these
        // six fields may stay null for layouts that omit the view.
        target.etPhoneNumber = Utils.findOptionalViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.ivNextStep = Utils.findOptionalViewAsType(source, R.id.iv_next_step, "field 'ivNextStep'", TextView.class);
        target.cbUserAgreement = Utils.findOptionalViewAsType(source, R.id.cb_user_agreement, "field 'cbUserAgreement'", CheckBox.class);
        target.tvLoginWechat = Utils.findOptionalViewAsType(source, R.id.tv_login_wechat, "field 'tvLoginWechat'", TextView.class);
        target.tvLoginQq = Utils.findOptionalViewAsType(source, R.id.tv_login_qq, "field 'tvLoginQq'", TextView.class);
        target.tvLoginWeibo = Utils.findOptionalViewAsType(source, R.id.tv_login_weibo, "field 'tvLoginWeibo'", TextView.class);
        // One local variable is reused for each button lookup, and a listener is attached only
        // when the view was found.
        View view;
        view = source.findViewById(R.id.iv_back);
        if (view != null) {
            backButton = view;
            // The debouncing listener filters rapid repeat clicks before doClick runs, so one
            // quick double tap reaches the fragment once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // All five listeners call the same onViewClicked, which must tell the buttons
                    // apart by view id.
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.iv_close);
        if (view != null) {
            closeButton = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.iv_login_wechat);
        if (view != null) {
            wechatLoginButton = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.iv_login_qq);
        if (view != null) {
            qqLoginButton = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.iv_login_weibo);
        if (view != null) {
            weiboLoginButton = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        BaseUserAuthFragment target = this.target;
        // Clearing target before anything else makes a second unbind call throw instead of nulling
        // the fragment's fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.etPhoneNumber = null;
            target.ivNextStep = null;
            target.cbUserAgreement = null;
            target.tvLoginWechat = null;
            target.tvLoginQq = null;
            target.tvLoginWeibo = null;
        }
        // Listeners are removed so the views stop pointing back into the fragment; the null checks
        // cover layouts where the constructor found no such view.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(null);
            this.backButton = null;
        }
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(null);
            this.closeButton = null;
        }
        if (this.wechatLoginButton != null) {
            this.wechatLoginButton.setOnClickListener(null);
            this.wechatLoginButton = null;
        }
        if (this.qqLoginButton != null) {
            this.qqLoginButton.setOnClickListener(null);
            this.qqLoginButton = null;
        }
        if (this.weiboLoginButton != null) {
            this.weiboLoginButton.setOnClickListener(null);
            this.weiboLoginButton = null;
        }
    }

    /**
     * These views are kept only so unbind can detach their listeners later, and each stays null
     * when its id is missing from the layout.
     */
    private View backButton;
    private View closeButton;
    private View wechatLoginButton;
    private View qqLoginButton;
    private View weiboLoginButton;
}
