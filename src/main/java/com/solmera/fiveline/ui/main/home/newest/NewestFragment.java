/*
 * Shows a paged list of the newest video items in a pull-to-refresh list and controls inline
 * playback inside it. requestData asks NewestPresenter for pages of 10, and the presenter answers
 * through getNewestListSuccess, which clears, prepends or appends items depending on page and
 * loadError. Playback goes through the VideoPlayerManager singleton, so the player methods here
 * act only when the manager's play tag equals TAG. Visibility callbacks pause or release the
 * player and resume it on return, and a login result with request code 1000 replays the pending
 * operation through the adapter.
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
import com.fentarex.library.widgets.canrefresh.LoadDataState;
import com.fentarex.library.widgets.emptyview.EmptyEnum;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseRefreshFragment;
import com.solmera.fiveline.model.BaseMultiItemEntity;
import com.solmera.fiveline.model.information.InformationInfo;
import com.solmera.fiveline.ui.main.home.newest.mv.NewestView;
import com.solmera.fiveline.ui.main.home.newest.np.NewestPresenter;
import com.solmera.fiveline.ui.main.home.recommend.adapter.RecommendAdapter;
import com.solmera.fiveline.ui.main.video.IVideoFragment;
import com.solmera.fiveline.utils.ListOnScrollListener;
import com.solmera.fiveline.znet.RequestData;
import com.solmera.videoplayer.VideoPlayerManager;
import com.solmera.videoplayer.ui.VideoPlayerControlView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 推荐页面---最新视频
 */
public class NewestFragment extends BaseRefreshFragment<BaseMultiItemEntity> implements NewestView, IVideoFragment {

    /**
     * Set as the adapter's tag and compared with VideoPlayerManager's play tag to decide whether
     * the current player belongs to this list.
     */
    public static final String TAG = "NewestFragment";
    public static final int HOME_INDEX = 0x02;
    private static final String FROM_POS = "A";

    private boolean addDataFraist;
    private RecommendAdapter recommendAdapter;
    private NewestPresenter newestPresenter;

    @Override
    public void initData() {
        super.initData();
        // The presenter keeps this fragment as its view and reports back through
        // getNewestListSuccess, so it must exist before the first requestData call.
        newestPresenter = new NewestPresenter(this);
    }

    @Override
    public void requestData() {
        // A player owned by this list is released before fetching, since the success callback
        // redraws every row with notifyDataSetChanged.
        if(getCurrentPlayer() != null){
            VideoPlayerManager.getInstance().release();
        }

        newestPresenter.getNewestList(page, 10);
    }

    @Override
    public boolean isRefreshing() {
        // Resetting to 0 lets onRefresh increment to page 1, which makes getNewestListSuccess
        // clear the list instead of prepending to it.
        page = 0;
        refresh.autoRefresh();
        return true;
    }

    @Override
    public RecyclerView.Adapter createAdapter(final List<BaseMultiItemEntity> dataList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        canContentView.setLayoutManager(linearLayoutManager);
        recommendAdapter = new RecommendAdapter(dataList, this);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item is cast to InformationInfo, so clicks work only while the list holds
                // that type.
                InformationInfo informationInfo = (InformationInfo) dataList.get(position);
                if (informationInfo != null) {
                    recommendAdapter.goToNextPage(informationInfo, position, false);
                }
            }
        });
        recommendAdapter.bindToRecyclerView(canContentView);
        canContentView.addOnScrollListener(new ListOnScrollListener(_mActivity, recommendAdapter));
        recommendAdapter.setTag(TAG);
        recommendAdapter.setFromPos(FROM_POS);
        recommendAdapter.addRecyclerViewOnScrollListener();
        return recommendAdapter;
    }

    @Override
    public void onRefresh() {
        // After isRefreshing sets page to 0, the first refresh requests page 1 and later pulls
        // request 2, 3 and so on; loadError set to true makes the success handler put returned
        // items at the top.
        page++;
        loadError = true;
        requestData();
    }

    @Override
    public void getNewestListSuccess(@NotNull List<? extends InformationInfo> entityList) {
        List<InformationInfo> informationInfos = new ArrayList<>(entityList.size());
        informationInfos.addAll(entityList);
        refresh.setVisibility(View.VISIBLE);
        ovHintView.showContent();
        if (page == 1) {
            //刷新需要清空列表
            getItems().clear();
        }

        // Stays 0 when the response is empty, and that is the count onDataLoaded receives.
        int add_count = 0;
        if (ObjectUtils.isNotEmpty(informationInfos)) {
            add_count = informationInfos.size();
            // With loadError true the new page goes in at index 0, otherwise it is appended.
            // Example: page 1 clears the list and inserts 10 items; the next pull asks for page 2
            // and puts its 10 items above them, giving 20 with the newest first.
            if (loadError) {
                List _informationInfos = new ArrayList(entityList.size());
                _informationInfos.addAll(entityList);
                getItems().addAll(0, _informationInfos);
            } else {
                getItems().addAll(entityList);
            }
        }
        recommendAdapter.notifyDataSetChanged();
        loadState = LoadDataState.SUCCESS;
        // After page 1 this becomes false, after page 2 or later true; onRefresh sets it to true
        // again before its request.
        this.loadError = page > 1 ? true : false;//保存当前页面状态，便于第二次刷新列表时候，刷新到相关的置顶的新数据
        onDataLoaded(add_count);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //判断当前播放的tag，是不是属于本类~
        if (VideoPlayerManager.getInstance().getPlayTag().equals(TAG)) {
            VideoPlayerControlView playerControlView = getCurrentPlayer();
            if (playerControlView != null) {
                playerControlView.resumePlayback();
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        //切换到其他fragment，暂停播放
        VideoPlayerControlView playerControlView = getCurrentPlayer();
        if(playerControlView != null){
            int state = playerControlView.getState();
            // 245: 播放结束状态
            if(state != 245){
                // A playing video keeps a snapshot of its frame as the cover and is paused so
                // onSupportVisible can resume it; in any other state except 245 the player is
                // released.
                if(playerControlView.isPlaying()){
                    VideoPlayerManager.getInstance().snapshotCover(playerControlView);
                    playerControlView.pausePlayback();
                } else{
                    VideoPlayerManager.getInstance().release();
                }
            }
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
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_follow;
    }

    @Override
    public boolean onBackPressedSupport() {
        // backNormal returning true consumes the back press; only otherwise does the default
        // handling run.
        if (recommendAdapter != null && recommendAdapter.backNormal()) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public VideoPlayerControlView getCurrentPlayer() {
        //只有当前播放的tag属于本类时才返回播放器
        if (!VideoPlayerManager.getInstance().getPlayTag().equals(TAG)) {
            return null;
        }
        // The player is looked up in the row at the manager's play position, so it can be null
        // when that row's view is not bound; callers check for null.
        return (VideoPlayerControlView) recommendAdapter.getViewByPosition(VideoPlayerManager.getInstance().getPlayPosition(), R.id.videoView);
    }

    /**
     * 从登录页面返回时继续之前的操作
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The RequestData stored under operationContent is handed to the adapter, which carries
        // out the action that was interrupted by the login screen.
        if(requestCode == 1000){
            //如果是从登录页面返回-->继续点赞或者关注操作
            RequestData requestData = (RequestData) data.getSerializableExtra("operationContent");
            if(recommendAdapter != null && requestData != null){
                recommendAdapter.continueOperation(requestData);
            }
        }
    }

}
