package com.solmera.videoplayer;

/**
 * 视频信息
 */
public class VideoInfo2 {
    /**
     * Fixed at construction; there is no setter.
     */
    private int    type;
    private String title;
    private String coverUrl;
    /**
     * 播放视频的url
     */
    private String playUrl;
    private String quality;
    private String format;
    private String resolution;
    private String token;
    /**
     * 视频时长
     */
    private long duration;
    /**
     * 播放进度
     */
    private long position;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 视频大小
     */
    private long playSize;
    /**
     * Only stored and returned here; no values are defined in this class.
     */
    private int status;


    /**
     * Every other field starts at null or 0 until its setter is called.
     */
    public VideoInfo2(int type) {
        this.type = type;
    }

    public void setPlaySize(long playSize) {
        this.playSize = playSize;
    }


    public String getTitle() {
        return title;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public void setDuration(long duration) {
        this.duration = duration;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getCoverUrl() {
        // The string getters return "" instead of null, so callers need no null checks; the
        // numeric getters return 0 when a value was never set.
        return this.coverUrl == null ? "" : this.coverUrl;
    }


    public void setPosition(long position) {
        this.position = position;
    }


    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }


    public String getPlayUrl() {
        return this.playUrl == null ? "" : this.playUrl;
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }


    public String getQuality() {
        return this.quality == null ? "" : this.quality;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public void setQuality(String quality) {
        this.quality = quality;
    }


    public String getFormat() {
        return this.format == null ? "" : this.format;
    }


    public void setFormat(String format) {
        this.format = format;
    }


    public String getResolution() {
        return this.resolution == null ? "" : this.resolution;
    }


    public void setResolution(String resolution) {
        this.resolution = resolution;
    }


    public String getToken() {
        return this.token == null ? "" : this.token;
    }


    public void setToken(String token) {
        this.token = token;
    }


    public long getDuration() {
        return duration;
    }


    public long getPosition() {
        return position;
    }


    public long getStartTime() {
        return startTime;
    }


    public long getEndTime() {
        return endTime;
    }


    public int getType() {
        return type;
    }


    public int getStatus() {
        return status;
    }

}
