/*
 * Shows the home recommendation feed: a paged RecyclerView of information items that can have a
 * banner and pinned items on top, with a collapsible wallet bar above the list. HomePresenter
 * loads pages through loadInformation and calls back into showHomeData, showWalletAmount or
 * loadDataFail. showHomeData merges the page into the adapter, and updateLoadMoreState then sets
 * the footer, the hint view and the page counter. Pull-to-refresh and footer load-more feed back
 * into the same path through onRefresh and onLoadMore. pageIndex, the static flags and the
 * pending-refresh flags are shared across these callbacks, which both read and reset them, and
 * video playback in the list is tied to the player tag "RecommendFragment".
 */
package com.solmera.fiveline.ui.main.home.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter;
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout;
import com.fentarex.library.widgets.canrefresh.LoadDataState;
import com.fentarex.library.widgets.emptyview.DefaultEmptyView;
import com.fentarex.library.widgets.emptyview.EmptyEnum;
import com.fentarex.library.widgets.emptyview.OtherView;
import com.solmera.fiveline.R;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.base.component.BaseFragment;
import com.solmera.fiveline.config.AppSettings;
import com.solmera.fiveline.config.GuidePrefs;
import com.solmera.fiveline.global.GlobalState;
import com.solmera.fiveline.model.BaseMultiItemEntity;
import com.solmera.fiveline.model.banner.BannerData;
import com.solmera.fiveline.model.banner.BannerListInfo;
import com.solmera.fiveline.model.information.InformationInfo;
import com.solmera.fiveline.model.res.HomeDataResponse;
import com.solmera.fiveline.model.wallet.WalletAmountData;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.home.HomeFragment;
import com.solmera.fiveline.ui.main.home.follow.FollowFragment;
import com.solmera.fiveline.ui.main.home.recommend.adapter.InformationAdapter;
import com.solmera.fiveline.ui.main.home.recommend.presenter.HomePresenter;
import com.solmera.fiveline.ui.main.home.recommend.view.HomeView;
import com.solmera.fiveline.ui.main.video.VideoControlProvider;
import com.solmera.fiveline.ui.main.wallet.WalletFragment;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.utils.ListOnScrollListener;
import com.solmera.fiveline.util.GuidePopupFactory;
import com.solmera.fiveline.util.LoadStateHelper;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.HideView;
import com.solmera.fiveline.widgets.popup.PopupWindowUtils;
import com.solmera.fiveline.znet.RequestData;
import com.solmera.videoplayer.VodPlayerManager;
import com.solmera.videoplayer.ui.VideoPlayerControlView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * @Description 推荐列表
 */

public class RecommendFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, HomeView, VideoControlProvider {

    /**
     * Accumulated downward scroll, in pixels, after which the wallet bar starts hiding; 80 × 20 =
     * 1600 dp, which is 4800 px on a screen with density 3.
     */
    private final int hideThresholdPx = SizeUtils.dp2px(80f * 20f);
    @BindView(R.id.ovHintView)
    public OtherView ovHintView;
    @BindView(R.id.refresh)
    public CanRefreshLayout refresh;
    @BindView(R.id.flLoadMoreView)
    View flLoadMoreView;
    @BindView(R.id.load_more_load_fail_view)
    View flLoadMoreErrorView;
    @BindView(R.id.load_more_load_end_view)
    View flLoadMoreEndView;
    @BindView(R.id.footer)
    CanRecyclerViewHeaderFooter footer;
    @BindView(R.id.can_content_view)
    public RecyclerView canContentView;

    //顶底wallet
    @BindView(R.id.clHomeWallet)
    ConstraintLayout clHomeWallet;
    @BindView(R.id.hvHide)
    HideView hvHide;
    @BindView(R.id.tvWalletLoginStyle)
    TextView tvWalletLoginStyle;
    @BindView(R.id.ivWalletCoin)
    LottieAnimationView ivWalletCoin;
    @BindView(R.id.tvWalletNoLoginHint)
    TextView tvWalletNoLoginHint;
    @BindView(R.id.tvWalletMyCount)
    TextView tvWalletMyCount;
    @BindView(R.id.tvWalletAddCoinCount)
    TextView tvWalletAddCoinCount;
    @BindView(R.id.tvWalletLoginHint)
    TextView tvWalletLoginHint;
    @BindView(R.id.llLoginHint)
    LinearLayout llLoginHint;
    @BindView(R.id.flAddWbCount)
    FrameLayout flAddWbCount;

    /**
     * Static, so other classes can read or set it; when it is true, showHomeData reinserts the
     * banner, and otherwise any existing banner is removed.
     */
    public static boolean topListRefresh = false;//banner、置顶列表的标记
    /**
     * Static, and set when a logged-in user taps the wallet's login-style view, so the wallet
     * stays collapsed at the top of the list; onScrolled clears it once the list can scroll up
     * again.
     */
    private static boolean skipWalletHide = false;

    /**
     * The list handed to the adapter at construction; the item click handler and
     * updateLoadMoreState read it directly.
     */
    private List<BaseMultiItemEntity> items;
    private InformationAdapter adapter;
    private HomePresenter presenter;

    /**
     * Result of the last load: showHomeData or loadDataFail set it first, and updateLoadMoreState
     * then replaces it with LoadStateHelper's result; getLoadText reads it.
     */
    private LoadDataState loadState;
    /**
     * The 1-based page to request; onLoadMore raises it before loading, and updateLoadMoreState
     * lowers it again when a later page ends or fails, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Set by onRefresh and by a failed load-more, and cleared by onLoadMore; getLoadText returns a
     * hint only while it is set.
     */
    private boolean loadMoreFailed = false;
    /**
     * Set by onRefresh so that the next showHomeData marks the boundary after the new items with a
     * tag line; it is cleared once used or when the list is replaced.
     */
    private boolean pendingRefresh = false;

    /**
     * Running sum of -dy since the last reset: scrolling down makes it negative, and it is reset
     * at the top of the list and whenever a hide is triggered.
     */
    private int scrollOffset = 0;
    /**
     * Number of information items in the last page received, or 0 after a failure; used for the
     * refresh hint text and for the load state.
     */
    private int dataCount = 0;
    /**
     * Keeps onSupportVisible from starting another global reload until updateLoadMoreState clears
     * it after the result arrives.
     */
    private boolean autoSwitched = false;
    /**
     * True between onSupportVisible and onSupportInvisible; the delayed playback check reads it,
     * so that check does nothing once the fragment is hidden.
     */
    private boolean isResumed = false;

    //新人福利
    private PopupWindowUtils welfarePopup = null;

    /******************************* 数据相关 ******************************************/

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_recommend;
    }

    /**
     * 刷新wallet金额
     *
     * @param amount 钱包金额
     */
    @Override
    public void showWalletAmount(WalletAmountData amount) {
        updateWalletView(amount.getUser_history_count(), amount.getUser_unreceive_count());
        // 有未领取收益且钱包引导未看过时，展示钱包引导
        if (GuidePrefs.INSTANCE.getBoolean("guide_wallet_review", true)
                && !"0".equals(amount.getUser_unreceive_count())
                && mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).showWalletGuideAfterDialogs();
        }
    }

    /**
     * 刷新顶底钱包的显示状态
     *
     * @param myCount     历史总收益
     * @param unreceiveCount 未领取的奖励
     */
    public void updateWalletView(String myCount, String unreceiveCount) {
        // When logged in, the login prompt and coin animation are hidden and total earnings are
        // shown; when logged out, the login prompt is shown and both the earnings row and the
        // badge frame are hidden.
        if (UserManager.isLogin()) {
            tvWalletNoLoginHint.setVisibility(View.GONE);
            tvWalletLoginStyle.setVisibility(View.GONE);
            ivWalletCoin.setVisibility(View.INVISIBLE);

            llLoginHint.setVisibility(View.VISIBLE);
            tvWalletLoginHint.setText(getString(R.string.my_earnings));
            tvWalletMyCount.setText(String.valueOf(myCount));
            // Compared as a string, so only the exact text "0" hides the "+n" badge.
            if ("0".equals(unreceiveCount)) {
                tvWalletAddCoinCount.setVisibility(View.GONE);
            } else {
                tvWalletAddCoinCount.setVisibility(View.VISIBLE);
                flAddWbCount.setVisibility(View.VISIBLE);
                tvWalletAddCoinCount.setText(getString(R.string.add_coin_s, String.valueOf(unreceiveCount)));
            }
        } else {
            tvWalletNoLoginHint.setVisibility(View.VISIBLE);
            tvWalletLoginStyle.setVisibility(View.VISIBLE);
            ivWalletCoin.setVisibility(View.VISIBLE);

            llLoginHint.setVisibility(View.GONE);
            flAddWbCount.setVisibility(View.GONE);
        }
    }

    /**
     * True is passed on only when the adapter already holds data, while false always passes
     * through; the flag makes showHomeData replace the whole list and makes onSupportVisible call
     * refreshAndScrollTop.
     */
    @Override
    public void setLazyInitPending(boolean lazyInitPending) {
        // 列表未加载完成前，不标记懒加载
        super.setLazyInitPending(adapter != null && ObjectUtils.isNotEmpty(adapter.getData()) && lazyInitPending);
    }

    /**
     * Wires up the list, adapter, scroll listeners, empty view, refresh layout and footer; it must
     * run before loadInformation, because the presenter's callbacks use these views and the
     * adapter.
     */
    public void initViews() {
        items = new ArrayList<>();

        //list
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        canContentView.setLayoutManager(layoutManager);
        adapter = new InformationAdapter(items, this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps on the same view id that ClickThrottle judges too fast are
                // ignored, so a double tap opens only one detail page.
                if (ClickThrottle.isRapidTapFor(view.getId())) {
                    return;
                }
                // Positions are looked up in items, and the type check skips banner entries, so
                // only information items open a detail page.
                BaseMultiItemEntity object = items.get(position);
                if (object != null && object instanceof InformationInfo) {
                    InformationInfo info = (InformationInfo) object;
                    RecommendFragment.this.adapter.openDetail(info, false);
                }
            }
        });
        canContentView.setAdapter(adapter);

        ListOnScrollListener itemDecoration = new ListOnScrollListener(mActivity, adapter);
        canContentView.addOnScrollListener(itemDecoration);
        // The tag "RecommendFragment" set here is the one that getPlayerControlView and
        // onSupportVisible compare with the player's current tag.
        adapter.bindToRecyclerView(canContentView);
        adapter.setVideoTag("RecommendFragment");
        adapter.setSourcePage("A");
        adapter.registerScrollListener();

        //实现wallet show/hide
        canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Tracking is skipped only when this fragment is not visible and the parent home
                // tab is not at position 1; either condition on its own keeps the wallet logic
                // running.
                if (!isSupportVisible() && HomeFragment.currentPosition != 1) {
                    return;
                }

                // Example: with a 4800 px threshold, thirty scrolls down of dy = 100 give -3000
                // and no hide; once the sum passes -4800, the hide animation starts and the sum
                // resets.
                scrollOffset = scrollOffset - dy;

                //滑到顶部，要显示出来
                boolean canUp = recyclerView.canScrollVertically(-1);
                // At the very top the wallet reopens, unless the user collapsed it by hand; the
                // sum is reset so a small scroll down does not hide it at once.
                if (!canUp && !skipWalletHide) {
                    expandWallet();
                    scrollOffset = 0;
                }

                if (scrollOffset < -hideThresholdPx) {
                    // The hide animation starts only while the bar is showing, but the sum is
                    // reset either way, so hiding is judged afresh over the next stretch of
                    // scrolling.
                    if (clHomeWallet.getVisibility() == View.VISIBLE) {
                        hvHide.startHideAnim(RecommendFragment.this);
                    }
                    scrollOffset = 0;
                }

                if (canUp) {
                    skipWalletHide = false;//离开顶部后，恢复到顶自动展开
                }
            }
        });

        //empty
        DefaultEmptyView emptyView = new DefaultEmptyView(mActivity);
        emptyView.setRetryListener(new DefaultEmptyView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry from the empty or error view triggers the refresh layout's automatic
                // refresh rather than loading directly.
                refresh.autoRefresh();
            }
        });

        ovHintView.setHolder(emptyView);
        // The loading state stays until showHomeData switches to content or updateLoadMoreState
        // shows an empty or network-error state.
        ovHintView.showLoading();

        //refresh
        refresh.setOnRefreshListener(this);
        // Both gestures stay off until the first result arrives; updateLoadMoreState then turns
        // pull-to-refresh on and keeps the layout's own load-more off, leaving paging to the
        // footer.
        refresh.setRefreshEnabled(false);
        refresh.setLoadMoreEnabled(false);

        //footer
        footer.attachTo(canContentView, false);
        // The footer, not the refresh layout, drives paging: it calls onLoadMore and is enabled
        // only in the LOAD_MORE state.
        footer.setLoadMoreListener(this);

        //load hint
        refresh.setOnLoadAnimationListener(new CanRefreshLayout.OnLoadAnimationListener() {

            // Returns null, meaning no hint, unless loadMoreFailed is set. Then a failed load
            // gives a network message and a success gives the item count; for example, 10 new
            // items after a refresh give the refresh_data_size text with 10.
            @Override
            public String getLoadText() {
                String hintStr = null;
                if (loadMoreFailed) {
                    if (loadState == LoadDataState.LOAD_MORE_FAIL || loadState == LoadDataState.LOAD_FAIL) {
                        hintStr = "网络不给力，请稍后再试";
                    } else {
                        // After a lazy refresh the welcome-back wording is used once, and the
                        // pending flag is then cleared so that later refreshes use the plain count
                        // text.
                        if (isLazyInitPending()) {
                            hintStr = dataCount > 0 ? mActivity.getString(R.string.welcome_back_refresh_data_size, dataCount) : mActivity.getString(R.string.refresh_data_empty);
                            setLazyInitPending(false);
                        } else {
                            hintStr = dataCount > 0 ? mActivity.getString(R.string.refresh_data_size, dataCount) : mActivity.getString(R.string.refresh_data_empty);
                        }
                    }
                }
                return hintStr;
            }
        });
    }

    @Override
    public void initData() {
        // The presenter must exist before initViews and loadInformation run, because the first
        // page request goes through it.
        presenter = new HomePresenter(this);

        initViews();
        loadInformation();

        // The wallet starts in its logged-out look with zero counts until an amount arrives
        // through showWalletAmount.
        showEmptyWallet();
        showWelcomePopup();
    }

    @Override
    public boolean onBackPressedSupport() {
        // A back press is consumed when the adapter pauses a playing video; otherwise it goes to
        // the default handling.
        return (adapter != null && adapter.pauseVideoIfPlaying()) || super.onBackPressedSupport();
    }

    @Override
    public VideoPlayerControlView getPlayerControlView() {
        // Returns the adapter's current video view only while the shared player's current tag
        // belongs to this fragment; otherwise it returns null, so callers leave another screen's
        // player alone.
        if (VodPlayerManager.getInstance().getCurrentTag().equals("RecommendFragment") && adapter != null) {
            return adapter.getCurrentVideoWrapper();
        } else {
            return null;
        }
    }

    /**
     * When logged in, calls the presenter's logoutAndShowOffline; when logged out, resets the
     * wallet to its zero-count look. onRefresh, onLoadMore and onSupportVisible all call it.
     */
    private void requestData() {
        if (isLoggedIn()) {
            presenter.logoutAndShowOffline();
        } else {
            showEmptyWallet();
        }
    }

    /**
     * 展示无登录状态的wallet
     */
    public void showEmptyWallet() {
        // Passing "0" for both counts hides the unclaimed badge when logged in and shows the login
        // prompt otherwise.
        updateWalletView("0", "0");
    }

    /**
     * 显示新人福利弹窗
     */
    public void showWelcomePopup() {
        // The popup is built only while the fragment is visible, and a null result from the
        // factory shows nothing.
        if (isSupportVisible()) {
            welfarePopup = GuidePopupFactory.INSTANCE.showLoginPopup(mActivity, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // The dismiss callback clears the field, so onSupportInvisible and later calls
                    // do not act on a popup that is already closed.
                    if (welfarePopup != null && welfarePopup.isShowing()) {
                        welfarePopup.dismiss();
                        welfarePopup = null;
                    }
                    return null;
                }
            });

            if (welfarePopup != null) {
                // Posted so that the anchor has been laid out before the popup is placed below it.
                clHomeWallet.post(new Runnable() {
                    @Override
                    public void run() {
                        welfarePopup.showAsDropDown(clHomeWallet);
                    }
                });
            }
        }
    }

    private void loadInformation() {
        // Any video this fragment is playing is reset before new data arrives, because the list
        // may be replaced or shifted under it.
        if (getPlayerControlView() != null) {
            VodPlayerManager.getInstance().reset();
        }

        // Pages are always 10 items, the same page size that updateLoadMoreState passes to
        // LoadStateHelper.
        presenter.loadHomeData(pageIndex, 10);
    }

    /**
     * 加载失败
     */
    @Override
    public void loadDataFail(String errMsg) {
        // Records a failed load with zero items, then lets updateLoadMoreState choose the view and
        // any page rollback.
        loadState = LoadDataState.LOAD_FAIL;
        dataCount = 0;
        updateLoadMoreState(dataCount);
    }

    /**
     * Removes at most the first banner entry found; an empty list returns at once.
     */
    private void removeBannerItem() {
        List<BaseMultiItemEntity> data = adapter.getData();
        if (data.size() <= 0) return;
        Iterator<BaseMultiItemEntity> iterator = data.iterator();
        while (iterator.hasNext()) {
            BaseMultiItemEntity item = iterator.next();
            if (item != null && item instanceof BannerListInfo) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Removes pinned items and the banner. Pinned items are inserted in front of the banner, so
     * stopping at the banner still removes every pinned item ahead of it.
     */
    private void removeTopItems() {
        List<BaseMultiItemEntity> data = adapter.getData();
        if (data.size() <= 0) return;
        Iterator<BaseMultiItemEntity> iterator = data.iterator();
        while (iterator.hasNext()) {
            BaseMultiItemEntity item = iterator.next();
            boolean isTopItem = item instanceof BannerListInfo;
            if (item instanceof InformationInfo && ((InformationInfo) item).isTopFlag()) {
                isTopItem = true;
            }
            if (isTopItem) {
                iterator.remove();
                if (isTopItem && item instanceof BannerListInfo) {
                    break;//banner只有1个item
                }
            }
        }
    }

    @Override
    public void showHomeData(HomeDataResponse response) {
        // Any response replaces the loading state with the content view, even a response with an
        // empty list.
        ovHintView.showContent();
        List<InformationInfo> informationDatas = response.getList();
        dataCount = 0;
        adapter.setTagLinePosition(-1);
        if (ObjectUtils.isNotEmpty(informationDatas)) {
            refresh.setVisibility(View.VISIBLE);
            //资讯列表
            if (ObjectUtils.isNotEmpty(informationDatas)) {
                dataCount = informationDatas.size();
                boolean limit = false;
                // Once the adapter holds 1000 or more entries, the next page replaces the list
                // instead of growing it.
                if (ObjectUtils.isNotEmpty(adapter.getData()) && adapter.getData().size() >= 1000) {
                    limit = true;
                }
                //懒加载待刷新、全局刷新标记或列表数据过多时，整体替换列表（数据和banner）
                if (isLazyInitPending() || GlobalState.needRefreshList || limit) {
                    // This branch also clears pendingRefresh, so no tag line is drawn over a
                    // freshly replaced list; pageIndex returns to 1, and topListRefresh follows
                    // the lazy flag.
                    GlobalState.needRefreshList = false;
                    pendingRefresh = false;
                    pageIndex = 1;
                    topListRefresh = isLazyInitPending();
                    adapter.replaceData(informationDatas);
                    canContentView.scrollToPosition(0);
                } else {
                    // On page 1 without a replace, as after a pull-to-refresh, new items go in
                    // front of the old ones; later pages are appended.
                    if (pageIndex == 1) {
                        adapter.addData(0, informationDatas);
                    } else {
                        adapter.addData(informationDatas);
                    }
                }
            }

            // Index of the last new item, shifted down by each banner or pinned entry inserted at
            // the top. Example: 10 new items, a banner and 2 pinned items give 9 + 1 + 2 = 12.
            int lastDataPosition = dataCount - 1;

            //热门推荐+置顶
            List<BannerData> topBannerDatas = response.getHotList();
            List<InformationInfo> topInfoDatas = response.getTop();
            if (ObjectUtils.isNotEmpty(topBannerDatas) || ObjectUtils.isNotEmpty(topInfoDatas)) {
                // Old pinned items and the banner are removed first, so a response never leaves
                // duplicates; the banner is added back only when topListRefresh is set.
                removeTopItems();
                if (topListRefresh && ObjectUtils.isNotEmpty(topBannerDatas)) {
                    adapter.addData(0, new BannerListInfo(topBannerDatas));
                    lastDataPosition += 1;
                } else {
                    removeBannerItem();
                }
                if (ObjectUtils.isNotEmpty(topInfoDatas)) {
                    for (InformationInfo topInfo : topInfoDatas) {
                        // 置顶条目的展示类型
                        topInfo.setItemType(15);
                        lastDataPosition += 1;
                    }
                    // Inserted at index 0 after the banner, so the order becomes pinned items,
                    // then the banner, then the feed.
                    adapter.addData(0, topInfoDatas);
                }
            }

            // Only after a pull-to-refresh that kept the old list does the adapter get a tag line
            // at lastDataPosition, between the new and old items.
            if (pendingRefresh) {
                pendingRefresh = false;
                adapter.setTagLinePosition(lastDataPosition);
            }
        }

        // An empty adapter on page 1 counts as a failure; otherwise the page counts as loaded,
        // before LoadStateHelper refines the state.
        loadState = (pageIndex == 1 && ObjectUtils.isEmpty(adapter.getData())) ? LoadDataState.LOAD_FAIL : LoadDataState.SUCCESS;
        GlobalState.needRefreshList = false;//重置标志

        adapter.notifyDataSetChanged();
        updateLoadMoreState(dataCount);
    }

    /**
     * Runs after every load result. It hides all three footer views, lets LoadStateHelper pick the
     * state from the previous state, the page count, the list size, page size 10 and 2, then shows
     * the matching view and closes both refresh animations.
     */
    public void updateLoadMoreState(int count) {
        autoSwitched = false;
        flLoadMoreView.setVisibility(View.GONE);
        flLoadMoreErrorView.setVisibility(View.GONE);
        flLoadMoreEndView.setVisibility(View.GONE);
        footer.setLoadEnable(false);

        loadState = LoadStateHelper.getLoadState(loadState, count, items.size(), 10, 2);
        switch (loadState) {
            case EMPTY:
                ovHintView.showEmpty();
                pageIndex = 1;
                break;
            case LOAD_COMPLETE:
                // A later page that has ended or failed moves pageIndex back one, undoing
                // onLoadMore's increment. Example: if page 3 fails, pageIndex returns to 2, and
                // the next onLoadMore asks for page 3 again.
                if (pageIndex > 1) pageIndex--;
                flLoadMoreEndView.setVisibility(View.VISIBLE);
                break;
            case LOAD_MORE:
                flLoadMoreView.setVisibility(View.VISIBLE);
                footer.setLoadEnable(true);
                break;
            case LOAD_MORE_FAIL:
                loadMoreFailed = true;
                if (pageIndex > 1) pageIndex--;
                flLoadMoreErrorView.setVisibility(View.VISIBLE);
                // Tapping the error footer retries the same page by calling onLoadMore directly.
                flLoadMoreErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flLoadMoreErrorView.setVisibility(View.GONE);
                        onLoadMore();
                    }
                });
                break;
            case LOAD_FAIL:
                ovHintView.showEmpty(EmptyEnum.NetEmpty);
                if (pageIndex > 1) pageIndex--;
                break;
            default:
                break;
        }

        // Pull-to-refresh is enabled only here, after a result has arrived.
        refresh.setLoadMoreEnabled(false);
        refresh.setRefreshEnabled(true);
        refresh.refreshComplete();
        refresh.loadMoreComplete();
        footer.loadMoreComplete();
    }

    /******************************* 事件交互 ******************************************/

    @Override
    public void onRefresh() {
        // When data is already shown, a refresh keeps the banner out; with an empty list,
        // topListRefresh is left as it is.
        if (adapter != null && ObjectUtils.isNotEmpty(adapter.getData())) {
            topListRefresh = false;//刷新时：banner+置顶列表不需要刷新
        }
        // pendingRefresh asks for the tag line, loadMoreFailed enables the count hint, and page 1
        // makes the new items go in front of the old ones.
        pendingRefresh = true;
        loadMoreFailed = true;
        pageIndex = 1;
        loadInformation();
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before loading, and updateLoadMoreState lowers it again on an end or
        // a failure; loadMoreFailed is cleared so that no count hint is shown for a load-more.
        pageIndex++;
        loadInformation();
        requestData();
        loadMoreFailed = false;
        flLoadMoreView.setVisibility(View.VISIBLE);
    }

    /********************************* hide/show *******************************************/

    /**
     * 隐藏wallet
     */
    public void hideWallet() {
        clHomeWallet.setVisibility(View.GONE);
        hvHide.setVisibility(View.GONE);
    }

    /**
     * 显示wallet
     */
    public void showWallet() {
        clHomeWallet.setVisibility(View.VISIBLE);
        hvHide.setVisibility(View.VISIBLE);
    }

    /********************************* onVisible *******************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 1000 is handled; the returned RequestData extra is
        // passed to the adapter's handleRequestData.
        switch (resultCode) {
            case Activity.RESULT_OK:
                //同步投票result
                if (requestCode == 1000) {
                    RequestData operationContent = (RequestData) data.getSerializableExtra("operationContent");
                    if (adapter != null && operationContent != null) {
                        adapter.handleRequestData(operationContent);
                    }
                }

                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isResumed = true;

        //刷新钱包状态
        requestData();

        // With a lazy refresh pending and data already shown, the list scrolls to the top,
        // refreshes and returns early, skipping the global reload and the playback check below.
        if (isLazyInitPending() && adapter != null && ObjectUtils.isNotEmpty(adapter.getData())) {
            //懒加载待刷新：滚动到顶部并刷新
            refreshAndScrollTop();
            return;
        }
        setLazyInitPending(false);

        HomeFragment homeFragment = (HomeFragment) getParentFragment();
        // Reloads page 1 only when the parent home fragment is absent or does not need its own
        // refresh, no reload is marked by autoSwitched, and the global flag is set; it also
        // enables FollowFragment's auto refresh and clears the parent's flag.
        if ((homeFragment != null ? !homeFragment.isNeedRefresh() : true) && !autoSwitched && GlobalState.needRefreshList) {
            //全局刷新标记置位时，需要刷新当前列表
            autoSwitched = true;
            FollowFragment.autoRefreshEnabled = true;
            pageIndex = 1;
            loadInformation();
            if (homeFragment != null) {
                homeFragment.setNeedRefresh(false);
            }
        } else {
            if (VodPlayerManager.getInstance().getCurrentTag().equals("RecommendFragment")) {
                if (getPlayerControlView() != null) {
                    // The check runs after a 200 ms delay, and only if the fragment is still
                    // resumed and still owns a player view at that moment.
                    getPlayerControlView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isResumed && getPlayerControlView() != null) {
                                getPlayerControlView().isPlayable();
                            }
                        }
                    }, 200);
                }
            }
        }

        // The flag is read from storage with a default of true; the start-dialog state comes from
        // MainActivity and stays false for any other host.
        boolean isFirstLogin = AppSettings.INSTANCE.getBoolean("app_set_new_welfare", true);
        boolean isStartDialogShowing = false;
        if (mActivity instanceof MainActivity) {
            isStartDialogShowing = ((MainActivity) mActivity).isStartDialogShowing();
        }
        // The popup is shown only while the stored flag is still true (its default), the
        // fragment is visible and no start dialog is open.
        if (isFirstLogin && isVisible() && !isStartDialogShowing) {
            showWelcomePopup();
        }
    }

    /********************************* other *******************************************/

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released only if initData created it.
        if (adapter != null) {
            adapter.release();
        }
    }

    @OnClick({R.id.clHomeWallet, R.id.tvWalletLoginStyle})
    public void onViewClicked(View view) {
        // One throttle check covers both views.
        if (ClickThrottle.isRapidTap()) return;

        int viewId = view.getId();
        // A wallet tap while logged in switches MainActivity to tab 3 and reports the click. A tap
        // on the login-style view while logged in collapses the wallet and sets skipWalletHide.
        // Either view tapped while logged out falls through to the login screen with request code
        // 1008.
        if (viewId != R.id.clHomeWallet) {
            if (viewId != R.id.tvWalletLoginStyle) {//login btn
                return;
            }
            if (isLoggedIn()) {
                //已登录：收起wallet，到顶部时不再自动展开
                skipWalletHide = true;

                if (clHomeWallet.getVisibility() == View.VISIBLE) {
                    hvHide.startHideAnim(RecommendFragment.this);
                }
                return;
            }
        } else {
            //wallet
            if (isLoggedIn()) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) activity.selectTab(3);

                EventReporter.reportClickWithItem(mActivity, "A#1_1", WalletFragment.class, "", "", "");
                return;
            }
        }

        UserAuthActivity.startForResult(mActivity, null, 1008);
        EventReporter.reportClickWithItem(mActivity, "A#1_1", UserAuthActivity.class, "", "", "");
    }

    /**
     * 展示wallet
     */
    public void expandWallet() {
        // Opens only from the hidden state, so repeated calls while scrolling at the top do not
        // restart the animation.
        if (clHomeWallet.getVisibility() != View.VISIBLE) {
            hvHide.startOpenAnim(RecommendFragment.this);
        }
    }

    /**
     * Does nothing before the views are bound; otherwise it scrolls to the top, raises pageIndex
     * and asks the refresh layout to refresh automatically.
     */
    public void refreshAndScrollTop() {
        if (refresh != null && canContentView != null) {
            canContentView.scrollToPosition(0);
            pageIndex++;
            refresh.autoRefresh();
        }
    }

    /**
     * Scans the adapter's entries in order and returns the first article id, taken either from a
     * banner's first entry of item type "article" or from the first non-pinned information item
     * that is an article. Returns "" when there is no adapter, no data or no article.
     */
    public String findFirstArticleId() {
        if (adapter == null) return "";
        List<BaseMultiItemEntity> list = adapter.getData();
        if (ObjectUtils.isNotEmpty(list)) {
            for (BaseMultiItemEntity item : list) {
                if (item == null) continue;
                if (item instanceof BannerListInfo) {
                    List<BannerData> bannerDataList = ((BannerListInfo) item).getBannerList();
                    if (ObjectUtils.isNotEmpty(bannerDataList)) {
                        for (BannerData banner : bannerDataList) {
                            // 仅处理“文章”类型的置顶Banner
                            if ("article".equals(banner.getItem_type())) {
                                return banner.getItem_id();
                            }
                        }
                    }
                }

                if (item instanceof InformationInfo) {
                    InformationInfo informationInfo = (InformationInfo) item;
                    // Pinned items are skipped, so a pinned article at the top is never returned.
                    if (informationInfo.isTopFlag()) continue;
                    if ("article".equals(informationInfo.getItem_type())) {
                        return informationInfo.getItem_id();
                    }
                }
            }
        }
        return "";
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // isResumed is cleared first, so the delayed check from onSupportVisible does nothing;
        // then any video of this fragment is paused and the welcome popup is dismissed.
        isResumed = false;
        if (getPlayerControlView() != null) {
            getPlayerControlView().onPause();
        }

        if (welfarePopup != null) welfarePopup.dismiss();
    }

}
