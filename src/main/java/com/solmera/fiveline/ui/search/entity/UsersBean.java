/*
 * Holds one user search hit: id, nickname, avatar, signature and follow status, all as strings.
 * The follow status is the only field with a setter, so it can be changed on the same object while
 * the rest stays as received.
 */
package com.solmera.fiveline.ui.search.entity;

import com.solmera.fiveline.model.BaseMultiItemEntity;

/**
 * 搜索到的用户，concern_status 为 "1" 时已关注
 */
public class UsersBean extends BaseMultiItemEntity {

    private String uid;
    private String nickname;
    private String avatar;
    private String signature;
    private String concern_status;

    public UsersBean() {
    }

    public UsersBean(int itemType) {
        setItemType(itemType);
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public String getConcern_status() {
        return concern_status;
    }

    public void setConcern_status(String concern_status) {
        this.concern_status = concern_status;
    }
}
