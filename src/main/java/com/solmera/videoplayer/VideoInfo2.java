/*
 * Plain holder for one video's metadata: identity, title and cover, a main play url with
 * format-specific variants and their file sizes, duration, play size and status. The string
 * getters turn null into an empty string, so callers can test isEmpty instead of checking for
 * null, and the numeric fields read as zero until set. The type is fixed by the constructor, since
 * no setter changes it.
 */
package com.solmera.videoplayer;

/**
 * 视频信息
 */
public class VideoInfo2 {
    private int    type;
    private String vid;
    private String url;
    /**
     * m3u8 标清播放url
     */
    private String m3u8SdUrl;
    private String sdUrl;
    private String mp4SdUrl;
    private String title;
    private String imageUrl;
    /**
     * 视频时长
     */
    private long duration;
    /**
     * m3u8 标清文件大小
     */
    private long m3u8Sdsize;
    /**
     * 标清文件大小
     */
    private long sdsize;
    /**
     * mp4 标清文件大小
     */
    private long mp4Sdsize;
    /**
     * 视频大小
     */
    private long playSize;
    /**
     * Zero until setStatus is called; this class does not interpret its values.
     */
    private int status;


    public VideoInfo2(int type) {
        this.type = type;
    }

    public void setPlaySize(long playSize) {
        this.playSize = playSize;
    }


    /**
     * Unlike the other string getters, returns null when the id was never set.
     */
    public String getVid() {
        return vid;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public void setDuration(long duration) {
        this.duration = duration;
    }


    public void setVid(String vid) {
        this.vid = vid;
    }


    public String getUrl() {
        return this.url == null ? "" : this.url;
    }


    public void setM3u8Sdsize(long m3u8Sdsize) {
        this.m3u8Sdsize = m3u8Sdsize;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    public String getM3u8SdUrl() {
        return this.m3u8SdUrl == null ? "" : this.m3u8SdUrl;
    }


    public void setSdsize(long sdsize) {
        this.sdsize = sdsize;
    }


    public void setM3u8SdUrl(String m3u8SdUrl) {
        this.m3u8SdUrl = m3u8SdUrl;
    }


    public String getSdUrl() {
        return this.sdUrl == null ? "" : this.sdUrl;
    }


    public void setMp4Sdsize(long mp4Sdsize) {
        this.mp4Sdsize = mp4Sdsize;
    }


    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }


    public String getMp4SdUrl() {
        return this.mp4SdUrl == null ? "" : this.mp4SdUrl;
    }


    public void setMp4SdUrl(String mp4SdUrl) {
        this.mp4SdUrl = mp4SdUrl;
    }


    public String getTitle() {
        return this.title == null ? "" : this.title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getImageUrl() {
        return this.imageUrl == null ? "" : this.imageUrl;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    /**
     * Returns the raw value passed to setDuration, with no unit conversion.
     */
    public long getDuration() {
        return duration;
    }


    public long getM3u8Sdsize() {
        return m3u8Sdsize;
    }


    public long getSdsize() {
        return sdsize;
    }


    public long getMp4Sdsize() {
        return mp4Sdsize;
    }


    public int getType() {
        return type;
    }


    public int getStatus() {
        return status;
    }

}
