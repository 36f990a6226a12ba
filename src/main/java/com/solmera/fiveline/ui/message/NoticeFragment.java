/*
 * Notices tab. Each page that arrives clears the tab's dot, goes through showMessages, and is
 * reported as read. Type "5" messages created today or later are reported by their mids, and any
 * other non-empty page gets a generic read call. Tapping a row opens a web page or the wallet
 * detail, depending on item type. The tap also marks that single message read on the server and in
 * a local LitePal ReadMessageBean row, then redraws the row.
 */
package com.solmera.fiveline.ui.message;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.library.util.TimeUtil;
import com.fentarex.library.widgets.emptyview.EmptyEnum;
import com.solmera.fiveline.global.WebUrlConstants;
import com.solmera.fiveline.model.message.MessageCenterResponse;
import com.solmera.fiveline.model.message.ReadMessageBean;
import com.solmera.fiveline.ui.main.mine.MineFragment;
import com.solmera.fiveline.ui.walletfunction.wb.WBDetailActivity;
import com.solmera.fiveline.ui.web.CommonWebActivity;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.tab.PagerFragmentItem;

import java.util.List;

import org.litepal.crud.callback.SaveCallback;

/**
 * 消息中心 - 通知消息
 */
public class NoticeFragment extends BaseMessageCenterFragment {

    @Override
    public void showMessageList(List<MessageCenterResponse.DataBean.ListBean> list) {
        //将标签下的通知红点状态设置为false
        MessageCenterFragment.setRedPointVisible(PagerFragmentItem.getPosition(getArguments()), false);

        showMessages(getCacheKey(), list);
        markSystemMessagesRead(list);
    }

    /**
     * 将通知标记为已读。
     */
    public void markSystemMessagesRead(List<MessageCenterResponse.DataBean.ListBean> list) {
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            //拼接类型为 5 且不早于今天的消息 mid
            StringBuilder midSb = new StringBuilder();
            boolean hasSystemMessages = false;
            // Matching mids are joined with a trailing separator: mids "11" and "12" build
            // "11&mids[]=12&mids[]=", and the substring below trims this to "11&mids[]=12".
            // Messages dated before today are left out.
            for (MessageCenterResponse.DataBean.ListBean messageItem : list) {
                if (TextUtils.equals(messageItem.getItem_type(), "5") &&
                        !(StringUtils2.isBeforeToday(
                                TimeUtil.parseDate(messageItem.getCreate_dt(), "yyyy-MM-dd HH:mm:ss")
                                        .getTime())
                        )
                        ) {
                    hasSystemMessages = true;
                    midSb.append(messageItem.getMid()).append("&mids[]=");
                }
            }
            if (hasSystemMessages) {
                messagePresenter.markAsRead(midSb.substring(0, midSb.length() - "&mids[]=".length()),
                        3, 1);
            } else {
                // When no type "5" message qualifies, "1" is sent in place of a mid list, with the
                // same type 3.
                messagePresenter.markAsRead("1", 3, 1);
            }

            //更新 "我的" 页面上的未读消息数
            MineFragment.unreadMessage.setSys_count("0");
        }
    }

    @Override
    public EmptyEnum getEmptyType() {
        return EmptyEnum.MessageEmpty;
    }

    @Override
    public void requestData() {
        // Message type 3 is requested 10 per page; the read calls in this class use the same type
        // 3.
        messagePresenter.requestMessageList(3, page, 10);
    }

    @Override
    public void initData() {
        super.initData();

        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read straight from the data list, so the position must lie inside it.
                MessageCenterResponse.DataBean.ListBean messageItem = messageAdapter.getData().get(position);
                if (messageItem == null) {
                    return;
                }
                //无论点击的是否含有链接，都将该消息标记为已读
                switch (messageItem.getItem_type()) {
                    // Type 3 opens the system detail page with the user token and the item id as
                    // msgid. Type 6 opens the message text itself as a URL. Types 5 and 7 open the
                    // wallet detail, type 4 opens nothing, and every type still goes on to be
                    // marked read.
                    case "3":
                        CommonWebActivity.start(getContext(), WebUrlConstants.WEB_URL_SYSTEM_DETAIL + "?token=" + UserManager.getToken() + "&msgid=" + messageItem.getItem_id(), "", true);
                        break;
                    case "4":
                        break;
                    case "5":
                        navigateTo(WBDetailActivity.class);
                        break;
                    case "6":
                        CommonWebActivity.start(getContext(), messageItem.getMsg(), "", true);
                        break;
                    case "7":
                        WBDetailActivity.start(getContext(), 1);
                }

                // This per-message read call passes 0 as its last argument, while the page-level
                // calls pass 1. saveOrUpdateAsync with "mid = ?" updates an existing row with the
                // same mid or inserts a new one, so repeated taps do not duplicate the local read
                // record.
                messagePresenter.markAsRead(messageItem.getMid(), 3, 0);

                //更新 UI
                messageAdapter.notifyItemChanged(position);

                //更新本地数据
                new ReadMessageBean(messageItem.getMid()).saveOrUpdateAsync("mid = ?", messageItem.getMid()).
                        listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {

                            }
                        });
            }
        });
    }

    @Override
    public String getCacheKey() {

        // The notice cache key is separate from the comment key, so the two tabs' cached lists
        // never mix.
        return "MessageCenterNotice";
    }
}
