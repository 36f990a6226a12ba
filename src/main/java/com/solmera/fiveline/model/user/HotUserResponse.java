/*
 * Holds two user lists from one response, each entry being a UsersBean, and either list can be
 * null.
 */
package com.solmera.fiveline.model.user;

import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.ui.search.entity.UsersBean;

import java.util.List;

/**
 * 推荐用户：list 为热门用户，media_users 为搜索到的媒体号
 */
public class HotUserResponse extends BaseApiResponse<HotUserResponse> {

    private List<UsersBean> list;
    private List<UsersBean> media_users;

    public List<UsersBean> getList() {
        return list;
    }

    public List<UsersBean> getMedia_users() {
        return media_users;
    }
}
