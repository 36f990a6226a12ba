/*
 * Binds a mixed home-feed list of article rows, video rows and a rotating banner row into a
 * RecyclerView, and turns taps on row children into navigation, collect, follow, like and share
 * actions. A tap stores the row's data index in optPosition before calling a presenter. The
 * presenter callbacks (operateSuccess, likeInformationResult) read that same field to find the
 * model and the bound views, so only one pending action is tracked at a time. The constructor
 * registers with EventBus, and onMessageEvent keeps rows in step with collect, follow, comment and
 * valid-read changes made on other screens; releaseData must be called to unregister. Once the
 * adapter is attached to a RecyclerView with a LinearLayoutManager,
 * addRecyclerViewOnScrollListener drives the first-use guide and releases the shared video player
 * when the playing row scrolls away.
 */
package com.solmera.fiveline.ui.main.home.recommend.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.library.util.TimeUtil;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.StringUtils;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.ViewUtil;
import com.fentarex.library.widgets.ToastUtils;
import com.fentarex.library.widgets.imagepreview.GPreviewBuilder;
import com.fentarex.library.widgets.layoutManager.GridItemDecoration;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseFragment;
import com.solmera.fiveline.dana.AppDanaClient;
import com.solmera.fiveline.dana.ConsultDanaClient;
import com.solmera.fiveline.listener.emp.TypeJumpClickListenerEmp;
import com.solmera.fiveline.model.BaseMultiItemEntity;
import com.solmera.fiveline.model.banner.BannerData;
import com.solmera.fiveline.model.banner.BannerListInfo;
import com.solmera.fiveline.model.collect.HistoryBean;
import com.solmera.fiveline.model.consult.CompatOperate;
import com.solmera.fiveline.model.img.ThumbGPViewInfo;
import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.information.InformationInfo;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.model.video.VideoDetails;
import com.solmera.fiveline.shared.GuideSharedPresences;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.home.ChoicenessActivity;
import com.solmera.fiveline.ui.main.home.follow.FollowFragment;
import com.solmera.fiveline.ui.main.home.newest.NewestFragment;
import com.solmera.fiveline.ui.main.home.recommend.RecommendFragment;
import com.solmera.fiveline.ui.main.home.recommend.rv.InformationAdapterView;
import com.solmera.fiveline.ui.main.presenter.CollectPresenter;
import com.solmera.fiveline.ui.main.presenter.ConsultOperatePresenter;
import com.solmera.fiveline.ui.main.mv.ConsultOperateView;
import com.solmera.fiveline.ui.main.view.OperateView;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailHelper;
import com.solmera.fiveline.ui.main.video.VideoHelper;
import com.solmera.fiveline.ui.main.video.VideoPlayerViewWrapper;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter;
import com.solmera.fiveline.ui.web.CommonWebActivity;
import com.solmera.fiveline.util.ShareHelper;
import com.solmera.fiveline.utils.UserOperationUtil;
import com.solmera.fiveline.widgets.animator.PraiseView;
import com.solmera.fiveline.widgets.banner.RotateBannerItemView;
import com.solmera.fiveline.widgets.carouselview.CarouselView;
import com.solmera.fiveline.widgets.carouselview.ImageClickListener;
import com.solmera.fiveline.widgets.carouselview.ViewListener;
import com.solmera.fiveline.widgets.dialog.MoreOperateDialog;
import com.solmera.fiveline.widgets.textview.ExpandableTextView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.RequestData;
import com.solmera.videoplayer.VideoCallback;
import com.solmera.videoplayer.VideoInfo2;
import com.solmera.videoplayer.VideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.litepal.crud.callback.SaveCallback;

/**
 * 推荐资讯Adapter
 */
public class RecommendAdapter extends BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder>
        implements InformationAdapterView, BaseQuickAdapter.OnItemChildClickListener, ConsultOperateView, OperateView {
    /**
     * 资讯图片显示宽高
     */
    private int informationWidthOrHeight;
    /**
     * Fragment used for image loading, navigation, the login screen and image preview. Its
     * visibility also decides whether events refresh bound views directly or only update models.
     */
    private BaseFragment baseFragment;
    /**
     * 是否显示关注按钮
     */
    private boolean isStarShow = true;
    /**
     * When false, tapping the avatar or user area falls through to the detail page instead of
     * opening the user home page.
     */
    private boolean isUserClick = true;
    /**
     * One grid decoration shared by every thumbnail grid. It is removed before being added on each
     * bind, so a recycled grid does not stack copies of the same spacing.
     */
    private GridItemDecoration decoration;
    /**
     * 标记按钮点击的Item
     */
    private int optPosition;
    /**
     * 标记当前列表，用于视频播放
     */
    private String tag = "";

    /**
     * 展示的来源，推荐，关注，最热。。。
     */
    private String fromPos = "";


    /**
     * Presenter for like and dislike requests. Its results arrive in likeInformationResult, and
     * continueOperation uses it to replay a saved request after login.
     */
    private ConsultOperatePresenter informationPresenter;
    /**
     * Collect presenter; its results arrive in operateSuccess with type 3 (collected) or 4
     * (uncollected).
     */
    private CollectPresenter collectionPresenter;
    /**
     * Follow presenter; its results arrive in operateSuccess with type 5 (followed) or 6
     * (unfollowed).
     */
    private UserFollowPresenter concernPresenter;

    /**
     * Read once from preferences under "guide_consult", defaulting to true. While it is true,
     * scroll idle events may report a row for the guide. It is cleared once the guided row scrolls
     * out of range.
     */
    private Boolean isGuideShow = false;
    /**
     * Set by the host through setIsGuideShow. While true, the scroll listener tracks the existing
     * guidePosition instead of picking a new one.
     */
    private Boolean isGuideShowing = false;
    /**
     * Adapter position of the row the guide points at, or -1 when there is none.
     */
    private int guidePosition = -1;
    private OnScrollChangeListener onScrollChangeListener;
    /**
     * Last measured banner height, starting at zero. It is applied to the carousel when a banner
     * row is bound again, before its pages are rebuilt and measured.
     */
    private int bannerHeight;
    /**
     * 记录当前是不是在 最新模块
     */
    private boolean recommendOrNewest = false;
    /**
     * Kept so releaseData can dismiss a dialog that is still on screen; each tap on the more
     * button replaces it.
     */
    private MoreOperateDialog moreDialog;

    /**
     * Shows the follow button and lets header taps open the user home page.
     */
    public RecommendAdapter(List<BaseMultiItemEntity> data, BaseFragment fragment) {
        this(data, fragment, true);
    }

    /**
     * Header taps open the user home page.
     */
    public RecommendAdapter(List<BaseMultiItemEntity> data, BaseFragment fragment, boolean isStarShow) {
        this(data, fragment, isStarShow, true);
    }

    /**
     * @param data        数据源
     * @param fragment    用于加载图片
     * @param isStarShow  是否显示标星
     * @param isUserClick 条目头部是否跳转用户个人中心
     **/
    public RecommendAdapter(List<BaseMultiItemEntity> data, BaseFragment fragment, boolean isStarShow, boolean isUserClick) {
        super(data);
        // Registers for Intent events at once. Every instance must later call releaseData, or the
        // default EventBus keeps a reference to this adapter and, through it, its fragment.
        EventBus.getDefault().register(this);

        // The adapter itself handles child clicks; each bind only lists which child ids report
        // through onItemChildClick.
        super.setOnItemChildClickListener(this);

        this.isUserClick = isUserClick;
        this.isStarShow = isStarShow;

        // Cell size for the three-column thumbnail grid is the screen width minus two 3dp gaps and
        // two 18dp side margins, divided by three. At 1080 px wide and 3 px per dp, out is 2*9 +
        // 2*54 = 126, so each cell is (1080 - 126) / 3 = 318 px. It is computed once here.
        int columnMargin = SizeUtils.dp2px(3);
        int horizontalMargin = SizeUtils.dp2px(18);
        int out = (columnMargin * (3 - 1)) + (horizontalMargin * 2);
        int widthScreen = ScreenUtils.getScreenWidth();
        informationWidthOrHeight = (widthScreen - out) / 3;
        this.baseFragment = fragment;

        // Uses the same 3dp gap and three columns as the size math above, so cells plus gaps fill
        // the available width.
        decoration = new GridItemDecoration(columnMargin, 3);
        informationPresenter = new ConsultOperatePresenter(this);
        collectionPresenter = new CollectPresenter(this);
        concernPresenter = new UserFollowPresenter(this);

        isGuideShow = GuideSharedPresences.INSTANCE.getBoolean("guide_consult", true);

        // Types 10 and 12 bind as articles, 11 and 13 as videos, and 14 as the banner; convert
        // handles only these five types.
        addItemType(10, R.layout.item_information);
        addItemType(11, R.layout.item_video);
        addItemType(14, R.layout.item_recommend_hot);
        addItemType(12, R.layout.item_follow_information);
        addItemType(13, R.layout.item_follow_video);
    }

    public String getTag() {
        // Returns an empty string in place of null.
        return tag == null ? "" : tag;
    }

    public void setTag(String tag) {
        // Identifies this list to the shared player. onPlayClick stores it, and the scroll
        // listener only manages playback when the player's tag equals it, so set it before any
        // video can play.
        this.tag = tag;
    }

    public void setFromPos(String fromPos) {
        // Source label sent with every video play statistics event from this list.
        this.fromPos = fromPos;
    }

    public void setIsGuideShow(boolean isGuideShow, int guidePosition) {
        // Called by the host when it starts or stops showing the guide over the row at
        // guidePosition. It sets the showing flag, not the preference-backed isGuideShow.
        this.isGuideShowing = isGuideShow;
        this.guidePosition = guidePosition;
    }

    public void setStarShow(boolean isStarShow) {
        this.isStarShow = isStarShow;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        // Receives guide callbacks. With no listener, a guide position is still computed but
        // nothing is reported, and isGuideShow is never cleared by scrolling.
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public void addRecyclerViewOnScrollListener() {
        // Does nothing until the adapter is bound to a RecyclerView. The layout manager must be a
        // LinearLayoutManager or a subclass, or the cast fails. Each call adds another listener,
        // so call it once per RecyclerView.
        if (getRecyclerView() == null) {
            return;
        }
        RecyclerView recyclerView = getRecyclerView();
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // First and last visible positions, refreshed on each scroll while a video from this
            // list is playing.
            int firstVisibleItem;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling settles: it picks the first fully visible row as the
                // guide target. It skips -1 (no such row) and 0 (the top row), and passes the
                // row's view so the host can place the guide over it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isGuideShow && !isGuideShowing) {
                        guidePosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findFirstCompletelyVisibleItemPosition();
                        if (onScrollChangeListener != null && guidePosition != -1 && guidePosition != 0) {
                            View viewByPosition = manager.findViewByPosition(guidePosition);
                            if (viewByPosition != null) {
                                onScrollChangeListener.onFirstViewVisible(viewByPosition, guidePosition);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the guide is showing, it is hidden once the guided row's bottom is less
                // than 30dp from the top, or when 230dp below that bottom would pass the screen
                // height. With 3 px per dp and a 1920 px screen, a bottom under 90 or over 1230
                // ends the guide and also disables it for this adapter. If the row has no view,
                // the guide is hidden but stays enabled.
                if (isGuideShow && isGuideShowing && guidePosition != -1) {
                    View viewByPosition = manager.findViewByPosition(guidePosition);
                    if (viewByPosition != null) {
                        if ((viewByPosition.getBottom() - SizeUtils.dp2px(30) < 0 ||
                                viewByPosition.getBottom() + SizeUtils.dp2px(230) > ScreenUtils.getScreenHeight())) {

                            if (onScrollChangeListener != null) {
                                onScrollChangeListener.onFirstViewInVisible();
                                isGuideShow = false;
                            }
                        }
                    } else {
                        if (onScrollChangeListener != null) {
                            onScrollChangeListener.onFirstViewInVisible();
                        }
                    }
                }

                // 处理播放
                if (VideoPlayerManager.getInstance().getPlayPosition() < 0
                        || !VideoPlayerManager.getInstance().getPlayTag().equals(tag)) {
                    // Leaves playback alone when nothing is playing or when the player belongs to
                    // a list with another tag.
                    return;
                }
                //对于播放的滑动处理
                firstVisibleItem = manager.findFirstVisibleItemPosition(); //当前界面显示的第一个Item
                lastVisibleItem = manager.findLastVisibleItemPosition();
                //对应的播放位置
                int position = VideoPlayerManager.getInstance().getPlayPosition();
                //当前要播放的view
                View currentPlayView = manager.findViewByPosition(position);
                // A row still inside the visible range counts as gone when its bottom is within
                // 50dp of the top, or when its top is lower than screen height + 310 px minus its
                // own height. With a 1920 px screen and a 600 px row, that limit is 1630 px. A
                // playing row with no view is left to the range check below.
                boolean isExceedVisible = false;
                if (currentPlayView != null) {
                    if (currentPlayView.getBottom() < SizeUtils.dp2px(50) ||
                            currentPlayView.getTop() > ScreenUtils.getScreenHeight() + 310 - currentPlayView.getHeight()) {
                        //area is 0%
                        isExceedVisible = true;
                    }
                }
                // Releases the shared player when the playing position is outside the visible
                // range or was judged gone above, so playback stops as the row leaves view.
                if (position < firstVisibleItem || position > lastVisibleItem ||
                        isExceedVisible) {
                    VideoPlayerManager.getInstance().release();
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMultiItemEntity item) {
        // Dispatches on the types registered in the constructor; 10 and 12 share one binder, as do
        // 11 and 13, and any other type leaves the row unbound. The casts rely on each entity's
        // class matching its type.
        switch (item.getItemType()) {
            case 10:
            case 12:
                setRecommendInformation(helper, (InformationInfo) item);
                break;
            case 11:
            case 13:
                setRecommendVideo(helper, (InformationInfo) item);
                break;
            case 14:
                setRecommendHotBanner(helper, (BannerListInfo) item);
                break;
        }
    }


    private void setRecommendHotBanner(BaseViewHolder helper, BannerListInfo item) {
        // Rows with no banners are left as they are. The page count comes from the list size, and
        // the stored bannerHeight is applied before pages are built. Each built page then measures
        // itself and updates both the field and the carousel height.
        if (item == null || ObjectUtils.isEmpty(item.getBannerList())) {
            return;
        }
        List<BannerData> bannerList = item.getBannerList();
        CarouselView customCarouselView = helper.getView(R.id.customCarouselView);
        customCarouselView.setPageCount(bannerList.size());
        customCarouselView.getLayoutParams().height = bannerHeight;
        customCarouselView.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                RotateBannerItemView itemView = new RotateBannerItemView(mContext);
                itemView.setBannerContent(bannerList.get(position));

                //刷新高度
                bannerHeight = itemView.getViewHeight();
                customCarouselView.getLayoutParams().height = bannerHeight;
                return itemView;
            }
        });
        customCarouselView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                // Guards against a stale position after the list shrank. The statistics id appends
                // the one-based page number, so page 0 sends "A_1_11". The reported target is the
                // web page for type 1, the article detail for type 2 and video detail otherwise,
                // while TypeJumpClickListenerEmp performs the jump itself.
                if (!ObjectUtils.isEmpty(bannerList) && bannerList.size() > position && bannerList.get(position) != null) {
                    final BannerData data = bannerList.get(position);
                    String eventId = "A_1_1" + (position + 1);
                    Class nextClass = data.getType() == 1 ? CommonWebActivity.class : (data.getType() == 2) ? ConsultDetailActivity.class : VideoDetailsActivity.class;
                    AppDanaClient.postEventClick(mContext, eventId, nextClass, "", "", "");
                    new TypeJumpClickListenerEmp().bannerClick(data);
                }
            }

            @Override
            public void onDragSuccess() {
                // A completed drag opens ChoicenessActivity and records event "A_1_x".
                baseFragment.navigateTo(ChoicenessActivity.class);
                AppDanaClient.postEventClick(mContext, "A_1_x", ChoicenessActivity.class, "", "", "");
            }
        });
    }

    private void setRecommendInformation(BaseViewHolder helper, InformationInfo item) {
        // Returns early for a missing holder or item. Otherwise it binds header, summary, time,
        // counts, collect and praise state, then registers child clicks and finally sets up the
        // image area.
        if (ObjectUtils.isEmpty(helper) || ObjectUtils.isEmpty(item)) {
            return;
        }
        setInformationUserHead(helper, item);
        ExpandableTextView expandText = (ExpandableTextView) helper.getView(R.id.mExpandableTextView);
        // The summary is shown only outside newest mode and only when non-empty. In these setGone
        // calls, true makes the view visible and false hides it.
        if (!recommendOrNewest && ObjectUtils.isNotEmpty(item.getSummary())) {
            expandText.setText(item.getSummary());
            helper.setGone(R.id.mExpandableTextView, true);
        } else {
            helper.setGone(R.id.mExpandableTextView, false);
        }


        // The expand/collapse label is made non-clickable, so it does not handle click events
        // itself.
        TextView tvExpand = helper.getView(R.id.expand_collapse);
        if (tvExpand != null) {
            tvExpand.setClickable(false);
        }

        //评论数
        String commentCount = item.getComment_count() > 0 ? StringUtils.getString(item.getComment_count()) :
                mContext.getString(R.string.comment);

        //发布时间
        boolean isNeedShowTime = TimeUtil.needShowTime(item.getCreate_time()) || !(baseFragment instanceof RecommendFragment ||
                baseFragment instanceof FollowFragment || baseFragment instanceof NewestFragment);

        // The release time shows when TimeUtil says this item's age needs it, and always when the
        // host fragment is not the recommend, follow or newest tab.
        helper.setGone(R.id.tvVideoReleaseTime, isNeedShowTime);
        if (isNeedShowTime) {
            helper.setText(R.id.tvVideoReleaseTime, TimeUtil.formatTime(item.getCreate_time()));
        }

        // A comment count of zero or less shows the plain comment label instead of a number.
        helper.setText(R.id.tvContentCommentCount, commentCount
        ).setText(R.id.tvInformationTitle, item.getTitle());

        setCollection((TextView) helper.getView(R.id.tvContentCollection), (ImageView) helper.getView(R.id.ivItemCollection), item.getCollection());

        PraiseView contentPraiseView = helper.getView(R.id.praiseView);
        // An item without a valid read keeps the praise view INVISIBLE rather than GONE. It holds
        // its space, so the row does not shift when onValidRead or listenerValidRead later shows
        // it.
        if (item.validReadFlag()) {
            contentPraiseView.setVisibility(View.VISIBLE);
        } else {
            contentPraiseView.setVisibility(View.INVISIBLE);
        }
        contentPraiseView.setPraise(item.getLike(), item.getLike_count(), item.getDislike_count());

        // Every id listed here is routed to onItemChildClick, which maps it to the detail page,
        // collect, follow, like or the more dialog.
        helper.addOnClickListener(R.id.tvContentCommentCount)
                .addOnClickListener(R.id.mExpandableTextView)
                .addOnClickListener(R.id.llItemConcern)
                .addOnClickListener(R.id.expandable_text)
                .addOnClickListener(R.id.llItemCollection)
                .addOnClickListener(R.id.praiseView)
                .addOnClickListener(R.id.ivContentMore);

        setInformationImgs(helper, item);
        // Registered after the images are set up; in onItemChildClick a tap on this area opens the
        // detail page.
        helper.addOnClickListener(R.id.flImagsContent);
    }

    /**
     * 设置普通Item 图片样式
     **/
    private void setInformationImgs(final BaseViewHolder helper, final InformationInfo info) {
        // With no thumbnails, the whole image area is hidden. One or two thumbnails show the first
        // as a single large image; three or more go into a three-column grid.
        if (ObjectUtils.isNotEmpty(info.getThumbnails())) {
            helper.setGone(R.id.flImagsContent, true);
            List<ThumbViewInfo> list = new ArrayList<>();
            // 是否只显示前三张图片；false：显示前六张
            boolean isThreeMultiple;
            if (info.getThumbnails().size() >= 1 && info.getThumbnails().size() < 3) {
                helper.setGone(R.id.rvInformationImage, false);
                ImageView imageView = helper.getView(R.id.ivInformationImg);
                ViewUtil.setVideoHeight(678, 382, imageView);
                imageView.setVisibility(View.VISIBLE);
                // The single image uses the 720 variant of the first thumbnail, while grid cells
                // use the 360 variant.
                new ImageLoader(baseFragment).loadImage(info.getThumbnails().get(0).get720Url(), imageView, R.color.color_F4F4F4);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener holds the bound item, so it rechecks the thumbnails at tap
                        // time. Outside newest mode it opens a one-image preview that animates
                        // from the image's on-screen rectangle; otherwise it opens the detail
                        // page.
                        if (ClickThrottle.isRapidTapFor(v.getId()) || ObjectUtils.isEmpty(info.getThumbnails())) {
                            return;
                        }
                        if (!recommendOrNewest) {
                            List<ThumbGPViewInfo> thumbGPViewInfos = new ArrayList<>();
                            ThumbViewInfo currentImg = info.getThumbnails().get(0);
                            thumbGPViewInfos.add(new ThumbGPViewInfo(currentImg.getUrl(), currentImg.getWidth(), currentImg.getHeight()));
                            Rect bounds = new Rect();
                            v.getGlobalVisibleRect(bounds);
                            thumbGPViewInfos.get(0).setBounds(bounds);
                            GPreviewBuilder.from(baseFragment)
                                    .setData(thumbGPViewInfos)
                                    .setCurrentIndex(0)
                                    .setSingleFling(true)
                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                    .setStrategy(true)
                                    .start();
                        } else {
                            // 最新模块进入详情
                            goToNextPage(info, helper.getAdapterPosition(), false);
                        }
                    }
                });
            } else {
                helper.setGone(R.id.rvInformationImage, true);
                helper.setGone(R.id.ivInformationImg, false);
                RecyclerView imgRecyclerView = helper.getView(R.id.rvInformationImage);
                // Turns off nested scrolling so the inner grid does not take part in the feed's
                // scrolling.
                imgRecyclerView.setNestedScrollingEnabled(false);
                // Picks how many cells to show: newest mode or 3 to 5 thumbnails take the first
                // three, and 6 or more take the first six. For example, 4 thumbnails show 3 cells
                // in one row, and 8 show 6 cells in two rows.
                isThreeMultiple = recommendOrNewest || (info.getThumbnails().size() >= 3 && info.getThumbnails().size() < 6);
                if (isThreeMultiple) {
                    list.addAll(info.getThumbnails().subList(0, 3));
                } else if (info.getThumbnails().size() >= 6) {
                    list.addAll(info.getThumbnails().subList(0, 6));
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgRecyclerView.getLayoutParams();
                if (layoutParams != null) {
                    // One row is one cell high; two rows add a second cell and the 3dp gap. With a
                    // 318 px cell and 3 px per dp, that is 318 * 2 + 9 = 645 px.
                    layoutParams.height = list.size() > 3 ? informationWidthOrHeight * 2 + SizeUtils.dp2px(3) : informationWidthOrHeight;
                }
                // A new layout manager and inner adapter are created on each bind, so a recycled
                // row gets a grid built only from the current item's images.
                final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                imgRecyclerView.setLayoutManager(layoutManager);
                imgRecyclerView.removeItemDecoration(decoration);
                imgRecyclerView.addItemDecoration(decoration);
                imgRecyclerView.setPadding(0, 0, 0, 0);
                BaseQuickAdapter<ThumbViewInfo, BaseViewHolder> imgAdapter = new BaseQuickAdapter<ThumbViewInfo, BaseViewHolder>(R.layout.item_information_image, list) {

                    @Override
                    protected void convert(BaseViewHolder helper, ThumbViewInfo item) {
                        if (item == null) {
                            return;
                        }
                        ImageView imageView = helper.getView(R.id.ivImageBackground);
                        // Each cell is forced to the square size from the constructor so the grid
                        // height above matches it.
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(informationWidthOrHeight, informationWidthOrHeight));
                        new ImageLoader(baseFragment).loadImage(item.get360Url(), imageView, R.color.color_F4F4F4);
                    }
                };
                // The preview list holds every thumbnail, not just the shown cells, so the preview
                // can page past the sixth image. Its index matches the tapped cell because both
                // start at the first thumbnail.
                final List<ThumbGPViewInfo> thumbGPViewInfos = new ArrayList<>();
                for (ThumbViewInfo thumbnail : info.getThumbnails()) {
                    thumbGPViewInfos.add(new ThumbGPViewInfo(thumbnail.getUrl(), thumbnail.getWidth(), thumbnail.getHeight()));
                }
                imgAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (ClickThrottle.isRapidTapFor(view.getId())) {
                            return;
                        }
                        if (!recommendOrNewest) {
                            // Fills in each visible cell's on-screen rectangle before opening, so
                            // the preview can animate from the tapped cell.
                            int startPos = layoutManager.findFirstVisibleItemPosition();
                            computeBoundsBackward(startPos, layoutManager, thumbGPViewInfos);
                            GPreviewBuilder.from(baseFragment)
                                    .setData(thumbGPViewInfos)
                                    .setCurrentIndex(position)
                                    .setSingleFling(true)
                                    .setStrategy(true)
                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                    .start();
                        } else {
                            // 最新模块进入详情
                            goToNextPage(info, helper.getAdapterPosition(), false);
                        }
                    }
                });
                imgRecyclerView.setAdapter(imgAdapter);
            }
        } else {
            helper.setGone(R.id.flImagsContent, false);
        }
    }


    private void setRecommendVideo(BaseViewHolder helper, final InformationInfo info) {
        // Binds header, time, title, collect, praise and comment count as for articles, then sets
        // up the player from the first video only. A row with no videos gets no player setup,
        // duration text or callbacks on this bind.
        setInformationUserHead(helper, info);

        boolean isNeedShowTime = TimeUtil.needShowTime(info.getCreate_time()) || !(baseFragment instanceof RecommendFragment ||
                baseFragment instanceof FollowFragment || baseFragment instanceof NewestFragment);

        helper.setGone(R.id.tvVideoReleaseTime, isNeedShowTime);
        if (isNeedShowTime) {
            helper.setText(R.id.tvVideoReleaseTime, TimeUtil.formatTime(info.getCreate_time()));
        }

        //设置标题
        helper.setText(R.id.tvVideoDescribe, info.getTitle());

        setCollection((TextView) helper.getView(R.id.tvContentCollection), (ImageView) helper.getView(R.id.ivItemCollection), info.getCollection());

        PraiseView contentPraiseView = helper.getView(R.id.praiseView);
        if (info.validReadFlag()) {
            contentPraiseView.setVisibility(View.VISIBLE);
        } else {
            contentPraiseView.setVisibility(View.INVISIBLE);
        }
        contentPraiseView.setPraise(info.getLike(), info.getLike_count(), info.getDislike_count());

        //评论数
        helper.setText(R.id.tvContentCommentCount, info.getComment_count() > 0 ?
                StringUtils.getString(info.getComment_count()) : mContext.getString(R.string.comment));
        helper.addOnClickListener(R.id.tvContentCommentCount)
                .addOnClickListener(R.id.llItemConcern)
                .addOnClickListener(R.id.llItemCollection)
                .addOnClickListener(R.id.praiseView)
                .addOnClickListener(R.id.ivContentMore);
        VideoDetails video = ObjectUtils.isNotEmpty(info.getVideos()) ? info.getVideos().get(0) : null;
        if (video != null) {
            helper.setText(R.id.tvVideoTime, VideoHelper.Companion.getVideoDuration(video.getDuration()));
            VideoInfo2 videoModel = VideoDetailHelper.Companion.buildPlayerParams(video, info.getTitle(),
                    info.getItem_id(), 161);
            VideoPlayerViewWrapper videoView = helper.getView(R.id.videoView);
            videoView.setVideoDetail(baseFragment, videoModel);
            videoView.setValidReadTime(info.getRead_need_time());

            // The first thumbnail's 360 URL becomes the image for play history and sharing, or an
            // empty string when there is none.
            String imgUrl = info.getThumbnails() != null && info.getThumbnails().size() > 0 &&
                    info.getThumbnails().get(0) != null ? info.getThumbnails().get(0).get360Url() : "";
            initVideoCallback(helper, info, imgUrl, videoView);
        }
    }

    /**
     * 设置资讯Header 信息
     **/
    private void setInformationUserHead(BaseViewHolder helper, InformationInfo item) {
        // Hides the whole follow button when isStarShow is false but still sets its state.
        // getUinfo() must not be null here, since its avatar and nickname are read directly.
        helper.getView(R.id.llItemConcern).setVisibility(isStarShow ? View.VISIBLE : View.GONE);
        ImageView headImg = helper.getView(R.id.ivAvatarUp);
        UserInfo userInfo = item.getUinfo();

        new ImageLoader(baseFragment).loadCircleImage(userInfo.getAvatar(), headImg, R.drawable.ic_default_head_circle);
        helper.setText(R.id.tvUserNick, userInfo.getNickname());
        setConcern((TextView) helper.getView(R.id.tvConcernText), (ImageView) helper.getView(R.id.ivConcernIcon), userInfo);
        // Both the avatar and the user area open the user home page, or the detail page when
        // isUserClick is false.
        helper.addOnClickListener(R.id.flAvatarUp).addOnClickListener(R.id.llInformationUser);
    }

    /**
     * 重设关注状态
     */
    private void setConcern(@NonNull TextView textView, @NonNull ImageView imageView, @NonNull UserInfo userInfo) {
        // Clears any follow animation left on a recycled icon before setting the static state.
        // Followed shows no icon (resource 0), grey text and the followed label; not followed
        // shows the add icon, dark text and the follow label.
        imageView.clearAnimation();
        boolean isConcern = userInfo.isConcernState();
        imageView.setImageResource(isConcern ? 0 : R.drawable.video_add_follow);
        ViewUtil.setTextColor(mContext, textView, isConcern ? R.color.text_color_C9C9C9 : R.color.text_color_2C2C2C);
        textView.setText(isConcern ? R.string.already_follow : R.string.follow);
    }


    /**
     * 动态计算可见图片的位置
     */
    private void computeBoundsBackward(int firstVisibleItem, GridLayoutManager layoutManager, List<ThumbGPViewInfo> thumbGPViewInfos) {
        // Walks from firstVisibleItem to the end of the preview list, assuming grid position i is
        // thumbnail i. Positions with no bound cell, including thumbnails beyond the shown cells,
        // get an empty Rect.
        for (int i = firstVisibleItem; i < thumbGPViewInfos.size(); i++) {
            View itemView = layoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ((ImageView) itemView.findViewById(R.id.ivImageBackground)).getGlobalVisibleRect(bounds);
            }
            thumbGPViewInfos.get(i).setBounds(bounds);
        }
    }

    /**
     * 设置视频详情的回调
     */
    private void initVideoCallback(final BaseViewHolder helper, final InformationInfo info,
                                   final String imgUrl, VideoPlayerViewWrapper videoView) {
        // Every callback works on the holder and item captured at bind time. The play statistics
        // codes sent are 1 for play click, 2 for resume, 3 for finish, 4 for replay and 5 for
        // seek, each with fromPos.
        videoView.setVideoEventListener(new VideoCallback() {

            @Override
            public void onPlayNext() {
                super.onPlayNext();
                // The duration label comes back when the player moves to the next video; it is
                // hidden on play click and on play start.
                helper.setVisible(R.id.tvVideoTime, true);
            }

            @Override
            public void onPlayClick() {
                super.onPlayClick();
                // Records this row's adapter position and the list tag in the shared player; the
                // scroll listener and backNormal use them to find the playing row.
                VideoPlayerManager.getInstance().setPlayPosition(helper.getAdapterPosition());
                VideoPlayerManager.getInstance().setPlayTag(tag);
                ConsultDanaClient.postEventVideoPlay(mContext, 1, info.getItem_id(), fromPos);
                helper.setVisible(R.id.tvVideoTime, false);
            }

            @Override
            public void onResumeClick() {
                super.onResumeClick();
                ConsultDanaClient.postEventVideoPlay(mContext, 2, info.getItem_id(), fromPos);
            }

            @Override
            public void onFirstPlay() {
                super.onFirstPlay();
                // Builds a history record; the nickname falls back to an empty string and the
                // duration to "0" when the user or video list is missing.
                HistoryBean play = new HistoryBean(info.getItem_id(), "video",
                        info.getTitle(), info.getUinfo() != null ? info.getUinfo().getNickname() : "", String.valueOf(info.getComment_count()),
                        imgUrl, info.getVideos() != null && info.getVideos().get(0) != null ?
                        String.valueOf(info.getVideos().get(0).getDuration()) : "0", System.currentTimeMillis());
                // Stores the record asynchronously, updating any existing row whose item_id
                // matches, so replaying a video refreshes its entry rather than adding a second
                // one. The save result is not checked.
                play.saveOrUpdateAsync("item_id = ?", info.getItem_id()).listen(new SaveCallback() {
                    @Override
                    public void onFinish(boolean success) {

                    }
                });
            }

            @Override
            public void onPlayStart(String currentTime, String totalTime) {
                super.onPlayStart(currentTime, totalTime);
                helper.setVisible(R.id.tvVideoTime, false);
                // Restores praise visibility from the item's flag when playback starts, so a
                // recycled view shows the current state.
                helper.setVisible(R.id.praiseView, info.validReadFlag());
            }

            @Override
            public void onReplayClick() {
                super.onReplayClick();
                ConsultDanaClient.postEventVideoPlay(mContext, 4, info.getItem_id(), fromPos);
            }

            @Override
            public void onShareClick(int clickId) {
                super.onShareClick(clickId);
                // Click ids 11 to 14 select the four share platforms imported above; any other id
                // builds the helper but shares nothing.
                String shareUrl = ShareHelper.buildShareUrl(info.getItem_id(), "share_video");
                ShareHelper shareUtil = new ShareHelper(mContext, info.getItem_id(), info.getTitle(),
                        info.getContent(), imgUrl, shareUrl, new ShareHelper.OnShareListener() {
                    @Override
                    public void shareComplete(int shareStatus) {

                    }

                });
                switch (clickId) {
                    case 11:
                        //微信好友分享视频
                        shareUtil.shareTo(Wechat.NAME);
                        break;
                    case 12:
                        //微信朋友圈分享视频
                        shareUtil.shareTo(WechatMoments.NAME);
                        break;
                    case 13:
                        //QQ好友分享视频
                        shareUtil.shareTo(QQ.NAME);
                        break;
                    case 14:
                        //微博好友分享视频
                        shareUtil.shareTo(SinaWeibo.NAME);
                        break;
                }
            }

            @Override
            public void onSeekFinished() {
                super.onSeekFinished();
                ConsultDanaClient.postEventVideoPlay(mContext, 5, info.getItem_id(), fromPos);
            }

            @Override
            public void onPlayFinished() {
                super.onPlayFinished();
                ConsultDanaClient.postEventVideoPlay(mContext, 3, info.getItem_id(), fromPos);
            }

            @Override
            public void onValidRead() {
                super.onValidRead();
                // Marks the item as validly read so the praise view stays visible on rebind, then
                // reports the read with source "A".
                info.setValidReadFlag(true);
                View view = helper.getView(R.id.praiseView);
                view.setVisibility(View.VISIBLE);
                ConsultDanaClient.postEventValidRead(mContext, info.getItem_id(), "A");
            }

        });
    }

    /**
     * 返回不显示全屏
     */
    public boolean backNormal() {
        // Looks up the player view at the shared play position. If that view is full screen, it
        // leaves full screen and returns true so the caller can consume back; otherwise it returns
        // false. This relies on the play position set in onPlayClick belonging to this list.
        VideoPlayerViewWrapper view = (VideoPlayerViewWrapper) getViewByPosition(VideoPlayerManager.getInstance().getPlayPosition(), R.id.videoView);
        if (view != null && view.isFullscreen()) {
            view.exitFullscreen();
            return true;
        }
        return false;
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // Rapid repeated taps on the same view id are ignored. position is the data index, so
        // later getViewByPosition calls add getHeaderLayoutCount(). Banner rows register no child
        // clicks, so every tapped item here is an InformationInfo.
        if (ClickThrottle.isRapidTapFor(view.getId())) {
            return;
        }
        final InformationInfo info = (InformationInfo) getData().get(position);
        if (info == null) {
            return;
        }
        // Shared with the presenter callbacks; a second tap before the first result arrives moves
        // it to the newer row.
        this.optPosition = position;
        String consultType;
        switch (view.getId()) {
            case R.id.flAvatarUp:
            case R.id.llInformationUser:        //用户信息
                // Only the recommend and follow tabs send a statistics event. When isUserClick is
                // false, this case falls through and opens the detail page with isComment false.
                if (isUserClick) {
                    HomePageActivity.Companion.start(mContext, info.getUid());
                    consultType = null;
                    if (baseFragment instanceof RecommendFragment) {
                        consultType = "A_1";
                    } else if (baseFragment instanceof FollowFragment) {
                        consultType = "A_2";
                    }
                    if (!TextUtils.isEmpty(consultType)) {
                        AppDanaClient.postEventClick(mContext, consultType, HomePageActivity.class, "", "", "");
                    }
                    break;
                }
                // 不跳转个人页时进入详情
            case R.id.tvContentCommentCount:    //底部评论
            case R.id.tvVideoCommentCount:      //底部评论
            case R.id.mExpandableTextView:      // 资讯内容
            case R.id.expandable_text:          // 资讯内容点击
            case R.id.flImagsContent:           // 图片区域点击事件
                // The comment views open the detail page with isComment true; body text and image
                // taps open it normally.
                goToNextPage(info, position, view.getId() == R.id.tvContentCommentCount ||
                        view.getId() == R.id.tvVideoCommentCount);
                break;
            case R.id.llItemCollection:         //item收藏事件
                // True when the item is not yet collected ("1" means collected), so the tap
                // collects; otherwise it uncollects. The presenter receives optPosition so its
                // result returns to this row.
                boolean isCollected = !"1".equals(info.getCollection());
                if (collectionPresenter != null) {
                    if (isCollected) {
                        collectionPresenter.starConsult(info.getItem_id(), info.getItem_type(), optPosition);
                    } else {
                        collectionPresenter.cancelStarConsult(new String[]{info.getItem_id()}, optPosition);
                    }
                }


                break;
            case R.id.ivContentMore:            // 右下角更多按钮
                // Falls back to an empty share image when the item has no thumbnails.
                // getCollection() is compared directly below and must not be null.
                String imageUrl = ObjectUtils.isNotEmpty(info.getThumbnails()) ? info.getThumbnails().get(0).get360Url() : "";
                moreDialog = new MoreOperateDialog.Companion.Builder().setId(info.getItem_id())
                        .setCollect(info.getCollection().equals("1"))
                        .setPraiseCnt(info.getLike_count())
                        .setBlameCnt(info.getDislike_count())
                        .setLike(info.getLike())
                        .setShareTitle(info.getTitle())
                        .setShareImgUrl(imageUrl)
                        .setShareContent(info.getSummary())
                        .setNoInterestClickListener(new Function1<List<String>, Unit>() {
                            @Override
                            public Unit invoke(List<String> key) {
                                // 不感兴趣埋点
                                ConsultDanaClient.postOnInterest(mContext, info.getItem_id(), info.getItem_type(), key);
                                // Removes the item and notifies at the tapped data index plus the
                                // header count, so the row disappears with an animation and the
                                // rows below it shift up by one index.
                                getData().remove(info);
                                int posi = position + adapter.getHeaderLayoutCount();
                                notifyItemRemoved(posi);
                                return null;
                            }
                        })
                        .setReportType("video".equals(info.getItem_type()) ? 2L : 1L)
                        .create(baseFragment);
                moreDialog.setMoreOperateListener(new MoreOperateDialog.MoreOperateListener() {
                    @Override
                    public void callback(long code) {
                        // Dialog results reuse the presenter callbacks: 2 marks the item
                        // collected, -2 uncollected and 3 a new like. All of them act on
                        // optPosition, which this tap set.
                        if (code == 2L) {
                            operateSuccess(3, 1);
                        }
                        if (code == -2L) {
                            operateSuccess(4, 1);
                        }
                        if (code == 3L) {
                            likeInformationResult(1, false);
                        }
                    }

                });

                moreDialog.show();
                break;

            case R.id.llItemConcern:            //关注
                // Follows or unfollows depending on the current follow state; the presenter
                // answers through operateSuccess type 5 or 6.
                boolean isConcern = info.getUinfo().isConcernState();
                if (concernPresenter != null) {
                    if (isConcern) {
                        concernPresenter.unconcernUser(info.getUinfo().getUid(), optPosition);
                    } else {
                        concernPresenter.concernUser(info.getUinfo().getUid(), optPosition);
                    }
                }

                break;
            case R.id.praiseView:               //点赞
                // The request type is the opposite of the current like value: "like" becomes
                // "dislike", and anything else becomes "like".
                String praiseType = "like".equals(info.getLike()) ?
                        "dislike" : "like";
                // A logged-out user is sent to login with the pending request (item, type and row)
                // under request code 1000; continueOperation replays it after login.
                if (!UserOperationUtil.whetherLogin()) {
                    RequestData requestData = new RequestData(InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_DisLike,
                            CompatOperate.class);
                    requestData.addParam("item_id", info.getItem_id())
                            .addParam("type", praiseType).setOptPosition(optPosition);
                    UserAuthActivity.startFromFragment(baseFragment, requestData, 1000);
                    break;
                }
                if (informationPresenter != null) {
                    // Code 1 asks for a like and 2 for a dislike.
                    informationPresenter.requestOperate("like".equals(praiseType) ? 1 : 2, info.getItem_id());
                }

                break;

        }
    }

    public void goToNextPage(InformationInfo info, int position, boolean isComment) {
        // A video item with at least one video opens the video detail with its first video and
        // read flag; articles and picture sets open the article detail. Any other type, or a null
        // item, does nothing. Both detail pages get source "A".
        if (info != null) {
            if ("video".equals(info.getItem_type()) && ObjectUtils.isNotEmpty(info.getVideos())) {
                VideoDetailsActivity.Companion.startVideoDetailWithOptions(info.getItem_id(), info.getVideos().get(0), info.getTitle(), isComment,
                        "A", info.validReadFlag());
            } else if ("article".equals(info.getItem_type()) ||
                    "picset".equals(info.getItem_type())) {
                ConsultDetailActivity.Companion.start(mContext, info.getItem_id(), isComment, "A");
            }
        }
    }

    /**
     * ConsultOperateView:操作成功
     */
    @Override
    public void operateSuccess(int operateType, int i1) {
        // Looks up the model at optPosition; the local optPosition below shadows the field and
        // adds the header count to reach the bound views. Types 3 and 4 set the collect flag to
        // "1" or "0" and refresh the icon, and only type 3 animates. Type 5 sets follow to "1" and
        // plays the follow animation; 6 sets it to "0" and restores the follow button. Views that
        // are not bound are skipped, and their next bind reads the updated model.
        List<BaseMultiItemEntity> data = getData();
        if (ObjectUtils.isNotEmpty(data)) {
            InformationInfo information = (InformationInfo) data.get(optPosition);
            if (information == null) {
                return;
            }
            int optPosition = this.optPosition + getHeaderLayoutCount();
            switch (operateType) {
                case 3:
                    information.setCollection("1");
                    ImageView imageView = (ImageView) getViewByPosition(getRecyclerView(), optPosition, R.id.ivItemCollection);
                    TextView textView = (TextView) getViewByPosition(getRecyclerView(), optPosition, R.id.tvContentCollection);
                    if (textView != null && imageView != null) {
                        setCollection(textView, imageView, information.getCollection(), true);
                    }
                    break;
                case 4:
                    information.setCollection("0");
                    textView = (TextView) getViewByPosition(getRecyclerView(), optPosition, R.id.tvContentCollection);
                    imageView = (ImageView) getViewByPosition(getRecyclerView(), optPosition, R.id.ivItemCollection);
                    if (textView != null && imageView != null) {
                        setCollection(textView, imageView, information.getCollection());
                    }
                    break;
                case 5:
                    UserInfo userInfo = information.getUinfo();
                    if (userInfo == null) {
                        return;
                    }
                    userInfo.setConcern_status("1");
                    // concernAnim adds the header count itself, so the field is passed rather than
                    // the local.
                    concernAnim(getRecyclerView(), this.optPosition);
                    break;
                case 6:
                    UserInfo uinfo = information.getUinfo();
                    if (uinfo == null) {
                        return;
                    }
                    uinfo.setConcern_status("0");
                    ImageView ivConcernIcon = (ImageView) getViewByPosition(getRecyclerView(), this.optPosition + getHeaderLayoutCount(), R.id.ivConcernIcon);
                    TextView tvConcernText = (TextView) getViewByPosition(getRecyclerView(), this.optPosition + getHeaderLayoutCount(), R.id.tvConcernText);
                    if (ivConcernIcon != null) {
                        ivConcernIcon.setVisibility(View.VISIBLE);
                        ivConcernIcon.setImageResource(R.drawable.video_add_follow);
                    }
                    if (tvConcernText != null) {
                        ViewUtil.setTextColor(mContext, tvConcernText, R.color.text_color_2C2C2C);
                        tvConcernText.setText(R.string.follow);
                    }
                    break;
                default:

                    break;
            }
        }
    }

    @Override
    public void operateFail(int operateType) {

    }

    @Override
    public void likeInformationResult(int optResult, @Nullable Boolean alreadyLike) {
        // Applies a successful like to the row at optPosition. If its praise view is not bound,
        // nothing changes, including the model. A null or true alreadyLike redraws the counts
        // without animation, passing -1 as the dislike count; false animates with the like count
        // after addLikeCount. An empty list shows the failure toast instead.
        List<BaseMultiItemEntity> data = getData();
        if (ObjectUtils.isNotEmpty(data)) {
            PraiseView praiseView = (PraiseView) getViewByPosition(getRecyclerView(), optPosition + getHeaderLayoutCount(), R.id.praiseView);
            if (praiseView == null) {
                return;
            }
            praiseView.setVisibility(View.VISIBLE);
            InformationInfo information = (InformationInfo) data.get(optPosition);
            information.setLike("1");
            if (alreadyLike == null || alreadyLike) {
                praiseView.setPraise(information.getLike(), information.getLike_count(), -1);
            } else {
                praiseView.animationStart(information.addLikeCount());
            }
        } else {
            ToastUtils.showToast(mContext.getString(R.string.consult_like_fail),
                    162);
        }
    }


    @Override
    public void loadDataFail(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    private void setCollection(@NonNull TextView textView, @NonNull ImageView imageView, @NonNull String isCollection, boolean needAnim) {
        // "1" means collected. The animated drawable plays only when requested and while the
        // fragment is visible; otherwise a static collected or uncollected image is set.
        boolean isCollect = "1".equals(isCollection);
        textView.setText(isCollect ? R.string.collection_ : R.string.collection);

        if (needAnim && baseFragment.isSupportVisible()) {
            imageView.clearAnimation();
            imageView.setImageResource(R.drawable.item_collection_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        } else {
            imageView.setImageResource(isCollect ? R.drawable.item_collection_12 : R.drawable.item_collection_01);
        }
    }

    private void setCollection(@NonNull TextView textView, @NonNull ImageView imageView, @NonNull String isCollection) {
        // Rebinds without animation, for rows being bound and for uncollect results.
        setCollection(textView, imageView, isCollection, false);
    }


    /**
     * 关注动画
     */
    private void concernAnim(RecyclerView recyclerView, int pos) {
        // Resolves the three follow views at pos plus the header count and stops if any is not
        // bound. It plays the rotate frame animation and waits for the sum of its frame durations;
        // for example, 10 frames of 40 ms wait 400 ms. It then runs concern_one on the button;
        // when that ends, the icon is hidden, the text switches to the grey followed label, and
        // concern_end plays.
        int optPosition = pos + getHeaderLayoutCount();
        final ImageView ivConcernIcon = (ImageView) getViewByPosition(recyclerView, optPosition, R.id.ivConcernIcon);
        final TextView tvConcernText = (TextView) getViewByPosition(recyclerView, optPosition, R.id.tvConcernText);
        final LinearLayout llItemConcern = (LinearLayout) getViewByPosition(recyclerView, optPosition, R.id.llItemConcern);
        if (ivConcernIcon == null || tvConcernText == null || llItemConcern == null) {
            return;
        }
        ivConcernIcon.setImageResource(R.drawable.concern_rotate);

        final AnimationDrawable aDrawable = (AnimationDrawable) ivConcernIcon.getDrawable();
        aDrawable.start();

        int duration = 0;

        for (int i = 0; i < aDrawable.getNumberOfFrames(); i++) {
            duration = aDrawable.getDuration(i) + duration;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aDrawable.stop();
                llItemConcern.clearAnimation();
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.concern_one);
                llItemConcern.setAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivConcernIcon.setVisibility(View.GONE);
                        ivConcernIcon.setImageResource(0);
                        ivConcernIcon.setVisibility(View.GONE);
                        ViewUtil.setTextColor(mContext, tvConcernText, R.color.text_color_C9C9C9);
                        tvConcernText.setText(R.string.already_follow);

                        llItemConcern.clearAnimation();
                        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.concern_end);
                        llItemConcern.setAnimation(anim);
                        anim.start();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                });
                anim.start();
            }
        }, duration);
    }

    @Override
    public void showLoginActivity(@NotNull RequestData requestData) {
        // Starts login from the fragment with request code 1000, the same code used by the like
        // path, so the saved request can be replayed through continueOperation.
        UserAuthActivity.startFromFragment(baseFragment, requestData, 1000);
    }

    /**
     * 处理收藏、点赞、关注、评论、有效观看等事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(Intent intent) {
        // Only intents with an action are handled, on the main thread in posting order; unknown
        // actions are ignored.
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        switch (intent.getAction()) {
            case "ACTION_EVENT_BUS_CONSULT_OPERATE":
                //资讯评论点赞收藏
                String consultId = intent.getStringExtra("consult_id");
                int consultOperate = intent.getIntExtra("consult_operate", -1);
                // repeatOperation is passed on as alreadyLike, so a like already counted is
                // redrawn without adding to the count again.
                boolean repeatOperation = intent.getBooleanExtra("repeatOperation", false);
                listenerAction(consultId, consultOperate, repeatOperation);
                break;
            case "action_event_bus_video_valid_read":
                //有效观看
                String validReadId = intent.getStringExtra("consult_id");
                listenerValidRead(validReadId);
                break;
            case "ACTION_EVENT_BUS_USER_OPERATE":
                //关注取关刷新
                if (baseFragment != null && baseFragment.isSupportVisible()) {
                    return;
                }
                List<BaseMultiItemEntity> data = getData();
                if (ObjectUtils.isEmpty(data)) {
                    return;
                }
                eventBusConcernStatus(data, intent.getStringExtra("user_id"),
                        intent.getIntExtra("user_operate", -1));
                break;
            case "ACTION_EVENT_BUS_SEND_COMMENT":

                String commentConsultId = intent.getStringExtra("consult_id");
                // Comment events use operation 4, the only type listenerComment acts on, which
                // adds one to the count.
                listenerComment(commentConsultId, 4);

                break;
            default:

                break;
        }
    }

    /**
     * 用户登录后，处理登录前保存的操作
     *
     * @param data RequestData
     */
    public void continueOperation(@NonNull RequestData data) {
        // Restores the row index saved with the request before replaying it, so the result
        // callback updates the right row. Other helper tags are ignored.
        this.optPosition = data.getOptPosition();
        switch (data.getHelperTag()) {
            case HTTPHelperTag_User_Concern:    //关注取关
                concernPresenter.request(data);
                break;
            case HTTPHelperTag_Consult_Star:    //收藏
                collectionPresenter.request(data);
                break;
            case HTTPHelperTag_Consult_DisLike: //评论点赞
                informationPresenter.request(data);
                break;

        }
    }

    /**
     * Matches rows whose item id is contained in consultId, so one event can touch several rows,
     * and each match moves optPosition. Collect (3) and uncollect (4) refresh views directly when
     * the fragment is visible or absent; otherwise only the model changes, and one
     * notifyDataSetChanged runs after the loop. Like (1) goes to likeInformationResult with the
     * repeat flag as alreadyLike.
     */
    private void listenerAction(String consultId, int consultOperate, boolean repeat) {
        List<BaseMultiItemEntity> data = getData();
        if (TextUtils.isEmpty(consultId) || ObjectUtils.isEmpty(data)) {
            return;
        }
        boolean upDate = false;
        for (int i = 0; i < data.size(); i++) {
            BaseMultiItemEntity item = data.get(i);
            if (item == null || !(item instanceof InformationInfo)) {
                continue;
            }
            InformationInfo information = (InformationInfo) item;
            if (consultId.contains(information.getItem_id())) {
                optPosition = i;
                if (consultOperate == 3) {
                    //判断viewPager的条目是否显示
                    if (baseFragment == null || baseFragment.isSupportVisible()) {
                        operateSuccess(3, 1);
                    } else {
                        //不显示先设置储存的数据，滑动到这一条进行刷新
                        information.setCollection("1");
                        upDate = true;
                    }
                } else if (consultOperate == 4) {
                    if (baseFragment == null || baseFragment.isSupportVisible()) {
                        operateSuccess(4, 1);
                    } else {
                        information.setCollection("0");
                        upDate = true;
                    }
                } else if (consultOperate == 1) {
                    likeInformationResult(1, repeat);
                }
            }
        }
        if (upDate) {
            notifyDataSetChanged();
        }
    }

    /**
     * 自己或者别人 关注 取消关注 同步刷新
     */
    private void eventBusConcernStatus(List<BaseMultiItemEntity> data, String userId, int status) {
        // Iterates up to the item count but reads only indexes inside the data list. Each row by
        // that user gets status "1" for 5 or "0" for 6 and is rebound at its adapter position; any
        // other status rebinds without a change.
        int itemCount = getItemCount();
        for (int adapterPos = 0; adapterPos < itemCount; adapterPos++) {
            if (data.size() > adapterPos) {
                BaseMultiItemEntity item = data.get(adapterPos);
                if (item == null || !(item instanceof InformationInfo)) {
                    continue;
                }
                InformationInfo information = (InformationInfo) item;
                UserInfo userInfo = information.getUinfo();
                if (userInfo == null || !userId.equals(userInfo.getUid())) {
                    continue;
                }
                int position = getHeaderLayoutCount() + adapterPos;
                if (status == 5) {
                    userInfo.setConcern_status("1");
                } else if (status == 6) {
                    userInfo.setConcern_status("0");
                }
                // The rebind runs setConcern, so the text and icon follow the new status.
                notifyItemChanged(position);
            }

        }

    }

    /**
     * 判断能不能刷新发布评论
     */
    private void listenerComment(@Nullable final String commentConsultId, int optType) {
        List<BaseMultiItemEntity> data = getData();
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        // Uses an exact id match; each matching row gets one more comment and is rebound. A null
        // id matches nothing.
        for (int i = 0; i < data.size(); i++) {
            BaseMultiItemEntity item = data.get(i);
            if (item == null || !(item instanceof InformationInfo)) {
                continue;
            }
            InformationInfo information = (InformationInfo) item;
            if (information.getItem_id().equals(commentConsultId)) {
                int position = getHeaderLayoutCount() + i;
                if (optType == 4) {
                    information.addCommentCount();
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * 有效观看事件
     */
    private void listenerValidRead(@Nullable final String commentConsultId) {
        List<BaseMultiItemEntity> data = getData();
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            BaseMultiItemEntity item = data.get(i);
            if (item == null || !(item instanceof InformationInfo)) {
                continue;
            }
            InformationInfo information = (InformationInfo) item;
            // Sets the valid read flag on each matching item and, if its praise view is bound,
            // shows it at once; unbound rows show it on their next bind.
            if (information.getItem_id().equals(commentConsultId)) {
                information.setValidReadFlag(true);
                View view = getViewByPosition(getHeaderLayoutCount() + i, R.id.praiseView);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void releaseData() {
        // Call this when the host goes away: it detaches the like presenter, dismisses any open
        // more dialog and unregisters from EventBus.
        if (informationPresenter != null) {
            informationPresenter.detach();
        }
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog.cancel();
            moreDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the host that draws the guide: onFirstViewVisible gives the row view and
     * position to point at, and onFirstViewInVisible asks for the guide to be hidden.
     */
    public interface OnScrollChangeListener {
        void onFirstViewInVisible();

        void onFirstViewVisible(View view, int guidePosition);
    }
}
