/*
 * Builds and shows a dimmed overlay guide that highlights an anchor view on the wallet screen, and
 * closes it on request. The constructor makes a click on the anchor close the guide; run builds
 * the guide with this object as its component, which supplies the overlay layout and its
 * placement, then shows it on the activity. Once shown, a touch listener on the overlay's parent
 * closes the guide when a touch falls within the anchor, and show and dismiss events are passed on
 * to the caller's listener. GuideItem carries the data of one profit entry shown by
 * ItemSingleView.
 */
package com.solmera.fiveline.ui.main.wallet.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.fentarex.library.widgets.GridViewForScrollView;
import com.fentarex.library.widgets.guideview.Guide;
import com.fentarex.library.widgets.guideview.GuideBuilder;
import com.fentarex.library.widgets.guideview.GuideComponent;
import com.solmera.fiveline.R;

/**
 *  钱包引导帮助类
 */
public class WalletGuideHelper implements GuideComponent, Runnable {

    /**
     * Null until run is called, so dismissGuide does nothing before that.
     */
    private Guide guideBuilder;
    private Activity activity;
    private GridViewForScrollView gridView;
    private View anchorView;
    private GuideBuilder.OnVisibilityChangedListener guideListener;
    private View guideLayout;
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismissGuide();
        }
    };


    /**
     * @param activity 依附在哪个Activity显示
     *  @param anchorView 当前显示的高亮 view
     * @param gridView 关联的 gridview
     */
    public WalletGuideHelper(Activity activity, View anchorView, GridViewForScrollView gridView, GuideBuilder.OnVisibilityChangedListener guideListener) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.gridView = gridView;
        this.guideListener = guideListener;
        anchorView.setOnClickListener(closeClickListener);
    }


    /**
     * Bounds come from the view's screen position and measured size, edges included; e.g. left
     * 100, top 200, size 50x40 accepts x 100..150 and y 200..240. A null view contains no point.
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }
    /**
     * 关闭引导
     */
    public void dismissGuide() {
        if (guideBuilder != null) {
            guideBuilder.dismiss();
        }
    }

    /**
     * Overlay相对目标View的位置
     */
    @Override
    public int getAnchor() {
        return 2;
    }

    /**
     * Overlay相对目标View的对齐方式
     */
    @Override
    public int getFitPosition() {
        return 32;
    }

    /**
     * Overlay相对目标View水平方向的偏移
     */
    @Override
    public int getXOffset() {
        return 0;
    }

    /**
     * Overlay相对目标View竖直方向的偏移
     */
    @Override
    public int getYOffset() {
        return 0;
    }

    /**
     * 创建引导浮层的 view
     */
    @Override
    public View getView(LayoutInflater inflater) {
        // Kept so onShown can reach the overlay's parent once the guide is on screen.
        guideLayout = inflater.inflate(R.layout.guide_wallet, null);
        return guideLayout;
    }

    /**
     * 创建并显示引导
     */
    @Override
    public void run() {
        // Auto-dismiss is turned off; the guide is closed through dismissGuide, reached from an
        // anchor click or the touch listener below.
        guideBuilder = new GuideBuilder()
                .setComponent(this)
                .setTargetView(anchorView)
                .setHighTargetPaddingTop(-SizeUtils.dp2px(25))
                .setHighTargetPaddingBottom(SizeUtils.dp2px(3.5f))
                .setHighTargetPaddingLeft(-SizeUtils.dp2px(9))
                .setHighTargetPaddingRight(-SizeUtils.dp2px(9))
                .setHighTargetCorner(SizeUtils.dp2px(6))
                .setAlpha(0x99)
                .setFullingColorId(R.color.black_transparency_60)
                .setAutoDismiss(false)
                .setOverlayTarget(false)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        // The caller's listener is optional and is skipped when null.
                        if(guideListener!=null){
                            guideListener.onShown();
                        }


                        // The touch listener returns false, so a touch on the anchor's bounds
                        // closes the guide without consuming the event.
                        if(guideLayout!=null && guideLayout.getParent()!=null){
                            ((ViewGroup)guideLayout.getParent()).setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if(isPointInView(anchorView,(int)event.getX(),(int)event.getY())){
                                        dismissGuide();
                                    }

                                    return false;
                                }
                            });

                        }
                    }

                    @Override
                    public void onDismiss() {
                        if(guideListener!=null){
                            guideListener.onDismiss();
                        }
                    }
                }).createGuide();
        guideBuilder.show(activity);
    }
    /**
     * 单个收益项
     */
    public class GuideItem {

        /**
         * Used to read the no_profit text from the activity; it must be set before getProfitNum is
         * called while profitNum is null.
         */
        WalletGuideHelper owner;

        /** 收益背景图标 */
        private int backgroundRes;
        /** 收益 */
        private String profitNum;
        /** 收益名 */
        private String profitName;
        /** 点击事件 */
        private View.OnClickListener clickListener;

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public String getProfitNum() {
            // Null amount and name fall back to the no_profit text and to an empty string, so
            // ItemSingleView never sets null text.
            return profitNum == null ? owner.activity.getString(R.string.no_profit) : profitNum;
        }

        public String getProfitName() {
            return profitName == null ? "" : profitName;
        }

        public View.OnClickListener getClickListener() {
            // A null listener makes ItemSingleView hide the clickable icon.
            return clickListener;
        }
    }
}
