/*
 * Custom view showing one profit entry of the wallet guide: each constructor inflates the item
 * layout, binds its child views and adds it, and setProfitContent then fills background, amount,
 * label and the optional clickable icon from a guide item.
 */
package com.solmera.fiveline.ui.main.wallet.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.solmera.fiveline.R;

/**
 * 钱包引导中的单个收益项
 */
public class ItemSingleView extends FrameLayout {

    /** 收益数字 */
    @BindView(R.id.tvProfitNum)
    TextView tvProfitNum;
    /** 背景内容 */
    @BindView(R.id.flProfitItemBg)
    FrameLayout flProfitItemBg;
    /** 收益名 */
    @BindView(R.id.tvProfitName)
    TextView tvProfitName;
    /** 可点击的动画图标 */
    @BindView(R.id.lavWalletRegisterAnim)
    ImageView lavWalletRegisterAnim;

    public ItemSingleView(Context context) {
        super(context);
        initView();
    }
    public ItemSingleView(Context context, AttributeSet attr){
        super(context,attr);
        initView();
    }

    public ItemSingleView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so binding finds its views before addView attaches it as this
        // view's child.
        View view = View.inflate(getContext(), R.layout.item_wallet_guide,null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * 设置收益项内容
     */
    public void setProfitContent(WalletGuideHelper.GuideItem profitItem) {
        flProfitItemBg.setBackgroundResource(profitItem.getBackgroundRes());
        // The amount is grey when it equals the no_profit text, which GuideItem also returns for a
        // null amount, and white otherwise.
        tvProfitNum.setTextColor(ObjectUtils.equals(getContext().getString(R.string.no_profit), profitItem.getProfitNum()) ?
                android.support.v4.content.ContextCompat.getColor(getContext(), R.color.color_C9C9C9) : android.support.v4.content.ContextCompat.getColor(getContext(), R.color.white));
        tvProfitNum.setText(profitItem.getProfitNum());
        tvProfitName.setText(profitItem.getProfitName());
        // Presence of a click listener alone decides whether the icon is shown; profitItem must
        // not be null.
        boolean isTodayProfit = profitItem.getClickListener() != null;

        // Any running animation on the icon is stopped before its visibility is reset.
        lavWalletRegisterAnim.clearAnimation();
        if (isTodayProfit) {
            lavWalletRegisterAnim.setOnClickListener(profitItem.getClickListener());
            lavWalletRegisterAnim.setVisibility(VISIBLE);
        }else {
            lavWalletRegisterAnim.setVisibility(GONE);
        }
    }

}
