/*
 * ButterKnife view binding for MessageCenterFragment. The constructor looks up the tab strip and
 * the pager by id in the source view and assigns them to the fragment's fields. unbind nulls those
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package com.solmera.fiveline.ui.message;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MessageCenterFragment_ViewBinding implements Unbinder {
    private MessageCenterFragment target;

    public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has a different
        // view type.
        target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_message_center, "field 'mSmartTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_stl, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MessageCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartTabLayout = null;
        target.mViewPager = null;
    }
}
