/*
 * Declares the callbacks a comment screen implements to receive a comment list, one comment's
 * detail together with its article, text messages, and a load failure. Empty-state handling is
 * inherited from EmptyStateView.
 */
package com.solmera.fiveline.ui.comment.view;

import com.solmera.fiveline.base.mvp.EmptyStateView;
import com.solmera.fiveline.model.comment.CommentArticle;
import com.solmera.fiveline.model.comment.CommentListItem;

import java.util.List;

/**
 * 评论页面UI
 */
public interface CommentView extends EmptyStateView {
    void showCommentList(List<CommentListItem> list);

    void showCommentDetail(CommentListItem listItem, CommentArticle articleInformation);

    void showMessage(String msg);

    void showLoadFailed();


}
