/*
 * Shows a pull-to-refresh list of HotSelect items. loadRecommendData asks HotSelectPresenter for
 * the inherited current page. The presenter answers through showHotSelectList, which hands the
 * list to the inherited onDataLoaded. createAdapter styles the screen and builds the row adapter.
 * Tapping a row opens a web page, a consult detail or a video detail, depending on the item's type
 * string. A retry goes back through the same load path.
 */
package com.solmera.fiveline.ui.main.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.TextFormatUtils;
import com.fentarex.library.util.TimeUtil;
import com.fentarex.library.widgets.canrefresh.ClassicRefreshView;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseRefreshActivity;
import com.solmera.fiveline.model.res.HotSelect;
import com.solmera.fiveline.model.video.VideoDetails;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.home.recommend.presenter.HotSelectPresenter;
import com.solmera.fiveline.ui.main.home.recommend.view.HotSelectView;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.ui.web.CommonWebActivity;
import com.solmera.fiveline.util.StringUtils2;

import java.util.List;

/**
 * 精选
 */

public class ChoicenessActivity extends BaseRefreshActivity<HotSelect> implements HotSelectView {

    /**
     * Filled in by ChoicenessActivity_ViewBinding on top of the views the base class binds.
     */
    @BindView(R.id.can_refresh_header) ClassicRefreshView canRefresHeader;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.llRootView) LinearLayout llRootView;
    /**
     * Created lazily on the first load and reused for every later page and retry.
     */
    HotSelectPresenter recommendPresenter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_home_choiceness;
    }

    /**
     * Presenter callback; the list is forwarded unchanged to the inherited onDataLoaded.
     */
    @Override
    public void showHotSelectList(List<HotSelect> hotSelects) {
        onDataLoaded(hotSelects);
    }

    /**
     * Reloads the inherited page value, which this method does not change.
     */
    @Override
    public void onRetry() {
        loadRecommendData();
    }

    /**
     * Besides building the adapter, every call also sets the layout manager, the dark backgrounds,
     * the visible back button with finish(), the footer text colour and the header's white
     * animation.
     */
    @Override
    public RecyclerView.Adapter createAdapter(List<HotSelect> hotSelects) {
        canContentView.setLayoutManager(new LinearLayoutManager(this));
        canContentView.setBackgroundResource(R.drawable.bg_2c2c2c_default);
        llRootView.setBackgroundResource(R.drawable.bg_2c2c2c_default);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvLoadEnd.setTextColor(Color.parseColor("#464646"));
        canRefresHeader.setWhiteAnim(true);
        BaseQuickAdapter<HotSelect, BaseViewHolder> adapter = new BaseQuickAdapter<HotSelect,
                BaseViewHolder>(R.layout.item_choiceness, hotSelects) {
            @Override
            protected void convert(BaseViewHolder helper, final HotSelect item) {
                // Any exception while binding a row is only printed, so the row may stay partly
                // filled rather than crashing the list.
                try {
                    // The item layout has its own iv_back; it is hidden in each row because the
                    // screen-level back button is used instead.
                    helper.getView(R.id.iv_back).setVisibility(View.GONE);
                    helper.getView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    ImageView ivBg = helper.getView(R.id.iv_bg);
                    ImageView ivHeader = helper.getView(R.id.iv_header);
                    // The background image falls back to the same dark drawable used for the list
                    // background.
                    new ImageLoader(ChoicenessActivity.this).loadImage(item.getImg(), ivBg, R.drawable.bg_2c2c2c_default);
                    // The avatar and nickname are set only when user info exists.
                    if (item.getUinfo() != null) {
                        new ImageLoader(ChoicenessActivity.this).loadCircleImage(item.getUinfo().getAvatar(), ivHeader
                                , R.drawable.ic_default_head_circle);
                    }
                    helper.setText(R.id.tv_title, item.getTitle());
                    if (item.getUinfo() != null) {
                        helper.setText(R.id.tv_name, item.getUinfo().getNickname() + "");
                    }
                    helper.setText(R.id.tv_share_time, TimeUtil.formatTime(item.getCreate_time()));
                    ivHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomePageActivity.Companion.start(ChoicenessActivity.this,
                                    item.getUid());
                        }
                    });
                    // Type "1" (web page) rows hide the bottom bar, and only type "3" (video) rows
                    // show the play icon; these codes match the click switch below.
                    if (item.getType() != null && item.getType().equals("1")) {
                        helper.getView(R.id.ll_bottom).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                    }
                    if (item.getType() != null && item.getType().equals("3")) {
                        helper.getView(R.id.iv_player).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_player).setVisibility(View.GONE);
                    }
                    // The count arrives as a string; parseLongSafe turns it into a long before
                    // formatWan formats it for display.
                    helper.setText(R.id.tv_comment_count, TextFormatUtils.formatWan(StringUtils2.parseLongSafe(item.getComment_count())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotSelect hotSelect = (HotSelect) adapter.getItem(position);
                // A missing item or type ends the click here, and type strings other than "1", "2"
                // and "3" fall through the switch with no action.
                if(hotSelect==null || hotSelect.getType()==null){
                    return;
                }
                switch (hotSelect.getType()) {
                    case "1"://H5
                        Bundle bundle = new Bundle();
                        // The item's object string is passed as the page address under the key
                        // "url".
                        bundle.putString("url", hotSelect.getObject());
                        navigateToWithExtras(CommonWebActivity.class, bundle);
                        break;
                    case "2"://咨询
                        ConsultDetailActivity.Companion.start(ChoicenessActivity.this,hotSelect.getId(),false,"");
                        break;
                    case "3"://视频
                        // Only the first video of the item is passed; when the list is null or
                        // empty, null is passed while the id and title are still sent.
                        VideoDetails videoDetails = null;
                        if (hotSelect.getVideos()!=null&& !hotSelect.getVideos().isEmpty()){
                            videoDetails=(VideoDetails) hotSelect.getVideos().get(0);
                        }
                        VideoDetailsActivity.Companion.startVideoDetail(hotSelect.getId(),videoDetails,hotSelect.getTitle(),false,"");
                        break;
                }

            }
        });
        return adapter;
    }

    /**
     * The request uses the inherited page field, so the base class decides which page is loaded.
     */
    public void loadRecommendData() {
        if (recommendPresenter == null) {
            recommendPresenter = new HotSelectPresenter(this);
        }
        recommendPresenter.loadHotSelect(page);
    }
}
