/*
 * Binds one wallet banner row for a VerticalBannerView on the home screen, switching its text,
 * icons and drawables between a logged-in and a logged-out layout. setItem reads the login state
 * from UserOperationUtil on each bind, so a rebind after login changes the row, and it forwards
 * clicks on the row and on its login-style label to HomeFragment.onViewClicked. BarEntity carries
 * the two counts as strings and gives "0" for null.
 */
package com.solmera.fiveline.ui.main.home.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fentarex.library.util.ViewUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.ui.main.home.HomeFragment;
import com.solmera.fiveline.utils.UserOperationUtil;
import com.taobao.library.BaseBannerAdapter;
import com.taobao.library.VerticalBannerView;

import java.io.Serializable;
import java.util.List;

/**
 * 增加一个头布局
 */

public class BannerAdapter extends BaseBannerAdapter<BannerAdapter.BarEntity> {
    private Context context;
    private HomeFragment fragment;

    public BannerAdapter(HomeFragment fragment,List<BarEntity> data) {
        super(data);
        this.fragment = fragment;
        // The context comes from the fragment's activity at construction, so the adapter must be
        // created while the fragment is attached or getView has no context to inflate with.
        this.context = fragment.getActivity();
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // Inflated without a parent; the banner view adds and sizes it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_wallet, null);
        return view;
    }

    @Override
    public void setItem(View view, BarEntity item) {
        TextView tvWalletNoLoginHint = view.findViewById(R.id.tvWalletNoLoginHint);
        TextView tvWalletLoginStyle = view.findViewById(R.id.tvWalletLoginStyle);
        TextView tvWalletLoginHint = view.findViewById(R.id.tvWalletLoginHint);
        TextView tvWalletAddCoinCount = view.findViewById(R.id.tvWalletAddCoinCount);
        TextView tvWalletMyCount = view.findViewById(R.id.tvWalletMyCount);
        LottieAnimationView ivWalletCoin = view.findViewById(R.id.ivWalletCoin);
        LinearLayout llLoginHint = view.findViewById(R.id.llLoginHint);
        FrameLayout flAddWbCount = view.findViewById(R.id.flAddWbCount);
        // Logged in shows earnings with an arrow drawable and the counts; logged out shows the
        // receive prompt and coin animation, clears the drawable by passing 0 and hides the count
        // frame.
        if(UserOperationUtil.whetherLogin()){
            tvWalletNoLoginHint.setVisibility(View.GONE);
            ivWalletCoin.setVisibility(View.GONE);
            tvWalletLoginStyle.setText("");
            ViewUtil.setDrawable(context,tvWalletLoginStyle,R.drawable.arrow_top, ViewUtil.DrawablePosition.RIGHT);
            llLoginHint.setVisibility(View.VISIBLE);
            tvWalletLoginHint.setText(context.getString(R.string.my_earnings));
            tvWalletMyCount.setText(String.valueOf(item.getUserHistoryCount()));
            // Because getAddCoinCount turns null into "0", a missing count also hides the
            // added-coins label; any other value, for example "15", is formatted into add_coin_s.
            if("0".equals(item.getAddCoinCount())){
                tvWalletAddCoinCount.setVisibility(View.GONE);
            }else{
                tvWalletAddCoinCount.setVisibility(View.VISIBLE);
                flAddWbCount.setVisibility(View.VISIBLE);
                tvWalletAddCoinCount.setText(context.getString(R.string.add_coin_s, String.valueOf(item.getAddCoinCount())));
            }
        }else{
            tvWalletNoLoginHint.setVisibility(View.VISIBLE);
            ivWalletCoin.setVisibility(View.VISIBLE);
            tvWalletLoginStyle.setText(R.string.now_receive);
            ViewUtil.setDrawable(context,tvWalletLoginStyle,0,ViewUtil.DrawablePosition.RIGHT);
            llLoginHint.setVisibility(View.GONE);
            flAddWbCount.setVisibility(View.GONE);
        }
        // Both listeners pass the clicked view to the fragment, which can tell the whole row from
        // the label by that view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        tvWalletLoginStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    /**
     * Its private getters are still reachable from the enclosing adapter, as Java allows for
     * nested classes.
     */
    public static class BarEntity implements Serializable {
        private String userHistoryCount;
        private String addCoinCount;

        public BarEntity(String userHistoryCount, String addCoinCount ) {
            this.userHistoryCount = userHistoryCount;
            this.addCoinCount = addCoinCount;
        }

        private String getUserHistoryCount() {
            return userHistoryCount==null?"0":userHistoryCount;
        }

        private String getAddCoinCount() {
            return addCoinCount==null?"0":addCoinCount;
        }
    }
}
