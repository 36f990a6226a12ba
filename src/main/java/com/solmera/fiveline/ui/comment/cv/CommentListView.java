/*
 * Contract a comment-list screen implements to receive a loaded comment page, one comment's
 * detail, or notice that loading more failed or ran out; the constants tag the two load kinds.
 */
package com.solmera.fiveline.ui.comment.cv;

import com.solmera.fiveline.base.mvp.BaseLoadView;
import com.solmera.fiveline.model.comment.CommentListItem;

import java.util.List;

/**
 * 评论列表的View
 */

public interface CommentListView extends BaseLoadView {

    int LOAD_TYPE_PAGE = 0x01;
    int LOAD_TYPE_DETAIL = 0x02;

    /**
     * 加载评论列表成功
     * @param commentList
     */
    void loadCommentListSuccess(List<CommentListItem> commentList);

    /**
     * 加载评论详情成功
     * @param commentListItem
     */
    void loadCommentDetailSuccess(CommentListItem commentListItem);

    /**
     * 加载更多失败/无更多
     */
    void loadMoreFail();
}
