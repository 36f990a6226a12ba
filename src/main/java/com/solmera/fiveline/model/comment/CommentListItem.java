/*
 * One comment as parsed from the server, used both as a list row and as the reply to posting a
 * comment. The setters let code update likes, counts, status and author in place.
 */
package com.solmera.fiveline.model.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.user.UserInfo;

/**
 * 一条评论，也是发表评论接口的返回
 * <p>
 * type 为列表项类型：0 评论，1 热门评论标题，2 最新评论标题；status 为 2、3、4 时评论已删除或屏蔽；
 * like 为 1 已点赞，-1 已踩；quote_detail 为回复所引用的评论。
 */
public class CommentListItem extends BaseApiResponse<CommentListItem> implements MultiItemEntity {

    private String id;
    private String uid;
    private String content;
    private String create_dt;
    private String status;
    /**
     * like and the two like counts are strings, while comment_count is an int.
     */
    private String like;
    private String like_count;
    private String dislike_count;
    private int comment_count;
    private UserInfo uinfo;
    /**
     * The same class nested: a reply holds the quoted comment, which can in turn hold its own
     * quote_detail.
     */
    private CommentListItem quote_detail;
    /**
     * getItemType returns this field, so setType also changes the row layout the adapter picks,
     * for example 1 for the hot-comments title.
     */
    private int type;

    @Override
    public int getItemType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_dt() {
        return create_dt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getDislike_count() {
        return dislike_count;
    }

    public void setDislike_count(String dislike_count) {
        this.dislike_count = dislike_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public UserInfo getUinfo() {
        return uinfo;
    }

    public void setUinfo(UserInfo uinfo) {
        this.uinfo = uinfo;
    }

    public CommentListItem getQuote_detail() {
        return quote_detail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
