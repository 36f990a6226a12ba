/*
 * Serves as both the API reply and its payload type. The CommentItem payload holds the article,
 * one detail comment, that comment's child replies, the hot comments and the main list. No getter
 * supplies defaults, so any part missing from the reply reads as null.
 */
package com.solmera.fiveline.model.comment;

import com.solmera.fiveline.model.BaseApiResponse;

import java.util.List;

public class CommentItem extends BaseApiResponse<CommentItem> {

    private CommentArticle article;
    private List<CommentListItem> child;
    private CommentListItem detail;
    private List<CommentListItem> hotcomments;
    private List<CommentListItem> list;

    public CommentArticle getArticle() {
        return article;
    }

    public List<CommentListItem> getChild() {
        return child;
    }

    public CommentListItem getDetail() {
        return detail;
    }

    /**
     * The getter and setter named Hotcomment read and write the hotcomments field.
     */
    public List<CommentListItem> getHotcomment() {
        return hotcomments;
    }

    public List<CommentListItem> getList() {
        return list;
    }

    public void setArticle(CommentArticle article) {
        this.article = article;
    }

    public void setChild(List<CommentListItem> child) {
        this.child = child;
    }

    public void setDetail(CommentListItem detail) {
        this.detail = detail;
    }

    public void setHotcomment(List<CommentListItem> hotcomments) {
        this.hotcomments = hotcomments;
    }

    public void setList(List<CommentListItem> list) {
        this.list = list;
    }
}
