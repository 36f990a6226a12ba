/*
 * Process-wide wrapper around a single Tencent TXVodPlayer. It forwards player events to the
 * listener supplied by BaseVideoManager. startPlay binds the player to a view, starts playback,
 * registers this object for events and records the current video id. The save methods later use
 * that id as the key in two static maps of play and cache positions, each capped at five entries.
 * Because the maps are keyed by getVideoId(), startPlay must run before any save call, or
 * positions are stored under the previous or an unset id.
 */
package com.solmera.videoplayer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.fentarex.library.util.FileUtils;
import com.fentarex.library.util.LogUtil;
import com.solmera.videoplayer.ui.VideoPlayerStateView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.LinkedHashMap;

public class VideoPlayerManager extends BaseVideoManager implements ITXVodPlayListener {

    private static final String TAG = "VideoPlayerManager";

    private static final int RETRY_COUNT = 3;

    private static final int SAVE_COUNT = 5;

    /**
     * Static maps shared across the process; they are created lazily and keep insertion order, and
     * that order drives the eviction in the save methods.
     */
    private static LinkedHashMap<String, Integer> videoPosition;

    private static LinkedHashMap<String, Integer> videoCachePosition;

    /**
     * Created once in the constructor and reused for every video; startPlay only swaps the URL and
     * render view.
     */
    private TXVodPlayer mTXVodPlayer;

    private VideoPlayerManager() {
        mTXVodPlayer = new TXVodPlayer(Utils.getApp());
        mTXVodPlayer.setConfig(getTxVodPlayConfig(RETRY_COUNT));
        // 渲染模式
        mTXVodPlayer.setRenderMode(1);

    }

    /**
     * The cache directory is created first because the player needs an existing folder to write
     * its disk cache, and the cache is limited to SAVE_COUNT items.
     */
    private TXVodPlayConfig getTxVodPlayConfig(int connectRetryCount) {
        File sdcardDir = new File(FileUtils.getInstance().getPath(FileUtils.FilePathType.CACHE_VIDEO));
        if (!sdcardDir.exists()) {
            sdcardDir.mkdirs();
        }

        TXVodPlayConfig config = new TXVodPlayConfig();
        //设置 path 目录，请确保该目录存在且可用，否则会导致视频缓存到DiskCache失败
        config.setCacheFolderPath(sdcardDir.getAbsolutePath());
        //最大缓存个数
        config.setMaxCacheItems(SAVE_COUNT);
        // The constructor passes RETRY_COUNT, so the player makes up to 3 reconnect attempts.
        config.setConnectRetryCount(connectRetryCount);
        return config;
    }

    /**
     * Uses the holder-class idiom: the instance is built when MediaPlayerManagerHolder is first
     * loaded, which happens on the first call here.
     */
    public static VideoPlayerManager getInstance() {
        return MediaPlayerManagerHolder.MEDIA_PLAYER_MANAGER;
    }

    /**
     * 设置截帧封面
     */
    public void snapshotCover(final VideoPlayerStateView videoPlayerStateView) {
        // The snapshot arrives asynchronously; the view's background image is shown and replaced
        // only when a non-null bitmap comes back.
        if (mTXVodPlayer != null) {
            try {
                mTXVodPlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                    @Override
                    public void onSnapshot(Bitmap bitmap) {
                        if (bitmap != null) {
                            videoPlayerStateView.backgroundView.setVisibility(View.VISIBLE);
                            videoPlayerStateView.backgroundView.setImageBitmap(bitmap);
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * 停止播放，生命周期
     *
     * @param clearFrame 是否清除最后一帧画面
     */
    public void stopPlay(boolean clearFrame) {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.stopPlay(clearFrame);
            // Turning auto-play off after stopping keeps a later prepare from starting on its own;
            // startPlay turns it back on.
            mTXVodPlayer.setAutoPlay(false);
        }
    }

    /**
     * 从全屏状态退出
     */
    public void backFromWindowFull() {
        if (listener() != null) {
            listener().onBackFullscreen();
        }
    }

    /**
     * 释放封装对象
     */
    @Override
    public void release() {
        //手动退出全屏
        if (listener() != null) {
            // The listener receives onClosed before the base release runs, so it still sees the
            // manager in its pre-release state.
            listener().onClosed();
        }
        super.release();
    }

    /**
     * 释放播放器
     */
    @Override
    protected void stopPlaying() {
        if (mTXVodPlayer != null) {
            // Unlike stopPlay, this always clears the last frame and detaches this object as the
            // event listener, so onPlayEvent receives nothing until startPlay registers it again.
            mTXVodPlayer.stopPlay(true);
            mTXVodPlayer.setAutoPlay(false);
            mTXVodPlayer.setVodListener(null);
        }
    }


    /**
     * 记录播放位置
     */
    public void saveLastVideoPlayPosition(int position) {
        // Zero and negative positions are never stored, which matches getVideoPlayPosition
        // returning 0 for an unknown id.
        if (position <= 0) {
            return;
        }
        if (ObjectUtils.isEmpty(videoPosition)) {
            videoPosition = new LinkedHashMap<>();
        }
        // With 5 entries, saving a sixth first drops the oldest key. Example: A..E stored, saving
        // F removes A. Nothing is dropped when the current id is already present.
        if (videoPosition.size() >= SAVE_COUNT && !videoPosition.containsKey(getVideoId())) {
            String key = videoPosition.keySet().iterator().next();
            videoPosition.remove(key);
        }
        // Putting an existing key keeps that key's original place in the LinkedHashMap. Example:
        // with A..E stored, saving A again and then F evicts A, because eviction follows first
        // insertion, not the most recent save.
        videoPosition.put(getVideoId(), position);
        LogUtils.d("playPosition", videoPosition);
    }

    /**
     * 记录缓存位置
     */
    public void saveVideoCachePosition(int position) {
        if (position <= 0) {
            return;
        }
        if (ObjectUtils.isEmpty(videoCachePosition)) {
            videoCachePosition = new LinkedHashMap<>();
        }
        // Same five-entry, oldest-inserted eviction as the play-position map, applied to cache
        // positions.
        if (videoCachePosition.size() >= SAVE_COUNT && !videoCachePosition.containsKey(getVideoId())) {
            String key = videoCachePosition.keySet().iterator().next();
            videoCachePosition.remove(key);
        }
        videoCachePosition.put(getVideoId(), position);
        LogUtils.d("cachePosition", videoCachePosition);
    }

    public boolean isPlaying() {
        return null != mTXVodPlayer && mTXVodPlayer.isPlaying();
    }

    public boolean playable(){
        // True once the player reports any buffered playable duration above zero.
        return getTXVodPlayer().getPlayableDuration() > 0.0f;
    }

    private TXVodPlayer getTXVodPlayer() {
        return mTXVodPlayer;
    }

    /**
     * 继续播放
     */
    public void resumePlay() {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.resume();
        }
        // The listener is told playback resumed even when the player reference is null.
        if (listener() != null) listener().onPlaying();
    }

    public void startPlay(String playUrl, TXCloudVideoView cloudVideoView, String videoId) {
        // The empty-URL check runs only when a listener exists; in that case it reports onUrlError
        // and returns without touching the player.
        if (listener() != null) {
            if (ObjectUtils.isEmpty(playUrl)) {
                listener().onUrlError();
                return;
            }
        }
        if (null != mTXVodPlayer) {
            mTXVodPlayer.setPlayerView(cloudVideoView);//渲染控件
            mTXVodPlayer.setAutoPlay(true);//开启准备好自动播放
            mTXVodPlayer.startPlay(playUrl);
            // The event listener is registered right after startPlay, and the video id is recorded
            // afterwards, so later saves are keyed to this video.
            mTXVodPlayer.setVodListener(this);
            setVideoId(videoId);
        }
        if (listener() != null) {
            // onSeeking is reported right after the start request, before any player event
            // arrives.
            listener().onSeeking();
        }
    }

    /**
     * 暂停 平常生命周期
     */
    public void pausePlay() {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.pause();
            mTXVodPlayer.setAutoPlay(false);
        }
        if (listener() != null) {
            listener().onStopped();
        }
    }

    /**
     * 清除记录播放位置
     */
    public void removeVideoPlayPosition(String id) {
        // Removes the entry only when the map exists and holds a non-empty value for the id;
        // otherwise it does nothing.
        if (ObjectUtils.isNotEmpty(videoPosition)) {
            if (ObjectUtils.isNotEmpty(videoPosition.get(id))) {
                videoPosition.remove(id);
            }
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        LogUtil.i(TAG, "receive event: " + event + ", " + param.toString());

        // Events are only logged when no listener is set; the null checks inside each case repeat
        // this guard.
        if (listener() == null) {
            return;
        }

        switch (event) {
            // -2303 is received and deliberately ignored; the other listed codes each map to
            // exactly one listener call, and unlisted codes fall to default.
            case -2303:
                break;
            case -2301:// 常见为网络断连
                if (listener() != null)
                    listener().onError(-2301);
                break;
            case 1:
                if (listener() != null) {
                    listener().onStarted();
                }
                break;
            case 2009:// 视频分辨率
                if (listener() != null) {
                    // The two integer event parameters from the bundle are passed to checkPortrait
                    // in the order EVT_PARAM1, then EVT_PARAM2.
                    listener().checkPortrait(param.getInt("EVT_PARAM1"), param.getInt("EVT_PARAM2"));
                }
                break;
            case 2103:
                if (listener() != null)
                    listener().onError(2103);
                break;
            case 2003:
                if (listener() != null) {
                    listener().onFirstFrame();
                }
                break;
            case 2004:// 视频播放开始
                if (listener() != null) {
                    listener().onPlaying();
                }
                break;
            case 2005:// 视频播放进度
                if (listener() != null) {
                    // The whole event bundle is passed on, so the listener reads the progress
                    // values out of it itself.
                    listener().onPlayerEvent(param);
                }
                break;
            case 2006:// 视频播放结束
                if (listener() != null) {
                    listener().onPlayFinish();
                }
                break;
            case 2007:// 视频播放Loading
                if (listener() != null) {
                    listener().onLoading();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
        // Network status updates are only logged and never reach the listener.
        LogUtil.i(TAG, "receive event: " + status.toString());
    }

    /**
     * 获取上次播放位置：秒
     */
    public int getVideoPlayPosition(String vid) {
        int playPosition = 0;
        // Yields 0 when the map was never created or holds nothing for this id, so callers can
        // treat 0 as a start from the beginning.
        if (ObjectUtils.isNotEmpty(videoPosition)) {
            if (ObjectUtils.isNotEmpty(videoPosition.get(vid))) {
                playPosition = videoPosition.get(vid);
            }
        }
        return playPosition;
    }

    /**
     * 获取上次缓存位置
     */
    public int getVideoCachePosition(String vid) {
        int playPosition = 0;
        // Same lookup as getVideoPlayPosition, but against the cache-position map, with 0 for an
        // unknown id.
        if (ObjectUtils.isNotEmpty(videoCachePosition)) {
            if (ObjectUtils.isNotEmpty(videoCachePosition.get(vid))) {
                playPosition = videoCachePosition.get(vid);
            }
        }
        return playPosition;
    }

    /**
     * 跳转到指定位置
     *
     * @param time 目标位置
     */
    public void seekTo(int time) {
        if (null != mTXVodPlayer) {
            // Does nothing when the player reference is null; otherwise it passes the int straight
            // to the player.
            mTXVodPlayer.seek(time);
        }
    }

    /**
     * 静音开关
     *
     * @param mute 是否静音
     */
    public void audioToggle(boolean mute) {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.setMute(mute);
            this.mute = mute;
        }
        // The stored mute flag is updated even when no player exists, so isAudioMute reflects the
        // last request.
        this.mute = mute;
    }

    public boolean isAudioMute() {
        return mute;
    }

    private static class MediaPlayerManagerHolder {
        /**
         * Loading this nested class creates the one instance that getInstance returns.
         */
        private final static VideoPlayerManager MEDIA_PLAYER_MANAGER = new VideoPlayerManager();
    }

}
