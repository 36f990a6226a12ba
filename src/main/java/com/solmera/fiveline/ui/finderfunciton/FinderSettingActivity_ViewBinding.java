/*
 * Binder that assigns the activity's three bound view fields from the source view by id and type;
 * a missing or mistyped view makes the required lookup fail. unbind clears those fields and the
 * target reference.
 */
package com.solmera.fiveline.ui.finderfunciton;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class FinderSettingActivity_ViewBinding implements Unbinder{
    private FinderSettingActivity target;

    public FinderSettingActivity_ViewBinding(FinderSettingActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);    }

    @Override
    public void unbind() {
        FinderSettingActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rvSetting = null;
        target.tvSure = null;
    }}
