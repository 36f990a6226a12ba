/*
 * The likes tab of the message center. requestData asks the shared messagePresenter for message
 * type 2, ten per page. showMessageList clears the tab's red point and the shared like counter,
 * shows the rows under this tab's cache key, and sends a mark-read request. initData adds two
 * listeners: tapping a row opens the liked comment, article or video if it still exists, and
 * tapping the avatar opens the sender's home page.
 */
package com.solmera.fiveline.ui.message;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.library.widgets.emptyview.EmptyEnum;
import com.solmera.fiveline.R;
import com.solmera.fiveline.model.message.MessageCenterResponse;
import com.solmera.fiveline.ui.comment.CommentDetailActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.mine.MineFragment;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.widgets.tab.PagerFragmentItem;

import java.util.List;

/**
 * 消息中心-点赞
 */

public class ThumbUpFragment extends BaseMessageCenterFragment {

    @Override
    public void requestData() {
        // page comes from the base class; 2 is the message type and 10 the page size passed to
        // MessageCenterPresenter.requestMessageList.
        messagePresenter.requestMessageList(2, page, 10);
    }

    @Override
    public void showMessageList(List<MessageCenterResponse.DataBean.ListBean> datas) {
        //消除红点
        MessageCenterFragment.setRedPointVisible(PagerFragmentItem.getPosition(getArguments()), false);
        // MineFragment.unreadMessage is a static object shared with that screen, so its like count
        // reads zero there as soon as this list loads.
        MineFragment.unreadMessage.setLike_count("0");
        // After showing, markAsRead("1", 2, 1) sends all_flag 1 for message type 2, the flag the
        // presenter documents as marking all as read.
        showMessages(getCacheKey(), datas);
        //标记已读点赞
        messagePresenter.markAsRead("1",2,1);
    }

    @Override
    public String getCacheKey() {
        return "MessageCenterThumbUp";
    }

    @Override
    public EmptyEnum getEmptyType() {
        return EmptyEnum.NoLikeEmpty;
    }

    @Override
    public void initData() {
        super.initData();
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageCenterResponse.DataBean.ListBean item = messageAdapter.getItem(position);
                if (item != null) {
                    MessageCenterResponse.DataBean.ListBean.SourceBean source = item.getSource();
                    // A missing source becomes an empty bean so the status and id checks below run
                    // without null checks.
                    if (source == null) {
                        source = new MessageCenterResponse.DataBean.ListBean.SourceBean();
                    }
                    // The "present" status differs by type: a comment ("4") counts as present when
                    // status is "1", while an article ("1") or video ("2") counts as present when
                    // status is "0". For example, an article with item_id "88" and status "0"
                    // opens its detail. The same row with status "1" breaks out and shows the
                    // deleted-content toast. Any other item type returns with no toast.
                    switch (item.getItem_type()) {
                        case "4": //评论
                            if (!StringUtils.isEmpty(source.getId()) && !StringUtils.isEmpty(source.getItem_id())) {
                                //没有删除状态时跳转到评论详情
                                if (TextUtils.equals("1", source.getStatus())) {
                                    if (source.getId() != null && source.getItem_id() != null) {
                                        CommentDetailActivity.CommentDetailNavigator.start(mActivity, source.getId(), source.getItem_id(), true);
                                    }
                                    return;
                                }
                            }
                            break;
                        case "1":// 文章
                            if (!StringUtils.isEmpty(item.getItem_id())) {
                                //没有删除状态时跳转到文章详情
                                if (TextUtils.equals("0", source.getStatus())) {
                                    ConsultDetailActivity.Companion.start(mActivity, item.getItem_id(), false, "E");
                                    return;
                                }
                            }
                            break;
                        case "2": //视频
                            if (!StringUtils.isEmpty(item.getItem_id())) {
                                //没有删除状态时跳转
                                if (TextUtils.equals("0", source.getStatus())) {
                                    VideoDetailsActivity.Companion.startVideoDetail(item.getItem_id(), null, source.getTitle(), false, "");
                                    return;
                                }
                            }
                            break;
                        default:
                            return;

                    }
                }
                // Reached when the item is null or when one of the three known types fails its
                // existence check.
                showResToast(R.string.content_to_be_deleted);
            }
        });
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageCenterResponse.DataBean.ListBean item = messageAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Only avatar taps are handled. The adapter also registers expand_text_view for
                // child clicks, and those fall through here with no effect.
                if (view.getId() == R.id.iv_head) {
                    HomePageActivity.Companion.start(mActivity, item.getFrom_uid());
                }
            }
        });
    }
}
