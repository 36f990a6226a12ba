/*
 * Message center with three tabs (comments, likes, notices) shown in a ViewPager with a
 * SmartTabLayout strip. initData reads the starting tab and builds the pager. The red-dot view of
 * each tab goes into a static list, so a tab fragment can hide its own dot through
 * setRedPointVisible without a reference to this fragment. Dots are first shown from
 * MineFragment's static unread counts, and the list is dropped in onDestroy.
 */
package com.solmera.fiveline.ui.message;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseBackFragment;
import com.solmera.fiveline.ui.main.mine.MineFragment;
import com.solmera.fiveline.util.StringUtils2;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心，根据不同消息类型显示 评论、赞、通知 3 个不同标签下的消息列表
 */
public class MessageCenterFragment extends BaseBackFragment {
    @BindView(R.id.vp_stl)
    ViewPager mViewPager;
    @BindView(R.id.stl_message_center)
    SmartTabLayout mSmartTabLayout;
    private int initialIndex;

    /**
     * 消息中心三个标签对应的红点视图，存放于列表中，方便访问
     */
    private static List<View> tabRedPoints;

    /**
     * Does nothing when the center is not built (list null), when the position is past the end, or
     * when that tab had no dot view, so tab fragments can call it at any time.
     */
    public static void setRedPointVisible(int position, boolean visible) {
        if (tabRedPoints == null || position >= tabRedPoints.size() || tabRedPoints.get(position) == null) {
            return;
        }
        tabRedPoints.get(position).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static MessageCenterFragment newInstance(int index) {

        Bundle args = new Bundle();
        args.putInt("index", index);
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public int getLayoutId(Bundle savedInstanceState) {

        return R.layout.fragment_message_center;
    }

    private void initHeadViews() {

        // The order of the pages fixes the tab indices 0, 1 and 2 used by the "index" extra and by
        // setRedPointVisible.
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        FragmentPagerItem commentsItem = FragmentPagerItem.of(getString(R.string.comments), CommentFragment.class);
        FragmentPagerItem thumbUpItem = FragmentPagerItem.of(getString(R.string.thumb_up), ThumbUpFragment.class);
        FragmentPagerItem noticeItem = FragmentPagerItem.of(getString(R.string.notice), NoticeFragment.class);
        pages.add(commentsItem);
        pages.add(thumbUpItem);
        pages.add(noticeItem);

        com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter pagerAdapter = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        // A limit of pages.size() - 1 = 2 keeps all three tab fragments alive, so none is
        // destroyed when the user switches tabs.
        mViewPager.setOffscreenPageLimit(pages.size() - 1);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(initialIndex);
        mSmartTabLayout.setViewPager(mViewPager);

        if (tabRedPoints == null) {
            tabRedPoints = new ArrayList<>();
        }
        // 寻找标签上的红点视图
        for (int i = 0; i < pages.size(); i++) {
            // Each tab view is searched for iv_red_point. A tab without one stores null, and
            // setRedPointVisible skips it.
            View itemLayoutView = mSmartTabLayout.getTabAt(i);
            tabRedPoints.add(i, itemLayoutView.findViewById(R.id.iv_red_point));
        }

        // A dot is shown when its count parses above 0: a comment count of "3" shows the comment
        // dot, while "0" leaves it as the layout set it.
        if(MineFragment.unreadMessage != null) {
            if (StringUtils2.parseIntSafe(MineFragment.unreadMessage.getComment_count()) > 0) {
                setRedPointVisible(0, true);
            }
            if (StringUtils2.parseIntSafe(MineFragment.unreadMessage.getLike_count()) > 0) {
                setRedPointVisible(1, true);
            }
            if (StringUtils2.parseIntSafe(MineFragment.unreadMessage.getSys_count()) > 0) {
                setRedPointVisible(2, true);
            }
        }
    }

    @Override
    public boolean isHeadOverlay() {
        return false;
    }

    @Override
    public String getHeadTitle() {

        return getString(R.string.message_center);
    }

    @Override
    public void initData() {

        // Missing arguments start on tab 0.
        initialIndex = getArguments() != null ? getArguments().getInt("index") : 0;
        initHeadViews();
    }

    /**
     * Once the list is null, later setRedPointVisible calls from tab fragments return without
     * effect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放红点视图
        tabRedPoints = null;
    }
}
