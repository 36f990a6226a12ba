/*
 * Actions a player exposes to audio focus handling; isPlaying lets the handler pause only what is
 * actually playing.
 */
package com.solmera.videoplayer.utils.audio;

/**
 * 音频焦点变化时对播放的操作
 */
public interface AudioFocusCallback {

    /** 永久失去焦点 */
    void onFocusLost();

    /** 重新获得焦点，恢复暂时失去焦点时暂停的播放 */
    void onResume();

    /** 暂时失去焦点 */
    void onPause();

    /** 音量变化，0~1 */
    void onVolumeChange(float volume);

    boolean isPlaying();
}
