/*
 * Wires SettingFragment's views to its layout through Butter Knife. The constructor looks up each
 * required view in source and stores three of them in the fragment's fields. It also puts a click
 * listener on seven views, and each listener forwards the click, with the clicked view, to
 * target.onViewClicked. This object keeps the clickable views so that unbind can later detach
 * their listeners and null the fragment's fields. unbind may be called at most once, after the
 * constructor.
 */
package com.solmera.fiveline.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * The fragment receiving the bindings; unbind sets this to null and uses that null to detect a
     * second call.
     */
    private SettingFragment target;

    /**
     * Each of these keeps a clickable view so unbind can remove its listener; the fragment itself
     * gets only three view fields from this binding.
     */
    private View viewLogout;
    private View viewAccountBinding;
    private View viewClearCache;
    private View viewAboutUs;
    private View viewAppStore;
    private View viewFeedback;
    private View viewClearShared;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequired lookups fail with the quoted description when the id is absent from source,
        // so a layout missing any of these ids cannot be bound.
        target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
        // The view with id tv_logout is both stored in target.tvRegion and made clickable, hence
        // the separate find, cast and listener steps.
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvRegion' and method 'onViewClicked'");
        target.tvRegion = Utils.castView(view, R.id.tv_logout, "field 'tvRegion'", TextView.class);
        viewLogout = view;
        // The debouncing listener drops a click that arrives while another debounced click is
        // still pending, so rapid taps reach onViewClicked once; it captures target, which is why
        // unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
        // This and the five views after it are click-only and get no fragment field, so
        // onViewClicked must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.rl_account_binding, "method 'onViewClicked'");
        viewAccountBinding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_app_store, "method 'onViewClicked'");
        viewAppStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_shared, "method 'onViewClicked'");
        viewClearShared = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Target is read and nulled before any other step, so a second unbind throws instead of
        // touching the already-nulled view fields.
        SettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClearCache = null;
        target.tvRegion = null;
        target.ivRedPoint = null;

        // Removing each listener drops its captured reference to the fragment, and nulling the
        // field releases the view from this binding.
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewAccountBinding.setOnClickListener(null);
        viewAccountBinding = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewAppStore.setOnClickListener(null);
        viewAppStore = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewClearShared.setOnClickListener(null);
        viewClearShared = null;
    }
}
