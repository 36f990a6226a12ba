/*
 * Models a page of followed users or followers. Each entry has a uid, nickname, avatar and follow
 * status, and the status is the only field with a setter, so a follow or unfollow action can
 * update the row in place.
 */
package com.solmera.fiveline.model.follow;

import com.solmera.fiveline.model.BaseApiResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 关注或粉丝列表，concern_status 为 "1" 时已关注
 */
public class UserFollowResponse extends BaseApiResponse<UserFollowResponse> {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String uid;
        private String nickname;
        private String avatar;
        /**
         * A String flag, not a boolean: only "1" means followed, so null or any other value reads
         * as not followed.
         */
        private String concern_status;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getConcern_status() {
            return concern_status;
        }

        /**
         * Lets a follow or unfollow result be written back locally without reloading the list.
         */
        public void setConcern_status(String concern_status) {
            this.concern_status = concern_status;
        }
    }
}
