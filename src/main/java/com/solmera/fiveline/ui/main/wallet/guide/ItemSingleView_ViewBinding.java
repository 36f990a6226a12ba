/*
 * Wires the four bound fields of the profit item view to children of the inflated layout, and
 * clears them again on unbind.
 */
package com.solmera.fiveline.ui.main.wallet.guide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class ItemSingleView_ViewBinding implements Unbinder {
    private ItemSingleView target;

    public ItemSingleView_ViewBinding(ItemSingleView target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view has another type.
        target.tvProfitNum = Utils.findRequiredViewAsType(source, R.id.tvProfitNum, "field 'tvProfitNum'", TextView.class);
        target.flProfitItemBg = Utils.findRequiredViewAsType(source, R.id.flProfitItemBg, "field 'flProfitItemBg'", FrameLayout.class);
        target.tvProfitName = Utils.findRequiredViewAsType(source, R.id.tvProfitName, "field 'tvProfitName'", TextView.class);
        target.lavWalletRegisterAnim = Utils.findRequiredViewAsType(source, R.id.lavWalletRegisterAnim, "field 'lavWalletRegisterAnim'", ImageView.class);
    }

    @Override
    public void unbind() {
        ItemSingleView target = this.target;
        // A second unbind throws, since target is nulled on the first call before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProfitNum = null;
        target.flProfitItemBg = null;
        target.tvProfitName = null;
        target.lavWalletRegisterAnim = null;
    }
}
