/*
 * Holds three unread counts as strings. Setters let a caller zero or change a count locally, for
 * example after a category has been read.
 */
package com.solmera.fiveline.model.message;

import com.solmera.fiveline.model.BaseApiResponse;

/**
 * 未读消息数：评论、点赞、系统通知
 */
public class HasMessageResponse extends BaseApiResponse<HasMessageResponse> {

    /**
     * The counts are Strings that can be null when absent, so they must be null-checked and parsed
     * before comparing with zero.
     */
    private String comment_count;
    private String like_count;
    private String sys_count;

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getSys_count() {
        return sys_count;
    }

    public void setSys_count(String sys_count) {
        this.sys_count = sys_count;
    }
}
