/*
 * Models one featured item. type selects whether it opens a web page (object holds the address) or
 * a news or video item (id holds the item id). All getters return raw, nullable fields.
 */
package com.solmera.fiveline.model.res;

import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.model.video.VideoDetails;

import java.io.Serializable;
import java.util.List;

/**
 * 精选：type 1 网页（object 为地址），2 资讯，3 视频（id 为内容 id）
 */
public class HotSelect implements Serializable {

    private String id;
    private String type;
    /**
     * This field matters only when type is "1"; for the other types, id is used instead.
     */
    private String object;
    private String title;
    private String img;
    private String uid;
    private String create_time;
    private String comment_count;
    private UserInfo uinfo;
    /**
     * Video details for the video type; this can be null or empty for the other types.
     */
    private List<VideoDetails> videos;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getObject() {
        return object;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUid() {
        return uid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getComment_count() {
        return comment_count;
    }

    public UserInfo getUinfo() {
        return uinfo;
    }

    public List<VideoDetails> getVideos() {
        return videos;
    }
}
