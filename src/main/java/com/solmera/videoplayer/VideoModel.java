/*
 * Plain data holder for one video: a type code fixed at construction, an id, several alternative
 * stream URLs with matching sizes, a title, a cover image URL and a duration. String getters turn
 * null into an empty string, so callers can test with isEmpty() instead of null checks; numeric
 * fields default to zero until set.
 */
package com.solmera.videoplayer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频实体
 */
public class VideoModel {



    /**
     * The four type codes are consecutive values from 161 to 164; the class itself never branches
     * on them.
     */
    public static final int TYPE_NORMAL = 161;
    public static final int TYPE_LIST_TITLE = 162;
    public static final int TYPE_DETAILS = 163;
    public static final int TYPE_FINDER = 164;

    /**
     * The annotation carries no element list, so it documents intent but does not restrict which
     * ints can be stored here.
     */
    @TYPE
    private int videoType;//视频类型

    private String vid;//视频ID

    private String url;//视频播放url

    private String m3u8SdUrl;

    private int duration;

    private String sdUrl;

    private String mp4SdUrl;

    private String title;// 视频标题

    private String imageUrl;

    private long playSize;

    private long sdsize;

    private long m3u8Sdsize;

    private long mp4Sdsize;


    /**
     * There is no no-arg constructor, so every instance gets a type code up front; all other
     * fields start as null or zero.
     */
    public VideoModel(@TYPE int videoType) {
        this.videoType = videoType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Returns "" rather than null when the URL was never set or set to null, and the other string
     * getters below follow the same rule.
     */
    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getM3u8SdUrl() {
        return m3u8SdUrl == null ? "" : m3u8SdUrl;
    }

    public void setM3u8SdUrl(String m3u8SdUrl) {
        this.m3u8SdUrl = m3u8SdUrl;
    }

    public String getSdUrl() {
        return sdUrl == null ? "" : sdUrl;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

    public String getMp4SdUrl() {
        return mp4SdUrl == null ? "" : mp4SdUrl;
    }

    public void setMp4SdUrl(String mp4SdUrl) {
        this.mp4SdUrl = mp4SdUrl;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getPlaySize() {
        return playSize;
    }

    public void setPlaySize(long playSize) {
        this.playSize = playSize;
    }

    public long getM3u8Sdsize() {
        return m3u8Sdsize;
    }

    public void setM3u8Sdsize(long m3u8Sdsize) {
        this.m3u8Sdsize = m3u8Sdsize;
    }

    public long getSdsize() {
        return sdsize;
    }

    public void setSdsize(long sdsize) {
        this.sdsize = sdsize;
    }

    public long getMp4Sdsize() {
        return mp4Sdsize;
    }

    public void setMp4Sdsize(long mp4Sdsize) {
        this.mp4Sdsize = mp4Sdsize;
    }

    public int getVideoType() {
        return videoType;
    }

    /**
     * Accepts any int and does no range check against the TYPE_ constants.
     */
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time and is not visible through
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

}
