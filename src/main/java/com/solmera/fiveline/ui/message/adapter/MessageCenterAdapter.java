/*
 * Fills the message center list rows. Each row's view type is its msg_type parsed as an int: types
 * 1 and 2 share one layout, and type 3 uses the notice layout. convert hands every row to
 * bindItem, which first replaces missing user and source info with empty beans and picks out the
 * first cover URL and first video duration. It then fills either a notice row (title, time, icon,
 * amount, read greying) or a user row (avatar, name, title, time, a content preview, and for type
 * 1 the message text). Read state is looked up in a local LitePal table of ReadMessageBean rows.
 */
package com.solmera.fiveline.ui.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.TextFormatUtils;
import com.fentarex.library.util.TimeUtil;
import com.fentarex.library.util.ViewUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.message.MessageCenterResponse;
import com.solmera.fiveline.model.message.ReadMessageBean;
import com.solmera.fiveline.ui.main.video.VideoDetailHelper;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.textview.ExpandableTextView;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

/**
 * 消息中心适配器
 */

public class MessageCenterAdapter extends BaseQuickAdapter<MessageCenterResponse.DataBean.ListBean, BaseViewHolder> {

    /**
     * The delegate and layouts below are registered in the constructor, so they are in place
     * before any row is bound.
     */
    public MessageCenterAdapter(List<MessageCenterResponse.DataBean.ListBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<MessageCenterResponse.DataBean.ListBean>() {
            @Override
            protected int getItemType(MessageCenterResponse.DataBean.ListBean entity) {
                return resolveType(entity);
            }

            protected int resolveType(MessageCenterResponse.DataBean.ListBean entity) {
                // A null or non-numeric msg_type throws NumberFormatException here. Values other
                // than 1, 2 and 3 have no layout registered below.
                return Integer.parseInt(entity.getMsg_type());
            }
        });
        getMultiTypeDelegate().registerItemType(1, R.layout.item_message_center_layout_one)
                .registerItemType(2, R.layout.item_message_center_layout_one)
                .registerItemType(3, R.layout.item_message_center_layout_three);
    }

    /**
     * 已读消息的昵称与日期显示为灰色
     */
    private void setReadColors(BaseViewHolder helper, String mid) {
        // Greys the name and time only when a ReadMessageBean row matches both this mid and the
        // current user's uid. Otherwise the colours the caller set are left alone, which is why
        // bindItem resets them to dark first.
        if (!TextUtils.isEmpty(mid) &&
                DataSupport.isExist(ReadMessageBean.class, "mid = ? and uid = ?", mid, UserManager.getUid())) {
            //已读灰色的颜色
            ViewUtil.setTextColor(mContext, (TextView) helper.getView(R.id.tv_nick_name), R.color.color_C9C9C9);
            ViewUtil.setTextColor(mContext, (TextView) helper.getView(R.id.tv_time), R.color.color_C9C9C9);
        }
    }

    /**
     * 通知提示类型
     */
    private void bindNoticeItem(BaseViewHolder holder, MessageCenterResponse.DataBean.ListBean datas) {
        // Both title views are hidden first because a recycled holder may still show them from an
        // earlier type 5 or 7 row; only those two cases show them again.
        holder.getView(R.id.tv_title).setVisibility(View.GONE);
        holder.getView(R.id.tv_title_yuan).setVisibility(View.GONE);
        //消息头像
        int id = 0;
        // Item types other than 3, 5, 6 and 7 leave id at 0 for the icon load below.
        switch (datas.getItem_type()) {
            case "5":
            case "7":
                holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                if ("5".equals(datas.getItem_type())) {
                    // Type 5: msg is parsed to a float and shortened by formatNumberShort, in
                    // orange with the message_center_wb drawable on the left. Type 7 below uses
                    // formatCount, red text, the hongbao_small drawable and the extra
                    // tv_title_yuan view.
                    holder.setText(R.id.tv_title, StringUtils2.formatNumberShort(StringUtils2.parseFloatSafe(datas.getMsg())));
                    holder.setTextColor(R.id.tv_title, ViewUtil.getColor(mContext, R.color.color_FFAE00));
                    ViewUtil.setDrawable(mContext, (TextView) holder.getView(R.id.tv_title), R.drawable.message_center_wb, ViewUtil.DrawablePosition.LEFT);
                } else {
                    holder.setText(R.id.tv_title, StringUtils2.formatCount(StringUtils2.parseFloatSafe(datas.getMsg())));
                    holder.setTextColor(R.id.tv_title, ViewUtil.getColor(mContext, R.color.color_FF023B));
                    holder.getView(R.id.tv_title_yuan).setVisibility(View.VISIBLE);
                    ViewUtil.setDrawable(mContext, (TextView) holder.getView(R.id.tv_title), R.drawable.hongbao_small, ViewUtil.DrawablePosition.LEFT);
                }
                // create_dt must follow "yyyy-MM-dd HH:mm:ss". A notice stamped today or later is
                // not before today, so its name and time turn grey and its mid is saved as read.
                // One stamped yesterday stays dark unless setReadColors finds a saved row.
                if (!StringUtils2.isBeforeToday(TimeUtil.parseDate(datas.getCreate_dt(),
                        "yyyy-MM-dd HH:mm:ss").getTime())) {
                    //灰色显示并记录为已读
                    ViewUtil.setTextColor(mContext, (TextView) holder.getView(R.id.tv_nick_name), R.color.color_C9C9C9);
                    ViewUtil.setTextColor(mContext, (TextView) holder.getView(R.id.tv_time), R.color.color_C9C9C9);
                    // The save runs asynchronously, matches an existing row by mid only, and its
                    // result is ignored. The grey colours above are set directly, so the row looks
                    // read even before the save finishes.
                    new ReadMessageBean(datas.getMid()).saveOrUpdateAsync("mid = ?", datas.getMid()).listen(new SaveCallback() {
                        @Override
                        public void onFinish(boolean success) {
                        }
                    });
                }
                // Types 5 and 7 share this icon, while 3 and 6 share the notice icon.
                id = R.drawable.message_center_earnings_yesterday;
                break;
            case "6":
                id = R.drawable.message_center_system_notice;
                break;
            case "3":
                id = R.drawable.message_center_system_notice;
                break;
        }
        // The icon goes into the avatar slot, with a light grey colour as placeholder.
        new ImageLoader(mContext).loadImage(id, (ImageView) holder.getView(R.id.iv_head),
                R.color.color_F4F4F4);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCenterResponse.DataBean.ListBean datas) {
        bindItem(helper, datas);
    }

    /**
     * 按条目类型绑定消息数据
     */
    protected void bindItem(BaseViewHolder holder, MessageCenterResponse.DataBean.ListBean datas) {
        // A null row is left exactly as the recycled holder last showed it.
        if (datas == null) {
            return;
        }
        //message user info
        MessageCenterResponse.DataBean.ListBean.UinfoBean uinfo = datas.getUinfo();
        if (uinfo == null) {
            uinfo = new MessageCenterResponse.DataBean.ListBean.UinfoBean();
        }
        //message souce info
        MessageCenterResponse.DataBean.ListBean.SourceBean source = datas.getSource();
        if (source == null) {
            source = new MessageCenterResponse.DataBean.ListBean.SourceBean();
        }
        //message [consult]thumbnails
        String coverUrl = "";
        List<ThumbViewInfo> thumbnails = source.getThumbnails();
        // Only the first thumbnail's 360 URL is used. An empty string here later means no cover
        // image, which hides the cover view and sets the title's right margin to px_24.
        if (thumbnails != null && !thumbnails.isEmpty() && thumbnails.get(0) != null) {
            coverUrl = thumbnails.get(0).get360Url();
        }
        //message [video]thumbnails
        String videoDuration = "";
        List<MessageCenterResponse.DataBean.ListBean.SourceBean.VideosBean> videos = source.getVideos();
        if (videos != null && !videos.isEmpty() && videos.get(0) != null) {
            try {
                // The duration string is parsed as a float and truncated, so "65.9" becomes 65
                // before formatting. A null or non-numeric value is caught and formatted as 0
                // instead.
                videoDuration = VideoDetailHelper.Companion.formatDuration((int) Float.parseFloat(videos.get(0).getDuration()));
            } catch (Exception e) {
                e.printStackTrace();
                videoDuration = VideoDetailHelper.Companion.formatDuration(0);
            }
        }
        // The view type is the parsed msg_type from the delegate above, so 3 means a notice row
        // and 1 or 2 mean user rows.
        switch (holder.getItemViewType()) {
            case 3: //通知类
                //notice title、create_dt time
                holder.setText(R.id.tv_nick_name, datas.getTitle())
                        .setText(R.id.tv_time, TimeUtil.formatTime(datas.getCreate_dt()));
                //标题与时间默认深色
                ViewUtil.setTextColor(mContext, (TextView) holder.getView(R.id.tv_nick_name), R.color.color_2C2C2C);
                // Colours are reset to dark before bindNoticeItem and setReadColors may grey them,
                // so a recycled holder does not keep grey from an older row.
                ViewUtil.setTextColor(mContext, (TextView) holder.getView(R.id.tv_time), R.color.color_2C2C2C);
                //notice item
                bindNoticeItem(holder, datas);
                setReadColors(holder, datas.getMid());
                // The divider becomes INVISIBLE rather than GONE on the last data row, keeping its
                // space. Visibility is set only when it differs.
                View view3 = holder.getView(R.id.view_divider);
                if (view3 != null) {
                    if (holder.getAdapterPosition() == mData.size() - 1) {
                        if (view3.getVisibility() != View.INVISIBLE) {
                            view3.setVisibility(View.INVISIBLE);
                        }
                    } else if (view3.getVisibility() != View.VISIBLE) {
                        view3.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
            case 2:
                //user head、nick_name、title、create_dt
                ImageLoader loader = new ImageLoader(mContext);
                // iv_head is registered below as a child click target, so the fragment's child
                // listener can open the sender's page.
                loader.loadCircleImage(uinfo.getAvatar(), (ImageView) holder.getView(R.id.iv_head), R.drawable.ic_default_head_circle);
                //user
                holder.setText(R.id.tv_nick_name, uinfo.getNickname())
                        .setText(R.id.tv_title, datas.getTitle())
                        //create date
                        .setText(R.id.tv_time, TimeUtil.formatTime(datas.getCreate_dt()))
                        .addOnClickListener(R.id.iv_head);
                //article
                holder.getView(R.id.iv_article).setVisibility(View.GONE);
                // Articles treat status "0" as present. The title is shown, and when coverUrl is
                // set the cover is shown too, with the title's right margin set to the cover width
                // plus 12dp so the text clears the image. Any other status shows the
                // deleted-content text in tv_comment instead.
                if ("1".equals(datas.getItem_type())) { //文章
                    if (TextUtils.equals("0", source.getStatus())) { //没有删除
                        holder.getView(R.id.fl_article).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_video).setVisibility(View.GONE);
                        holder.getView(R.id.tv_comment).setVisibility(View.GONE);
                        //article title and cover image
                        holder.setText(R.id.tv_article_title, TextFormatUtils.decodeEscapes(source.getTitle()));
                        if (TextUtils.isEmpty(coverUrl)) {
                            holder.getView(R.id.iv_article).setVisibility(View.GONE);
                            ViewUtil.setRightMargin(holder.getView(R.id.tv_article_title), mContext.getResources().getDimensionPixelSize(R.dimen.px_24));
                        } else {
                            new ImageLoader(mContext).loadImage(coverUrl,
                                    (ImageView) holder.getView(R.id.iv_article), R.color.color_F4F4F4);
                            holder.getView(R.id.iv_article).setVisibility(View.VISIBLE);
                            //标题让出封面图的位置
                            ViewUtil.setRightMargin(holder.getView(R.id.tv_article_title), ViewUtil.getViewWidth(holder.getView(R.id.iv_article)) + SizeUtils.dp2px(12));
                        }
                    } else {
                        //已删除
                        holder.getView(R.id.fl_article).setVisibility(View.GONE);
                        holder.getView(R.id.ll_video).setVisibility(View.GONE);
                        holder.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_comment, R.string.content_to_be_deleted);
                    }
                } else if ("2".equals(datas.getItem_type())) { //视频
                    // Videos follow the article rule, with status "0" meaning present. They also
                    // show the formatted duration, and hide the whole fl_video frame when there is
                    // no cover.
                    if (TextUtils.equals("0", source.getStatus())) { //没有删除
                        holder.getView(R.id.fl_article).setVisibility(View.GONE);
                        holder.getView(R.id.ll_video).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_comment).setVisibility(View.GONE);
                        //video title and cover image
                        holder.setText(R.id.tv_video_title, TextFormatUtils.decodeEscapes(source.getTitle()));
                        holder.setText(R.id.tv_video_duration, videoDuration);
                        if (TextUtils.isEmpty(coverUrl)) {
                            holder.getView(R.id.fl_video).setVisibility(View.GONE);
                            ViewUtil.setRightMargin(holder.getView(R.id.tv_video_title), mContext.getResources().getDimensionPixelSize(R.dimen.px_24));
                        } else {
                            new ImageLoader(mContext).loadImage(coverUrl,
                                    (ImageView) holder.getView(R.id.iv_video), R.color.color_F4F4F4);
                            holder.getView(R.id.fl_video).setVisibility(View.VISIBLE);
                            //标题让出封面图的位置
                            ViewUtil.setRightMargin(holder.getView(R.id.tv_video_title), ViewUtil.getViewWidth(holder.getView(R.id.iv_video)) + SizeUtils.dp2px(12));
                        }
                    } else {
                        //已删除
                        holder.getView(R.id.fl_article).setVisibility(View.GONE);
                        holder.getView(R.id.ll_video).setVisibility(View.GONE);
                        holder.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_comment, R.string.content_to_be_deleted);
                    }
                } else if ("4".equals(datas.getItem_type())) { //评论
                    // Comments always show tv_comment and, unlike articles and videos, count as
                    // present when status is "1".
                    holder.getView(R.id.fl_article).setVisibility(View.GONE);
                    holder.getView(R.id.ll_video).setVisibility(View.GONE);
                    holder.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
                    if (TextUtils.equals("1", source.getStatus())) { //没有删除
                        holder.setText(R.id.tv_comment, TextFormatUtils.decodeEscapes(source.getContent()));
                    } else { //已删除
                        holder.setText(R.id.tv_comment, R.string.content_to_be_deleted);
                    }

                }
                //comment content
                final ExpandableTextView textView = (ExpandableTextView)
                        holder.getView(R.id.expand_text_view);
                // Only type 1 rows show the message text, decoded and made clickable through
                // expand_text_view. Type 2 rows hide it and pass the px_52 dimension to
                // ViewUtil.setMargins for tv_comment.
                if (holder.getItemViewType() == 1) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(TextFormatUtils.decodeEscapes(datas.getMsg()));
                    holder.addOnClickListener(R.id.expand_text_view);

                } else {
                    textView.setVisibility(View.GONE);
                    ViewUtil.setMargins(holder.getView(R.id.tv_comment), -1, mContext.getResources().getDimensionPixelSize(R.dimen.px_52), -1, -1);
                }
                // Applies the same last-row divider rule as notice rows.
                View view1 = holder.getView(R.id.view_divider);
                if (view1 != null) {
                    if (holder.getAdapterPosition() == mData.size() - 1) {
                        if (view1.getVisibility() != View.INVISIBLE) {
                            view1.setVisibility(View.INVISIBLE);
                        }
                    } else if (view1.getVisibility() != View.VISIBLE) {
                        view1.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
