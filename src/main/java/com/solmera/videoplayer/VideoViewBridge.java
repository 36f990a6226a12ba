/*
 * Contract between a video view and its player layer: it exposes the event listener, a tag for
 * mutually exclusive playback, the current playback position, a mute switch and release.
 */
package com.solmera.videoplayer;

import com.solmera.videoplayer.listener.PlayerEventListener;

public interface VideoViewBridge {

    /** 获取底层播放器listener */
    PlayerEventListener listener();

    /** 获取播放的互斥标识 */
    String getPlayTag();

    /** 设置播放的互斥标识 */
    void setPlayTag(String tag);

    /** 获取播放的位置 */
    int getPlayPosition();

    /** 设置播放的位置 */
    void setPlayPosition(int position);

    /** 设置静音 */
    void setNeedMute(boolean needMute);

    /** 释放*/
    void release();

    /** 设置底层播放器listener */
    void setListener(PlayerEventListener playerListener);
}
