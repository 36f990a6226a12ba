/*
 * Holds the playback state that video managers share: the url, video id, progress, the prepared
 * and mute flags, a weakly held event listener, and the tag and list position that mark which page
 * owns playback. reset stops the player through the subclass's stopPlaying, drops the listener and
 * restores the defaults for url, id and progress; release does the same and also clears the tag
 * and position. The preferred clarity is stored in preferences, with a static copy kept in memory.
 */
package com.solmera.videoplayer;

import com.fentarex.library.util.PreferencesUtils;
import com.solmera.videoplayer.listener.PlayerEventListener;

import java.lang.ref.WeakReference;

public abstract class BaseVideoManager implements VideoManager, VideoViewBridge {
    /**
     * Shared by all instances; -1 means setClarity has not run yet in this process, so getClarity
     * falls back to preferences, which default to 0.
     */
    private static int cachedClarity = -1;

    protected boolean prepared = false;
    protected String  url      = "";
    protected int     progress = -22;

    protected boolean mute = false;
    /**
     * 当前播放的视频id，可能为空
     */
    protected String videoId = "-1";
    /**
     * Held weakly so the manager does not keep the listener alive; once it is collected,
     * getListener returns null and callbacks stop.
     */
    private WeakReference<PlayerEventListener> listenerRef;
    /**
     * 播放的互斥标识和列表中的位置，-1 表示没有
     */
    private String playTag = "";
    private int playPosition = -1;

    /**
     * 获取当前清晰度
     *
     * @return 视频的清晰度
     */
    public int getClarity() {
        // Only setClarity fills this cache, and reads never do. Example: after setClarity(2),
        // getClarity returns 2 without touching preferences; before any setClarity call, every
        // call reads preferences.
        if (cachedClarity != -1) {
            return cachedClarity;
        }
        return PreferencesUtils.getInt(PreferencesUtils.PreferenceType.VIDEO, "clarity", 0);
    }


    /**
     * 用户手动设置之后的最新清晰度，存放在唯一的sp中，同时缓存在内存中
     *
     * @param clarity 清晰度
     */
    public void setClarity(int clarity) {
        PreferencesUtils.putInt(PreferencesUtils.PreferenceType.VIDEO, "clarity", clarity);
        cachedClarity = clarity;
    }


    @Override
    public void setListener(PlayerEventListener listener) {
        if (listener == null) {
            listenerRef = null;
        } else {
            listenerRef = new WeakReference<>(listener);
        }
    }


    /**
     * 设置视频地址
     *
     * @param url 视频地址
     */
    public void setUrl(String url) {
        this.url = url;
    }


    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }


    @Override
    public PlayerEventListener getListener() {
        return listenerRef == null ? null : listenerRef.get();
    }


    @Override
    public PlayerEventListener listener() {
        return getListener();
    }


    @Override
    public String getPlayTag() {
        return playTag;
    }


    /**
     * 同 getPlayTag，页面用它判断当前播放的视频是否属于自己
     */
    public String getCurrentTag() {
        return getPlayTag();
    }


    @Override
    public void setPlayTag(String tag) {
        // null becomes "", so getPlayTag never returns null and the empty tag stands for no owner.
        playTag = tag == null ? "" : tag;
    }


    @Override
    public int getPlayPosition() {
        return playPosition;
    }


    @Override
    public void setPlayPosition(int position) {
        playPosition = position;
    }


    @Override
    public void setNeedMute(boolean needMute) {
        mute = needMute;
    }


    /**
     * 停止播放并清除监听、互斥标识和位置
     */
    @Override
    public void release() {
        // reset can be overridden, so a subclass's steps, such as sending onStop to the listener,
        // run before the tag and position are cleared.
        reset();
        setPlayTag("");
        setPlayPosition(-1);
    }


    /**
     * 记录播放进度
     *
     * @param progress 播放进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }


    /**
     * 设置当前播放视频的id
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    /**
     * 从内存中获取播放url
     *
     * @return 播放url，为null时返回空字符串
     */
    public String getUrl() {
        return this.url == null ? "" : this.url;
    }


    /**
     * 获取上次记录的播放进度，没有则为-22
     *
     * @return 播放进度
     */
    public int getProgress() {
        return progress;
    }


    /**
     * prepared, mute, tag and position are left as they are. stopPlaying runs before the listener
     * is dropped.
     */
    public void reset() {
        stopPlaying();
        setListener(null);
        setProgress(-22);
        setUrl("");
        setVideoId("-1");
    }


    protected abstract void stopPlaying();


    /**
     * 获取当前播放视频的id
     *
     * @return 视频id，为null时返回空字符串
     */
    public String getVideoId() {
        return this.videoId == null ? "" : this.videoId;
    }


    /**
     * 标识播放器是否已准备好
     *
     * @return 准备好的话为true，否则false
     */
    public boolean isPrepared() {
        return this.prepared;
    }
}
