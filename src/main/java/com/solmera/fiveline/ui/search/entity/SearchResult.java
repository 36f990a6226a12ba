/*
 * Splits one search reply into article hits, video hits, users and media users, each read through
 * a getter. The two user totals are strings sent alongside the lists and must be parsed before
 * numeric use.
 */
package com.solmera.fiveline.ui.search.entity;

import com.solmera.fiveline.model.BaseApiResponse;

import java.util.List;

/**
 * 搜索结果：综合（资讯和用户）、视频、用户
 */
public class SearchResult extends BaseApiResponse<SearchResult> {

    private List<ArticlesBean> articles;
    /**
     * Video hits share the ArticlesBean type with articles.
     */
    private List<ArticlesBean> videos;
    private List<UsersBean> users;
    private String user_total;
    private List<UsersBean> media_users;
    private String media_users_total;

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public List<ArticlesBean> getVideos() {
        return videos;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public String getUser_total() {
        return user_total;
    }

    public List<UsersBean> getMedia_users() {
        return media_users;
    }

    public String getMedia_users_total() {
        return media_users_total;
    }
}
