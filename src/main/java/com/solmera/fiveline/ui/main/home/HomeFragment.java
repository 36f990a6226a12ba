/*
 * Builds the home screen's category tabs. initData pads for the status bar, prepares the empty
 * view and the pager item list, and asks HomeSortPresenter for sort data. showSortData joins the
 * fixed and user categories into tabs, attaches a new pager adapter, selects the stored tab and
 * saves the data as JSON under "sort_mine" on a worker thread. The classify button opens a
 * SortFragment dialog, whose listener rebuilds the tabs, scrolls after a delay, uploads the data
 * when logged in and saves it again. Tab changes animate the tag icons and report click events.
 * The static currentPosition ties all of these together.
 */
package com.solmera.fiveline.ui.main.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ObjectUtils;
import com.fentarex.library.thread.ThreadPool;
import com.fentarex.library.util.ClickThrottle;
import com.solmera.fiveline.znet.rx.Convert;
import com.fentarex.library.util.PreferencesUtils;
import com.fentarex.library.widgets.emptyview.DefaultEmptyView;
import com.fentarex.library.widgets.emptyview.EmptyEnum;
import com.fentarex.library.widgets.emptyview.OtherView;
import com.solmera.fiveline.R;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.base.component.BaseFragment;
import com.solmera.fiveline.base.component.BaseRefreshFragment;
import com.solmera.fiveline.config.AppSettings;
import com.solmera.fiveline.global.GlobalState;
import com.solmera.fiveline.model.sort.SortData;
import com.solmera.fiveline.model.sort.SortInfo;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.home.adapter.SortPagerAdapter;
import com.solmera.fiveline.ui.main.home.follow.FollowFragment;
import com.solmera.fiveline.ui.main.home.newest.SortInfoFragment;
import com.solmera.fiveline.ui.main.home.presenter.CategoryUploadPresenter;
import com.solmera.fiveline.ui.main.home.presenter.HomeSortPresenter;
import com.solmera.fiveline.ui.main.home.recommend.RecommendFragment;
import com.solmera.fiveline.ui.main.home.view.HomeSortView;
import com.solmera.fiveline.ui.main.video.VideoControlProvider;
import com.solmera.fiveline.ui.search.SearchActivity;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.banner.ParentViewPager;
import com.solmera.fiveline.widgets.tab.PagerFragmentItem;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.solmera.videoplayer.VodPlayerManager;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment implements HomeSortView {

    /**
     * 刷新数据的flag
     */
    public boolean needRefresh = false;
    /**
     * Static, so it is shared by all instances and outlives a single fragment; it indexes both the
     * pager pages and sortInfoList, and it is reset to 1 on init and on a forced reload.
     */
    public static int currentPosition = 1;
    /**
     * Set to true once the user switches tabs; nothing in this class reads it.
     */
    public static boolean sortHintShown = false;

    @BindView(R.id.mLayoutParent) CoordinatorLayout mLayoutParent;
    @BindView(R.id.ovEmptyHint) OtherView ovEmptyHint;
    @BindView(R.id.tlHomeHF) SmartTabLayout tlHomeHF;
    @BindView(R.id.viewpager) ParentViewPager vpHomePage;
    @BindView(R.id.ivTabHint) ImageView ivTabHint;

    /**
     * Preference flag that keeps the tab hint visible until the classify button is tapped.
     */
    private String sortHintKey = "showSortHint";

    private HomeSortPresenter homePresenter;
    private FragmentPagerItems pagerItems;
    private SortPagerAdapter pagerAdapter;
    private LottieAnimationView prevTabAnim;
    private LottieAnimationView nextTabAnim;

    private SortData sortData;
    /**
     * Fixed categories come first, then user ones, matching the tab order; this is why
     * currentPosition can index it directly.
     */
    private List<SortInfo> sortInfoList = new ArrayList<>();

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    private void initViews() {
        DefaultEmptyView emptyView = new DefaultEmptyView(mActivity);
        emptyView.setRetryListener(new DefaultEmptyView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry shows the loader and repeats the same presenter request that initPresenter
                // makes.
                ovEmptyHint.showLoading();
                homePresenter.logoutAndShowOffline();
            }
        });
        ovEmptyHint.setHolder(emptyView);
        ovEmptyHint.showLoading();
        // Defaults to true, so the hint appears on first run.
        if (PreferencesUtils.getBoolean(sortHintKey, true)) {
            ivTabHint.setVisibility(View.VISIBLE);
        }
        pagerItems = FragmentPagerItems.with(mActivity).create();
        tlHomeHF.setOnPageChangeListener(pageChangeListener);
        // On the first init pagerAdapter is still null, so this does nothing; the real selection
        // happens in showSortData.
        scrollToTab(currentPosition);
    }

    @Override
    public void loadDataFail(String errorMessage) {
    }

    @Override
    public void setLazyInitPending(boolean lazyInitPending) {
        super.setLazyInitPending(lazyInitPending);
        // Every existing child page is marked pending with true, whatever value was passed;
        // getPage can return null for pages not created yet, hence the check.
        if (pagerAdapter != null) {
            int count = pagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                BaseFragment item = (BaseFragment) pagerAdapter.getPage(i);
                if (item != null) {
                    item.setLazyInitPending(true);
                }
            }
        }
    }

    private void adjustTopPadding() {
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above the top padding equals the status bar height; the cast requires
            // the host to be MainActivity.
            mLayoutParent.setPadding(0, ((MainActivity) mActivity).getStatusBarHeight(), 0, 0);
        } else {
            mLayoutParent.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void initData() {
        // Views and pagerItems must exist before initPresenter starts the request, because the
        // response lands in showSortData, which uses them.
        currentPosition = 1;
        adjustTopPadding();
        initViews();
        initPresenter();
    }

    public void initPresenter() {
        if (homePresenter == null) {
            homePresenter = new HomeSortPresenter(this);
        }
        homePresenter.logoutAndShowOffline();
    }

    @Override
    public void showSortData(SortData sortData) {
        ovEmptyHint.showContent();
        this.sortData = sortData;
        // Example: fixed categories with field ids "1" and "2" plus one user category give three
        // tabs (Follow, Recommend, one SortInfoFragment), and currentPosition 1 selects Recommend.
        sortInfoList.clear();
        sortInfoList.addAll(sortData.getFixed());
        sortInfoList.addAll(sortData.getUser());
        addFragmentItems(sortInfoList);
        // A new adapter is made on each response; the offscreen limit keeps up to 10 pages alive
        // on each side of the current one.
        pagerAdapter = new SortPagerAdapter(getChildFragmentManager(), pagerItems);
        vpHomePage.setAdapter(pagerAdapter);
        tlHomeHF.setViewPager(vpHomePage);
        vpHomePage.setOffscreenPageLimit(10);
        tlHomeHF.setOnPageChangeListener(pageChangeListener);
        scrollToTab(currentPosition);
        // Serialization runs off the main thread and reads this.sortData when it runs, not when it
        // was scheduled.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String sortStr = Convert.toJson(HomeFragment.this.sortData);
                AppSettings.INSTANCE.setString("sort_mine", sortStr);
            }
        });
    }

    @Override
    public void showError(String error) {
        ovEmptyHint.showEmpty(EmptyEnum.NetEmpty);
    }

    private void addFragmentItems(List<SortInfo> sortInfoList) {
        // Old items are cleared only when the new list is non-empty and an adapter already exists;
        // on the first load pagerItems is still empty.
        if (ObjectUtils.isNotEmpty(sortInfoList)) {
            if (pagerAdapter != null) {
                pagerItems.clear();
                pagerAdapter.notifyDataSetChanged();
            }
        }
        for (SortInfo item : sortInfoList) {
            // Field id "2" maps to RecommendFragment and "1" to FollowFragment; every other id
            // becomes a SortInfoFragment.
            if (ObjectUtils.equals("2", item.getField_id())) {//推荐
                pagerItems.add(PagerFragmentItem.of(item.getField_name(), RecommendFragment.class));
            } else if (ObjectUtils.equals("1", item.getField_id())) {//关注
                pagerItems.add(PagerFragmentItem.of(item.getField_name(), FollowFragment.class));
            } else {
                addSortInfoItem(item);
            }
        }
    }

    public void addSortInfoItem(SortInfo item) {
        Bundle bundle = new Bundle();
        // The category id travels to SortInfoFragment in its arguments under "sortDataId".
        bundle.putString("sortDataId", item.getField_id());
        pagerItems.add(PagerFragmentItem.of(item.getField_name(), SortInfoFragment.class, bundle));
    }

    /**
     * Copies into the existing this.sortData rather than replacing it, so showSortData must have
     * run first; pagerAdapter must also exist for the notify call.
     */
    private void applySortData(SortData sortData) {
        if (sortData != null) {
            this.sortData.clearAllList();
            this.sortData.setFixed(sortData.getFixed());
            this.sortData.setUser(sortData.getUser());
            this.sortData.setMore(sortData.getMore());
            sortInfoList.clear();
            sortInfoList.addAll(sortData.getFixed());
            sortInfoList.addAll(sortData.getUser());
            addFragmentItems(sortInfoList);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void setNeedRefresh(boolean flag) {
        needRefresh = flag;
    }

    public void refreshCurrentTab() {
        if (pagerAdapter == null) return;
        Fragment frag = pagerAdapter.getPage(currentPosition);
        if (frag != null) {
            // FollowFragment and RecommendFragment are tested before the generic
            // BaseRefreshFragment so that their own refresh methods are used.
            if (frag instanceof FollowFragment) {
                ((FollowFragment) frag).scrollToTopAndRefresh();
            } else if (frag instanceof RecommendFragment) {
                ((RecommendFragment) frag).refreshAndScrollTop();
            } else if (frag instanceof BaseRefreshFragment) {
                ((BaseRefreshFragment) frag).scrollToTopAndRefresh();
            }
        }
    }

    public void selectTab(int index) {
        // Example: with currentPosition 1 and index 3, Recommend gets a visibility callback and
        // the pager moves to tab 3; index 0 never scrolls, because only positive indexes are
        // accepted.
        onSupportVisible();
        if (currentPosition == 1) {
            RecommendFragment recommendFrag = findFragment(RecommendFragment.class);
            if (recommendFrag != null && recommendFrag.isAdded()) {
                recommendFrag.onSupportVisible();
            }
        } else if (currentPosition == 0) {
            FollowFragment followFragment = findFragment(FollowFragment.class);
            if (followFragment != null && followFragment.isAdded()) {
                followFragment.onSupportVisible();
            }
        }
        if (index > 0) {
            if (currentPosition != index) {
                scrollToTab(index);
            }
        }
    }

    @Override
    public void onSupportVisible() {
        // Each time it becomes visible, posts an Intent on EventBus carrying index 0.
        Intent intent = new Intent("selectHomeTabIndex");
        intent.putExtra("index", 0);
        EventBus.getDefault().post(intent);
        // A full reload needs both the global flag and needRefresh; needRefresh is not cleared
        // here, so it reloads again on later visits until setNeedRefresh(false) is called.
        if (GlobalState.reloadEnabled && needRefresh) {
            ovEmptyHint.showLoading();
            currentPosition = 1;
            initPresenter();
        }
        super.onSupportVisible();
    }

    public void scrollToTab(int position) {
        if(pagerAdapter==null){
            return;
        }
        // Positions at or beyond the page count are ignored; negative values are not checked.
        if (null != vpHomePage && position < pagerAdapter.getCount()) {
            setTabTagImage(position, R.drawable.home_tab_tag);
            vpHomePage.setCurrentItem(position);
        }
    }

    /**
     * 设置指定标签的标记图片
     */
    private void setTabTagImage(int position, int resId) {
        if (tlHomeHF != null) {
            if (tlHomeHF.getTabAt(position) != null) {
                // The tag view is cast to ImageView and used without a null check, so every tab
                // layout must contain ivTabTag.
                ImageView ivTabTag = (ImageView) tlHomeHF.getTabAt(position).findViewById(R.id.ivTabTag);
                ivTabTag.setImageResource(resId);
            }
        }
    }

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Reselecting the current page does nothing; otherwise it resets the shared video
            // player, shrinks the old tab's tag and grows the new one.
            if (currentPosition != position) {
                // If the previous tab no longer exists, for example after the tabs were rebuilt
                // with fewer entries, it returns without updating currentPosition.
                if (tlHomeHF.getTabAt(currentPosition) == null) return;
                VodPlayerManager.getInstance().reset();
                sortHintShown = true;
                prevTabAnim = (LottieAnimationView) tlHomeHF.getTabAt(currentPosition).findViewById
                        (R.id.ivTabTag);
                if (prevTabAnim != null) {
                    prevTabAnim.clearAnimation();
                    prevTabAnim.setAnimation("maintab_smaller.json");
                    prevTabAnim.playAnimation();
                }
                nextTabAnim = (LottieAnimationView) tlHomeHF.getTabAt(position).findViewById(R
                        .id.ivTabTag);
                if (nextTabAnim != null) {
                    nextTabAnim.clearAnimation();
                    nextTabAnim.setAnimation("maintab_bigger.json");
                    nextTabAnim.playAnimation();
                }
                currentPosition = position;
                // The event id is "A_" plus position + 101, so position 2 reports "A_103", along
                // with the class of the selected page.
                EventReporter.reportClickWithItem(mActivity, "A_" + (position + 101), pagerAdapter.getPage
                        (position).getClass(), "", "", "");
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any tag animation that is still running when the fragment is destroyed.
        if (prevTabAnim != null) {
            prevTabAnim.clearAnimation();
        }
        if (nextTabAnim != null) {
            nextTabAnim.clearAnimation();
        }
    }

    @OnClick({R.id.ivHomeClassify, R.id.ivHomeSearch}) public void onViewClicked(View view) {
        // Repeated fast taps on the same view id are dropped.
        if (ClickThrottle.isRapidTapFor(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivHomeSearch: {
                EventReporter.reportClickWithItem(mActivity, "A_search", SearchActivity.class, "", "", "");
                navigateTo(SearchActivity.class);
                break;
            }
            case R.id.ivHomeClassify: {
                // The classify dialog cannot open until sort data has arrived.
                if(sortData==null){
                    return;
                }
                ivTabHint.setVisibility(View.INVISIBLE);
                PreferencesUtils.putBoolean(sortHintKey, false);
                new SortFragment.Builder()
                        .setFragmentManager(mActivity.getFragmentManager())
                        .setSortData(this, sortDialogListener, sortInfoList.isEmpty() ? null : sortInfoList.get(currentPosition), sortData)
                        .create().showDialog();
                break;
            }
        }
    }

    private SortFragment.OnSortListener sortDialogListener = new SortFragment.OnSortListener() {
        @Override
        public void onSortChanged(boolean isChanged, final int position, final SortData sortData) {
            // Tabs are rebuilt only when the dialog reports a change, and the tab layout is
            // rebound to the pager so it picks up the new items.
            if (isChanged) {
                applySortData(sortData);
                tlHomeHF.setViewPager(vpHomePage);
                EventReporter.reportClickWithItem(mActivity, "A#sort_1", null, "", "", "");
            }
            // Waits 400 ms before clearing the target tab's tag image (resource 0) and scrolling
            // there; scrollToTab then sets the home tag image again.
            vpHomePage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTabTagImage(position, 0);
                    scrollToTab(position);
                }
            }, 400);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    String sortStr = Convert.toJson(sortData);
                    // The upload happens only for a logged-in user, but the local copy under
                    // "sort_mine" is always saved.
                    if (UserManager.isLoggedIn()) new CategoryUploadPresenter(HomeFragment.this)
                            .logoutAndShowLogin(sortStr);
                    AppSettings.INSTANCE.setString("sort_mine", sortStr);
                }
            });
        }
    };

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    /**
     * Returns the current page only when it implements VideoControlProvider; otherwise, or before
     * the adapter exists, it returns null.
     */
    public VideoControlProvider getVideoFragment() {
        if (pagerAdapter != null) {
            Fragment frag = pagerAdapter.getPage(currentPosition);
            if (frag != null && frag instanceof VideoControlProvider) {
                return (VideoControlProvider) frag;
            }
        }
        return null;
    }
}
