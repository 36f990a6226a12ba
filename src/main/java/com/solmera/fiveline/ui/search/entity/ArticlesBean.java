/*
 * Holds one article or video search hit: id, kind, title, comment count, author, thumbnails and
 * videos. There are no setters, so values are only read through getters. The int constructor sets
 * the item type through setItemType, and the empty one leaves it as inherited.
 */
package com.solmera.fiveline.ui.search.entity;

import com.solmera.fiveline.model.BaseMultiItemEntity;
import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.video.VideoDetails;

import java.util.List;

/**
 * 搜索到的资讯或视频，info_type 为 article 或 video
 */
public class ArticlesBean extends BaseMultiItemEntity {

    private String item_id;
    private String info_type;
    private String title;
    /**
     * Kept as text, so it must be parsed before any arithmetic.
     */
    private String comment_count;
    private Uinfo uinfo;
    private List<ThumbViewInfo> thumbnails;
    private List<VideoDetails> videos;

    public ArticlesBean() {
    }

    public ArticlesBean(int itemType) {
        setItemType(itemType);
    }

    public String getItem_id() {
        return item_id;
    }

    public String getInfo_type() {
        return info_type;
    }

    public String getTitle() {
        return title;
    }

    public String getComment_count() {
        return comment_count;
    }

    public Uinfo getUinfo() {
        return uinfo;
    }

    public List<ThumbViewInfo> getThumbnails() {
        return thumbnails;
    }

    public List<VideoDetails> getVideos() {
        return videos;
    }

    public static class Uinfo {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
