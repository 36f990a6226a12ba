/*
 * One browsing-history row stored through LitePal. Extending DataSupport gives each object save
 * and query methods, and each field becomes a column.
 */
package com.solmera.fiveline.model.collect;

import org.litepal.crud.DataSupport;

/**
 * 浏览历史，按 item_id 保存或更新，按 time 倒序列出
 */
public class HistoryBean extends DataSupport {

    private String item_id;
    /**
     * video 或 article
     */
    private String item_type;
    private String title;
    private String nickname;
    private String comment_count;
    private String imageUrl;
    /**
     * 视频时长（秒），文章为 "0"
     */
    private String duration;
    /**
     * time has no getter, so other code reaches it only through queries on its column.
     */
    private long time;

    /**
     * LitePal needs this no-argument constructor to build objects from query results.
     */
    public HistoryBean() {
    }

    /**
     * Sets all eight columns at once, ready for saving.
     */
    public HistoryBean(String item_id, String item_type, String title, String nickname, String comment_count,
                       String imageUrl, String duration, long time) {
        this.item_id = item_id;
        this.item_type = item_type;
        this.title = title;
        this.nickname = nickname;
        this.comment_count = comment_count;
        this.imageUrl = imageUrl;
        this.duration = duration;
        this.time = time;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDuration() {
        return duration;
    }
}
