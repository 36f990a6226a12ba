/*
 * Binds a mixed feed of article, video and banner entries into a RecyclerView, with convert
 * routing each entry through bindItemByType to a bind method chosen by item type, thumbnail count
 * and video details. Child taps arrive in onItemChildClick, which records operatePosition or
 * concernPosition and then navigates, opens a dialog or sends a request through the two
 * presenters. Their results come back through the OperateView callbacks, and operateSuccess reads
 * those recorded positions to patch the row in place. Intents posted on EventBus from other
 * screens update matching entries by item id or user id. The constructor registers with EventBus,
 * so release must be called to unregister, and registerScrollListener only works once the adapter
 * has a RecyclerView. Video playback is shared with the VodPlayerManager singleton through its
 * play position and videoTag.
 */
package com.solmera.fiveline.ui.main.home.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.TextFormatUtils;
import com.fentarex.library.util.TimeUtil;
import com.fentarex.library.util.ViewUtil;
import com.fentarex.library.widgets.ToastUtils2;
import com.fentarex.library.widgets.span.SpanTextBuilder;
import com.solmera.fiveline.R;
import com.solmera.fiveline.analytics.ContentReporter;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.banner.jump.BannerJumper;
import com.solmera.fiveline.base.component.BaseFragment;
import com.solmera.fiveline.model.BaseMultiItemEntity;
import com.solmera.fiveline.model.banner.BannerData;
import com.solmera.fiveline.model.banner.BannerListInfo;
import com.solmera.fiveline.model.collect.HistoryBean;
import com.solmera.fiveline.model.information.InformationInfo;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.model.video.VideoDetails;
import com.solmera.fiveline.ui.main.home.ChoicenessActivity;
import com.solmera.fiveline.ui.main.home.follow.FollowFragment;
import com.solmera.fiveline.ui.main.home.newest.SortInfoFragment;
import com.solmera.fiveline.ui.main.home.recommend.RecommendFragment;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.presenter.ConsultOperatePresenter;
import com.solmera.fiveline.ui.main.view.OperateView;
import com.solmera.fiveline.ui.main.video.VideoDetailHelper;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.main.video.VideoPlayerViewWrapper;
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.ui.user.homepage.UserSendFragment;
import com.solmera.fiveline.ui.web.CommonWebActivity;
import com.solmera.fiveline.util.ShareHelper;
import com.solmera.fiveline.widgets.animator.PraiseView;
import com.solmera.fiveline.widgets.banner.RotateBannerItemView;
import com.solmera.fiveline.widgets.carouselview.CarouselView;
import com.solmera.fiveline.widgets.carouselview.ImageClickListener;
import com.solmera.fiveline.widgets.carouselview.ViewListener;
import com.solmera.fiveline.widgets.dialog.MoreOperateDialog;
import com.solmera.fiveline.znet.RequestData;
import com.solmera.videoplayer.VideoCallback;
import com.solmera.videoplayer.VideoInfo2;
import com.solmera.videoplayer.VodPlayerManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.callback.SaveCallback;

/**
 * Adapter for the mixed information, video and banner feed.
 */
public class InformationAdapter extends BaseMultiItemQuickAdapter implements
        BaseQuickAdapter.OnItemChildClickListener,
        OperateView {
    /**
     * Written into VodPlayerManager on play click and compared with its play tag in the scroll
     * listener, so a scroll only releases playback that this adapter started.
     */
    public String videoTag = "";
    /**
     * Handles like requests and replays requests from handleRequestData; it is built with this
     * adapter as its view, so results return to operateSuccess, operateFail and showLoginActivity.
     */
    private ConsultOperatePresenter operateHelper;
    /**
     * Sends follow and unfollow requests for the follow button; its results also come back through
     * operateSuccess as types 5 and 6.
     */
    private UserFollowPresenter concernHelper;
    /**
     * Decides whether the follow button is shown in the follow header and whether user follow
     * events from the bus are handled at all.
     */
    private boolean concernEnabled;
    /**
     * Chooses the nick-bearing text formats, allows avatars to show, and decides whether taps on
     * user views open the home page or the content detail.
     */
    private boolean showUserInfo;
    /**
     * Data index, without the header offset, of the last tapped row or the last entry matched by a
     * collection event; showLikeAnimation and operateSuccess read it later.
     */
    private int operatePosition;
    // The row of the last follow tap; a later tap on another row moves operatePosition.
    private int concernPosition;
    /**
     * Kept so release can dismiss the dialog if it is still open when the host goes away.
     */
    private MoreOperateDialog moreDialog;
    /**
     * Passed as the source to every ContentReporter.reportPlay call from the video callbacks.
     */
    public String sourcePage = "";
    /**
     * Set when a video in this list is clicked to play, and cleared when the scroll listener
     * releases the player.
     */
    private VideoPlayerViewWrapper currentVideoWrapper = null;
    /**
     * Starts at 0 and is overwritten by the height of each banner page built, so a later bind
     * applies the height measured on the previous one.
     */
    private int bannerHeight;
    //   tag recycle position
    private int tagLinePosition = -1;
    /**
     * The host's concrete class picks the text format, analytics page codes, follow header and
     * refresh action, so the same adapter behaves differently per screen.
     */
    private BaseFragment fragment;

    /**
     * Follow button enabled and user info shown by default.
     */
    public InformationAdapter(List<BaseMultiItemEntity> data, BaseFragment fragment) {
        this(data, fragment, true);
    }

    /**
     * Shows user info by default.
     */
    public InformationAdapter(List<BaseMultiItemEntity> data, BaseFragment fragment, boolean concernEnabled) {
        this(data, fragment, concernEnabled, true);
    }

    public InformationAdapter(List<BaseMultiItemEntity> data, BaseFragment fragment,
                              boolean concernEnabled, boolean showUserInfo) {
        super(data);
        this.fragment = fragment;
        this.concernEnabled = concernEnabled;
        this.showUserInfo = showUserInfo;
        // Starts with no tag line row until the host sets one.
        setTagLinePosition(-1);

        // Starts delivery of Intent events to onMessageEvent; the registration stays until release
        // unregisters it.
        EventBus.getDefault().register(this);
        // The adapter is its own child-click listener, and only views passed to addOnClickListener
        // while binding reach onItemChildClick.
        super.setOnItemChildClickListener(this);
        this.operateHelper = new ConsultOperatePresenter(this);
        this.concernHelper = new UserFollowPresenter(this);

        // Item type codes map to layouts and must match bindItemByType: 10, 12 and 15 share the
        // article layout, 11 and 13 the video layout, and 14 the banner layout.
        addItemType(10, R.layout.item_information);
        addItemType(12, R.layout.item_information);
        addItemType(11, R.layout.item_video);
        addItemType(13, R.layout.item_video);
        addItemType(14, R.layout.item_recommend_hot);
        addItemType(15, R.layout.item_information);
    }

    /**
     * bindTopTitle
     */
    private void bindTopTitle(Context context, final TextView tvTitle, boolean topFlag, String title) {
        // With topFlag a colored prefix span is added before the text; callers pass the nick,
        // comment and time line here, not the item title.
        if (topFlag) {
            new SpanTextBuilder()
                    .append("置顶  ").setTextColor(ContextCompat.getColor(context, R.color.color_FF023B)).build()
                    .append(title)
                    .into(tvTitle);
        } else {
            tvTitle.setText(title);
        }
    }

    /**
     * bindSimpleGraph
     */
    private void bindSimpleGraphItem(final Context context,
                                     final InformationInfo info,
                                     BaseViewHolder helper,
                                     String title,
                                     boolean showUserInfo) {
        // Used for entries with one or two thumbnails; the caller sets tvInformationTitle before
        // calling so the pre-draw line count sees the new title.
        final TextView tvInformationTitle = helper.getView(R.id.tvInformationTitle);
        final ImageView ivUserAvatar1 = helper.getView(R.id.ivUserAvatar1);
        final View llItemBottomView1 = helper.getView(R.id.llItemBottomView1);
        final TextView tvNickOrCreateTime1 = helper.getView(R.id.tvNickOrCreateTime1);

        final View llItemBottomView2 = helper.getView(R.id.llItemBottomView2);
        final TextView tvNickOrCreateTime2 = helper.getView(R.id.tvNickOrCreateTime2);
        final ImageView ivUserAvatar2 = helper.getView(R.id.ivUserAvatar2);

        ImageView ivSimpleGraph = helper.getView(R.id.ivSimpleGraph);
        View clItemSimpleGraph = helper.getView(R.id.clItemSimpleGraph);
        View flUserAvatar1 = helper.getView(R.id.flUserAvatar1);
        View flUserAvatar2 = helper.getView(R.id.flUserAvatar2);
        // The nick text may open the user's home page, so it is registered on every bind.
        helper.addOnClickListener(R.id.tvUserNick);
        // A recycled holder may still show an avatar from its last item, so both frames are hidden
        // here and the pre-draw callback shows at most one.
        flUserAvatar1.setVisibility(View.GONE);
        flUserAvatar2.setVisibility(View.GONE);
        ViewUtil.resetView(ivSimpleGraph);

        ImageLoader imageLoader = new ImageLoader(context);
        // Only the first thumbnail is drawn, with 6dp rounded corners; the caller only gets here
        // when at least one thumbnail exists.
        imageLoader.loadRoundImage(info.getThumbnails().get(0).get720Url(),
                ivSimpleGraph,
                SizeUtils.dp2px(6),
                R.drawable.shape_grey_solid_f4_layout);

        // BaseViewHolder.setGone(id, true) makes the view visible, so video entries show the
        // duration of their first video and other entries hide the label.
        if ("video".equals(info.getItem_type())) {
            helper.setGone(R.id.tvVideoTime, true);
            VideoDetails videoDetails = null;
            if (ObjectUtils.isNotEmpty(info.getVideos())) {
                videoDetails = info.getVideos().get(0);
            }
            if (videoDetails != null) {
                helper.setText(R.id.tvVideoTime,
                        VideoDetailHelper.Companion.formatDuration(videoDetails.getDuration()));
            }
        } else {
            helper.setGone(R.id.tvVideoTime, false);
        }

        // The line count is only known after layout, so the bottom row is chosen in a pre-draw
        // pass; the listener removes itself so it runs once per bind.
        tvInformationTitle.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        tvInformationTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                        // A title that wraps to two lines uses bottom row 1 with 18dp bottom
                        // padding; a title of three or more lines uses bottom row 2 with no
                        // padding.
                        if (tvInformationTitle.getLineCount() < 3) {
                            llItemBottomView1.setVisibility(View.VISIBLE);
                            tvNickOrCreateTime1.setVisibility(View.VISIBLE);
                            llItemBottomView2.setVisibility(View.GONE);
                            tvNickOrCreateTime2.setVisibility(View.GONE);

                            bindTopTitle(context, tvNickOrCreateTime1, info.isTopFlag(), title);
                            ViewUtil.setPadding(clItemSimpleGraph, 0, 0, 0, SizeUtils.dp2px(18));

                            // Here showUserInfo is the caller's viewUserFlag, which is only true
                            // when the entry has user info, so getUinfo is not null here.
                            if (showUserInfo) {
                                helper.addOnClickListener(R.id.flUserAvatar1);
                                flUserAvatar1.setVisibility(View.VISIBLE);
                                new ImageLoader(context).loadCircleImage(info.getUinfo().getAvatar(),
                                        ivUserAvatar1,
                                        R.drawable.ic_default_head_circle);
                            }
                        } else {
                            llItemBottomView1.setVisibility(View.GONE);
                            tvNickOrCreateTime1.setVisibility(View.GONE);
                            llItemBottomView2.setVisibility(View.VISIBLE);
                            tvNickOrCreateTime2.setVisibility(View.VISIBLE);

                            bindTopTitle(context, tvNickOrCreateTime2, info.isTopFlag(), title);
                            ViewUtil.setPadding(clItemSimpleGraph, 0, 0, 0, 0);

                            if (showUserInfo) {
                                helper.addOnClickListener(R.id.flUserAvatar2);
                                flUserAvatar2.setVisibility(View.VISIBLE);
                                new ImageLoader(context).loadCircleImage(info.getUinfo().getAvatar(),
                                        ivUserAvatar2,
                                        R.drawable.ic_default_head_circle);
                            }
                        }
                        // Returning false cancels this frame's draw, so the next frame draws with
                        // the bottom row already switched.
                        return false;
                    }
                }
        );

    }

    /**
     * playConcernAnimation
     */
    private void playConcernAnimation(RecyclerView recyclerView, int position) {
        // Callers pass a data index; the header count is added because getViewByPosition looks up
        // adapter positions.
        position = position + getHeaderLayoutCount();
        final ImageView concernIcon = (ImageView) getViewByPosition(recyclerView, position,
                R.id.ivConcernIcon);
        final TextView concernText = (TextView) getViewByPosition(recyclerView, position,
                R.id.tvConcernText);
        final LinearLayout llItemConcern = (LinearLayout) getViewByPosition(recyclerView, position,
                R.id.llItemConcern);

        // If the row is off screen the views are null and no animation plays; the caller has
        // already set the follow status, so the next bind shows the followed state.
        if (concernIcon != null && concernText != null && llItemConcern != null) {
            concernIcon.setImageResource(R.drawable.concern_rotate);
            // The cast relies on concern_rotate being a frame animation drawable.
            final AnimationDrawable drawable = (AnimationDrawable) concernIcon.getDrawable();
            drawable.start();
            // Sums every frame's duration so the delayed step starts after one pass of frames, for
            // example 10 frames of 50ms give 500ms.
            int totleTime = 0;
            for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                totleTime += drawable.getDuration(i);
            }
            // The Handler is bound to the calling thread's looper, which runs the runnable after
            // totleTime milliseconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawable.stop();

                    llItemConcern.clearAnimation();
                    // After the frames stop, concern_one plays on the whole button; when it ends,
                    // the icon is hidden, the text is switched to the followed state, and
                    // concern_end plays.
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.concern_one);
                    llItemConcern.setAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            concernIcon.setVisibility(View.GONE);
                            concernIcon.setImageResource(0);
                            concernIcon.setVisibility(View.GONE);

                            ViewUtil.setTextColor(mContext, concernText, R.color.text_color_C9C9C9);
                            concernText.setText(R.string.already_follow);

                            llItemConcern.clearAnimation();
                            Animation animationSet = AnimationUtils.loadAnimation(mContext,
                                    R.anim.concern_end);
                            llItemConcern.setAnimation(animationSet);
                            animationSet.start();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animation.start();
                }
            }, totleTime);


        }


    }

    /**
     * bindConcernState
     */
    private void bindConcernState(TextView concernText,
                                  ImageView concernIcon,
                                  UserInfo userInfo) {
        // Clears any follow animation left on a recycled row and makes the icon visible again,
        // because playConcernAnimation leaves it gone.
        concernIcon.clearAnimation();
        concernIcon.setVisibility(View.VISIBLE);

        boolean flag = userInfo.isConcernState();
        // A followed user gets no icon image (resource 0), grey text and already_follow; otherwise
        // the add icon, dark text and follow.
        int res = flag ? 0 : R.drawable.video_add_follow;
        concernIcon.setImageResource(res);
        ViewUtil.setTextColor(mContext, concernText, flag
                ? R.color.text_color_C9C9C9
                : R.color.text_color_2C2C2C
        );
        concernText.setText(flag ? R.string.already_follow : R.string.follow);
    }

    /**
     * bindCommentTime
     */
    private void bindCommentTime(TextView tvTime, InformationInfo Info) {
        // Returns without change on a null view or entry, because updateCommentCount passes views
        // that may not exist in the row's layout.
        if (tvTime == null || Info == null) {
            return;
        }
        // The time is left out only when TimeUtil.needShowTime is false and the host is one of the
        // three feed fragments; elsewhere the time is always shown.
        boolean isFormat = true;
        if (!TimeUtil.needShowTime(Info.getCreate_time())) {
            if (fragment instanceof RecommendFragment || fragment instanceof FollowFragment || fragment instanceof SortInfoFragment) {
                isFormat = false;
            }
        }
        // The count is formatted by TextFormatUtils.formatWan before it goes into the string
        // resource.
        String commentCount = TextFormatUtils.formatWan(Info.getComment_count());
        String userTxt;
        // Entries without user info use an empty nick in the nick formats.
        String userName = Info.getUinfo() != null ? Info.getUinfo().getNickname() : "";
        if (isFormat) {
            String createTamoTime = TimeUtil.formatTime(Info.getCreate_time());
            // The nick is included only when showUserInfo is on and the host is not
            // FollowFragment, whose follow header already shows the nick.
            if (!(fragment instanceof FollowFragment) && showUserInfo) {
                userTxt = mContext.getString(R.string.nick_comment_create_time,
                        userName,
                        commentCount,
                        createTamoTime
                );
            } else {
                userTxt = mContext.getString(R.string.comment_create_time, commentCount, createTamoTime);
            }
        } else {
            if (!(fragment instanceof FollowFragment) && showUserInfo) {
                userTxt = mContext.getString(R.string.nick_comment,
                        userName,
                        commentCount);
            } else {
                userTxt = mContext.getString(R.string.number_comment, commentCount);
            }
        }
        tvTime.setText(userTxt);
    }

    /**
     * bindItemDecoration
     *
     * @param helper
     */
    private void bindItemDecoration(BaseViewHolder helper) {
        // By default the decoration image is shown and the tag line hidden, so a recycled holder
        // does not keep the line from another row.
        FrameLayout layout = helper.getView(R.id.flItemDecoration);
        helper.setGone(R.id.ivItemDecoration, true);
        helper.setGone(R.id.flItemTagLine, false);
        if (layout != null) {
            // Compares the adapter position with the data index plus headers: tagLinePosition 4
            // with one header shows the line at adapter position 5.
            if (helper.getAdapterPosition() == tagLinePosition + getHeaderLayoutCount()) {
                helper.setGone(R.id.ivItemDecoration, false);
                helper.setGone(R.id.flItemTagLine, true);
                // The line's tap goes to onItemChildClick, which resets tagLinePosition and
                // refreshes the host.
                helper.addOnClickListener(R.id.flItemTagLine);
            }
        }
    }

    /**
     * bindBanner
     */
    private void bindBanner(BaseViewHolder helper, BannerListInfo bannerListInfo) {
        final List<BannerData> banners;
        // An empty or missing list returns before touching the carousel, so it keeps whatever it
        // showed before.
        if (bannerListInfo == null || ObjectUtils.isEmpty(bannerListInfo.getBannerList())) {
            return;
        }
        banners = bannerListInfo.getBannerList();
        final CarouselView carouse = helper.getView(R.id.customCarouselView);
        // The page count is set first; the view listener below builds a new RotateBannerItemView
        // for each page.
        carouse.setPageCount(banners.size());
        carouse.getLayoutParams().height = bannerHeight;
        carouse.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                RotateBannerItemView bannerItemView = new RotateBannerItemView(mContext);
                bannerItemView.setBannerContent(banners.get(position));
                // Each built page overwrites bannerHeight and the carousel height, so the last
                // page built sets the height used by the next bind.
                bannerHeight = bannerItemView.getViewHeight();
                carouse.getLayoutParams().height = bannerHeight;
                return bannerItemView;
            }
        });
        carouse.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                // Checks the index against the current list and drops rapid taps before opening a
                // banner.
                if (!ObjectUtils.isEmpty(banners)
                        && banners.size() > position
                        && banners.get(position) != null
                        && !ClickThrottle.isRapidTap()) {
                    final BannerData bannerData = banners.get(position);
                    // The page code follows the page index: the first page (0) reports "A#1_3".
                    String pageCode = "A#1_" + (position + 3);
                    Class<?> clx;
                    // Type 1 maps to the web page, type 2 to the article detail and any other type
                    // to the video detail; the class is only used for the report, and BannerJumper
                    // does the navigation.
                    if (bannerData.getType() == 1) {
                        clx = CommonWebActivity.class;
                    } else if (bannerData.getType() == 2) {
                        clx = ConsultDetailActivity.class;
                    } else {
                        clx = VideoDetailsActivity.class;
                    }
                    EventReporter.reportClickWithItem(mContext, pageCode, clx, "", "", "");
                    new BannerJumper().openBanner(bannerData);
                }

            }

            @Override
            public void onDragSuccess() {
                // Dragging past the carousel end opens ChoicenessActivity through the host
                // fragment and reports "A#1_x".
                fragment.navigateTo(ChoicenessActivity.class);
                EventReporter.reportClickWithItem(mContext, "A#1_x", ChoicenessActivity.class, "", "", "");
            }
        });
    }

    /**
     * bindNewsItem
     */
    private void bindNewsItem(BaseViewHolder helper, InformationInfo informationInfo) {
        // ObjectUtils.isEmpty treats null as empty, so a missing holder or entry binds nothing.
        if (ObjectUtils.isEmpty(helper) || ObjectUtils.isEmpty(informationInfo)) {
            return;
        }
        //关注item
        bindFollowHeader(helper, informationInfo);
        // Same time rule as bindCommentTime, so the text built here matches what
        // updateCommentCount later writes through that method.
        boolean isFormat = true;
        if (!TimeUtil.needShowTime(informationInfo.getCreate_time())) {
            if (fragment instanceof RecommendFragment || fragment instanceof FollowFragment || fragment instanceof SortInfoFragment) {
                isFormat = false;
            }
        }

        UserInfo userInfo = informationInfo.getUinfo();
        boolean viewUserFlag;

        String userTxtStr = null;
        String commentCount = TextFormatUtils.formatWan(informationInfo.getComment_count());
        String createTimeTime = TimeUtil.formatTime(informationInfo.getCreate_time());
        String userName = "";

        // The avatar is shown only when user info is on, the entry is not on top, the user's
        // view_type is 2 and the host is not FollowFragment.
        if (userInfo != null) {
            userName = userInfo.getNickname();
            if (showUserInfo && !informationInfo.isTopFlag() && userInfo.getView_type() == 2
                    && !(fragment instanceof FollowFragment)) {
                viewUserFlag = true;
            } else {
                viewUserFlag = false;
            }
        } else {
            viewUserFlag = false;
        }

        if (isFormat) {
            if (!(fragment instanceof FollowFragment) && showUserInfo) {
                userTxtStr = mContext.getString(R.string.nick_comment_create_time,
                        userName,
                        commentCount,
                        createTimeTime
                );
            } else {
                userTxtStr = mContext.getString(R.string.comment_create_time,
                        commentCount,
                        createTimeTime);
            }

        } else {
            if (!(fragment instanceof FollowFragment) && showUserInfo) {
                userTxtStr = mContext.getString(R.string.nick_comment,
                        userName,
                        commentCount);
            } else {
                userTxtStr = mContext.getString(R.string.number_comment, commentCount);
            }
        }

        // The thumbnail count picks the layout: 0 gives text only, 1 or 2 the single-image layout
        // using the first thumbnail, and 3 or more the three-image layout.
        int thumbsCount = 0;
        if (ObjectUtils.isNotEmpty(informationInfo.getThumbnails())) {
            thumbsCount = informationInfo.getThumbnails().size();
        }

        View flImagsContent = helper.getView(R.id.flImagsContent);
        View clItemSimpleGraph = helper.getView(R.id.clItemSimpleGraph);
        View clItemThreePic = helper.getView(R.id.clItemThreePic);

        // Each layout variant has its own more button, so all three are registered and
        // onItemChildClick treats them the same.
        helper.addOnClickListener(R.id.ivContentMore);
        helper.addOnClickListener(R.id.ivContentMore1);
        helper.addOnClickListener(R.id.ivContentMore2);

        //底部的view
        RelativeLayout rlItemBottomView = helper.getView(R.id.rlItemBottomView);

        // Sets a default 10dp top margin first so a recycled holder does not keep the 15dp margin
        // used for text-only entries.
        if (rlItemBottomView != null) {
            ViewUtil.setMargins(rlItemBottomView, SizeUtils.dp2px(18), SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
        }

        // Text-only entries reuse the three-image container with its image strip hidden, and get a
        // 15dp top margin instead of 10dp.
        if (thumbsCount == 0) {
            if (rlItemBottomView != null) {
                ViewUtil.setMargins(rlItemBottomView, SizeUtils.dp2px(18), SizeUtils.dp2px(15), 0, SizeUtils.dp2px(10));
            }
            flImagsContent.setVisibility(View.GONE);
            clItemSimpleGraph.setVisibility(View.GONE);
            clItemThreePic.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvInformationDesc, informationInfo.getTitle());

            // The nick and time line goes through bindTopTitle so top entries get the colored
            // prefix; tapping it opens the home page or the detail, depending on showUserInfo.
            bindTopTitle(mContext, helper.getView(R.id.tvNickOrCreateTime), informationInfo.isTopFlag(), userTxtStr);
            helper.addOnClickListener(R.id.tvNickOrCreateTime);

            // The user info cannot be null when viewUserFlag is true, so the avatar is read
            // without a null check.
            if (viewUserFlag) {
                helper.addOnClickListener(R.id.flUserAvatar);
                helper.setGone(R.id.flUserAvatar, true);
                new ImageLoader(mContext).loadCircleImage(userInfo.getAvatar(),
                        (ImageView) helper.getView(R.id.ivUserAvatar0),
                        R.drawable.ic_default_head_circle);
            } else {
                helper.setGone(R.id.flUserAvatar, false);
            }

        } else if (thumbsCount < 3) {

            // One or two thumbnails: the three-image container is hidden and bindSimpleGraphItem
            // picks the bottom row once the title is laid out.
            clItemSimpleGraph.setVisibility(View.VISIBLE);
            clItemThreePic.setVisibility(View.GONE);

            // The title is set before bindSimpleGraphItem so its pre-draw listener counts the
            // lines of this entry's title.
            helper.setText(R.id.tvInformationTitle, informationInfo.getTitle());
            bindSimpleGraphItem(mContext, informationInfo, helper, userTxtStr, viewUserFlag);
        } else {
            // Three or more thumbnails: the image strip is shown and bindThreePicItem draws the
            // first three.
            flImagsContent.setVisibility(View.VISIBLE);
            clItemSimpleGraph.setVisibility(View.GONE);
            clItemThreePic.setVisibility(View.VISIBLE);

            helper.setText(R.id.tvInformationDesc, informationInfo.getTitle());

            ViewUtil.resetView(flImagsContent);
            bindThreePicItem(mContext, informationInfo, helper, userTxtStr, viewUserFlag);
        }
    }

    /**
     * bindVideoListener
     */
    private void bindVideoListener(final BaseViewHolder helper,
                                   final InformationInfo informationInfo,
                                   final String shareImgUrl,
                                   final VideoPlayerViewWrapper videoPlayerView) {
        // Each bind installs a callback that holds this holder, entry and wrapper, so player
        // events update the row and report the entry that was bound.
        videoPlayerView.setVideoEventListener(new VideoCallback() {

            @Override
            public void onPlayNext() {
                // When the player moves to the next video, the duration label is shown again.
                super.onPlayNext();
                helper.setVisible(R.id.tvVideoTime, true);
            }

            @Override
            public void onPlayClick() {
                super.onPlayClick();
                // Records the wrapper, the adapter position and videoTag so the scroll listener
                // and pauseVideoIfPlaying can find this playback; the position includes headers,
                // like the layout manager's positions.
                currentVideoWrapper = videoPlayerView;
                VodPlayerManager.getInstance().setPlayPosition(helper.getAdapterPosition());
                VodPlayerManager.getInstance().setPlayTag(videoTag);

                // Each callback reports a different play code: 1 on play click, 2 on resume, 3 on
                // finish, 4 on replay and 5 after a seek.
                ContentReporter.reportPlay(mContext, 1, informationInfo.getItem_id(), sourcePage);

                helper.setVisible(R.id.tvVideoTime, false);
            }

            @Override
            public void onShareClick(int imageSrc) {
                super.onShareClick(imageSrc);
                final String titleUrl = ShareHelper.buildShareUrl(informationInfo.getItem_id(), "share_video");
                String name = null;
                // This local ShareHelper shadows the holder parameter named helper until the
                // method ends, so shareTo below calls the share helper.
                ShareHelper helper = new ShareHelper(mContext,
                        informationInfo.getItem_id(),
                        informationInfo.getTitle(),
                        informationInfo.getContent(),
                        shareImgUrl,
                        titleUrl,
                        new ShareHelper.OnShareListener() {
                            @Override
                            public void shareComplete(int type) {

                            }
                        });
                // Codes 11 to 14 select one of four share platforms; any other code leaves name
                // null and nothing is shared.
                switch (imageSrc) {
                    case 11:
                        name = Wechat.NAME;
                        break;
                    case 12:
                        name = WechatMoments.NAME;
                        break;
                    case 13:
                        name = QQ.NAME;
                        break;
                    case 14:
                        name = SinaWeibo.NAME;
                        break;
                }
                if (name != null) {
                    helper.shareTo(name);
                }
            }

            @Override
            public void onPlayStart(String itemId, String time) {
                super.onPlayStart(itemId, time);
                helper.setVisible(R.id.tvVideoTime, false);
                // The praise view is shown once playback starts only if the entry already counts
                // as a valid read.
                helper.setVisible(R.id.praiseView, informationInfo.validReadFlag());
            }

            @Override
            public void onResumeClick() {
                super.onResumeClick();
                ContentReporter.reportPlay(mContext, 2, informationInfo.getItem_id(), sourcePage);
            }

            @Override
            public void onFirstPlay() {
                super.onFirstPlay();
                // Builds a history record from the entry, using an empty nick without user info
                // and a duration of "0" when the video list is null.
                HistoryBean historyBean = new HistoryBean(informationInfo.getItem_id(),
                        "video",
                        informationInfo.getTitle(),
                        informationInfo.getUinfo() != null ? informationInfo.getUinfo().getNickname() : "",
                        String.valueOf(informationInfo.getComment_count()),
                        shareImgUrl,
                        informationInfo.getVideos() != null && informationInfo.getVideos().get(0) != null ? String.valueOf(informationInfo.getVideos().get(0).getDuration()) : "0",
                        System.currentTimeMillis());
                // saveOrUpdateAsync with the item_id condition updates an existing record for the
                // same item instead of adding a second one.
                historyBean.saveOrUpdateAsync("item_id = ?", informationInfo.getItem_id())
                        .listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean b) {

                            }
                        });
            }

            @Override
            public void onReplayClick() {
                super.onReplayClick();
                ContentReporter.reportPlay(mContext, 4, informationInfo.getItem_id(), sourcePage);
            }

            @Override
            public void onSeekFinished() {
                super.onSeekFinished();
                ContentReporter.reportPlay(mContext, 5, informationInfo.getItem_id(), sourcePage);
            }

            @Override
            public void onPlayFinished() {
                super.onPlayFinished();
                ContentReporter.reportPlay(mContext, 3, informationInfo.getItem_id(), sourcePage);
            }

            @Override
            public void onValidRead() {
                super.onValidRead();
                // 有效阅读
                informationInfo.setValidReadFlag(true);
                helper.setVisible(R.id.praiseView, true);
                ContentReporter.reportValidRead(mContext, informationInfo.getItem_id(), "A");
            }
        });
    }

    /**
     * updateCommentCount
     */
    private void updateCommentCount(String itemId, int operate) {
        // Operate 4 adds one comment and 5 removes one; any other value changes nothing. Only the
        // first entry with the id is updated.
        List<BaseMultiItemEntity> datas = getData();
        if (ObjectUtils.isEmpty(datas)) {
            return;
        }
        boolean add = operate == 4;
        boolean reduce = operate == 5;

        // The non-short-circuit | gives the same result as || here, since both operands are plain
        // booleans.
        if (add | reduce) {
            for (int i = 0; i < datas.size(); i++) {
                BaseMultiItemEntity bean = datas.get(i);
                boolean isEqual = (bean != null) && (bean instanceof InformationInfo)
                        && (itemId != null) && ObjectUtils.equals(itemId, ((InformationInfo) bean).getItem_id());
                if (isEqual) {
                    // getViewByPosition needs the adapter position, so the header count is added
                    // to the data index.
                    int position = i + getHeaderLayoutCount();
                    InformationInfo Info = (InformationInfo) bean;
                    if (add) {
                        Info.addCommentCount();
                    }
                    if (reduce) {
                        Info.reductionCommentCount();
                    }

                    // Each layout uses a different view for the comment text, so all four ids are
                    // tried and only visible ones are rewritten; off-screen rows pick up the new
                    // count from the entry on their next bind.
                    TextView tvTime1 = (TextView) getViewByPosition(getRecyclerView(), position,
                            R.id.tvCommentOrCreateTime);
                    if (tvTime1 != null && tvTime1.getVisibility() == View.VISIBLE) {
                        bindCommentTime(tvTime1, Info);
                    }

                    TextView tvTime2 = (TextView) getViewByPosition(getRecyclerView(), position,
                            R.id.tvNickOrCreateTime);
                    if (tvTime2 != null && tvTime2.getVisibility() == View.VISIBLE) {
                        bindCommentTime(tvTime2, Info);
                    }

                    TextView tvTime3 = (TextView) getViewByPosition(getRecyclerView(), position,
                            R.id.tvNickOrCreateTime1);
                    if (tvTime3 != null && tvTime3.getVisibility() == View.VISIBLE) {
                        bindCommentTime(tvTime3, Info);
                    }

                    TextView tvTime4 = (TextView) getViewByPosition(getRecyclerView(), position,
                            R.id.tvNickOrCreateTime2);
                    if (tvTime4 != null && tvTime4.getVisibility() == View.VISIBLE) {
                        bindCommentTime(tvTime4, Info);
                    }

                    break;
                }
            }
        }
    }

    /**
     * updateCollectionState
     */
    private void updateCollectionState(String itemId, int operate, boolean isVideo) {
        List<BaseMultiItemEntity> datas = getData();
        // Returns early on an empty id or list; otherwise every entry is checked, with no early
        // exit.
        if (TextUtils.isEmpty(itemId) || ObjectUtils.isEmpty(datas)) {
            return;
        }

        for (int i = 0; i < datas.size(); i++) {
            BaseMultiItemEntity bean = datas.get(i);
            if (bean != null && bean instanceof InformationInfo) {
                InformationInfo entity = (InformationInfo) bean;
                // Matches when the event id contains the entry's item_id as a substring, and
                // operatePosition ends at the last match.
                if (itemId.contains(entity.getItem_id())) {
                    operatePosition = i;
                    // Operate 3 marks the entry collected ("1"), 4 marks it not collected ("0"),
                    // and 1 runs the like animation at operatePosition.
                    switch (operate) {
                        case 3:
                            entity.setCollection("1");
                            break;
                        case 4:
                            entity.setCollection("0");
                            break;
                        case 1:
                            showLikeAnimation(isVideo);
                            break;
                    }
                }
            }
        }


    }

    /**
     * updateUserConcernStatus
     */
    private void updateUserConcernStatus(List<BaseMultiItemEntity> baseList,
                                         String userId,
                                         int operate) {
        // Loops up to getItemCount, which can count header and footer rows, so the index is
        // checked against the list size before each read.
        int baseItemCount = getItemCount();
        for (int i = 0; i < baseItemCount; i++) {
            if (baseList.size() > i) {
                BaseMultiItemEntity baseData = baseList.get(i);
                if (baseData != null && baseData instanceof InformationInfo) {
                    UserInfo userInfo = ((InformationInfo) baseData).getUinfo();
                    if (userInfo != null) {
                        // Every entry by the given user is updated, because one user can own
                        // several rows; userId has to be non-null for the equals call.
                        if (userId.equals(userInfo.getUid())) {
                            int position = getHeaderLayoutCount() + i;
                            // Operate 5 stores "1" and 6 stores "0"; other values leave the status
                            // but still rebind the row.
                            if (operate == 5) {
                                userInfo.setConcern_status("1");
                            } else if (operate == 6) {
                                userInfo.setConcern_status("0");
                            }
                            // The notify is needed because the row's follow button is only redrawn
                            // by bindConcernState during a bind.
                            notifyItemChanged(position);
                        }
                    }
                }
            }
        }
    }

    /**
     * bindThreePicItem
     */
    private void bindThreePicItem(Context context,
                                  InformationInfo informationInfo,
                                  BaseViewHolder helper,
                                  String title,
                                  boolean showUserInfo) {
        // The caller passes the nick and time line, not the title, which was already set on
        // tvInformationDesc.
        bindTopTitle(context, helper.getView(R.id.tvNickOrCreateTime),
                informationInfo.isTopFlag(), title);
        ImageView ivInfoPic1 = helper.getView(R.id.ivInfoPic1);
        ImageView ivInfoPic2 = helper.getView(R.id.ivInfoPic2);
        ImageView ivInfoPic3 = helper.getView(R.id.ivInfoPic3);
        ViewUtil.resetView(ivInfoPic1);
        ViewUtil.resetView(ivInfoPic2);
        ViewUtil.resetView(ivInfoPic3);
        // Reads thumbnails 0 to 2 without bounds checks, so callers only use this for entries with
        // three or more thumbnails.
        new ImageLoader(context).loadImage(informationInfo.getThumbnails().get(0).get360Url(),
                ivInfoPic1,
                R.color.color_F4F4F4);
        new ImageLoader(context).loadImage(informationInfo.getThumbnails().get(1).get360Url(),
                ivInfoPic2,
                R.color.color_F4F4F4);
        new ImageLoader(context).loadImage(informationInfo.getThumbnails().get(2).get360Url(),
                ivInfoPic3,
                R.color.color_F4F4F4);

        // showUserInfo here is the caller's viewUserFlag, which is only true when the entry has
        // user info.
        if (showUserInfo) {
            helper.addOnClickListener(R.id.flUserAvatar);
            helper.setGone(R.id.flUserAvatar, true);
            // A null avatar URL is passed as an empty string, leaving the loader to show the
            // default head drawable.
            new ImageLoader(context).loadCircleImage(informationInfo.getUinfo().getAvatar() != null ? informationInfo.getUinfo().getAvatar() : "", (ImageView) helper.getView(R.id.ivUserAvatar0), R.drawable.ic_default_head_circle);
        } else {
            helper.setGone(R.id.flUserAvatar, false);
        }
    }

    /**
     * bindVideoItem
     */
    private void bindVideoItem(BaseViewHolder helper, InformationInfo infoBean) {

        //关注item
        bindFollowHeader(helper, infoBean);

        // The comment and time line uses the same format rule as article rows, so
        // updateCommentCount can refresh it in place.
        bindCommentTime((TextView) helper.getView(R.id.tvCommentOrCreateTime), infoBean);

        UserInfo userInfo = infoBean.getUinfo();
        if (userInfo != null) {
            // Same avatar rule as article rows, except that the FollowFragment check is left out
            // because the follow header covers that host.
            if (showUserInfo
                    && !infoBean.isTopFlag()
                    && userInfo.getView_type() == 2) {
                helper.setGone(R.id.flUserAvatar, true);
                new ImageLoader(fragment).loadCircleImage(userInfo.getAvatar(),
                        (ImageView) helper.getView(R.id.ivUserPortrait),
                        R.drawable.ic_default_head_circle);
                helper.addOnClickListener(R.id.flUserAvatar);
            } else {
                helper.setGone(R.id.flUserAvatar, false);
            }
        }
        helper.setText(R.id.tvVideoDescribe, infoBean.isTopFlag() ? "       " + infoBean.getTitle() :
                infoBean.getTitle());
        PraiseView praiseView = helper.getView(R.id.praiseView);
        // INVISIBLE keeps the praise view's space in the layout, so the row height does not change
        // when a valid read shows it later.
        if (infoBean.validReadFlag()) {
            praiseView.setVisibility(View.VISIBLE);
        } else {
            praiseView.setVisibility(View.INVISIBLE);
        }
        // The praise view is loaded from the entry each bind, so a like already stored on the
        // entry appears after recycling.
        praiseView.setPraise(infoBean.getLike(),
                infoBean.getLike_count(),
                infoBean.getDislike_count());

        // These four taps are handled in onItemChildClick: comments open the detail, the follow
        // button toggles the follow, praise sends a like, and more opens the dialog.
        helper.addOnClickListener(R.id.tvCommentOrCreateTime)
                .addOnClickListener(R.id.llItemConcern)
                .addOnClickListener(R.id.praiseView)
                .addOnClickListener(R.id.ivContentMore);

        VideoDetails mVideoDetails = null;

        // The player is only set up when the entry has at least one video; otherwise the wrapper
        // keeps its previous state.
        if (ObjectUtils.isNotEmpty(infoBean.getVideos())) {
            mVideoDetails = infoBean.getVideos().get(0);
        }

        if (mVideoDetails != null) {
            helper.setText(R.id.tvVideoTime,
                    VideoDetailHelper.Companion.formatDuration(mVideoDetails.getDuration()));
            VideoInfo2 videoInfo2 = VideoDetailHelper.Companion.buildPlayerParams(mVideoDetails,
                    infoBean.getTitle(),
                    infoBean.getItem_id(),
                    161);
            VideoPlayerViewWrapper mVideoPlayerViewWrapper = helper.getView(R.id
                    .videoPlayerViewWrapper);
            // The valid-read flag and read_need_time go to the wrapper so it can raise onValidRead
            // for this entry.
            mVideoPlayerViewWrapper.setValidRead(infoBean.validReadFlag());
            mVideoPlayerViewWrapper.setVideoDetail(fragment, videoInfo2);
            mVideoPlayerViewWrapper.setValidReadTime(infoBean.getRead_need_time());

            // Falls back to an empty share image when the first thumbnail is missing.
            String shareImgUrl = infoBean.getThumbnails() != null && infoBean.getThumbnails().size() > 0 && infoBean.getThumbnails().get(0) != null ? infoBean.getThumbnails().get(0).get360Url() : "";

            // The listener is attached after setVideoDetail, and its callbacks hold shareImgUrl
            // for sharing and the history record.
            bindVideoListener(helper, infoBean, shareImgUrl, mVideoPlayerViewWrapper);

        }

    }

    /**
     * showLikeAnimation
     */
    private void showLikeAnimation(boolean isVideo) {
        // Works on operatePosition, which callers set before calling; an empty list shows the
        // like-failed toast instead.
        List<BaseMultiItemEntity> datas = this.getData();
        if (ObjectUtils.isNotEmpty(datas)) {
            PraiseView praiseView = (PraiseView) getViewByPosition(getRecyclerView(),
                    operatePosition + getHeaderLayoutCount(),
                    R.id.praiseView);
            // When the row is off screen nothing changes, and the like is not stored on the entry.
            if (praiseView == null) {
                return;
            }

            praiseView.setVisibility(View.VISIBLE);
            // The cast assumes the entry at operatePosition is an InformationInfo, which holds for
            // rows reached through a child tap or a collection event.
            InformationInfo entity = (InformationInfo) datas.get(operatePosition);
            entity.setLike("1");
            // Video rows only redraw the counts, passing -1 for dislikes; other rows play the
            // animation with the count returned by addLikeCount.
            if (isVideo) {
                praiseView.setPraise(entity.getLike(), entity.getLike_count(), -1);
            } else {
                praiseView.animationStart(entity.addLikeCount());
            }
        } else {
            ToastUtils2.show(mContext.getString(R.string.consult_like_fail),
                    162);
        }
    }

    /**
     * bindFollowHeader
     */
    private void bindFollowHeader(BaseViewHolder helper, InformationInfo infoBean) {
        // The follow header is only shown when the host is FollowFragment, and then the entry's
        // user info is read without a null check.
        boolean isFollowFragment = (fragment != null && fragment instanceof FollowFragment);
        helper.setGone(R.id.clVideoHead, isFollowFragment);
        if (isFollowFragment) {
            // The follow button in the header is shown or hidden by concernEnabled, which
            // setConcernEnabled can change before the next bind.
            helper.setGone(R.id.llItemConcern, concernEnabled);

            ImageView ivAvatar = helper.getView(R.id.ivUserPortrait0);
            UserInfo userInfo = infoBean.getUinfo();
            new ImageLoader(fragment).loadCircleImage(userInfo.getAvatar(),
                    ivAvatar,
                    R.drawable.ic_default_head_circle);

            helper.setText(R.id.tvUserNick,
                    userInfo.getNickname());
            bindConcernState(helper.getView(R.id.tvConcernText),
                    helper.getView(R.id.ivConcernIcon),
                    userInfo);
            // flUsrAvatar is a separate id from flUserAvatar, and onItemChildClick sends both to
            // the user's home page.
            helper.addOnClickListener(R.id.tvUserNick)
                    .addOnClickListener(R.id.flUsrAvatar)
                    .addOnClickListener(R.id.llItemConcern);
        }

    }

    /**
     * markVideoValidRead
     */
    private void markVideoValidRead(String itemId) {
        // Every entry with the item id is flagged, and each visible row shows its praise view;
        // off-screen rows show it on their next bind through the stored flag.
        List<BaseMultiItemEntity> datas = getData();
        if (ObjectUtils.isEmpty(datas)) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            BaseMultiItemEntity bean = datas.get(i);
            if (bean != null && bean instanceof InformationInfo) {
                InformationInfo informationInfo = (InformationInfo) bean;
                // Calls equals on the entry's id, so every InformationInfo in the list needs a
                // non-null item_id here.
                if (informationInfo.getItem_id().equals(itemId)) {
                    informationInfo.setValidReadFlag(true);
                    PraiseView praiseView = (PraiseView) getViewByPosition(i + getHeaderLayoutCount(), R.id.praiseView);
                    if (praiseView != null) {
                        praiseView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * clearCurrentVideo
     */
    private void clearCurrentVideo() {
        // Only drops the reference; stopping playback is left to VodPlayerManager.release, which
        // the scroll listener calls first.
        currentVideoWrapper = null;
    }


    // ------------------- 外部调用 ---------------------

    /**
     * 获取当前VideoPlayerViewWrapper
     */
    public VideoPlayerViewWrapper getCurrentVideoWrapper() {
        // Returns the wrapper from the last play click in this list, or null when none is playing
        // or it was released on scroll.
        return currentVideoWrapper;
    }

    /**
     * Takes a data index; the change is only seen on the next bind of the rows involved.
     */
    public void setTagLinePosition(int tagLinePosition) {
        this.tagLinePosition = tagLinePosition;
    }

    /**
     * Unknown item types bind nothing, and each cast relies on the entry type that goes with the
     * type code registered in the constructor.
     */
    protected void bindItemByType(BaseViewHolder helper, BaseMultiItemEntity itemEntity) {
        switch (itemEntity.getItemType()) {
            case 10:
            case 12:
            case 15:
                InformationInfo informationInfo = (InformationInfo) itemEntity;
                bindItemDecoration(helper);
                bindNewsItem(helper, informationInfo);
                break;
            case 11:
            case 13:
                InformationInfo videoItemInfo = (InformationInfo) itemEntity;
                bindItemDecoration(helper);
                bindVideoItem(helper, videoItemInfo);
                break;
            case 14:
                bindBanner(helper, (BannerListInfo) itemEntity);
                break;
        }
    }


    /**
     * openDetail
     */
    public void openDetail(InformationInfo bean, boolean isComment) {
        // Video entries with at least one video open the video detail with their first video and
        // valid-read flag; article and picset entries open the article detail; anything else does
        // nothing.
        if (bean != null) {
            if ("video".equals(bean.getItem_type()) && ObjectUtils.isNotEmpty(bean.getVideos())) {
                VideoDetailsActivity.Companion.startVideoDetailWithOptions(bean.getItem_id(), bean.getVideos().get(0), bean.getTitle(), isComment, "A", bean.validReadFlag());
            } else if ("article".equals(bean.getItem_type()) || "picset".equals(bean.getItem_type())) {
                ConsultDetailActivity.Companion.start(mContext, bean.getItem_id(), isComment, "A");
            }
        }
    }

    public void handleRequestData(RequestData data) {
        // Both positions are set from the request so the replayed result is applied to the row
        // that first asked for it.
        operatePosition = concernPosition = data.getOptPosition();
        switch (data.getHelperTag()) {
            // Only these three tags are forwarded to operateHelper; any other request is dropped.
            case HTTPHelperTag_User_Concern:
            case HTTPHelperTag_Consult_Like:
            case HTTPHelperTag_Consult_DisLike:
                operateHelper.request(data);
                break;
        }
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public void setConcernEnabled(boolean concernEnabled) {
        this.concernEnabled = concernEnabled;
    }

    /**
     * Needs the adapter to be attached to a RecyclerView with a LinearLayoutManager; each call
     * adds one more listener.
     */
    public void registerScrollListener() {
        if (getRecyclerView() == null) {
            return;
        }
        final RecyclerView recyclerView = getRecyclerView();
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisible, firstVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only acts when the manager has a play position set and its play tag is this
                // adapter's videoTag.
                if (VodPlayerManager.getInstance().getPlayPosition() >= 0
                        && VodPlayerManager.getInstance().getPlayTag().equals(videoTag)) {
                    // Visibility is only checked while the current wrapper exists and is not
                    // playing; a video that is playing is left alone here.
                    if (currentVideoWrapper != null && !currentVideoWrapper.isPlaying()) {
                        firstVisible = layoutManager.findFirstVisibleItemPosition();
                        lastVisible = layoutManager.findLastVisibleItemPosition();
                        int playingPosition = VodPlayerManager.getInstance().getPlayPosition();
                        View playerView = layoutManager.findViewByPosition(playingPosition);
                        boolean outOffRecyclerView = false;
                        if (playerView != null) {
                            // A player counts as out of view when its bottom is above 50dp or its
                            // top is past screen height plus 310 minus its height; a 600px view on
                            // a 1920px screen is out once its top passes 1630.
                            if (
                                    playerView.getBottom() < SizeUtils.dp2px(50)
                                            || playerView.getTop() > ScreenUtils.getScreenHeight() + 310 - playerView.getHeight()
                                    ) {
                                outOffRecyclerView = true;
                            }
                        }

                        // Releases playback when the playing position is outside the first and
                        // last visible rows or the player was judged out of view, then forgets the
                        // wrapper.
                        if (!(playingPosition >= firstVisible
                                && playingPosition <= lastVisible && !outOffRecyclerView)) {
                            VodPlayerManager.getInstance().release();
                            clearCurrentVideo();
                        }
                    }
                }

            }
        });

    }


    /**
     * setSourcePage
     */
    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * pause
     */
    public boolean pauseVideoIfPlaying() {
        // Looks up the wrapper at the manager's play position; returns true only when a playing
        // video was paused here, so callers know whether to resume it later.
        VideoPlayerViewWrapper view = (VideoPlayerViewWrapper) getViewByPosition(
                VodPlayerManager.getInstance().getPlayPosition(),
                R.id.videoPlayerViewWrapper
        );
        if (view != null && view.isPlaying()) {
            view.onPause();
            return true;
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every entry in the list has to be a BaseMultiItemEntity for this cast.
        bindItemByType(helper, (BaseMultiItemEntity) item);
    }

    /**
     * Call when the host is destroyed: detaches both presenters, closes any open dialog and stops
     * EventBus delivery.
     */
    public void release() {
        if (operateHelper != null) {
            operateHelper.detach();
        }
        if (concernHelper != null) {
            concernHelper.detach();
        }
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog.cancel();
            moreDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadDataFail(String msg) {
        // A failed request from either presenter shows its message as a toast.
        ToastUtils2.show(msg);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {

        // The throttle is checked per view id, so a quick second tap on the same control is
        // ignored.
        if (ClickThrottle.isRapidTapFor(view.getId())) {
            return;
        }

        // The library passes the data index, without headers; the cast relies on child taps only
        // being registered on InformationInfo rows.
        final InformationInfo infoBean = (InformationInfo) getData().get(position);
        if (infoBean == null) {
            return;
        }

        // Recorded before the switch so like results and the dialog's callbacks refer to the
        // tapped row.
        operatePosition = position;
        switch (view.getId()) {
            case R.id.flItemTagLine: //点击热点focus标签条
                if (fragment != null) {
                    // Cleared before refreshing so the tag line is not shown again when rows are
                    // rebound.
                    tagLinePosition = -1;

                    if (fragment instanceof RecommendFragment) {
                        ((RecommendFragment) fragment).refreshAndScrollTop();
                    } else if (fragment instanceof SortInfoFragment) {
                        ((SortInfoFragment) fragment).onRefresh();
                    }
                }
                break;
            case R.id.flUserAvatar:
            case R.id.flUserAvatar1:
            case R.id.flUserAvatar2:
            case R.id.tvUserNick:
            case R.id.tvNickOrCreateTime:
            case R.id.flUsrAvatar:
                // With user info off, taps on user views open the content detail instead of the
                // home page.
                if (showUserInfo) {
                    HomePageActivity.Companion.start(mContext, infoBean.getUid());
                    // Only RecommendFragment and FollowFragment hosts report the home page click.
                    String pageCode = null;
                    if (fragment instanceof RecommendFragment) {
                        pageCode = "A_1";
                    } else if (fragment instanceof FollowFragment) {
                        pageCode = "A_2";
                    }
                    if (!TextUtils.isEmpty(pageCode)) {
                        EventReporter.reportClickWithItem(mContext, pageCode, HomePageActivity.class, "", "", "");
                    }
                } else {
                    openDetail(infoBean, false);
                }
                break;
            case R.id.ivContentMore:
            case R.id.ivContentMore1:
            case R.id.ivContentMore2:
                String pageCode = null;
                if (fragment instanceof RecommendFragment) {
                    pageCode = "A#1_2";
                    EventReporter.reportClickWithItem(mContext, pageCode, null, infoBean.getItem_id(), "", "");
                } else if (fragment instanceof FollowFragment) {
                    pageCode = "A#2_1";
                    EventReporter.reportClickWithItem(mContext, pageCode, null, infoBean.getItem_id(), "", "");
                } else if (fragment instanceof SortInfoFragment) {
                    pageCode = "A#3_2";
                    EventReporter.reportClickWithItem(mContext, pageCode, null, infoBean.getItem_id(), "", "");
                } else if (fragment instanceof UserSendFragment) {
                    pageCode = "U#2_1";
                    EventReporter.reportClickWithItem(mContext, pageCode, null, infoBean.getItem_id(), "", "");
                }
                // The first thumbnail is the share image, or an empty string when there are none.
                String shareImgUrl = ObjectUtils.isNotEmpty(infoBean.getThumbnails()) ? infoBean.getThumbnails().get(0).get360Url() : "";

                MoreOperateDialog.Companion.Builder builder = new MoreOperateDialog.Companion.Builder();
                // Top entries hide both the no-interest and report options.
                builder.setHideNoInterest(infoBean.isTopFlag());
                builder.showReport(!infoBean.isTopFlag());
                builder.setId(infoBean.getItem_id())
                        .setCollect("1".equals(infoBean.getCollection()))
                        .setPraiseCnt(infoBean.getLike_count())
                        .setBlameCnt(infoBean.getDislike_count())
                        .setLike(infoBean.getLike())
                        .setShareTitle(infoBean.getTitle())
                        .setShareImgUrl(shareImgUrl)
                        .setShareContent(infoBean.getSummary())
                        .setNoInterestClickListener(new Function1<List<String>, Unit>() {
                            @Override
                            public Unit invoke(List<String> list) {
                                //dislike
                                if (infoBean.getItem_type().equals("video")) {
                                    // When the dismissed video is the one playing, playback is
                                    // stopped before its row is removed.
                                    VideoPlayerViewWrapper videoView = (VideoPlayerViewWrapper) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.videoPlayerViewWrapper);
                                    if (videoView != null && videoView.getVideoId().equals(VodPlayerManager.getInstance().getVideoId())) {
                                        VodPlayerManager.getInstance().stopPlayback(false);
                                    }
                                }
                                ContentReporter.reportNoInterest(mContext, infoBean.getItem_id(), infoBean.getItem_type(), list);
                                // The entry is removed from the data first, then the removal is
                                // notified at its adapter position with headers added.
                                getData().remove(infoBean);
                                int removePosition = position + adapter.getHeaderLayoutCount();
                                notifyItemRemoved(removePosition);
                                return null;
                            }
                        })
                        .setReportType("video".equals(infoBean.getItem_type()) ? 2L : 1L);
                // Stored so release can dismiss it.
                moreDialog = builder.create(fragment);
                moreDialog.show();
                break;
            case R.id.llItemConcern:
                UserInfo uinfo = infoBean.getUinfo();
                // Captured so a like tap on another row before the follow result arrives does not
                // move where operateSuccess applies it.
                concernPosition = operatePosition;
                if (concernHelper != null && uinfo != null) {
                    // Sends unfollow when the user is already followed and follow otherwise; the
                    // result comes back as type 6 or 5.
                    if (uinfo.isConcernState()) {
                        concernHelper.unconcernUser(uinfo.getUid(), operatePosition);
                    } else {
                        concernHelper.concernUser(uinfo.getUid(), operatePosition);
                    }

                }
                break;
            case R.id.praiseView: //点赞
                // Operate 1 is the like request; a success reaches operateSuccess for
                // operatePosition.
                operateHelper.requestOperate(1,
                        infoBean.getItem_id());

                break;
            case R.id.tvCommentOrCreateTime: //评论数
                // Opening with isComment true asks the detail screen to show comments.
                openDetail(infoBean, true);
                break;
        }
    }

    /**
     * MAIN_ORDERED runs handlers on the main thread, queued after the post returns, so they can
     * update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(Intent intent) {

        // Intents with no action are dropped before the switch.
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String userId;
        // Passed to updateCollectionState as isVideo, where it picks the count redraw over the
        // like animation.
        boolean animate = intent.getBooleanExtra("repeatOperation", false);
        switch (intent.getAction()) {
            //评论后更新列表
            case "ACTION_EVENT_BUS_SEND_COMMENT":
                // The userId variable holds an item id in these cases.
                userId = intent.getStringExtra("consult_id");
                updateCommentCount(userId, 4);
                break;
            //删除评论后更新列表
            case "ACTION_EVENT_BUS_DELETE_COMMENT":
                userId = intent.getStringExtra("consult_id");
                updateCommentCount(userId, 5);
                break;
            //更新收藏状态
            case "ACTION_EVENT_BUS_CONSULT_OPERATE":
                int operate = intent.getIntExtra("consult_operate", -1);
                String consultId = intent.getStringExtra("consult_id");
                updateCollectionState(consultId, operate, animate);
                break;
            //更新用户关注状态
            case "ACTION_EVENT_BUS_USER_OPERATE":
                boolean isFollowFragment = false;
                // User follow events are only handled when the follow button is enabled and the
                // host is a visible FollowFragment.
                if (concernEnabled) {
                    isFollowFragment = (fragment != null && (fragment instanceof FollowFragment) && fragment.isSupportVisible());
                }
                if (!isFollowFragment) {
                    return;
                }
                List<BaseMultiItemEntity> dataList = getData();
                // Returns on an empty list before reading the event's user id.
                if (ObjectUtils.isEmpty(dataList)) {
                    return;
                }
                userId = intent.getStringExtra("user_id");
                operate = intent.getIntExtra("user_operate", -1);
                updateUserConcernStatus(dataList, userId, operate);
                break;
            // video valid read
            case "action_event_bus_video_valid_read":
                userId = intent.getStringExtra("consult_id");
                // Marks the entry as a valid read and shows its praise view if the row is visible.
                markVideoValidRead(userId);
                break;
        }
    }

    /**
     * Failed operations change nothing in the list.
     */
    @Override
    public void operateFail(int type) {

    }

    @Override
    public void operateSuccess(int type, int surplusTimes) {
        List<BaseMultiItemEntity> dataList = this.getData();
        // Types 5 and 6 use concernPosition, others operatePosition: follow row 7, then like row 3
        // before the follow result arrives, and the follow result still lands on row 7.
        int pos = type == 5 || type == 6 ? concernPosition : operatePosition;
        if (ObjectUtils.isNotEmpty(dataList)) {
            // The cast assumes the stored position still points to an InformationInfo in the list.
            InformationInfo entity = (InformationInfo) dataList.get(pos);
            if (entity == null) {
                return;
            }

            switch (type) {
                case 5:
                    UserInfo userInfo = entity.getUinfo();
                    if (userInfo == null) {
                        return;
                    }
                    userInfo.setConcern_status("1");
                    // Sets the status before animating, so a rebind mid-animation already shows
                    // the followed state; playConcernAnimation adds the header offset itself.
                    playConcernAnimation(getRecyclerView(), pos);

                    break;
                case 6:
                    UserInfo userInfo1 = entity.getUinfo();
                    if (userInfo1 == null) {
                        return;
                    }
                    userInfo1.setConcern_status("0");

                    // Unfollow resets the button right away with no animation; when the row is off
                    // screen only the entry's status changes.
                    ImageView concernIcon = (ImageView) getViewByPosition(getRecyclerView(), pos + getHeaderLayoutCount(),
                            R.id.ivConcernIcon);
                    TextView concernText = (TextView) getViewByPosition(getRecyclerView(), pos + getHeaderLayoutCount(),
                            R.id.tvConcernText);

                    if (concernIcon != null) {
                        concernIcon.setVisibility(View.VISIBLE);
                        concernIcon.setImageResource(R.drawable.video_add_follow);
                    }
                    if (concernText != null) {
                        ViewUtil.setTextColor(mContext, concernText, R.color.text_color_2C2C2C);
                        concernText.setText(R.string.follow);
                    }

                    break;
            }
        }
    }

    @Override
    public void showLoginActivity(RequestData requestData) {
        // Starts UserAuthActivity from the host fragment with request code 1000 and the request
        // that needed the login.
        UserAuthActivity.startFromFragment(fragment, requestData, 1000);
    }
}
