/*
 * Shows the information feed for one category in an InformationAdapter list with inline video
 * playback; the category id comes from the sortDataId argument. Loading is lazy: the first request
 * runs once, only after initData has run and the page has been reported visible, in either order.
 * Results arrive through showInformation. Page 1 clears the list, a pull-to-refresh prepends its
 * items and marks where they end, and other loads append. Playback is tied to the player manager's
 * current tag "SortInfoFragment": the video is reset before each request, paused when the page
 * becomes invisible and resumed shortly after it becomes visible again.
 */
package com.solmera.fiveline.ui.main.home.newest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.LogUtil;
import com.fentarex.library.widgets.canrefresh.LoadDataState;
import com.fentarex.library.widgets.emptyview.EmptyEnum;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseRefreshFragment;
import com.solmera.fiveline.model.BaseMultiItemEntity;
import com.solmera.fiveline.model.information.InformationInfo;
import com.solmera.fiveline.ui.main.home.newest.presenter.NewestVideoPresenter;
import com.solmera.fiveline.ui.main.home.newest.view.NewestListView;
import com.solmera.fiveline.ui.main.home.recommend.adapter.InformationAdapter;
import com.solmera.fiveline.ui.main.video.VideoControlProvider;
import com.solmera.fiveline.utils.ListOnScrollListener;
import com.solmera.fiveline.znet.RequestData;
import com.solmera.videoplayer.VodPlayerManager;
import com.solmera.videoplayer.ui.VideoPlayerControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新界面控制器
 */
public class SortInfoFragment extends BaseRefreshFragment<BaseMultiItemEntity> implements NewestListView, VideoControlProvider {

    private NewestVideoPresenter presenter;
    private InformationAdapter informationAdapter;
    /**
     * Category id sent with every request and returned as the page name. It is never null after
     * initData.
     */
    private String sortDataId = "";
    /**
     * True from onRefresh until its result arrives, so that showInformation prepends instead of
     * appending.
     */
    private boolean loadingMore = false;
    /**
     * Only onSupportInvisible clears this. A delayed video resume checks it, so the resume is dropped
     * if the fragment was hidden meanwhile.
     */
    private boolean resumed = false; //已经显示出来过了
    /**
     * Last value from setUserVisibleHint, and one of the three conditions loadIfReady checks.
     */
    protected Boolean visibleToUser = false;
    /**
     * Set at the end of initData, once the presenter exists, so that loadIfReady cannot request
     * data before then.
     */
    protected boolean hasCreated = false;
    /**
     * Cleared after the first load, so later visibility changes don't start another one.
     */
    protected boolean needLoad = true;
    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.fragment_follow;
    }

    @Override
    public RecyclerView.Adapter createAdapter(final List<BaseMultiItemEntity> items) {
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        canContentView.setLayoutManager(llm);
        // The video tag set below must match the string checked in getPlayerControlView and
        // onSupportVisible, or this page never finds its own player.
        informationAdapter = new InformationAdapter(items, this);
        informationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickThrottle.isRapidTapFor(view.getId())) {//不重复点击
                    return;
                }
                InformationInfo infoItem = (InformationInfo) items.get(position);
                if (infoItem != null) {
                    informationAdapter.openDetail(infoItem, false);
                }
            }
        });
        informationAdapter.bindToRecyclerView(canContentView);
        canContentView.addOnScrollListener(new ListOnScrollListener(mContext, informationAdapter));
        informationAdapter.setVideoTag("SortInfoFragment");
        informationAdapter.setSourcePage("A");
        informationAdapter.registerScrollListener();
        return informationAdapter;
    }

    @Override
    public void setLazyInitPending(boolean lazyInitPending) {
        // A pending lazy refresh is kept only when the adapter already has data. Before the first
        // load, any request to set it becomes false.
        super.setLazyInitPending(
                informationAdapter != null
                        && ObjectUtils.isNotEmpty(informationAdapter.getData())
                        && lazyInitPending
        );
    }

    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public String getRefreshHint(int refreshCount) {
        // A hint is shown only while a lazy refresh is pending. With 5 new items it is the
        // welcome-back string formatted with 5, and with 0 it is the empty-result string.
        // Otherwise null means no hint.
        return isLazyInitPending() ?
                (refreshCount > 0 ? mContext.getString(R.string.welcome_back_refresh_data_size,
                        refreshCount) : mContext.getString(R.string.refresh_data_empty)) : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showInformation(final List<? extends InformationInfo> infoBeans) {
        int size = 0;
        List<InformationInfo> newInfos = new ArrayList<>();
        newInfos.addAll(infoBeans);

        // Reset before each result, so the divider marks only items inserted by the latest
        // pull-to-refresh.
        informationAdapter.setTagLinePosition(-1);
        refresh.setVisibility(View.VISIBLE);
        ovHintView.hide();
        // 判断是否是刷新数据或者是加载更多
        if (page == 1) {
            getItems().clear();
        }
        // An empty result leaves the list untouched and reports size 0. In the refresh branch, 4
        // new items go to positions 0–3 and the tag line to 3, just after the last new item.
        if (ObjectUtils.isNotEmpty(newInfos)) {
            size = newInfos.size();
            if (isLazyInitPending()) {
                informationAdapter.replaceData(
                        (List<InformationInfo>)infoBeans
                );
            } else if (loadingMore) {
                // 有新数据插入到第一页后面的提示线
                informationAdapter.setTagLinePosition(size - 1);
                // 加载更多
                getItems().addAll(0, infoBeans);
            } else {
                getItems().addAll(infoBeans);
            }
            informationAdapter.notifyDataSetChanged();
        }
        loadState = LoadDataState.SUCCESS;
        loadError = page > 1;
        onDataLoaded(size);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        resumed = true;
        // With a pending lazy refresh and data on screen, returning to the page scrolls up and
        // refreshes, and the video resume below is skipped.
        if (isLazyInitPending() && informationAdapter != null && ObjectUtils.isNotEmpty(informationAdapter.getData())) {
            scrollToTopAndRefresh();
            return;
        }
        setLazyInitPending(false);
        if (VodPlayerManager.getInstance().getCurrentTag().equals("SortInfoFragment") && getPlayerControlView() != null) {
            getPlayerControlView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (resumed && getPlayerControlView() != null) {
                        getPlayerControlView().resumePlayback();
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onDataLoaded(int size) {
        super.onDataLoaded(size);
        // Cleared after every result, so the next load appends unless onRefresh sets it again.
        loadingMore = false;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh advances the page number, while showInformation puts its results at the
        // front. loadError stays set until a result arrives.
        page++;
        loadingMore = true;
        loadError = true;
        requestData();
    }

    @Override
    protected String getPageName() {
        return sortDataId;
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null){
            sortDataId = getArguments().getString("sortDataId");
        }
        if (sortDataId == null){
            sortDataId = "";
        }
        presenter = new NewestVideoPresenter(this);
        hasCreated = true;
        // If the visibility hint came before initData, the load it could not start runs now.
        if (visibleToUser) {
            loadIfReady();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first pauses a playing inline video and is consumed. Only when nothing is playing
        // does the default back handling run.
        if (informationAdapter != null && informationAdapter.pauseVideoIfPlaying()) return true;
        return super.onBackPressedSupport();
    }

    @Override
    public VideoPlayerControlView getPlayerControlView() {
        // Returns null when another screen owns the player, so callers skip pause, resume and
        // reset.
        if (VodPlayerManager.getInstance().getCurrentTag().equals("SortInfoFragment") && informationAdapter != null) {
            return informationAdapter.getCurrentVideoWrapper();
        } else {
            return null;
        }
    }

    @Override
    public boolean shouldShowErrorHint() {
        return true;
    }

    @Override
    public EmptyEnum getEmptyType() {
        return EmptyEnum.NewestContentEmpty;
    }

    @Override
    public void requestData() {
        // Stops this page's video before the list changes. The page size is fixed at 10.
        if (getPlayerControlView() != null) {
            VodPlayerManager.getInstance().reset();//重置当前正在播放的视频
        }
        presenter.loadCategoryList(page, 10, sortDataId);
    }

    @Override
    public boolean isRefreshing() {
        // Calling this resets paging so the auto refresh requests page 1, and the next result
        // clears the list. It always returns true.
        page = 0;
        refresh.autoRefresh();
        return true;
    }
    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        // Only RESULT_OK results for request 1000 are handled. The changed item data comes back
        // under "operationContent" and the adapter applies it.
        if (requestCode == 1000) {
            RequestData changeData = (RequestData) data.getSerializableExtra("operationContent");
            if (informationAdapter != null && changeData != null) {
                informationAdapter.handleRequestData(changeData);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (informationAdapter != null) {
            informationAdapter.release();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        resumed = false;
        if (getPlayerControlView() != null){
            getPlayerControlView().onPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the base class. Becoming visible triggers the one-time lazy
        // load, and hiding does nothing further.
        if (getUserVisibleHint()) {
            LogUtil.debug("test","可见");
            visibleToUser = true;
            onVisibleToUser();
        } else {
            visibleToUser = false;
            onHiddenFromUser();
        }
    }
    public void onVisibleToUser() {
        loadIfReady();
    }

    public void onHiddenFromUser() {

    }

    public void loadIfReady() {
        // Needs the view created, the page visible and no load done yet. The loading hint is shown
        // before the request goes out.
        if (hasCreated && visibleToUser && needLoad) {
            ovHintView.showLoading();
            requestData();
            needLoad = false;
        }
    }

}
