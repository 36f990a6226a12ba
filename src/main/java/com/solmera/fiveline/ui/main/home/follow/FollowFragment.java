/*
 * Shows a paged feed of video and article items, loaded through FollowUserPresenter ten at a time,
 * with a horizontal header row of suggested users when the response says the viewer is not yet
 * following anyone. loadFollowData requests the page in pageIndex, and the presenter answers
 * through showFollowData or loadDataFail. Both answers end in handleLoadState, which picks the
 * empty, fail, complete or load-more state, sets the footer and rolls pageIndex back when a page
 * gave nothing new. Follow taps in the header go through UserFollowPresenter. If the user must log
 * in first, the login result comes back through onActivityResult with request code 1000 and the
 * request is replayed. Visibility callbacks decide between an automatic reload and resuming the
 * video owned by this fragment.
 */
package com.solmera.fiveline.ui.main.home.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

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
import com.solmera.fiveline.global.GlobalState;
import com.solmera.fiveline.model.BaseMultiItemEntity;
import com.solmera.fiveline.model.information.InformationInfo;
import com.solmera.fiveline.model.res.FollowDataResponse;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.home.HomeFragment;
import com.solmera.fiveline.ui.main.home.MoreUserActivity;
import com.solmera.fiveline.ui.main.home.follow.adapter.FollowHeadUserAdapter;
import com.solmera.fiveline.ui.main.home.follow.presenter.FollowUserPresenter;
import com.solmera.fiveline.ui.main.home.follow.view.FollowDataView;
import com.solmera.fiveline.ui.main.home.recommend.adapter.InformationAdapter;
import com.solmera.fiveline.ui.main.video.VideoControlProvider;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.main.view.OperateView;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter;
import com.solmera.fiveline.utils.ListOnScrollListener;
import com.solmera.fiveline.util.LoadStateHelper;
import com.solmera.fiveline.znet.RequestData;
import com.solmera.videoplayer.VodPlayerManager;
import com.solmera.videoplayer.ui.VideoPlayerControlView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 关注
 *
 */
public class FollowFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener,
      CanRefreshLayout.OnLoadMoreListener, OperateView, FollowDataView, VideoControlProvider {

  /**
   * The view fields are filled by FollowFragment_ViewBinding and set back to null by its unbind.
   */
  @BindView(com.solmera.videoplayer.R.id.can_content_view) public RecyclerView canContentView;
  @BindView(R.id.ovHintView) public OtherView ovHintView;
  @BindView(R.id.refresh) public CanRefreshLayout refresh;

  @BindView(com.fentarex.library.R.id.load_more_load_end_view)
  View flLoadMoreEndView;
  @BindView(com.fentarex.library.R.id.load_more_load_fail_view) View flLoadMoreErrorView;
  @BindView(R.id.flLoadMoreView) View flLoadMoreView;

  @BindView(com.solmera.fiveline.R.id.standbyView) FrameLayout standbyView;
  @BindView(R.id.footer) CanRecyclerViewHeaderFooter footer;

  private InformationAdapter informationAdapter;
  /**
   * Passed to InformationAdapter in initViews; item clicks and handleLoadState read rows and the
   * total count from this list.
   */
  private List<BaseMultiItemEntity> dataList;
  /**
   * Page number sent to the presenter; it starts at 1 and is reset to 1 on every refresh.
   */
  private int pageIndex = 1;
  private UserFollowPresenter concernPresenter;
  private LoadDataState loadState;
  /**
   * Set from the response flag on page 1; when true, no header row is built and rows keep their
   * server item type.
   */
  private boolean isConcerned = false;
  /**
   * True while a login started by a header follow tap is pending, so onActivityResult knows to
   * replay that follow request.
   */
  private boolean pendingConcernOperate = false;
  /**
   * Header row index of the last follow tap; operateSuccess updates this row rather than the
   * position it is passed.
   */
  private int concernPosition = 0;
  private FollowUserPresenter followPresenter;
  private FollowHeadUserAdapter headUserAdapter;
  /**
   * Static, so the value is shared by every instance; shouldAutoRefresh only honours its local
   * triggers while this is true.
   */
  public static boolean autoRefreshEnabled;
  /**
   * Result of the last shouldAutoRefresh; an empty response then clears the stale rows instead of
   * keeping them.
   */
  private boolean needsRefresh;
  /**
   * When set and the state is LOAD_FAIL, getLoadText shows the network message once and clears it.
   */
  private boolean loadFailed = false;
  /**
   * Recorded in onPause; false means the follow page was not the current page when the app paused.
   */
  private boolean pageVisible;
  /**
   * Cleared when the fragment is hidden, so a delayed video resume does nothing if the fragment
   * went away in the meantime.
   */
  private boolean isResumed = false;
  /**
   * Size of the last page received; getLoadText reports it after a welcome-back refresh.
   */
  private int dataCount = 0;

  @Override public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.fragment_follow;
  }

  @Override public void showFollowData(FollowDataResponse followDataResponse) {
    List<InformationInfo> list = followDataResponse.getList();
    refresh.setVisibility(View.VISIBLE);
    ovHintView.showContent();
    // Reset first, so an empty response reaches handleLoadState with 0 rows.
    dataCount = 0;
    //重新刷新数据
    if (pageIndex == 1 && ObjectUtils.isNotEmpty(list)) {
      isConcerned = 1 == followDataResponse.getConcened_flag();
      dataList.clear();
      informationAdapter.removeAllHeaderView();
      canContentView.scrollToPosition(0);
    }

    if (ObjectUtils.isNotEmpty(list)) {
      if (ObjectUtils.isNotEmpty(followDataResponse.getUsers())) {
        showHeadUsers(followDataResponse.getUsers());
      }

      // Once the adapter holds 1000 or more rows, the new page replaces everything and paging
      // restarts at 1.
      boolean isOverListSize =
            ObjectUtils.isNotEmpty(informationAdapter.getData()) && informationAdapter.getData().size() >= 1000;
      informationAdapter.setConcernEnabled(!isConcerned);
      // Without follows, video rows are switched to item type 13 and article rows to item type 12.
      if (!isConcerned) {
        for (BaseMultiItemEntity baseMultiItemEntity : list) {
          InformationInfo informationInfo = (InformationInfo) baseMultiItemEntity;
          if ("video".equals(informationInfo.getItem_type())) {
            baseMultiItemEntity.setItemType(13);
          } else if ("article".equals(informationInfo.getItem_type())) {
            baseMultiItemEntity.setItemType(12);
          }
        }
      }
      dataCount = list.size();
      // Example: page 3 arrives with 10 rows while 1000 are shown, so pageIndex becomes 1 and the
      // list holds just those 10.
      if (isOverListSize || isLazyInitPending()) {
        pageIndex = 1;
        informationAdapter.replaceData(list);
      } else {
        informationAdapter.addData(list);
      }
    } else if (needsRefresh && ObjectUtils.isNotEmpty(informationAdapter.getData())) {
      informationAdapter.getData().clear();
    }
    // Cleared after each response, so the next response does not clear rows unless
    // shouldAutoRefresh sets it again.
    needsRefresh = false;
    informationAdapter.notifyDataSetChanged();
    loadState = LoadDataState.SUCCESS;
    handleLoadState(dataCount);
  }

  private void showHeadUsers(final List<UserInfo> users) {
    if (ObjectUtils.isEmpty(users) || null == informationAdapter) return;
    informationAdapter.removeAllHeaderView();
    // Existing headers were removed just above, so only isConcerned can stop the header here.
    if (isConcerned || informationAdapter.getHeaderLayoutCount() > 0) return;
    View header = View.inflate(context, R.layout.view_follow_head, null);
    header.findViewById(R.id.tvFollowMoreAuthor).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        EventReporter.reportClickWithItem(getActivity(), "A#2_1", MoreUserActivity.class, "","","");
        navigateTo(MoreUserActivity.class);
      }
    });
    RecyclerView rvFollowHead = (RecyclerView) header.findViewById(R.id.rvFollowHead);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    rvFollowHead.setLayoutManager(layoutManager);
    headUserAdapter = new FollowHeadUserAdapter(R.layout.item_follow_head, users, this);
    headUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The size check guards clicks on a position that is no longer in the list.
        if (users.size() > position) HomePageActivity.Companion.start(context, users.get(position).getUid());
      }
    });
    headUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickThrottle.isRapidTapFor(view.getId())) return;
        if (view.getId() == R.id.flFollowAuthor) {
          concernPosition = position;
          // The login flag is set before the presenter call, so it is already in place if that
          // call leads to showLoginActivity.
          UserInfo userInfo = users.get(position);
          // This marks that the next login result belongs to this follow tap, which opens the
          // login screen only when signed out.
          pendingConcernOperate = !isLoggedIn();
          if (userInfo.isConcernState()) {
            concernPresenter.unconcernUser(userInfo.getUid(), concernPosition);
          } else {
            concernPresenter.concernUser(userInfo.getUid(), concernPosition);
          }
        }
      }
    });
    rvFollowHead.setAdapter(headUserAdapter);
    informationAdapter.addHeaderView(header);
  }

  private void updateFooter(boolean isLoadFinish) {
    // Clears the previous footer so repeated calls never stack views; false leaves a fixed 62dp
    // area for the load-more row.
    standbyView.removeAllViews();
    footer.getLayoutParams().height = isLoadFinish ? ViewGroup.LayoutParams.WRAP_CONTENT : SizeUtils.dp2px(62);
    if (isLoadFinish) {
      View view = LayoutInflater.from(context).inflate(R.layout.view_follow_foot, null);
      view.findViewById(R.id.flFollowAuthor).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (ClickThrottle.isRapidTapFor(view.getId())) return;
          EventReporter.reportClickWithItem(getActivity(), "A#2_3", MoreUserActivity.class, "","","");
          navigateTo(MoreUserActivity.class);
        }
      });
      standbyView.addView(view);
    }
  }

  private void handleLoadState(int loadedDataSize) {
    // Pull-to-refresh stays off from initViews until the first result arrives here.
    refresh.setRefreshEnabled(true);
    flLoadMoreView.setVisibility(View.GONE);
    // 10 matches the page size asked for in loadFollowData.
    loadState = LoadStateHelper.getLoadState(loadState, loadedDataSize, dataList.size(),
          10, 2);
    switch (loadState) {
      case EMPTY:
        ovHintView.showEmpty(EmptyEnum.FollowContentEmpty);
        pageIndex = 1;
        break;
      case LOAD_MORE_FAIL:
        loadFailed = true;
        // Undoes the increment made by onLoadMore, so the next load-more asks for the same page
        // again; example: page 3 fails and pageIndex drops from 3 to 2, then the next scroll asks
        // for 3 again.
        if (pageIndex > 1) pageIndex--;
        break;
      case LOAD_COMPLETE:
        if (pageIndex > 1) pageIndex--;
        footer.setLoadEnable(false);
        updateFooter(true);
        break;
      case LOAD_MORE:
        updateFooter(false);
        footer.setLoadEnable(true);
        break;
      case LOAD_FAIL:
        if (dataList.size() <= 0) loadFailed = true;
        ovHintView.showEmpty(EmptyEnum.NetEmpty);
        if (pageIndex > 1) pageIndex--;
        break;
    }

    // Paging is handled by the footer, so the refresh layout's own load-more is switched off after
    // every result.
    refresh.setLoadMoreEnabled(false);
    refresh.refreshComplete();
    refresh.loadMoreComplete();
    footer.loadMoreComplete();
  }

  private boolean shouldAutoRefresh() {
    // && binds tighter than ||, so GlobalState.needRefresh alone forces a reload, while the
    // lazy-empty, isConcerned, hidden-page and sort-hint triggers count only when
    // autoRefreshEnabled is true.
    needsRefresh = GlobalState.needRefresh || (isLazyInitPending()
          && informationAdapter != null && informationAdapter.getData().size() == 0 || isConcerned
          || !pageVisible || HomeFragment.sortHintShown) && autoRefreshEnabled;
    // The sort hint is consumed on every check, whatever the result.
    HomeFragment.sortHintShown = false;
    return needsRefresh;
  }

  public void loadFollowData() {
    // Stops a video playing in this feed before its rows are replaced.
    if (getPlayerControlView() != null) VodPlayerManager.getInstance().reset();
    followPresenter.loadFollowUsers(pageIndex, 10);
  }

  @Override public void onSupportVisible() {
    super.onSupportVisible();
    isResumed = true;
    // If rows are already shown, the lazy-init flag stays set. getLoadText then shows the
    // new-item count and clears it.
    if (isLazyInitPending() && informationAdapter != null && ObjectUtils.isNotEmpty(informationAdapter.getData())) {
      // 已有数据时回到顶部并刷新
      scrollToTopAndRefresh();
      return;
    } else {
      // The lazy flag is cleared when there are no rows to refresh, so getLoadText will not show a
      // count.
      setLazyInitPending(false);
    }
    if (shouldAutoRefresh()) {
      // Both triggers are cleared before the load, so returning to the page again does not reload
      // a second time.
      autoRefreshEnabled = false;
      GlobalState.needRefresh = false;
      pageIndex = 1;
      loadFollowData();
    } else if (VodPlayerManager.getInstance().getCurrentTag().equals("FollowFragment")) {
      if (getPlayerControlView() != null) {
        // The 200 ms delay is checked against isResumed again when it runs, so quick hide-show
        // switches do not resume a hidden player.
        getPlayerControlView().postDelayed(new Runnable() {
          @Override public void run() {
            if (isResumed && getPlayerControlView() != null) getPlayerControlView().resumePlayback();
          }
        }, 200);
      }
    }
  }

  @Override public void onSupportInvisible() {
    super.onSupportInvisible();
    isResumed = false;
    if (getPlayerControlView() != null) getPlayerControlView().onPause();
  }

  @Override public void onRefresh() {
    // loadDataFail clears this flag again, and handleLoadState sets it once more only when
    // dataList is empty.
    loadFailed = true;
    pageIndex = 1;
    loadFollowData();
    updateFooter(false);
  }

  @Override public void onLoadMore() {
    loadFailed = false;
    pageIndex++;
    loadFollowData();
    // The spinner shown here is hidden again in handleLoadState.
    flLoadMoreView.setVisibility(View.VISIBLE);
    updateFooter(false);
  }

  @Override public void initData() {
    // EventBus throws if the same subscriber registers twice, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    // initViews creates followPresenter, so it has to run before loadFollowData.
    initViews();
    loadFollowData();
  }

  @Override public boolean onBackPressedSupport() {
    // A playing video takes the back press first; the default handling runs only when nothing was
    // paused.
    return informationAdapter != null && informationAdapter.pauseVideoIfPlaying()
          || super.onBackPressedSupport();
  }

  @Override public VideoPlayerControlView getPlayerControlView() {
    // Returns the adapter's video wrapper only while the shared player is tagged with the tag set
    // in initViews; otherwise null, so other screens' players are left alone.
    return VodPlayerManager.getInstance().getCurrentTag().equals("FollowFragment")
          && informationAdapter != null ? informationAdapter
          .getCurrentVideoWrapper() : null;
  }

  public void initViews() {
    followPresenter = new FollowUserPresenter(this);
    concernPresenter = new UserFollowPresenter(this);
    dataList = new ArrayList<>();
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    canContentView.setLayoutManager(layoutManager);
    informationAdapter = new InformationAdapter(dataList, this, false);
    informationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickThrottle.isRapidTapFor(view.getId())) return;
        InformationInfo item = (InformationInfo) dataList.get(position);
        if (null != item) {
          if ("video".equals(item.getItem_type())) {
            if (ObjectUtils.isNotEmpty(item.getVideos())) {
              // Only the first video of the item is opened; items without videos ignore the click.
              VideoDetailsActivity.Companion.startVideoDetail(item.getItem_id(), item.getVideos().get(0), item.getTitle(), false, "A");
            }
          } else if ("article".equals(item.getItem_type())) {
            ConsultDetailActivity.Companion.start(context, item.getItem_id(), false, "A");
          }
        }
      }
    });
    canContentView.setAdapter(informationAdapter);
    canContentView.addOnScrollListener(new ListOnScrollListener(context, informationAdapter));
    informationAdapter.bindToRecyclerView(canContentView);
    informationAdapter.setVideoTag("FollowFragment");
    informationAdapter.setSourcePage("A");
    informationAdapter.registerScrollListener();
    DefaultEmptyView emptyView = new DefaultEmptyView(context);
    emptyView.setRetryListener(new DefaultEmptyView.OnRetryListener() {
      @Override public void onRetry() {
        // In the empty state the retry button sends the user to find authors; in every other state
        // it reloads from page 1.
        if (loadState != LoadDataState.EMPTY) {
          pageIndex = 1;
          refresh.autoRefresh();
        } else {
          EventReporter.reportClickWithItem(getActivity(), "A#2_2", MoreUserActivity.class,"","","");
          navigateTo(MoreUserActivity.class);
        }
      }
    });
    ovHintView.setHolder(emptyView);
    ovHintView.showLoading();
    refresh.setOnRefreshListener(this);
    // Both gestures stay off until handleLoadState first runs.
    refresh.setRefreshEnabled(false);
    refresh.setLoadMoreEnabled(false);
    footer.attachTo(canContentView, false);
    footer.setLoadMoreListener(this);
    flLoadMoreErrorView.setVisibility(View.GONE);
    flLoadMoreEndView.setVisibility(View.GONE);
    refresh.setOnLoadAnimationListener(new CanRefreshLayout.OnLoadAnimationListener() {
      @Override public String getLoadText() {
        String loadText = null;
        // Returns null when neither the failure nor the welcome-back case applies.
        if (loadFailed && loadState == LoadDataState.LOAD_FAIL) {
          loadFailed = false;
          loadText = "网络不给力，请稍后再试";
        } else if (isLazyInitPending()) {
          loadText = dataCount > 0 ?
                context.getString(R.string.welcome_back_refresh_data_size, dataCount) : context.getString(R.string.refresh_data_empty);
          setLazyInitPending(false);
        }
        return loadText;
      }
    });
  }

  public void scrollToTopAndRefresh() {
    // Public callers may reach this before binding or after unbind, when these views are null.
    if (refresh == null || canContentView == null) return;
    canContentView.scrollToPosition(0);
    pageIndex++;
    refresh.autoRefresh();
  }

  @Override public void loadDataFail(String errMsg) {
    this.loadState = LoadDataState.LOAD_FAIL;
    loadFailed = false;
    // A failure counts as 0 rows, so handleLoadState keeps the LOAD_FAIL state and rolls pageIndex
    // back.
    handleLoadState(0);
  }

  @Override public void showLoginActivity(RequestData requestData) {
    // 1000 is the request code that onActivityResult checks.
    UserAuthActivity.startFromFragment(this, requestData, 1000);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled login clears the pending follow so a later login is not taken as its result.
    if (requestCode == 1000 && resultCode != Activity.RESULT_OK) pendingConcernOperate = false;
    if (resultCode != Activity.RESULT_OK) return;
    if (requestCode == 1000) {
      RequestData requestData = (RequestData) data.getSerializableExtra("operationContent");
      if (pendingConcernOperate) {
        // A pending header follow is replayed through the follow presenter; other saved requests
        // came from feed rows and go to the feed adapter.
        if (null != headUserAdapter && null != requestData) concernPresenter.request(requestData);
        pendingConcernOperate = false;
      } else if (null != informationAdapter && null != requestData) {
        informationAdapter.handleRequestData(requestData);
      }
    }
  }

  @Override public void operateSuccess(int operationType, int position) {
    if (null != headUserAdapter) {
      List<UserInfo> data = headUserAdapter.getData();
      if (ObjectUtils.isNotEmpty(data)) {
        UserInfo userInfo = data.get(concernPosition);
        if (null == userInfo) return;
        // Type 5 sets concern_status to "1" and type 6 sets it to "0"; other types only refresh
        // the row.
        if (operationType == 5) {
          userInfo.setConcern_status("1");
        } else if (operationType == 6) {
          userInfo.setConcern_status("0");
        }
        headUserAdapter.notifyItemChanged(concernPosition, userInfo);
      } else showResToastWithDuration(R.string.follow_fail, 162);
    }
  }

  @Override public void operateFail(int operationType) {
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onMessageEvent(Intent intent) {
    if (null == intent || TextUtils.isEmpty(intent.getAction())) return;
    switch (intent.getAction()) {
      case "ACTION_EVENT_BUS_USER_OPERATE": {
        if (null == headUserAdapter) return;
        String userId = intent.getStringExtra("user_id");
        int followStatus = intent.getIntExtra("user_operate", -1);
        // -1 is the default for a missing user_operate extra, so events without a user id or a
        // state are dropped.
        if (TextUtils.isEmpty(userId) || followStatus == -1) return;
        headUserAdapter.updateConcernState(userId, followStatus);
        // The feed adapter gets the event only when the header adapter exists, since the return
        // above comes first.
        if (null != informationAdapter) informationAdapter.onMessageEvent(intent);
        break;
      }
    }
  }

  @Override public void onPause() {
    super.onPause();
    // True only when both the home tab and the follow page were showing; shouldAutoRefresh reloads
    // when this is false.
    pageVisible = HomeFragment.currentPosition == 0 && MainActivity.currentTab == 0;
  }

}
