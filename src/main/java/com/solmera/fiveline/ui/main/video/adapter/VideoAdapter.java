/*
 * Binds a mixed feed of video rows and divider rows into a RecyclerView, wiring each video row's
 * player, praise view, follow button, more-menu and share actions. Player callbacks swap the row
 * between a stopped layout (upper avatar, nick, duration) and a playing layout (lower avatar,
 * follow button), report play events and save watch history. onPlayClick writes the row's player
 * view, adapter position and this adapter's videoId into the shared VodPlayerManager; the listener
 * added by attachScrollListener reads them back to reset playback once that row scrolls away.
 * Follow and like taps store the tapped row in fields and call presenters that report back through
 * the OperateView callbacks at the end. Public update methods look rows up by item id and refresh
 * whichever of their views getViewByPosition returns.
 */
package com.solmera.fiveline.ui.main.video.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.library.listener.SimpleAnimatorListener;
import com.fentarex.library.util.ViewUtil;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.TextFormatUtils;
import com.fentarex.library.widgets.ToastUtils2;
import com.solmera.fiveline.R;
import com.solmera.fiveline.analytics.ContentReporter;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.utils.ListOnScrollListener;
import com.solmera.fiveline.util.ShareHelper;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.model.collect.HistoryBean;
import com.solmera.fiveline.model.information.InformationInfo;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.model.video.VideoDetails;
import com.solmera.fiveline.ui.main.presenter.CollectPresenter;
import com.solmera.fiveline.ui.main.presenter.ConsultOperatePresenter;
import com.solmera.fiveline.ui.main.view.OperateView;
import com.solmera.fiveline.ui.main.video.VideoDetailHelper;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.main.video.VideoPlayerViewWrapper;
import com.solmera.fiveline.ui.main.video.fragment.VideoListFragment;
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.widgets.animator.PraiseView;
import com.solmera.fiveline.widgets.dialog.MoreOperateDialog;
import com.solmera.fiveline.znet.RequestData;
import com.solmera.videoplayer.VideoCallback;
import com.solmera.videoplayer.VideoInfo2;
import com.solmera.videoplayer.VodPlayerManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.litepal.crud.callback.SaveCallback;

/**
 * 视频页 数据源
 */

public class VideoAdapter extends BaseMultiItemQuickAdapter<InformationInfo, BaseViewHolder> implements OperateView {

    /**
     * Follow/unfollow presenter. It is created lazily by concern() or cancelConcern() with this
     * adapter as its view, so its results arrive in operateSuccess and operateFail.
     */
    private UserFollowPresenter concernPresenter;
    /**
     * Collection presenter, created on first use inside handleRequestData.
     */
    private CollectPresenter starPresenter;
    /**
     * Like presenter, created lazily by likeItem(); cancelLikeRequest() detaches it.
     */
    private ConsultOperatePresenter likePresenter;

    /**
     * Player of the row whose play button was last tapped. It is cleared by releasePlayerView()
     * when the scroll listener resets playback, and the listener does nothing while this is null.
     */
    private VideoPlayerViewWrapper playerView = null;
    /**
     * One-shot guard for startConcernAnimation: it is reset to false at the start, and the first
     * animation frame past 250 ms sets it to true so the text and icon swap happens once.
     */
    private boolean concernDone = false;
    /**
     * Adapter position of the row last tapped for like or follow; it stays -1 until the first such
     * tap and is passed to the follow presenter.
     */
    private int currentPosition = -1;
    private InformationInfo currentInfo;
    /**
     * Row that a follow result applies to; operateSuccess reads these two fields, so a result is
     * applied to the most recently tapped follow button.
     */
    private int concernPosition = -1;
    private InformationInfo concernInfo;
    /**
     * Compared with VodPlayerManager's video id: onPlayClick stores it there, and the scroll
     * listener only manages playback while the two still match.
     */
    public String videoId = "";
    /**
     * Count used by bindItem to pick the one row whose bottom line is hidden; it is left at -1 (no
     * change) until setLastPosition is called.
     */
    public int lastPosition = -1;

    private Fragment fragment;
    
    public VideoAdapter(Fragment fragment, List<InformationInfo> data) {
        super(data);

        this.fragment = fragment;
        // Maps each item type to its layout; any other type value has no layout registered here.
        addItemType(11, R.layout.item_video_list);
        addItemType(161, R.layout.include_information_line);
    }

    public VideoPlayerViewWrapper getPlayerView() {
        return playerView;
    }


    public void setLastPosition(int pos) {
        lastPosition = pos;
    }

    /**
     * Called from convert for every bind. Divider rows (type 161) only register a click on their
     * decoration frame. For video rows with lastPosition set, only the row at lastPosition - 1
     * hides its bottom line (setGone false means GONE). For example, lastPosition 5 hides it at
     * adapter position 4 and shows it everywhere else. With lastPosition below 1 the line keeps
     * whatever state the layout or an earlier bind left.
     */
    protected void bindItem(BaseViewHolder helper, InformationInfo item) {
        if (item == null) {
            return;
        }
        if (item.getItemType() == 161) {
            helper.addOnClickListener(R.id.flItemDecoration);
        } else if (item.getItemType() == 11) {
            bindVideoItem(helper, item);
            if (lastPosition >= 1) {
                if (helper.getAdapterPosition() == lastPosition - 1) {
                    helper.setGone(R.id.ivVideoBottomLine, false);
                } else {
                    helper.setGone(R.id.ivVideoBottomLine, true);
                }
            }
        }

    }

    /**
     * Sends a request to the presenter that matches its helper tag. The follow and like cases use
     * their presenter fields directly, so those presenters must already have been created by
     * concern(), cancelConcern() or likeItem(). Tags not listed here are ignored.
     */
    public void handleRequestData(RequestData requestData) {
        switch (requestData.getHelperTag()) {
            case HTTPHelperTag_User_Concern:        // 关注用户
                concernPresenter.request(requestData);
                break;
            case HTTPHelperTag_User_UnConcern:      // 取消关注
                concernPresenter.request(requestData);
                break;
            case HTTPHelperTag_Consult_Star:        // 收藏
                if (starPresenter == null) {
                    starPresenter = new CollectPresenter(this);
                }
                starPresenter.request(requestData);
                break;
            case HTTPHelperTag_Consult_Star_Cancel: // 取消收藏
                if (starPresenter == null) {
                    starPresenter = new CollectPresenter(this);
                }
                starPresenter.request(requestData);
                break;
            case HTTPHelperTag_Consult_Like:        // 喜欢内容
                likePresenter.request(requestData);
                break;
            case HTTPHelperTag_Consult_DisLike:     // 反对内容
                likePresenter.request(requestData);
                break;
        }
    }

    /**
     * Wires one video row. When the item has no videos, an empty VideoDetails("") stands in, so
     * duration and player parameters are built from that object. The listeners capture i, u, v and
     * holder. Later clicks therefore act on the item bound here and read the holder's current
     * adapter position at the moment of the click.
     */
    private void bindVideoItem(final BaseViewHolder holder, final InformationInfo i) {
        final VideoDetails v = ObjectUtils.isNotEmpty(i.getVideos()) ? i.getVideos().get(0) : new VideoDetails("");
        final UserInfo u = i.getUinfo();

        VideoInfo2 videoInfo = VideoDetailHelper.Companion.buildPlayerParams(v, i.getTitle(), i.getItem_id(), 162);
        final VideoPlayerViewWrapper video = holder.getView(R.id.flVideoContent);
        // The player is handed the fragment and built parameters on every bind, so a recycled row
        // switches to the new item's video.
        video.setVideoDetail(fragment, videoInfo);
        video.setValidReadTime(i.getRead_need_time());

        // The same avatar is loaded into both the upper and lower avatar views, because the play
        // and stop callbacks swap which one is visible.
        new ImageLoader(mContext).loadImage(u.getAvatar(), holder.getView(R.id.ivAvatarUp), R.drawable.ic_default_head_circle);
        new ImageLoader(mContext).loadImage(u.getAvatar(), holder.getView(R.id.ivAvatarDown), R.drawable.ic_default_head_circle);
        holder.setText(R.id.tvVideoDuration, VideoDetailHelper.Companion.formatDuration(v.getDuration()));
        holder.setText(R.id.tvVideoNick, u.getNickname());

        PraiseView praiseView = holder.getView(R.id.praiseView);
        // The player and the praise view both follow the item's valid-read flag: before a valid
        // read the praise view is INVISIBLE, so it keeps its space in the layout.
        video.setValidRead(i.validReadFlag());

        if (i.validReadFlag()) {
            praiseView.setVisibility(View.VISIBLE);
        } else {
            praiseView.setVisibility(View.INVISIBLE);
        }

        // The follow button starts INVISIBLE on every bind; only the play-click and play-start
        // callbacks reveal it.
        holder.setVisible(R.id.llItemConcern, false);

        praiseView.setPraise(i.getLike(), i.getLike_count(), i.getDislike_count());

        updateConcernView(holder.getView(R.id.tvConcernText), holder.getView(R.id.ivConcernIcon), u);
        holder.setText(R.id.tvVideoCommentCount, getCommentCountText(i));

        holder.addOnClickListener(R.id.ivAvatarUp)
                .addOnClickListener(R.id.ivAvatarDown)
                .addOnClickListener(R.id.tvVideoNick)
                .addOnClickListener(R.id.ivVideoMore);


        String shareImgUrl = "";
        // The first thumbnail's 360 URL is used as the share and history cover; it stays empty
        // when there are no thumbnails.
        if (ObjectUtils.isNotEmpty(i.getThumbnails())) {
            shareImgUrl = i.getThumbnails().get(0).get360Url();
        }

        final String finalShareImgUrl = shareImgUrl;
        holder.setOnClickListener(R.id.ivVideoMore, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ClickThrottle check keyed by the view id drops rapid repeat taps before any
                // report or dialog work. Each handler below does the same with its own id.
                if (ClickThrottle.isRapidTapFor(R.id.ivVideoMore)) {
                    return;
                }

                EventReporter.reportClickWithItem(mContext, "C_2", VideoListFragment.class, i.getItem_id(), u.getUid(), "2");
                final MoreOperateDialog dialog = new MoreOperateDialog.Companion.Builder(
                ).setId(i.getItem_id()
                ).setCollect(i.getCollection().equals("1") && UserManager.isLoggedIn()
                ).setPraiseCnt(i.getLike_count()
                ).setBlameCnt(i.getDislike_count()
                ).setLike(i.getLike()
                ).setShareTitle(i.getTitle()
                ).setShareContent(i.getContent()
                ).setShareImgUrl(finalShareImgUrl
                ).setNoInterestClickListener(
                        new Function1<List<String>, Unit>() {
                            @Override
                            public Unit invoke(List<String> list) {
                                // If the shared player is currently playing this row's video, it
                                // is released before the row disappears, so playback does not
                                // continue for a removed item.
                                if (VodPlayerManager.getInstance().getVideoId().equals(video.getVideoId())) {
                                    VodPlayerManager.getInstance().release();
                                }

                                ContentReporter.reportNoInterest(mContext, i.getItem_id(), i.getItem_type(), list);
                                // The item is removed from the data first. The removal is then
                                // announced at the holder's current adapter position, so the list
                                // animates out the row that is still on screen.
                                getData().remove(i);
                                notifyItemRemoved(holder.getAdapterPosition());
                                return null;
                            }
                        }
                ).setReportType(2L
                ).create(fragment);
                dialog.show();
                dialog.setMoreOperateListener(new MoreOperateDialog.MoreOperateListener() {
                    @Override
                    public void callback(long flag) {
                    }
                });

            }
        });

        holder.setOnClickListener(R.id.praiseView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidTapFor(R.id.praiseView)) {
                    return;
                }

                // The clicked item and its position are stored before the request.
                currentInfo = i;
                currentPosition = holder.getAdapterPosition();
                // The like presenter reports back through operateFail. The on-screen update
                // happens in updateLikeState, which is called from elsewhere with the item id.
                likeItem(i.getItem_id());
            }
        });
        holder.setOnClickListener(R.id.llItemConcern, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidTapFor(R.id.llItemConcern)) {
                    return;
                }
                // Both the current and the follow-specific row are recorded before the null check
                // on the user, so even an aborted tap overwrites them.
                currentInfo = i;
                currentPosition = holder.getAdapterPosition();
                concernInfo = i;
                concernPosition = currentPosition;
                if (u == null) {
                    return;
                }
                // The user's current follow state chooses the request: a followed user is
                // unfollowed, otherwise followed. Either result comes back as operate type 6 or 5.
                if (u.isConcernState()) {
                    cancelConcern(i.getUid());
                } else {
                    concern(i.getUid());
                }
            }
        });
        holder.setOnClickListener(R.id.clVideoOperationBottom, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidTapFor(R.id.clVideoOperationBottom)) {
                    return;
                }

                // Opening from the bottom bar passes false for the flag that the comment-count tap
                // below passes as true; otherwise both calls use the same arguments.
                VideoDetailsActivity.Companion.startVideoDetailWithOptions(i.getItem_id(), v, i.getTitle(), false, "C", i.validReadFlag());
            }
        });
        holder.setOnClickListener(R.id.tvVideoCommentCount, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ClickThrottle.isRapidTapFor(R.id.tvVideoCommentCount)) {
                    return;
                }

                EventReporter.reportClickWithItem(mContext, "C_1", VideoListFragment.class, i.getItem_id(), u.getUid(), "2");
                VideoDetailsActivity.Companion.startVideoDetailWithOptions(i.getItem_id(), v, i.getTitle(), true, "C", i.validReadFlag());
            }
        });

        video.setVideoEventListener(new VideoCallback() {

            @Override
            public void onStop() {
                super.onStop();

                // Restores the stopped layout: the lower avatar and follow button are GONE, while
                // the upper avatar and duration are shown. The upper avatar then slides back from
                // its 32 dp offset to 0 over 200 ms, and the nick reappears only when the slide
                // ends.
                holder.setGone(R.id.flAvatarDown, false);
                holder.setGone(R.id.flAvatarUp, true);
                holder.setGone(R.id.tvVideoDuration, true);
                holder.setGone(R.id.llItemConcern, false);

                ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(
                        holder.getView(R.id.flAvatarUp),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0)
                ).setDuration(200);
                oa.start();
                oa.addListener(new SimpleAnimatorListener("end") {
                    @Override
                    public void onAnimationDone(String tag) {
                        holder.setGone(R.id.tvVideoNick, true);
                    }
                });
            }

            @Override
            public void onPlayClick() {
                super.onPlayClick();
                // This player becomes the one the scroll listener watches. Its adapter position
                // and the adapter's videoId go into the shared manager for the same check.
                playerView = video;

                VodPlayerManager.getInstance().setPlayPosition(holder.getAdapterPosition());
                VodPlayerManager.getInstance().setVideoId(videoId);

                holder.setGone(R.id.tvVideoNick, false);
                holder.setGone(R.id.tvVideoDuration, false);

                // The upper avatar slides down 32 dp over 200 ms. Once the slide ends it is
                // replaced by the lower avatar and the follow button, giving the playing layout
                // that onStop reverses.
                ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(
                        holder.getView(R.id.flAvatarUp),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, SizeUtils.dp2px(32))
                ).setDuration(200);
                oa.start();
                oa.addListener(new SimpleAnimatorListener("end") {
                    @Override
                    public void onAnimationDone(String tag) {
                        holder.setGone(R.id.flAvatarDown, true);
                        holder.setGone(R.id.flAvatarUp, false);
                        holder.setGone(R.id.llItemConcern, true);
                    }
                });

                // Refreshes the follow label in case the follow state changed while the button was
                // hidden.
                updateConcernView(holder.getView(R.id.tvConcernText), holder.getView(R.id.ivConcernIcon), u);

                ContentReporter.reportPlay(mContext, 1, i.getItem_id(), "C");
            }

            @Override
            public void onShareClick(int type) {
                super.onShareClick(type);

                String shareUrl = ShareHelper.buildShareUrl(i.getItem_id(), "share_video");

                ShareHelper shareHelper = new ShareHelper(mContext, i.getItem_id(), i.getTitle(), i.getContent(), finalShareImgUrl, shareUrl, new ShareHelper.OnShareListener() {
                    @Override
                    public void shareComplete(int code) {

                    }
                });
                // Maps the player's share type to a platform: 11 WeChat, 12 Moments, 13 QQ, 14
                // Weibo. Any other type builds the helper but shares nothing.
                switch (type) {
                    case 11:
                        shareHelper.share(Wechat.NAME);
                        break;
                    case 12:
                        shareHelper.share(WechatMoments.NAME);
                        break;
                    case 13:
                        shareHelper.share(QQ.NAME);
                        break;
                    case 14:
                        shareHelper.share(SinaWeibo.NAME);
                        break;
                }
            }

            @Override
            public void onPlayStart(String reason, String clarity) {
                super.onPlayStart(reason, clarity);

                // Sets the playing layout directly, with no animation, for playback that starts
                // without passing through onPlayClick's slide. The praise view follows the
                // valid-read flag as it does at bind time.
                holder.setGone(R.id.flAvatarUp, false);
                holder.setGone(R.id.flAvatarDown, true);
                holder.setGone(R.id.tvVideoNick, false);
                holder.setGone(R.id.llItemConcern, true);

                holder.setGone(R.id.tvVideoDuration, false);

                updateConcernView(holder.getView(R.id.tvConcernText), holder.getView(R.id.ivConcernIcon), u);

                holder.setVisible(R.id.praiseView, i.validReadFlag());
            }

            @Override
            public void onResumeClick() {
                super.onResumeClick();
                // Each playback event reports a different numeric code with the same item id and
                // source "C": 1 first play click, 2 resume, 3 finish, 4 replay, 5 seek.
                ContentReporter.reportPlay(mContext, 2, i.getItem_id(), "C");
            }

            @Override
            public void onFirstPlay() {
                super.onFirstPlay();
                // Builds a watch-history record with the duration taken from the first video. The
                // "0" fallback covers only a null video list or a null first entry, because the
                // getVideos() check runs before get(0).
                final HistoryBean history =
                        new HistoryBean(i.getItem_id(),
                        "video",
                        i.getTitle(),         //记录的文章标题
                        u.getNickname(),              //记录文章的作者名
                        String.valueOf(i.getComment_count()), // 评论数
                        finalShareImgUrl, // 封面
                        i.getVideos() != null && i.getVideos().get(0) != null ? String.valueOf(i.getVideos().get(0).getDuration()) : "0", // 播放时长
                        System.currentTimeMillis()                          //记录当前时间戳
                );
                // LitePal's saveOrUpdateAsync updates the record whose item_id matches, or saves a
                // new one, so replaying a video refreshes its timestamp instead of adding a
                // duplicate.
                history.saveOrUpdateAsync("item_id = ?", i.getItem_id()).listen(new SaveCallback() {
                    @Override
                    public void onFinish(boolean success) {
                    }
                });
            }

            @Override
            public void onReplayClick() {
                super.onReplayClick();
                ContentReporter.reportPlay(mContext, 4, i.getItem_id(), "C");
            }

            @Override
            public void onSeekFinished() {
                super.onSeekFinished();
                ContentReporter.reportPlay(mContext, 5, i.getItem_id(), "C");
            }

            @Override
            public void onPlayFinished() {
                super.onPlayFinished();
                ContentReporter.reportPlay(mContext, 3, i.getItem_id(), "C");
            }

            @Override
            public void onValidRead() {
                super.onValidRead();
                ContentReporter.reportValidRead(mContext, i.getItem_id(), "C");
                // The flag is set on the item as well as the view, so a later rebind of this row
                // keeps the praise view visible (setGone true means VISIBLE).
                i.setValidReadFlag(true);

                holder.setGone(R.id.praiseView, true);
            }
        });

    }

    // 点赞
    private void likeItem(String itemId) {
        if (likePresenter == null) {
            likePresenter = new ConsultOperatePresenter(this);
        }
        // Sends operate type 1 (like) for the item, through the presenter created on first use.
        likePresenter.requestOperate(1, itemId);
    }

    // 取消关注
    private void cancelConcern(String uid) {
        if (concernPresenter == null) {
            concernPresenter = new UserFollowPresenter(this);
        }
        // The unfollow presenter receives currentPosition, which the click handler set just before
        // this call.
        concernPresenter.unconcernUser(uid, currentPosition);
    }

    /**
     * Clearing the reference makes the scroll listener's guard fail until the next play click sets
     * a new player.
     */
    private void releasePlayerView() {
        playerView = null;
    }

    // 关注用户
    private void concern(String uid) {
        if (concernPresenter == null) {
            concernPresenter = new UserFollowPresenter(this);
        }
        concernPresenter.concernUser(uid, currentPosition);
    }

    /**
     * The follow state picks three things together. Followed means no icon, light text and the
     * already-followed label; not followed means the add-follow icon, dark text and the follow
     * label.
     */
    private void updateConcernView(TextView concernText, ImageView concernIcon, UserInfo userInfo) {
        boolean concernState = userInfo.isConcernState();
        concernIcon.setImageResource(concernState ? 0 : R.drawable.video_add_follow);
        ViewUtil.setTextColor(mContext, concernText, concernState ? R.color.text_color_C9C9C9 : R.color.text_color_2C2C2C);
        concernText.setText(concernState ? R.string.already_follow : R.string.follow);
    }

    /**
     * Looks up the player at the manager's play position. Only when that row's player exists and
     * is fullscreen does it exit fullscreen and return true; otherwise it returns false and
     * changes nothing.
     */
    public boolean stopVisibleVideo() {
         VideoPlayerViewWrapper view = (VideoPlayerViewWrapper) getViewByPosition(
                VodPlayerManager.getInstance().getPlayPosition(), R.id.flVideoContent);
        if (view != null && view.isFullscreen()) {
            view.exitFullscreen();
            return true;
        }
        return false;
    }

    /**
     * Starts the frame animation from concern_rotate at once. After 210 ms the follow button
     * scales 1 → 0.5 → 1 on both axes over 500 ms.
     */
    private void startConcernAnimation(final LinearLayout llItemConcern, final ImageView ivConcernIcon, final TextView tvConcernText) {
        concernDone = false;
        ivConcernIcon.setImageResource(R.drawable.concern_rotate);
        ((AnimationDrawable) ivConcernIcon.getDrawable()).start();

        llItemConcern.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animatorScaleX =
                        ObjectAnimator.ofFloat(llItemConcern, "scaleX", 1.0f, 0.5f, 1.0f);
                ObjectAnimator animatorScaleY =
                        ObjectAnimator.ofFloat(llItemConcern, "scaleY", 1.0f, 0.5f, 1.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(animatorScaleX).with(animatorScaleY);
                animatorSet.setDuration(500);
                animatorSet.start();
                animatorScaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Past 250 ms, the midpoint when the button is smallest, the label
                        // switches once to the followed look. This matches what updateConcernView
                        // would draw for a followed user.
                        if (!concernDone && animation.getCurrentPlayTime() > 250) {
                            ivConcernIcon.setImageResource(0);
                            ViewUtil.setTextColor(mContext, tvConcernText, R.color.text_color_C9C9C9);
                            tvConcernText.setText(R.string.already_follow);
                            concernDone = true;
                        }
                    }
                });
            }
        }, 210);
    }

    /**
     * A zero count shows the plain comment label; any other count is shown as the result of
     * TextFormatUtils.formatWan.
     */
    private String getCommentCountText(InformationInfo i) {
        if (i.getComment_count() == 0) {
            return mContext.getString(R.string.comment);
        } else {
            return TextFormatUtils.formatWan(i.getComment_count());
        }
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Scans every row and updates each one whose item id matches. Type 4 adds one comment and type
     * 5 removes one; other types are ignored. The stored count always changes, and the visible
     * text is rewritten only when getViewByPosition returns the row's count view.
     */
    public void updateCommentCount(String itemId, int operateType) {
        if (itemId == null) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            InformationInfo item = getData().get(i);
            if (item.getItem_id().equals(itemId)) {
                switch (operateType) {
                    case 4:
                        item.addCommentCount();
                        TextView newCommentCountView = (TextView) getViewByPosition(i, R.id.tvVideoCommentCount);
                        if (newCommentCountView == null) {
                            continue;
                        }
                        newCommentCountView.setText(getCommentCountText(item));
                        break;
                    case 5:
                        item.reductionCommentCount();
                        TextView reCommentCountView = (TextView) getViewByPosition(i, R.id.tvVideoCommentCount);
                        if (reCommentCountView == null) {
                            continue;
                        }
                        reCommentCountView.setText(getCommentCountText(item));
                        break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationInfo item) {
        bindItem(helper, item);
    }

    @Override
    public void loadDataFail(String errorMsg) {
        ToastUtils2.show(errorMsg);
    }

    // 更新点赞状态
    public void updateLikeState(String itemId, int operateType, boolean like) {
        if (itemId == null) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            InformationInfo item = getData().get(i);
            if (item.getItem_id().equals(itemId)) {
                switch (operateType) {
                    case 1:
                        item.setLike("1");
                        if (!like) {
                            item.addLikeCount();
                        }

                        PraiseView praiseView = (PraiseView) getViewByPosition(i, R.id.praiseView);
                        if (praiseView != null) {
                            praiseView.setVisibility(View.VISIBLE);
                            praiseView.animationStart(getData().get(i).getLike_count());
                        }

                        break;
                    case 2:
                        item.setLike("-1");
                        if (!like) {
                            item.addDisLikeCount();
                        }

                        PraiseView praiseView2 = (PraiseView) getViewByPosition(i, R.id.praiseView);
                        if (praiseView2 != null) {
                            praiseView2.setVisibility(View.VISIBLE);
                            praiseView2.setPraise(item.getLike(), getData().get(i).getLike_count(), item.getDislike_count());
                        }

                        break;
                    case 3:
                        item.setCollection("1");
                        break;
                    case 4:
                        item.setCollection("0");
                        break;
                }
            }
        }
    }

    /**
     * 初始化监听事件
     */
    public void attachScrollListener() {
        // Returns early if the adapter is not yet attached to a RecyclerView, so this must be
        // called after the adapter is attached. The layout manager is cast to LinearLayoutManager,
        // which the visibility checks below rely on.
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }

        final LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new ListOnScrollListener(fragment.getActivity(), this) {
            int firstVisibleItem = 0;
            int lastVisibleItem = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 播放器初始化了 当前video的播放器id是此VodPlayerManager的播放VideoId
                if (
                        VodPlayerManager.getInstance().getPlayPosition() >= 0
                        && (VodPlayerManager.getInstance().getVideoId()
                                .equals(videoId)
                        && playerView != null
                        && !playerView.isFullscreen()
                        )
                        ) {
                    firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                    lastVisibleItem = linearManager.findLastVisibleItemPosition();

                    int playingPosition = VodPlayerManager.getInstance().getPlayPosition();
                    // 播放中的item 完全在屏幕外
                    View cView = linearManager.findViewByPosition(playingPosition);

                    // A playing row whose bottom edge is above 80 dp from the top of the list also
                    // counts as gone. At density 3 that threshold is 240 px, so a row bottom at
                    // 150 px triggers a reset.
                    boolean visibleCompleteView = cView != null && cView.getBottom() < SizeUtils.dp2px(80);

                    // Example: with rows 3 to 6 visible and playback at position 2, the row is out
                    // of range, so the manager is reset and the player reference is dropped.
                    boolean invisible = playingPosition < firstVisibleItem || playingPosition > lastVisibleItem || visibleCompleteView;

                    if (invisible) {
                        VodPlayerManager.getInstance().reset();

                        releasePlayerView();
                    }
                }
            }
        });
    }

    /**
     * Marks every row with this item id as validly read and shows its praise view if that view is
     * available. The praise view is otherwise only revealed through onValidRead or on rebind.
     */
    public void markValidRead(String itemId) {
        if (itemId == null) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            InformationInfo item = getData().get(i);
            if (item.getItem_id().equals(itemId)) {
                item.setValidReadFlag(true);
                PraiseView praiseView = (PraiseView) getViewByPosition(i, R.id.praiseView);
                if (praiseView != null) {
                    praiseView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only a like presenter that has already been created is detached.
     */
    public void cancelLikeRequest() {
        if (likePresenter != null) {
            likePresenter.detach();
        }
    }

    @Override
    public void operateSuccess(int operateType, int requestId) {
        // Results are applied to concernInfo and concernPosition, the last follow tap. The stored
        // status changes even when the row's views are not returned. A successful follow (5) plays
        // the animation, while a successful unfollow (6) redraws the label at once.
        switch (operateType) {
            case 5:   // 关注用户成功
                concernInfo.getUinfo().setConcern_status("1");
                LinearLayout llItemConcern = (LinearLayout) getViewByPosition(concernPosition, R.id.llItemConcern);
                TextView tvConcernText = (TextView) getViewByPosition(concernPosition, R.id.tvConcernText);
                ImageView ivConcernIcon = (ImageView) getViewByPosition(concernPosition, R.id.ivConcernIcon);
                if (llItemConcern == null || tvConcernText == null || ivConcernIcon == null) {
                    break;
                }
                startConcernAnimation(llItemConcern, ivConcernIcon, tvConcernText);
                break;
            case 6:     // 取消关注成功
                UserInfo u = concernInfo.getUinfo();
                u.setConcern_status("0");
                TextView cTvConcernText = (TextView) getViewByPosition(concernPosition, R.id.tvConcernText);
                ImageView cIvConcernIcon = (ImageView) getViewByPosition(concernPosition, R.id.ivConcernIcon);
                if (cTvConcernText == null || cIvConcernIcon == null) {
                    break;
                }
                updateConcernView(cTvConcernText, cIvConcernIcon, u);
                break;
        }
    }

    @Override
    public void operateFail(int operateType) {
        // Failures for like (1), follow (5) and unfollow (6) show a toast; any other failing type
        // is ignored.
        switch (operateType) {
            case 1:
                // 喜欢内容失败
                ToastUtils2.show(mContext.getString(R.string.consult_like_fail));
                break;
            case 5:
                // 关注失败
                ToastUtils2.show(mContext.getString(R.string.concern_failed));
                break;
            case 6:
                // 取消关注失败
                ToastUtils2.show(mContext.getString(R.string.concern_cancel_failed));
                break;
        }
    }

    @Override
    public void showLoginActivity(RequestData requestData) {
        // Starts the login screen from the fragment, passing along the request that needed it,
        // with request code 1002.
        UserAuthActivity.startFromFragment(fragment, requestData, 1002);
    }

}
