/*
 * Describes the article a comment thread belongs to: its id and type, title, thumbnail images and
 * videos. String getters turn null into "". The list getters pass null through, so callers must
 * check thumbnails and videos before iterating.
 */
package com.solmera.fiveline.model.comment;

import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.video.VideoDetails;

import java.util.List;

public class CommentArticle {

    private String item_id;
    private String item_type;
    private List<ThumbViewInfo> thumbnails;
    private String title;
    private List<VideoDetails> videos;

    public String getItem_id() {
        return item_id == null ? "" : item_id;
    }

    public String getItem_type() {
        return item_type == null ? "" : item_type;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<ThumbViewInfo> getThumbnails() {
        return thumbnails;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public List<VideoDetails> getVideos() {
        return videos;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setThumbnails(List<ThumbViewInfo> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideos(List<VideoDetails> videos) {
        this.videos = videos;
    }
}
