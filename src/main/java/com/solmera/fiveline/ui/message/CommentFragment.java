/*
 * Comments tab of the message center. Each page that arrives clears this tab's red dot and the
 * comment unread count, goes through showMessages, and is then reported to the server as read.
 * Tapping a row opens the commented consult, video or comment by item type. Tapping the text opens
 * the comment detail, and tapping the avatar opens the sender's home page. An EventBus subscriber,
 * registered in onCreate and removed in onDestroy, sets a row's source to null when its comment is
 * deleted elsewhere. Later taps on that row then show the "deleted" toast instead of opening
 * content.
 */
package com.solmera.fiveline.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmera.fiveline.R;
import com.solmera.fiveline.model.message.MessageCenterResponse;
import com.solmera.fiveline.ui.comment.CommentDetailActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.mine.MineFragment;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.widgets.tab.PagerFragmentItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心 - 评论
 */
public class CommentFragment extends BaseMessageCenterFragment {

    /**
     * The tab index comes from the fragment arguments, so the dot that is cleared is the one on
     * this tab, whatever its position in the pager.
     */
    @Override
    public void showMessageList(List<MessageCenterResponse.DataBean.ListBean> list) {
        //将标签下的评论红点状态设置为false
        MessageCenterFragment.setRedPointVisible(PagerFragmentItem.getPosition(getArguments()), false);

        // The static count is set to "0" before the list is shown. When MessageCenterFragment
        // builds its tabs again, it shows the comment dot only while this count parses above 0.
        MineFragment.unreadMessage.setComment_count("0");
        showMessages(getCacheKey(), list);

        //标记评论为已读
        messagePresenter.markAsRead("1", 1, 1);
    }

    @Override
    public void requestData() {
        // Message type 1 is requested 10 per page, for the current page. The read call in
        // showMessageList uses the same type 1.
        messagePresenter.requestMessageList(1, page, 10);
    }

    @Override
    public void initData() {
        super.initData();

        // The listeners are set after super.initData, which has already built the adapter and
        // loaded the cache, so cached rows can be tapped too.
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageCenterResponse.DataBean.ListBean messageItem = messageAdapter.getItem(position);
                if (messageItem == null) {
                    showResToast(R.string.content_to_be_deleted);
                    return;
                }

                MessageCenterResponse.DataBean.ListBean.SourceBean sourceBean = messageItem.getSource();
                // A missing source is replaced by a new empty SourceBean, so the getters below can
                // be called without null checks.
                if (sourceBean == null) {
                    sourceBean = new MessageCenterResponse.DataBean.ListBean.SourceBean();
                }

                // Types 1 and 2 open the consult or video detail only when the item id is set and
                // the source status is "0". Type 4 needs both the source id and the source item id
                // to open the comment detail. A failed check breaks out to the deleted toast,
                // while any other type returns with no action.
                switch (messageItem.getItem_type()) {
                    case "1":
                        if (!StringUtils.isEmpty(messageItem.getItem_id()) && TextUtils.equals("0", sourceBean.getStatus())) {
                            ConsultDetailActivity.Companion.start(mContext, messageItem.getItem_id(), true, "E");
                            return;
                        }
                        break;
                    case "2":
                        if (!StringUtils.isEmpty(messageItem.getItem_id()) && TextUtils.equals("0", sourceBean.getStatus())) {
                            VideoDetailsActivity.Companion.startVideoDetail(messageItem.getItem_id(), null, sourceBean.getTitle(), true, "");
                            return;
                        }
                        break;
                    case "4":
                        if (!StringUtils.isEmpty(sourceBean.getId()) && !StringUtils.isEmpty(sourceBean.getItem_id())) {
                            CommentDetailActivity.CommentDetailNavigator.start(mContext, sourceBean.getId(), sourceBean.getItem_id(), true);
                            return;
                        }
                        break;
                    default:
                        return;
                }
                //内容不可用时提示已删除
                showResToast(R.string.content_to_be_deleted);
            }
        });
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageCenterResponse.DataBean.ListBean messageItem = messageAdapter.getItem(position);
                if (messageItem == null) {
                    return;
                }

                MessageCenterResponse.DataBean.ListBean.SourceBean sourceBean = messageItem.getSource();
                if (sourceBean == null) {
                    sourceBean = new MessageCenterResponse.DataBean.ListBean.SourceBean();
                }

                switch (view.getId()) {
                    case R.id.expand_text_view:
                        // An empty source item id, which includes a source that a delete event has
                        // cleared, is reported as a deleted comment before the type is checked.
                        if (StringUtils.isEmpty(sourceBean.getItem_id())) {
                            showResToast(R.string.comment_to_be_deleted);
                            return;
                        }

                        // For types 1 and 2 the comment detail is keyed by the message's own
                        // msg_id, and nothing happens when that is empty. For type 4 it is keyed
                        // by the source id. Both pass the source item id.
                        switch (messageItem.getItem_type()) {
                            case "1":
                            case "2":
                                if (StringUtils.isEmpty(messageItem.getMsg_id())) {
                                    return;
                                }
                                CommentDetailActivity.CommentDetailNavigator.start(mContext, messageItem.getMsg_id(), sourceBean.getItem_id(), true);
                                break;
                            case "4":
                                CommentDetailActivity.CommentDetailNavigator.start(mContext, sourceBean.getId(), sourceBean.getItem_id(), true);
                                break;
                            default:
                                break;
                        }

                        break;
                    case R.id.iv_head:
                        // The avatar opens the sender's home page by from_uid, whether or not the
                        // source still exists.
                        HomePageActivity.Companion.start(mContext, messageItem.getFrom_uid());
                        break;
                }
            }
        });
    }

    @Override
    public String getCacheKey() {
        // Each tab uses its own cache key, so comments, likes and notices are cached separately
        // within the same user directory.
        return "MessageCenterComments";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts from onCreate to onDestroy, longer than the view. Events can
        // therefore arrive when the adapter is missing, which is why the handler checks it for
        // null.
        super.onCreate(savedInstanceState);
        //注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Intent intent) {

        // A switch on a null String throws NullPointerException, so events without an action have
        // to return here.
        if (intent.getAction() == null) {
            return;
        }
        String action;
        switch (action = intent.getAction()) {
            // Every row whose source id equals comment_id is cleared and redrawn, not only the
            // first. StringUtils.equals compares null values without throwing.
            case "ACTION_EVENT_BUS_COMMENT_DELETE_ALREADY":
                //评论已删除，将对应消息的来源置空
                String deleteMessage_id = intent.getStringExtra("comment_id");
                if (messageAdapter == null) {
                    return;
                }
                for (int i = 0; i < messageAdapter.getData().size(); i++) {
                    MessageCenterResponse.DataBean.ListBean messageItem = messageAdapter.getData().get(i);
                    if (messageItem == null) {
                        continue;
                    }
                    MessageCenterResponse.DataBean.ListBean.SourceBean sourceBean = messageItem.getSource();
                    if (sourceBean == null) {
                        continue;
                    }
                    if (StringUtils.equals(sourceBean.getId(), deleteMessage_id)) {
                        messageItem.setSource(null);
                        messageAdapter.notifyItemChanged(i);
                    }
                }
                break;
            case "ACTION_EVENT_BUS_DELETE_COMMENT":
                //删除评论，将对应消息的来源置空
                String deleteComment_parent_id = intent.getStringExtra("comment_parent_id");
                // A parent id of "0" is replaced by the comment's own id before matching. For
                // example, parent "0" with comment "57" clears sources with id "57", and parent
                // "12" clears sources with id "12".
                if (StringUtils.equals(deleteComment_parent_id, "0")) {
                    deleteComment_parent_id = intent.getStringExtra("comment_id");
                }
                if (messageAdapter == null) {
                    return;
                }
                for (int i = 0; i < messageAdapter.getData().size(); i++) {
                    MessageCenterResponse.DataBean.ListBean messageItem = messageAdapter.getData().get(i);
                    if (messageItem == null) {
                        continue;
                    }
                    MessageCenterResponse.DataBean.ListBean.SourceBean sourceBean = messageItem.getSource();
                    if (sourceBean == null) {
                        continue;
                    }
                    if (StringUtils.equals(sourceBean.getId(), deleteComment_parent_id)) {
                        messageItem.setSource(null);
                        messageAdapter.notifyItemChanged(i);
                    }
                }
                break;
        }
    }
}
