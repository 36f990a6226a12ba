/*
 * Lets player views reach the manager's current playback listener.
 */
package com.solmera.videoplayer;

import com.solmera.videoplayer.listener.PlayerEventListener;

/**
 * 提供当前的播放监听
 */
public interface VideoManager {
    PlayerEventListener getListener();
}
