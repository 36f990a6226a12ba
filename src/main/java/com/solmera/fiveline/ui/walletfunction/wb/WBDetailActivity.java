/*
 * Hosts two tabs, the WB detail and HB detail fragments, in a ViewPager linked to a
 * SmartTabLayout, behind a back button that finishes the activity. initToolbar builds the pager
 * and then switches to the tab index passed under the WITCHPAGE extra. start is the entry point
 * that puts that extra. Each tab selection is reported through EventReporter with an id chosen by
 * position.
 */
package com.solmera.fiveline.ui.walletfunction.wb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solmera.fiveline.R;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.base.component.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class WBDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.stl_detail)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.vp_stl)
    ViewPager mViewPager;

    FragmentPagerItemAdapter pagerAdapter;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_wb_detail;
    }

    @Override
    public void initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The pager needs its adapter before the requested tab can be selected below.
        initPager();
        if (getIntent() != null){
            // A missing extra selects tab 0; start writes this same key.
            int witchPage=getIntent().getIntExtra("WITCHPAGE",0);
            mViewPager.setCurrentItem(witchPage);
        }
    }

    private void initPager() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        FragmentPagerItem wbTitle = FragmentPagerItem.of(getString(R.string.wb_detail), WBDetailFragment.class);
        FragmentPagerItem hbTitle = FragmentPagerItem.of(getString(R.string.hb_detail), HBDetailFragment.class);
        pages.add(wbTitle);
        pages.add(hbTitle);
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        // With two pages this limit is 1, so the page beside the current one, which is the other
        // tab, is kept alive.
        mViewPager.setOffscreenPageLimit(pages.size() - 1);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // SmartTabLayout builds its tabs from the pager's adapter, so it is linked after
        // setAdapter.
        mSmartTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 keep this first id.
                String pid = "D#2_1";
                if (position==0){
                    pid = "D#2_1";
                }else if (position==1){
                    pid = "D#2_2";
                }

                EventReporter.reportClickWithItem(WBDetailActivity.this, pid, WBDetailActivity.class, "", "", "");

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 注意 witchPage 小豆0  红包1
     */
    public static void start(Context activity,int witchPape){
        Intent intj=new Intent(activity,WBDetailActivity.class);
        // The key must match the one read in initToolbar.
        intj.putExtra("WITCHPAGE",witchPape);
        activity.startActivity(intj);
    }
}
