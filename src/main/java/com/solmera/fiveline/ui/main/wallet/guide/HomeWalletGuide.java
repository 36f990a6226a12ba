/*
 * Builds and shows a guide overlay that highlights a target view and lays out five wallet items in
 * two rows, inside a content area sized from another layout's height. The constructor captures
 * that height. Then run creates the guide with this object as its component and shows it on the
 * activity, and getView inflates the content for it. The guide is built with auto dismiss off, and
 * it can be closed through dismiss or through the register item's click listener. Visibility
 * changes are forwarded to the optional caller listener.
 */
package com.solmera.fiveline.ui.main.wallet.guide;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.fentarex.library.widgets.guideview.GuideComponent;
import com.fentarex.library.widgets.guideview.Guide;
import com.fentarex.library.widgets.guideview.GuideBuilder;
import com.solmera.fiveline.R;

import java.util.Arrays;
import java.util.List;

public class HomeWalletGuide implements Runnable, GuideComponent {

    private Guide mGuide;
    private Activity mContext;
    private View mTargetView;
    private int mHeight;
    private GuideBuilder.OnVisibilityChangedListener mGuideListener;

    public HomeWalletGuide(Activity context, View targetView, View gsnDropLayoutLlGuide, GuideBuilder.OnVisibilityChangedListener listener) {
        this.mContext = context;
        this.mTargetView = targetView;
        // The height is read once here, so the passed layout must already be measured; for
        // example, a 400px layout at density 2 gives 400 - 44 = 356px.
        this.mHeight = gsnDropLayoutLlGuide.getHeight() - SizeUtils.dp2px(22);
        this.mGuideListener = listener;
    }

    /**
     * One wallet entry holding a background image, profit text, a name and an optional click
     * listener; each entry is handed to an ItemSingleView in initData.
     */
    public class WalletItemData{

        /**
         * @param itemBgRes 图片资源
         * @param profitNum 收益
         * @param profitName 收益名称
         * @param clickListener 点击监听
         */
        WalletItemData(int itemBgRes, String profitNum, String profitName, OnClickListener clickListener){
            this.itemBgRes = itemBgRes;
            this.profitNum = profitNum;
            this.profitName = profitName;
            this.registerAnimClickListener = clickListener;
        }

        /**
         * @param itemBgRes 图片资源
         * @param profitName 收益名称
         */
        WalletItemData(int itemBgRes, String profitName){
            this.itemBgRes = itemBgRes;
            this.profitName = profitName;
        }
        private int itemBgRes;
        private String profitNum;
        private String profitName;
        private OnClickListener registerAnimClickListener;

        public int getItemBgRes() {   return itemBgRes; }

        /**
         * A null profitNum, as left by the two-argument constructor, yields the fixed no-profit
         * text instead.
         */
        public String getProfitNum() { return profitNum == null ? "无收益" : profitNum; }

        public String getProfitName() {  return profitName == null ? "" : profitName; }

        public OnClickListener getRegisterAnimClickListener() {  return registerAnimClickListener; }
    }

    /**
     * Closes the guide when the register item is tapped; mGuide is assigned only in run, so this
     * relies on run having been called first.
     */
    private OnClickListener registerAnimClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            mGuide.dismiss();
        }
    };

    /**
     * This field must stay declared after registerAnimClickListener, because field initializers
     * run in order and moving it up would store a null listener on the register item. The first
     * three entries fill row one and the last two fill row two.
     */
    private List<WalletItemData> dataList = Arrays.asList(
            new WalletItemData(R.drawable.wallet_praise_no_profit, "投票"),
            new WalletItemData(R.drawable.wallet_comment_no_profit, "评论"),
            new WalletItemData(R.drawable.wallet_share_no_profit, "分享"),
            new WalletItemData(R.drawable.wallet_regist_profit, "500.0", "注册", registerAnimClickListener),
            new WalletItemData(R.drawable.wallet_other_no_profit, "其他")
    );


    public void run() {
        // This object supplies the anchor, position, offsets and content view, and the caller's
        // listener is wrapped so that a null listener is tolerated.
        mGuide = new GuideBuilder()
                .setComponent(this)
                .setTargetView(mTargetView)
                .setAlpha(153)
                .setFullingColorId(R.color.black_transparency_60)
                .setAutoDismiss(false)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        if(mGuideListener != null)
                            mGuideListener.onShown();
                    }

                    @Override
                    public void onDismiss() {
                        if(mGuideListener != null)
                            mGuideListener.onDismiss();
                    }
                })
                .createGuide();
        mGuide.show(mContext);
    }

    /**
     * Does nothing when run has not yet created the guide.
     */
    public void dismiss(){
        if(mGuide != null)
            mGuide.dismiss();
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_wallet, null);
        View llWalletContentBg = view.findViewById(R.id.llWalletContentBg);
        LinearLayout row1Layout = (LinearLayout) view.findViewById(R.id.llProfitRow1);
        LinearLayout row2Layout = (LinearLayout) view.findViewById(R.id.llProfitRow2);

        ViewGroup.LayoutParams layoutParams = llWalletContentBg.getLayoutParams();
        // The content area is 15dp shorter than mHeight; continuing the example, 356 - 30 = 326px
        // at density 2.
        layoutParams.height = mHeight - SizeUtils.dp2px(15);

        initData(row1Layout, row2Layout);
        return view;
    }


    /**
     * Each item gets width 0 and weight 1, so the items in a row share its width equally; indices
     * 0 to 2 go to row one and 3 onward go to row two.
     */
    private void initData(LinearLayout row1Layout, LinearLayout row2Layout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1;
        for (int i = 0; i < dataList.size(); i++) {
            ItemSingleView itemSingleView = new ItemSingleView(mContext);
            itemSingleView.setProfitContent(dataList.get(i));
            if(i < 3)
                row1Layout.addView(itemSingleView, params);
            else
                row2Layout.addView(itemSingleView, params);
        }
    }
}
