/*
 * Connects BindingAccountFragment to its inflated layout: the constructor looks up each required
 * view by ID, stores it in the fragment's fields, and sends clicks on the password and phone rows
 * to onViewClicked through debouncing listeners. Those two rows are kept here so unbind can remove
 * their listeners. unbind clears every field and listener once and throws if called again.
 */
package com.solmera.fiveline.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

/**
 * Clicks pass through DebouncingOnClickListener first, and onViewClicked then applies its own
 * ClickThrottle check.
 */
public class BindingAccountFragment_ViewBinding implements Unbinder {
    private BindingAccountFragment target;

    private View changePasswordView;
    private View mobileBindingView;

    public BindingAccountFragment_ViewBinding(final BindingAccountFragment target, View source) {
        this.target = target;

        View view;
        // The password row is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword' and method 'onViewClicked'");
        target.rlChangePassword = Utils.castView(view, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
        changePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMobileBinding = Utils.findRequiredViewAsType(source, R.id.tv_mobile_binding, "field 'tvMobileBinding'", TextView.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        target.ivQQ = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQQ'", ImageView.class);
        target.ivWeibo = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
        target.tvSetPwd = Utils.findRequiredViewAsType(source, R.id.tv_set_pwd, "field 'tvSetPwd'", TextView.class);
        // The phone row is only a click target; it has no field on the fragment.
        view = Utils.findRequiredView(source, R.id.rl_mobile_binding, "method 'onViewClicked'");
        mobileBindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindingAccountFragment target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlChangePassword = null;
        target.tvMobileBinding = null;
        target.ivWechat = null;
        target.ivQQ = null;
        target.ivWeibo = null;
        target.tvSetPwd = null;

        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        mobileBindingView.setOnClickListener(null);
        mobileBindingView = null;
    }
}
