/*
 * Drives a single shared TXVodPlayer for on-demand playback and forwards its play events to the
 * weakly held listener from the base class. play binds the player to a view, starts the url and
 * records the video id. pause, resume and seek act on that same player, while reset and onDestroy
 * stop it and detach this manager as its listener. Per-video clarity choices are written on a
 * background thread into two static maps capped at five entries each, and read back synchronously,
 * with 0 meaning none. The manager also keeps a set of marked list positions for callers.
 */
package com.solmera.videoplayer;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.fentarex.library.thread.BackgroundTask;
import com.fentarex.library.thread.ThreadPool;
import com.fentarex.library.util.FileUtils;
import com.solmera.videoplayer.listener.PlayerEventListener;
import com.solmera.videoplayer.ui.VideoPlayerStateView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.LinkedHashMap;

public class VodPlayerManager extends BaseVideoManager implements ITXVodPlayListener {
    /**
     * 点播：使用单例模式
     */
    private TXVodPlayer player;
    /**
     * 点播：缓存一级清晰度，有新的清晰度时弹出最久的
     */
    private static LinkedHashMap<String, Integer> primaryCache;
    /**
     * 点播：缓存二级清晰度，有新的清晰度时弹出最久的
     */
    private static LinkedHashMap<String, Integer> secondaryCache;

    /**
     * 点播：已标记过的位置
     */
    private SparseBooleanArray markedPositions;

    /**
     * The JVM initialises INSTANCE on the first getInstance call, and class initialisation runs
     * only once, even when the first calls are concurrent.
     */
    private static class InstanceHolder {
        private static final VodPlayerManager INSTANCE = new VodPlayerManager();
    }


    /**
     * Built with the application context, so the long-lived singleton holds no Activity. The
     * config allows three connect retries and sets a video cache folder.
     */
    private VodPlayerManager() {
        player = new TXVodPlayer(Utils.getApp());
        player.setConfig(buildConfig(3));
        player.setRenderMode(1);
    }


    public static VodPlayerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private TXVodPlayer getPlayer() {
        return this.player;
    }


    /**
     * Writes off the calling thread. A clarity of 0 or less leaves its level untouched, so a
     * caller can update one level alone. The getters synchronise on the same monitor, so a reader
     * sees either the state from before the whole update or the state after it.
     */
    public void rememberClarity(final int primaryClarity, final int secondaryClarity) {
        // The video id is read when this is called, so a later play() does not change the id
        // that the clarity is stored under.
        final String videoId = getVideoId();
        ThreadPool.execute(new BackgroundTask() {

            @Override
            public void doInBackground() {
                synchronized (VodPlayerManager.this) {
                if (primaryClarity > 0) {
                    // Created lazily. An existing map that is empty is also replaced, which loses
                    // nothing.
                    if (ObjectUtils.isEmpty(primaryCache)) {
                        primaryCache = new LinkedHashMap<>();
                    }
                    // When the map is already full and the current id is not a key, the oldest
                    // entry is evicted. Example: with ids A to E stored, writing F
                    // removes A and leaves B to F.
                    if (primaryCache.size() >= 5 && !primaryCache.containsKey(videoId)) {
                        String key = primaryCache.keySet().iterator().next();
                        primaryCache.remove(key);
                    }
                    // put on a key that is already present keeps that key's original insertion
                    // place, so eviction follows when an id was first stored, not when it was last
                    // updated.
                    primaryCache.put(videoId, primaryClarity);
                }
                if (secondaryClarity > 0) {
                    if (ObjectUtils.isEmpty(secondaryCache)) {
                        secondaryCache = new LinkedHashMap<>();
                    }
                    // Same cap, applied separately, so a video can be evicted from one map while
                    // it is still in the other.
                    if (secondaryCache.size() >= 5 && !secondaryCache.containsKey(videoId)) {
                        String key = secondaryCache.keySet().iterator().next();
                        secondaryCache.remove(key);
                    }
                    secondaryCache.put(videoId, secondaryClarity);
                }
                }
            }
        });
    }


    @Override
    public void onPlayEvent(final TXVodPlayer player, int event, Bundle param) {
        // With no listener, every event is dropped, progress included.
        if (getListener() == null) {
            return;
        }
        switch (event) {
            case -2303: // 不处理
                break;
            case -2301: // 网络断连
            case 2103: // 网络断连，自动重连中
                if (getListener() != null) {
                    getListener().onError(event);
                }
                break;
            case 1:
                if (getListener() != null) {
                    getListener().onStarted();
                }
                break;
            case 2009: // 分辨率改变
                if (getListener() != null) {
                    // Passes both resolution event parameters to the listener unchanged.
                    getListener().checkPortrait(param.getInt("EVT_PARAM1"),
                                             param.getInt("EVT_PARAM2"));
                }
                break;
            case 2003: // 收到首帧数据
                if (getListener() != null) {
                    getListener().onFirstFrame();
                }
                break;
            case 2004: // 视频播放开始
                if (getListener() != null) {
                    getListener().onPlaying();
                }
                break;
            case 2005: // 视频播放进度
                if (getListener() != null) {
                    // The whole bundle is passed on, so the listener reads the progress values
                    // itself.
                    getListener().onPlayerEvent(param);
                }
                break;
            case 2006: // 视频播放结束
                if (getListener() != null) {
                    getListener().onPlayFinish();
                }
                break;
            case 2007: // 视频播放loading
                if (getListener() != null) {
                    getListener().onLoading();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Network status reports are ignored.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }


    /**
     * 显示蒙层的背景view
     *
     * @param stateView 蒙层view
     */
    public void showStateView(VideoPlayerStateView stateView) {
        // Only shows the background; nothing in this class hides it again.
        if (stateView != null) {
            stateView.backgroundView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 开始播放
     *
     * @param url         视频的播放地址
     * @param playerView  渲染 View 控件
     * @param videoId     视频id
     */
    public void play(String url, TXCloudVideoView playerView, String videoId) {
        // setVodListener reattaches this manager, which stopPlaying detached. The video id is set
        // after startPlay, so a later rememberClarity stores under the new id.
        if (player != null) {
            player.setPlayerView(playerView);
            player.setAutoPlay(true);
            player.startPlay(url);
            player.setVodListener(this);
            setVideoId(videoId);
        }
        // onSeeking is reported even when there is no player, and before the player sends any
        // event.
        if (getListener() != null) {
            getListener().onSeeking();
        }
    }


    /**
     * 恢复播放
     */
    public void resume() {
        if (player != null) {
            player.resume();
        }
        // Reports onPlaying at once instead of waiting for the player's own start event.
        if (getListener() != null) {
            getListener().onPlaying();
        }
    }


    /**
     * 停止播放
     *
     * @param clearLastFrame 是否清除最后一帧画面
     */
    public void stopPlayback(boolean clearLastFrame) {
        // Unlike stopPlaying, keeps this manager as the player's listener and leaves the url, id
        // and page listener set. play turns autoplay back on.
        if (player != null) {
            player.stopPlay(clearLastFrame);
            player.setAutoPlay(false);
        }
    }


    /**
     * 暂停
     */
    public void pause() {
        if (player != null) {
            player.pause();
            player.setAutoPlay(false);
        }
        // onStopped is reported even when there is no player.
        if (getListener() != null) {
            getListener().onStopped();
        }
    }


    /**
     * 标记位置
     *
     * @param position 要标记的位置
     */
    public void markPosition(int position) {
        // Created lazily; marked positions stay until clearMarkedPositions.
        if (markedPositions == null) {
            markedPositions = new SparseBooleanArray();
        }
        markedPositions.put(position, true);
    }


    /**
     * 清除指定视频的一级清晰度缓存
     */
    public synchronized void removeCache(String videoId) {
        // Only the primary level is cleared; any secondary clarity for the id stays.
        if (ObjectUtils.isNotEmpty(primaryCache) && primaryCache.get(videoId) != null) {
            primaryCache.remove(videoId);
        }
    }


    /**
     * 设置静音
     *
     * @param mute 是否静音
     */
    public void setMute(boolean mute) {
        if (player != null) {
            player.setMute(mute);
        }
        // The field is updated even without a player, so isMute reflects the last request.
        this.mute = mute;
    }


    /**
     * 获取上一次缓存的清晰度
     *
     * @param videoId 视频id
     * @return 如果有1级缓存则返回，否则返回0
     */
    public synchronized int getPrimaryClarity(String videoId) {
        // 0 is unambiguous, because rememberClarity never stores values of 0 or less. Example:
        // after rememberClarity(3, 0) for id A, this returns 3 for A and getSecondaryClarity
        // returns 0.
        if (ObjectUtils.isNotEmpty(primaryCache) && ObjectUtils.isNotEmpty(primaryCache.get(videoId))) {
            return primaryCache.get(videoId);
        }
        return 0;
    }

    /**
     * 跳转到指定时间位置继续播放
     *
     * @param position 指定播放位置（单位：秒）
     */
    public void seekTo(int position) {
        if (player != null) {
            player.seek(position);
        }
    }


    /**
     * 获取上一次缓存的清晰度
     *
     * @param videoId 视频id
     * @return 如果有2级缓存则返回，否则返回0
     */
    public synchronized int getSecondaryClarity(String videoId) {
        if (ObjectUtils.isNotEmpty(secondaryCache) && ObjectUtils.isNotEmpty(secondaryCache.get(videoId))) {
            return secondaryCache.get(videoId);
        }
        return 0;
    }


    @Override
    public void reset() {
        // Must run before super.reset, which clears the listener; in the other order onStop would
        // never be delivered.
        if (getListener() != null) {
            getListener().onStop();
        }
        super.reset();
    }


    public void onDestroy() {
        // The listener is cleared first, so onStop is not delivered on destroy.
        setListener(null);
        reset();
    }


    @Override
    protected void stopPlaying() {
        // Detaching the listener keeps late player events out of onPlayEvent after a reset; play
        // attaches it again.
        if (player != null) {
            player.stopPlay(false);
            player.setAutoPlay(false);
            player.setVodListener(null);
        }
    }


    /**
     * 获取标记过的位置
     *
     * @return 容器
     */
    public SparseBooleanArray getMarkedPositions() {
        // When nothing is marked, returns a fresh empty array, so writes to it are not kept.
        return markedPositions == null ? new SparseBooleanArray() : markedPositions;
    }


    /**
     * 清除标记过的位置
     */
    public void clearMarkedPositions() {
        if (ObjectUtils.isNotEmpty(markedPositions)) {
            markedPositions.clear();
        }
    }


    /**
     * @return 播放器是否正在播放中
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }


    public boolean isBuffered() {
        // True once the player reports any playable duration above zero.
        return getPlayer().getPlayableDuration() > 0;
    }


    /**
     * @return 是否静音
     */
    public boolean isMute() {
        return mute;
    }


    private TXVodPlayConfig buildConfig(int connectRetryCount) {
        // 设置缓存
        File dir = new File(FileUtils.getInstance().getPath(FileUtils.FilePathType.CACHE_VIDEO));
        // Makes sure the cache folder exists before its absolute path goes into the config.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setCacheFolderPath(dir.getAbsolutePath());
        // 最多容纳的缓存文件数
        config.setMaxCacheItems(5);

        // 设置重连次数
        config.setConnectRetryCount(connectRetryCount);
        return config;
    }


}
